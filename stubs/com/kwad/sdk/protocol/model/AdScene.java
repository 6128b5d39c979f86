package com.kwad.sdk.protocol.model;

/** Stand-in for the Kuaishou ad SDK's AdScene: the position id of a request and how many ads it wants. */
public class AdScene {

    public final long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
