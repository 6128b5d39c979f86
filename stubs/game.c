/* Stand-in for the game's native library (libgame.so: the cocos2d-x engine and the Lua game).
 * x6 loads it by name; the engine's part is played by the Java stand-ins in org.cocos2dx.lib. */
