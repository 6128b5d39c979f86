package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.common.SpUtils;

public class CommonUtils {

    /** XORs the data with the key; applying it twice with the same key gives the data back. */
    public static byte[] crypt(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }

    /** Today's value of a key in the "ToDaySPUtils" prefs; def when none or stored on another day. */
    public static int getTodayInt(String key, int def) {
        String stored = SpUtils.getInstance("ToDaySPUtils").sp.getString(key, null);
        String today = day(System.currentTimeMillis()) + "_";
        if (stored == null || !stored.startsWith(today)) {
            return def;
        }
        return Integer.parseInt(stored.substring(today.length()));
    }

    /** The day of the time and the value, as getTodayInt reads them: yyyyMMdd_value. */
    public static String formatDayValue(long time, int value) {
        return day(time) + "_" + value;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }
}
