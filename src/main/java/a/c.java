package a;

public class c {

    /** The coin product id (TMSDK CoinManager), set by ToSdkAd.init. */
    public static String b_4;
}
