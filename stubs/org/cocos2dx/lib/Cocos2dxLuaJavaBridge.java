package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the cocos2d-x Lua bridge: plays the Lua VM by keeping what each function handle got. */
public class Cocos2dxLuaJavaBridge {
    /** Handle -> the last value it was called with. */
    public static final Map<Integer, String> calls = new HashMap<>();
    public static final List<Integer> released = new ArrayList<>();

    public static int callLuaFunctionWithString(int handle, String value) {
        calls.put(handle, value);
        return 0;
    }

    public static int releaseLuaFunction(int handle) {
        released.add(handle);
        return 0;
    }
}
