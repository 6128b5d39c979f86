/*
 * Loads one GDT feed ad into the caller's container and reports its outcome to a FeedAdListener.
 * The ad info's render type picks the path: 0 goes to a self-rendered layout, 1 goes to a template
 * view, and any other value does nothing. For render type 0, renderUnifiedAd inflates the layout,
 * stores its child views in fields and starts the request. The SDK's onADLoaded callback then
 * calls bindUnifiedAdData, which reads those same fields, so the inflation must come first. The
 * logger created in loadFeedAd is used by every callback, and onAdDestroy releases whichever ad
 * object the chosen path stored.
 */
package vip.qfq.sdk.ad.platform;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import vip.qfq.sdk.R;
import vip.qfq.sdk.ad.QfqFeedAdLoader;
import vip.qfq.sdk.ad.model.AdEventLogger;
import vip.qfq.sdk.ad.model.QfqAdInfo;
import vip.qfq.sdk.ad.model.QfqAdSlot;
import vip.qfq.sdk.ad.util.AdImageLoader;
import vip.qfq.sdk.ad.util.AdPlatformUtils;
import vip.qfq.sdk.ad.util.AdStringUtils;

/**
 * 广点通信息流广告
 */
public class GdtFeedAdLoader extends BaseAdLoader implements QfqFeedAdLoader {

    /**
     * Holds the ad's text and info area; it is always registered as a click target.
     */
    private RelativeLayout adInfoContainer;
    /**
     * SDK container that the self-rendered ad is bound to; applyPictureAspect resizes it for
     * single-picture ads.
     */
    private NativeAdContainer adContainer;
    /**
     * Three-image block, registered as a click target for pattern types other than 1, 2 and 4.
     */
    private LinearLayout threeImageContainer;
    /**
     * Single poster image; fillAdContent shows it for patterns 1 and 2, and it is hidden again for
     * video.
     */
    private ImageView posterView;
    /**
     * Video surface; it is made visible and bound only for pattern type 2.
     */
    private MediaView mediaView;
    /**
     * AQuery rooted at the inflated layout, used to set text and images by view id.
     */
    private AQuery adQuery;
    /**
     * Resolved from the "gdt" key at each load; an empty result stops the load before anything
     * else runs.
     */
    private String platformName;

    private NativeUnifiedAD unifiedAd;
    /**
     * First ad returned by the self-rendered request; kept so onAdDestroy can destroy it.
     */
    private NativeUnifiedADData unifiedAdData;

    private NativeExpressAD expressAd;
    /**
     * First template view returned by the express request; kept so onAdDestroy can destroy it.
     */
    private NativeExpressADView expressAdView;
    /**
     * Created per load in loadFeedAd, before either render path runs, because all SDK callbacks
     * log through it.
     */
    private AdEventLogger logger;

    /**
     * Builds the playback options passed to bindMediaView for video ads: autoplay starts muted,
     * the detail page starts with sound, and the cover image, progress bar and detail page are
     * enabled.
     */
    private VideoOption buildVideoOption() {
        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        videoOptionBuilder.setAutoPlayPolicy(1);
        videoOptionBuilder.setAutoPlayMuted(true); // 自动播放时为静音
        videoOptionBuilder.setDetailPageMuted(false); // 视频详情页播放，开始是否为静音
        videoOptionBuilder.setNeedCoverImage(true); // 控制是否需要自带的封面图
        videoOptionBuilder.setNeedProgressBar(true); // 控制是否需要视频自带的进度条
        videoOptionBuilder.setEnableDetailPage(true); // 控制是否允许视频详情页，在用戶点击视频区域时，是否进入详情页
        videoOptionBuilder.setEnableUserControl(false); // 设置是否启用用户控制开关

        return videoOptionBuilder.build();
    }

