package com.qq.e.ads.nativ;

/** Stand-in for the GDT ad SDK's ADSize: a template ad's size (-1 full width, -2 auto height). */
public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
