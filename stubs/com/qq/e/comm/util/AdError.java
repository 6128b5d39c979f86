package com.qq.e.comm.util;

/** Stand-in for the GDT ad SDK's AdError: the code and message of a failed ad. */
public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The error the stand-ins give for an empty ad id. */
    public static AdError noAd() {
        return new AdError(5004, "没有广告: 广告位ID为空");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