    public GdtFeedAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity);
    }

    /**
     * An empty platform name is reported as error 3000 and returns before the logger is created.
     * An unknown render type returns without any callback.
     */
    @Override
    public void loadFeedAd(ViewGroup container, FeedAdListener callback) {
        this.platformName = AdPlatformUtils.getPlatformName("gdt");

        if (AdStringUtils.isEmpty(platformName)) {
            callback.onError(3000, "广告平台出错");
            return;
        }
        logger = AdEventLogger.create(mAdSlot, 0, getAdInfo());
        if (getAdInfo().getRenderType() == 0) {
            // 处理自渲染广告
            renderUnifiedAd(container, callback);
        } else if (getAdInfo().getRenderType() == 1) {
            // 处理模板广告
            renderExpressAd(container, callback);
        }
    }

    @Override
    public void onAdDestroy() {
        // The self-rendered ad data and the template view are released here. The template view
        // stays in the container.
        if (unifiedAdData != null) {
            unifiedAdData.destroy();
        }
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }

    /**
     * Requests one template ad. Success needs two steps: onADLoaded attaches and renders the view,
     * and onRenderSuccess reports the show.
     */
    private void renderExpressAd(final ViewGroup container, final FeedAdListener callback) {
        this.expressAd = new NativeExpressAD(getActivity(), createExpressAdSize(), getAdInfo().getAdId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // No fill is logged with the SDK message, while the caller gets the fixed code
                // 3000.
                logger.builder().platform("QFQFeedAd").action("onError").error(adError.getErrorMsg()).send();
                callback.onError(3000, "信息流异常");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                logger.builder().platform("QFQFeedAd").action("onAdShow").send();
                callback.onAdShow();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure is reported with the same code 3000 but is not logged.
                callback.onError(3000, "信息流异常");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                logger.builder().platform("QFQFeedAd").action("onAdClicked").send();
                callback.onAdClicked();
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list produces no callback at all.
                if (list != null && list.size() > 0) {
                    NativeExpressADView adView = list.get(0);
                    // The view is stored before it is attached so that onAdDestroy can release it
                    // later.
                    expressAdView = adView;
                    container.addView(adView);
                    // Rendering starts only after the view is in the container; the result arrives
                    // in onRenderSuccess or onRenderFail.
                    adView.render();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        this.expressAd.loadAD(1);
    }

    /**
     * The -1 and -2 values correspond to the library's full-width and auto-height size constants.
     */
    private ADSize createExpressAdSize() {
        return new ADSize(-1, -2);
    }

    /**
     * Configures a self-rendered request for one ad, restricted to videos between 5 and 40 in
     * duration. The inflated layout goes into the container right away, before any data has
     * arrived.
     */
    private void renderUnifiedAd(final ViewGroup container, final FeedAdListener callback) {
        unifiedAd = new NativeUnifiedAD(getActivity(), getAdInfo().getAdId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && list.size() > 0) {
                    unifiedAdData = list.get(0);
                    bindUnifiedAdData(unifiedAdData, callback);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                logger.builder().platform("QFQFeedAd").action("onError").error(adError.getErrorMsg()).send();
                callback.onError(3000, "信息流异常");
            }
        });
        unifiedAd.setMinVideoDuration(5);
        unifiedAd.setMaxVideoDuration(40);
        unifiedAd.setVideoPlayPolicy(1);  // 本次拉回的视频广告，在用户看来是否为自动播放的
        unifiedAd.setVideoADContainerRender(1); // 视频广告容器的渲染方式

        // The layout is inflated without a parent and gets its layout params from the container
        // when it is added below.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.qfq_gdt_ad_layout, null);
        mediaView = root.findViewById(R.id.gdt_media_view);
        posterView = root.findViewById(R.id.img_poster);
        adContainer = root.findViewById(R.id.native_ad_container);
        adInfoContainer = root.findViewById(R.id.ad_info_container);
        threeImageContainer = root.findViewById(R.id.native_3img_ad_container);
        // Text and image lookups made through this query are scoped to the view with id
        // qfq_gdt_root.
        adQuery = new AQuery(root.findViewById(R.id.qfq_gdt_root));
        unifiedAd.loadData(1);
        container.addView(root);
    }

    /**
     * Fills the views first, then registers the click targets according to the pattern type, and
     * finally attaches the exposure, click and error listener. The pattern branches differ in
     * which extra view is clickable and whether a media view is bound.
     */
    private void bindUnifiedAdData(NativeUnifiedADData nativeUnifiedADData, final FeedAdListener callback) {
        // 填充广告内容至view
        fillAdContent(nativeUnifiedADData);

        final List<View> clickView = new ArrayList<>();
        // The info container is clickable in every branch; each branch adds at most one more click
        // target.
        clickView.add(adInfoContainer);
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            // 视频广告
            posterView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

            // The ad is bound to the container with its click views first, and then the media view
            // gets the options from buildVideoOption.
            nativeUnifiedADData.bindAdToView(getActivity(), adContainer, null, clickView);
            nativeUnifiedADData.bindMediaView(mediaView, buildVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {
                    logger.builder().platform("QFQFeedAd").action("onVideoLoad").send();
                }

                @Override
                public void onVideoStart() {
                    logger.builder().platform("QFQFeedAd").action("onVideoAdStartPlay").send();
                    // The video start counts as a show, so a video ad can also report onAdShow a
                    // second time from onADExposed.
                    callback.onAdShow();
                }

                @Override
                public void onVideoPause() {
                    logger.builder().platform("QFQFeedAd").action("onVideoAdPaused").send();
                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {
                    logger.builder().platform("QFQFeedAd").action("onVideoAdComplete").send();
                }

                @Override
                public void onVideoError(AdError adError) {
                    // A video error is only logged and is not forwarded to the caller.
                    logger.builder().platform("QFQFeedAd").action("onError").error(adError.getErrorMsg()).send();
                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {
                    logger.builder().platform("QFQFeedAd").action("onAdClicked").send();
                    callback.onAdClicked();
                }
            });
        } else if (nativeUnifiedADData.getAdPatternType() == 1 || nativeUnifiedADData.getAdPatternType() == 4) {
            clickView.add(posterView);
            // The arguments go in height-then-width order, matching the parameter order of
            // applyPictureAspect.
            applyPictureAspect(adContainer, nativeUnifiedADData.getPictureHeight(), nativeUnifiedADData.getPictureWidth());
            nativeUnifiedADData.bindAdToView(getActivity(), adContainer, null, clickView);
        } else {
            // Covers pattern 3 and any other unlisted pattern.
            clickView.add(threeImageContainer);
            nativeUnifiedADData.bindAdToView(getActivity(), adContainer, null, clickView);
        }

        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure is the show signal for non-video patterns.
                logger.builder().platform("QFQFeedAd").action("onAdShow").send();
                callback.onAdShow();
            }

            @Override
            public void onADClicked() {
                logger.builder().platform("QFQFeedAd").action("onAdClicked").send();
                callback.onAdClicked();
            }

            @Override
            public void onADError(AdError adError) {
                logger.builder().platform("QFQFeedAd").action("onError").error(adError.getErrorMsg()).send();
                // Ad errors are logged with the SDK message and reported with the fixed code 3000.
                callback.onError(3000, "信息流异常");
            }

            @Override
            public void onADStatusChanged() {

            }
        });

    }

    /**
     * Patterns 1 and 2 load the poster and description, pattern 3 fills three images plus the
     * title and description, and pattern 4 clears the poster and sets the description. Any other
     * pattern leaves the layout untouched.
     */
    private void fillAdContent(NativeUnifiedADData unifiedADData) {
        int pattern = unifiedADData.getAdPatternType();
        if (pattern == 1 || pattern == 2) {
            posterView.setVisibility(View.VISIBLE);
            AdImageLoader.load(getActivity(), posterView, unifiedADData.getImgUrl());
            adQuery.id(R.id.text_desc).text(unifiedADData.getDesc());
        } else if (pattern == 3) {
            // 三图广告
            adQuery.id(R.id.img_1).image(unifiedADData.getImgList().get(0), false, true);
            // Together with index 0 on the line above, this reads indexes 1 and 2, so the image
            // list must hold at least three entries or get throws.
            adQuery.id(R.id.img_2).image(unifiedADData.getImgList().get(1), false, true);
            adQuery.id(R.id.img_3).image(unifiedADData.getImgList().get(2), false, true);
            adQuery.id(R.id.native_3img_title).text(unifiedADData.getTitle());
            adQuery.id(R.id.native_3img_desc).text(unifiedADData.getDesc());
        } else if (pattern == 4) {
            adQuery.id(R.id.img_poster).clear();
            adQuery.id(R.id.text_desc).text(unifiedADData.getDesc());
        }
    }

    /**
     * Sets the view's width to the slot width and its height in proportion to the picture. With a
     * slot width of 1080 and a 720-high by 1280-wide picture, the height is 1080 × 0.5625 = 607.5,
     * truncated to 607. If either dimension is zero or negative, the view is left unchanged.
     */
    private void applyPictureAspect(View view, int pictureH, int pictureW) {
        if (pictureH > 0 && pictureW > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = mAdSlot.getAdWidth();
            // The float casts prevent integer division, which would give 0 here for any picture
            // wider than it is tall.
            lp.height = (int) (lp.width * ((float) pictureH / (float) pictureW));
            view.setLayoutParams(lp);
        }
    }
}
