package app.common;

import java.util.Random;

public class RandomUtils {

    private static final Random random = new Random();

    /** A random int from min (included) to max (excluded). */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
