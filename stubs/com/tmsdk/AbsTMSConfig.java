package com.tmsdk;

/** Stand-in for Tencent TMSDK's AbsTMSConfig: the server the SDK talks to. */
public abstract class AbsTMSConfig {

    public abstract String getServerAddress();
}
