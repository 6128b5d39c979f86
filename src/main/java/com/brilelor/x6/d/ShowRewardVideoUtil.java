/*
 * Bridges a Lua request to play a rewarded video ad and reports a single result string back to a
 * Lua function handle. showRewardVideo stores the handle in shared static state and starts
 * loading. The close, skip, error and download-failure callbacks pass a result to callLua, which
 * clears the handle and delivers the result on the GL thread 200 ms later. An empty string means
 * the ad was closed; the other strings name the failure.
 */
package com.brilelor.x6.d;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import vip.qfq.sdk.ad.QfqAdSdk;
import vip.qfq.sdk.ad.QfqVideoAdLoader;
import vip.qfq.sdk.ad.model.QfqAdSlot;

public class ShowRewardVideoUtil {
    /**
     * Lua function handle awaiting a result; a value of 0 or below means no request is pending.
     */
    private static int _callback = 0;
    /**
     * Ignored once the handle has been cleared. The pending handle is taken and cleared here, so a
     * request reports at most one result and a newer request keeps its own handle.
     */
    private static void callLua(final String ret) {
        // Copied to a local so that the delayed runnables keep this handle even after _callback is
        // cleared or replaced.
        final int callback = _callback;
        if (callback <= 0) {
            return;
        }
        _callback = 0;
        // new Handler() binds to the calling thread's Looper, so the 200 ms delay runs on that
        // thread before the work moves to the GL thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Lua may only be called on the GL thread. The handle is released after the call.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, ret);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
                    }
                });
            }
        }, 200);
    }
    public static void showRewardVideo(final Activity activity, int callback) {
        // Releases a handle still pending from an earlier request so it is not leaked; that
        // earlier request then reports nothing.
        if (_callback > 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_callback);
        }
        _callback = callback;
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode("qfq_video_ad")
                .adViewAcceptedSize(1080, 1920)
                .userId("userId123")
                .build();
        // A null loader is reported to Lua right away as a failure in the else branch.
        QfqVideoAdLoader videoAdLoader = QfqAdSdk.getAdManager().createVideoAdLoader(adSlot, activity);
        if (videoAdLoader != null) {
            videoAdLoader.loadVideoAd(new QfqVideoAdLoader.VideoAdListener() {
                @Override
                public void onError(int code, String s) {
                    Log.w("xxx", String.format("video ad err %d %s", code, s));
                    TCAgent.onEvent(activity, "video", "error");
                    // Errors and download failures also show a toast to the player before the
                    // result is reported to Lua.
                    Toast.makeText(activity, "视频广告错误", Toast.LENGTH_LONG).show();
                    callLua("video error");
                }

                @Override
                public void onAdShow() {
                    TCAgent.onEvent(activity, "video", "show");
                    Log.w("xxx", "video ad show");
                }

                @Override
                public void onAdClose() {
                    Log.w("xxx", "video ad close");
                    TCAgent.onEvent(activity, "video", "end");
                    // Sent as an empty string; if a skip has already reported "video skip", this
                    // close is ignored because the handle was cleared.
                    callLua("");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.w("xxx", "video ad bar click");
                }

                @Override
                public void onDownloadFailed(int code, String s) {
                    Log.w("xxx", String.format("video ad download err %d %s", code, s));
                    Toast.makeText(activity, "视频广告下载失败", Toast.LENGTH_LONG).show();
                    callLua("download error");
                }

                @Override
                public void onDownloadFinished() {
                    Log.w("xxx", "video ad download finish");
                }

                @Override
                public void onInstalled() {
                    TCAgent.onEvent(activity, "video", "install");
                    Log.w("xxx", "video ad install");
                }

                @Override
                public void onSkippedVideo() {
                    Log.w("xxx", "video ad skill");
                    callLua("video skip");
                }

                @Override
                public void onRewardVerify() {
                    Log.w("xxx", "video ad reward verify");
                }
            });
        } else {
            Log.w("xxx", "video ad loader failed");
            TCAgent.onEvent(activity, "video", "failed");
            Toast.makeText(activity, "视频广告加载失败", Toast.LENGTH_LONG).show();
            callLua("video ad loader failed");
        }
    }
}
