/*
 * Reports whether a string is null or has no characters.
 */
package vip.qfq.sdk.ad.util;

public class AdStringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
