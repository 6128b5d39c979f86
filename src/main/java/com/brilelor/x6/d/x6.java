/*
 * Bridges a native game to a third-party ad SDK, an analytics agent and a protocol screen. The
 * activity keeps a static reference to itself in onCreate, so static entry points work only after
 * an instance exists and do nothing before that. Each public add/remove method posts to the UI
 * thread and calls a private counterpart that changes views there. An add method lazily creates a
 * LinearLayout overlay in _rootLayout, builds an ad slot, swaps in a fresh loader and loads the ad
 * into the overlay, reporting show, click and error events. Remove methods hide and empty the
 * overlay, and onDestroy releases the loaders still held.
 */
package com.brilelor.x6.d;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

import vip.qfq.sdk.ad.QfqAdSdk;
import vip.qfq.sdk.ad.QfqBannerAdLoader;
import vip.qfq.sdk.ad.QfqFeedAdLoader;
import vip.qfq.sdk.ad.QfqInteractionAdLoader;
import vip.qfq.sdk.ad.QfqSplashAdLoader;
import vip.qfq.sdk.ad.model.QfqAdSlot;

public class x6 extends Cocos2dxActivity {
    static {
        // Runs once when the class is first loaded, before any instance exists. If the native
        // library cannot be found, class initialisation throws UnsatisfiedLinkError.
        System.loadLibrary("game");
    }

    /**
     * Static handle that lets the static entry points reach the live activity. It is set in
     * onCreate and is checked for null by every static method in this class.
     */
    private static x6 _instance;

    /**
     * Each loader field holds the loader created by the most recent add call, or null if creating
     * one failed. It is released on the next add of the same kind or in onDestroy.
     */
    private QfqBannerAdLoader _bannerAdLoader;
    /**
     * Each overlay layout is created on the first add of its kind, attached to _rootLayout once,
     * and reused by every later add and remove.
     */
    private LinearLayout _bannerLayout;
    private QfqFeedAdLoader _feedAdLoader;
    private LinearLayout _feedLayout;
    private QfqInteractionAdLoader _interactionAdLoader;
    private LinearLayout _interactionLayout;
    private LinearLayout _splashLayout;

