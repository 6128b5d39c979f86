/*
 * QfqAdSdk.init calls exactly one of these, on the calling thread.
 */
package vip.qfq.sdk.ad;

public interface QfqInitializeCallback {

    void onQfqInitSucceed();

    void onQfqInitFailed(String reason);
}
