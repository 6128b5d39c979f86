/*
 * Mutable per-position counters that AdStatManager loads from preferences and writes back.
 */
package app.ad.stat;

/**
 * 一个广告位的统计
 */
public class AdStat {
    public int downloadCount;
    public int clickCount;
    public int displayCount;
}
