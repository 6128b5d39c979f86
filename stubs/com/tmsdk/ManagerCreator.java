package com.tmsdk;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Tencent TMSDK's ManagerCreator: one manager instance per class. */
public class ManagerCreator {

    private static final Map<Class<?>, Object> managers = new HashMap<>();

    public static synchronized <T> T getManager(Class<T> clazz) {
        Object manager = managers.get(clazz);
        if (manager == null) {
            try {
                manager = clazz.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            managers.put(clazz, manager);
        }
        return clazz.cast(manager);
    }
}
