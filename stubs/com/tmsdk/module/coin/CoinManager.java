package com.tmsdk.module.coin;

/** Stand-in for Tencent TMSDK's CoinManager: the coin product id of this app. */
public class CoinManager {

    public static int productId = 1001;

    public int GetCoinProductId() {
        return productId;
    }
}
