package a;

public class CoinProduct {

    /** The coin product id (TMSDK CoinManager), set by ToSdkAd.init. */
    public static String productId;
}