    /**
     * Starts true. The banner, feed and interaction add methods return early when it is false; the
     * splash and video paths do not check it.
     */
    private boolean _hasAd = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so static calls arriving before this point see null and
        // are dropped.
        _instance = this;
    }

    public static void share(String title, String content, String imagePath) {

    }

    public static void init(int value) {
    }

    public static void startLocate(int value) {
    }

    public static void shareCallback(String value) {
    }

    /**
     * View changes must happen on the main thread, so the work is posted there. _instance is read
     * again when the Runnable runs, not when it is posted.
     */
    public static void addBanner() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._addBanner();
                }
            });
        }
    }

    private void _addBanner() {
        if (!_hasAd) {
            return;
        }

        if (_bannerLayout == null) {
            // Wraps its content and sits bottom-centred inside the root FrameLayout, over the game
            // view.
            FrameLayout.LayoutParams lt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lt.gravity = Gravity.BOTTOM | Gravity.CENTER;

            _bannerLayout = new LinearLayout(this);
            _bannerLayout.setLayoutParams(lt);

            // Added only on the first call; because of the null check above, repeated adds do not
            // stack extra overlays.
            _rootLayout.addView(_bannerLayout);
        }

        // For example, on a 1080-pixel-wide screen the slot requests an accepted size of 1080 by
        // 0.
        int width = DisplayUtil.getScreenWidthPixels(this);
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode("qfq_banner")
                .adViewAcceptedSize(width, 0)
                .build();
        // A new loader is created on every call and replaces the field, so the one it replaces is
        // released first. onDestroy releases the loader held last.
        if (_bannerAdLoader != null) {
            _bannerAdLoader.onAdDestroy();
        }
        _bannerAdLoader = QfqAdSdk.getAdManager().createBannerAdLoader(slot, this);
        // On failure, a "failed" event is recorded, the attempt is logged and a long toast is
        // shown. The method returns before the overlay is touched. The field is now null, so
        // onDestroy skips it.
        if (_bannerAdLoader == null) {
            TCAgent.onEvent(this, "banner", "failed");
            Log.w("xxx", "banner ad loader failed");
            Toast.makeText(this, "banner广告加载失败", Toast.LENGTH_LONG).show();
            return;
        }

        // Shown again because an earlier removeBanner may have set it to GONE. It is then cleared
        // so views from the previous ad are not left beside the new one.
        _bannerLayout.setVisibility(View.VISIBLE);
        _bannerLayout.removeAllViews();

        // The listener only records events: show and click go to analytics and the log, and an
        // error adds a toast with the error code and message logged.
        _bannerAdLoader.loadBannerAd(_bannerLayout, new QfqBannerAdLoader.BannerAdListener() {
            @Override
            public void onAdShow() {
                TCAgent.onEvent(getContext(), "banner", "show");
                Log.w("xxx", "banner ad show");
            }

            @Override
            public void onAdClicked() {
                TCAgent.onEvent(getContext(), "banner", "click");
                Log.w("xxx", "banner ad click");
            }

            @Override
            public void onError(int code, String message) {
                TCAgent.onEvent(getContext(), "banner", "error");
                Log.w("xxx", String.format("banner ad err %d %s", code, message));
                Toast.makeText(getContext(), "banner广告出错", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void removeBanner() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._removeBanner();
                }
            });
        }
    }

    /**
     * Only the view is hidden and emptied. The loader stays held until the next addBanner or
     * onDestroy, and nothing happens if no banner was ever added.
     */
    private void _removeBanner() {
        if (_bannerLayout != null) {
            _bannerLayout.setVisibility(View.GONE);
            _bannerLayout.removeAllViews();
        }
    }

    public static void addFeed() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._addFeed();
                }
            });
        }
    }

    private void _addFeed() {
        if (!_hasAd) {
            return;
        }

        // The feed overlay is built the same way as the banner overlay: wrap content,
        // bottom-centred, attached once.
        if (_feedLayout == null) {
            FrameLayout.LayoutParams lt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lt.gravity = Gravity.BOTTOM | Gravity.CENTER;

            _feedLayout = new LinearLayout(this);
            _feedLayout.setLayoutParams(lt);

            _rootLayout.addView(_feedLayout);
        }

        // The same width rule as the banner applies, but under the feed ad code.
        int width = DisplayUtil.getScreenWidthPixels(this);
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode("guaguaka_do_feed")
                .adViewAcceptedSize(width, 0)
                .build();

        // As with the banner, the previous feed loader is released before it is replaced.
        if (_feedAdLoader != null) {
            _feedAdLoader.onAdDestroy();
        }
        _feedAdLoader = QfqAdSdk.getAdManager().createFeedAdLoader(slot, this);
        // Same failure handling as the banner, under the "feed" event id.
        if (_feedAdLoader == null) {
            TCAgent.onEvent(this, "feed", "failed");
            Log.w("xxx", "feed ad loader failed");
            Toast.makeText(getContext(), "信息流广告加载失败", Toast.LENGTH_LONG).show();
            return;
        }

        // Unhides the overlay after a possible removeFeed and drops the previous feed views before
        // loading.
        _feedLayout.setVisibility(View.VISIBLE);
        _feedLayout.removeAllViews();

        _feedAdLoader.loadFeedAd(_feedLayout, new QfqFeedAdLoader.FeedAdListener() {
            @Override
            public void onAdShow() {
                TCAgent.onEvent(getContext(), "feed", "show");
                Log.w("xxx", "banner ad show");
            }

            @Override
            public void onAdClicked() {
                TCAgent.onEvent(getContext(), "feed", "click");
                Log.w("xxx", "feed ad click");
            }

            @Override
            public void onError(int code, String message) {
                TCAgent.onEvent(getContext(), "feed", "error");
                Log.w("xxx", String.format("feed ad err %d %s", code, message));
                Toast.makeText(getContext(), "信息流广告错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void removeFeed() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._removeFeed();
                }
            });
        }
    }

    /**
     * Hides and empties the feed overlay; the feed loader is kept until replaced or destroyed.
     */
    private void _removeFeed() {
        if (_feedLayout != null) {
            _feedLayout.setVisibility(View.GONE);
            _feedLayout.removeAllViews();
        }
    }

    public static void addInteraction() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._addInteraction();
                }
            });
        }
    }

    private void _addInteraction() {
        if (!_hasAd) {
            return;
        }

        // The interaction overlay is another wrap-content, bottom-centred layout, separate from
        // the banner and feed overlays but in the same spot.
        if (_interactionLayout == null) {
            FrameLayout.LayoutParams lt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lt.gravity = Gravity.BOTTOM | Gravity.CENTER;

            _interactionLayout = new LinearLayout(this);
            _interactionLayout.setLayoutParams(lt);

            _rootLayout.addView(_interactionLayout);
        }

        int width = DisplayUtil.getScreenWidthPixels(this);
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode("qfq_interaction")
                .adViewAcceptedSize(width, 0)
                .build();

        // Releases the previous interaction loader before the field is overwritten.
        if (_interactionAdLoader != null) {
            _interactionAdLoader.onAdDestroy();
        }
        _interactionAdLoader = QfqAdSdk.getAdManager().createInteractionAdLoader(slot, this);
        // Failure is recorded under the "inter" event id, then logged and toasted, and the overlay
        // is left as it was.
        if (_interactionAdLoader == null) {
            TCAgent.onEvent(this, "inter", "failed");
            Log.w("xxx", "feed ad loader failed");
            Toast.makeText(getContext(), "插屏广告加载失败", Toast.LENGTH_LONG).show();
            return;
        }

        _interactionLayout.setVisibility(View.VISIBLE);
        _interactionLayout.removeAllViews();

        // Analytics events for this ad use the "inter" id on show, click and error.
        _interactionAdLoader.loadInteractionAd(_interactionLayout, new QfqInteractionAdLoader.InteractionAdListener() {
            @Override
            public void onAdShow() {
                TCAgent.onEvent(getContext(), "inter", "show");
                Log.w("xxx", "banner ad show");
            }

            @Override
            public void onAdClicked() {
                TCAgent.onEvent(getContext(), "inter", "click");
                Log.w("xxx", "feed ad click");
            }

            @Override
            public void onError(int code, String message) {
                TCAgent.onEvent(getContext(), "inter", "error");
                Log.w("xxx", String.format("feed ad err %d %s", code, message));
                Toast.makeText(getContext(), "插屏广告错误", Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void removeInteraction() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._removeInteraction();
                }
            });
        }
    }

    /**
     * Hides and empties the interaction overlay without releasing its loader.
     */
    private void _removeInteraction() {
        if (_interactionLayout != null) {
            _interactionLayout.setVisibility(View.GONE);
            _interactionLayout.removeAllViews();
        }
    }

    public static void addSplash() {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _instance._addSplash();
                }
            });
        }
    }

    private void _addSplash() {
        // Unlike the other overlays, this one matches the parent in both directions, so while it
        // holds an ad it covers the whole game view.
        if (_splashLayout == null) {
            FrameLayout.LayoutParams lt = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            _splashLayout = new LinearLayout(this);
            _splashLayout.setLayoutParams(lt);

            _rootLayout.addView(_splashLayout);
        }

        // Uses a fixed 1080 by 1920 accepted size instead of the measured screen width.
        QfqAdSlot slot = new QfqAdSlot.Builder()
                .adCode("qfq_splash_ad")
                .adViewAcceptedSize(1080, 1920)
                .build();

        // The splash loader is a local variable rather than a field, so neither a later addSplash
        // nor onDestoy releases it.
        QfqSplashAdLoader loader = QfqAdSdk.getAdManager().createSplashAdLoader(slot, this);
        if (loader == null) {
            Log.w("xxx", "feed ad loader failed");
            Toast.makeText(getContext(), "开屏广告加载失败", Toast.LENGTH_LONG).show();
            return;
        }

        // The overlay is never set to GONE on this path; emptying it is what uncovers the game.
        _splashLayout.removeAllViews();

        loader.loadSplashAd(_splashLayout, new QfqSplashAdLoader.SplashAdListener() {
            @Override
            public void onAdShow() {
                Log.w("xxx", "splash ad show");
            }

            @Override
            public void onAdClicked() {
                Log.w("xxx", "splash ad click");
            }

            @Override
            public void onError(int code, String message) {
                Log.w("xxx", String.format("splash ad err %d %s", code, message));
                // Error, timeout and skip each empty the full-screen overlay so the game becomes
                // visible again. The empty layout stays attached for the next addSplash.
                _splashLayout.removeAllViews();

                Toast.makeText(getContext(), "开屏广告错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onTimeout() {
                Log.w("xxx", "splash ad timeout");
                _splashLayout.removeAllViews();
            }

            @Override
            public void onSkip() {
                Log.w("xxx", "splash ad skip");
                _splashLayout.removeAllViews();
            }
        });
    }

    /**
     * callback is final so the anonymous Runnable can capture it. It is passed unchanged to
     * ShowRewardVideoUtil together with the activity.
     */
    public static void addVideo(final int callback) {
        if (_instance != null) {
            _instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowRewardVideoUtil.showRewardVideo(_instance, callback);
                }
            });
        }
    }

    /**
     * Unlike the ad entry points, this runs on the caller's thread without runOnUiThread and
     * starts the activity directly.
     */
    public static void showPrivacy() {
        if (_instance == null) {
            return;
        }

        Intent intent = new Intent();
        // An explicit intent names ProtocolActivity as its target. This call carries no extras,
        // while showProtocal adds "user" = 1; that extra is the only difference between the two.
        intent.setClass(_instance.getApplicationContext(), ProtocolActivity.class);
        _instance.startActivity(intent);
    }

    public static void showProtocal() {
        if (_instance == null) {
            return;
        }

        Intent intent = new Intent();
        // The "user" extra set to 1 marks this launch apart from showPrivacy's, which has no
        // extras.
        intent.putExtra("user", 1);
        intent.setClass(_instance.getApplicationContext(), ProtocolActivity.class);
        _instance.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the three loaders still held after the superclass teardown. Any loader left
        // null by a failed creation is skipped.
        super.onDestroy();
        if (_bannerAdLoader != null) {
            _bannerAdLoader.onAdDestroy();
        }
        if (_feedAdLoader != null) {
            _feedAdLoader.onAdDestroy();
        }
        if (_interactionAdLoader != null) {
            _interactionAdLoader.onAdDestroy();
        }
    }
}
