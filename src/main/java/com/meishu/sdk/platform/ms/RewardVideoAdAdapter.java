/*
 * Adapter for reward and full-screen video ads that shows the video and relays the player's events
 * to listeners and trackers. showAd allows one show per instance and needs a cached media view for
 * the holder's slot. It then registers the ad view and loads the first media URL through
 * RewardVideoShowCallback. The player reports clicks, reward, close and video lifecycle changes as
 * local broadcasts, which adReceiver dispatches. Exposure tracking goes out at most once per
 * adapter through sendExposure. The start, error and video-start timestamps are joined into a time
 * log that is appended to tracking URLs.
 */
package com.meishu.sdk.platform.ms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meishu.sdk.activity.MeishuRewardVideoPlayerActivity;
import com.meishu.sdk.core.ad.AdBase;
import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.ad.BaseAdSlot;
import com.meishu.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.exception.AdErrorCode;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.safe.SafeBroadcastReceiver;
import com.meishu.sdk.core.utils.AdClickUtil;
import com.meishu.sdk.core.utils.AdDisplayUtil;
import com.meishu.sdk.core.utils.AdNetworkUtil;
import com.meishu.sdk.core.utils.AdReporter;
import com.meishu.sdk.core.utils.AdTracker;
import com.meishu.sdk.core.utils.AdUrlUtil;
import com.meishu.sdk.core.utils.ExposureCallback;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.ResultBean;
import com.meishu.sdk.meishu_ad.nativ.NativeAd2;
import com.meishu.sdk.meishu_ad.nativ.NativeAdAdapter;
import com.meishu.sdk.platform.ms.reward.RewardAdCallback;
import com.meishu.sdk.platform.ms.splash.ShakeResult;

import java.util.Map;

public class RewardVideoAdAdapter extends AdBase implements RewardVideoAd, IFullScreenVideoAd {

    /**
     * The native ad whose track URLs, display mode, expiry, win/loss URLs and media-view key this
     * adapter reads. The video-start branch dereferences it without a null check.
     */
    public NativeAd2 adSlot;
    /**
     * Wrapper whose slot receives the click action type, click power and shake result, and which
     * performs click handling.
     */
    public MsAdapter adWrapper;
    /**
     * Supplies the context, the loader's listener and track info, the slot used for exposure and
     * showing, and the exposure listener.
     */
    public RewardAdHolder adLoader;


    /**
     * Wall-clock milliseconds, zero until set, formatted as "start.error.videoStart". For example,
     * with no error, start 1000 and video start 1500, the log is "1000.0.1500".
     */
    public long startTime;
    public long errorTime;
    public long videoStartTime;
    public InteractionListener interactionListener;
    /**
     * Set only after showAd passes all its checks; a later showAd then reports an error and
     * returns.
     */
    public boolean shown;
    public volatile boolean receiverRegistered; // 是否已经注册了BroadcastReceiver
    /** 是否已发送曝光 */
    public boolean exposureSent;

    /**
     * Gets video start, pause, resume, complete and error events from broadcasts; when null, those
     * events are dropped.
     */
    public RewardAdMediaListener rewardMediaListener;

    /**
     * Notified of errors from a repeated or failed showAd and from video error broadcasts.
     */
    public RewardAdCallback rewardCallback;


    public RewardVideoAdAdapter(@NonNull RewardAdHolder adLoader, @NonNull MsAdapter adWrapper,
                         NativeAd2 adSlot, RewardAdCallback rewardCallback) {
        super(null, "");
        this.adLoader = adLoader;
        this.adWrapper = adWrapper;
        this.adSlot = adSlot;
        this.rewardCallback = rewardCallback;

    }

    /**
     * Dispatches on the intent action, compared case-insensitively; actions that match no branch
     * are ignored.
     */
    public BroadcastReceiver adReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onSafeReceive(Context context, Intent intent) {
            if ("broadcast_onclick".equalsIgnoreCase(intent.getAction())) {
                // 点击回调
                if (adSlot != null && adSlot.getClickCallbackType() == 0) {
                    // Reached only when the slot's click callback type is 0. Reading the field
                    // into a local keeps the null check and the call on the same listener.
                    InteractionListener listener = interactionListener;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }


                // A missing clk_power counts as 0. Power is stored only when clk_act_type is
                // present, the wrapper's slot is a BaseAdSlot, and the value is not negative.
                int clkPower = intent.hasExtra("clk_power") ? intent.getIntExtra("clk_power", 0) : 0;
                if (intent.hasExtra("clk_act_type")) {
                    int actType = intent.getIntExtra("clk_act_type", 2);
                    if (adWrapper.getAdSlot() instanceof BaseAdSlot) {
                        ((BaseAdSlot) adWrapper.getAdSlot()).setClickActionType(actType);
                        if (clkPower >= 0) {
                            ((BaseAdSlot) adWrapper.getAdSlot()).setClickPower(clkPower);
                        }
                    }
                }
                if (intent.hasExtra("shake_result")) {
                    try {
                        // A wrong extra type, or a wrapper slot that is not a BaseAdSlot, throws
                        // here and is caught and printed.
                        ShakeResult result = (ShakeResult) intent.getSerializableExtra("shake_result");
                        ((BaseAdSlot) adWrapper.getAdSlot()).setShakeResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    DisplayMetrics display = context.getResources().getDisplayMetrics();
                    // Writes each URL, with its screen-size macros filled, back into the array
                    // from getClickTrackUrls. Any failure, including a null array, is caught.
                    String[] curClickUrls = adWrapper.getAdSlot().getClickTrackUrls();
                    for (int i = 0; i < curClickUrls.length; i++) {
                        curClickUrls[i] = AdUrlUtil.replaceScreenSize(curClickUrls[i], display.widthPixels, display.heightPixels);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // The flag is true for power 0 or for 50 and above. For example, an absent extra
                // (0) gives true, 30 gives false, 75 gives true, and negatives give false.
                AdClickUtil.handleClick(adWrapper, clkPower == 0 || clkPower >= 50);

            } else if ("broadcast_onreward".equalsIgnoreCase(intent.getAction())) {
                // The reward is forwarded with a null argument, and only if the load listener is a
                // RewardVideoAdListener.
                if (adLoader.loader.loadListener instanceof RewardVideoAdListener) {
                    ((RewardVideoAdListener) adLoader.loader.loadListener).onReward(null);
                }
            } else if ("broadcast_onclosed".equalsIgnoreCase(intent.getAction())) {
                // Unregisters through the holder's context. The load listener is told of the close
                // before the interaction listener.
                if (receiverRegistered) {
                    LocalBroadcastManager.getInstance(adLoader.context).unregisterReceiver(adReceiver);
                    LogUtil.debug("RewardVideoAdAdapter", "");
                }

                if (adLoader.loader.loadListener != null) {
                    adLoader.loader.loadListener.onAdClosed();
                }
                InteractionListener listener = interactionListener;
                if (listener != null) {
                    listener.onAdClosed();
                }
            } else if ("broadcast_on_video_complete".equalsIgnoreCase(intent.getAction())) {
                if (rewardMediaListener != null) rewardMediaListener.onVideoCompleted();

            } else if ("broadcast_on_video_start".equalsIgnoreCase(intent.getAction())) {
                // Records the video start time, then appends the time log to the slot's track
                // URLs.
                videoStartTime = System.currentTimeMillis();
                String[] trackUrl = adSlot.trackUrls;
                String timeLog = String.format("%s.%s.%s", startTime,errorTime,videoStartTime);
                AdUrlUtil.appendTimeLog (trackUrl,timeLog);
                adSlot.trackUrls = trackUrl;

                if (rewardMediaListener != null) {
                    rewardMediaListener.onVideoStart();
                }
                try {
                    BaseAdSlot baseAdSlot = adSlot;
                    // Exposure is attempted only when displayMode is not 2 and mediaUrls is
                    // non-null. The exposure listener is called on every such video start, even
                    // when sendExposure skips because exposure was already sent.
                    if (baseAdSlot.displayMode != 2 && baseAdSlot.mediaUrls != null) {
                        sendExposure(RewardVideoAdAdapter.this);
                        if (adLoader.exposureListener != null) {
                            adLoader.exposureListener.onAdExposure();
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                // Called on every video start, whatever the display mode.
                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
            } else if ("broadcast_on_video_pause".equalsIgnoreCase(intent.getAction())) {
                if (rewardMediaListener != null) rewardMediaListener.onVideoPause();
            } else if ("broadcast_on_video_resume".equalsIgnoreCase(intent.getAction())) {
                if (rewardMediaListener != null) rewardMediaListener.onVideoResume();
            } else if ("broadcast_on_video_error".equalsIgnoreCase(intent.getAction())) {
                // The error time is recorded first so that later time logs include it. The error
                // branch unregisters with the broadcast's context, not the holder's.
                errorTime = System.currentTimeMillis();
                if (rewardMediaListener != null) {
                    rewardMediaListener.onVideoError();
                }
                if (rewardCallback != null) {
                    rewardCallback.onError("", AdErrorCode.DEFAULT_ERROR);
                }
                if (receiverRegistered) {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(adReceiver);
                    LogUtil.debug("RewardVideoAdAdapter", "");
                }
            }
        }
    };

    // 发送曝光
    public static void sendExposure(RewardVideoAdAdapter that) {
        // Runs only while exposureSent is false. Every throwable is caught, so the caller's
        // broadcast handling continues.
        try {
            if (!that.exposureSent) {
                AdTracker.track(that.adLoader.loader.trackInfo, 3);
                // Exposure URLs come from the holder's slot, not from adSlot. The time log is
                // appended before the null check.
                String[] trackUrls = that.adLoader.slot.getExposureUrls();
                String timeLog = String.format("%s.%s.%s", that.startTime,that.errorTime,that.videoStartTime);
                AdUrlUtil.appendTimeLog (trackUrls,timeLog);

                if (trackUrls != null) {
                    LogUtil.debug("RewardVideoAdAdapter", "send onAdExposure");
                    for (String url : trackUrls) {
                        if (!TextUtils.isEmpty(url)) {
                            // Empty URLs are skipped. Each remaining URL has its macros filled
                            // from the holder's slot as a full-screen video ad, is converted to a
                            // track URL, and is sent asynchronously.
                            String rawUrl = AdUrlUtil.replaceMacros(url, ((NativeAd2) that.adLoader.slot).getMacroParams(), AdType.FULL_SCREEN_VIDEO);

                            String trackUrl = AdUrlUtil.toTrackUrl(rawUrl);

                            // 发送
                            AdNetworkUtil.sendRequest(that.adLoader.context, trackUrl, new ExposureCallback());
                        }
                    }
                }

                // Set only after the whole loop. If it throws midway, the flag stays false and a
                // later call resends every URL.
                that.exposureSent = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The key is adSlot's hash code as a decimal string; showAd looks up the same kind of key
        // from the holder's slot.
        MeishuRewardVideoPlayerActivity.removeRewardMediaView("" + adSlot.hashCode());
    }

    @Override
    public ResultBean getData() {
        // Only the request id is set, through String.valueOf, so a null id becomes the text
        // "null"; the slot is also reported through AdReporter.
        ResultBean resultBean = new ResultBean();
        adSlot.getEcpm();
        adSlot.getSdkEcpm();
        adSlot.getPrivateEcpm();
        String unitId = (adSlot).unitId;
        String placementId = (adSlot).getPlacementId();
        String appId = (adSlot).appId;
        String clientId = (adSlot).getClientId();
        String reqid = (adSlot).getReqId();
        resultBean.setReqId(String.valueOf((adSlot).getReqId()));
        adSlot.getBidPrice();
        adSlot.getToken();
        AdReporter.report(adSlot);

        return resultBean;
    }

    @Override
    public boolean isAdValid() {
        // A non-positive expiry means 29 minutes, that is 1,740,000 ms; otherwise 300 seconds, for
        // example, gives 300,000 ms. The load time must be on the uptimeMillis clock for the
        // comparison to hold.
        int expireSec = (adSlot).getExpireSeconds();
        // 默认过期时间 --- 29分钟
        long expireTime = expireSec <= 0 ? 29 * 60 * 1000 : expireSec * 1000;
        return SystemClock.uptimeMillis() - (adSlot).getLoadTime() < expireTime;
    }

    @Override
    public void sendLossNotification(Map winInfo) {
        // Sends the slot's loss URL together with the caller's win info, using the holder's
        // context.
        AdNetworkUtil.sendLossNotice(adLoader.context, adSlot.getLossNoticeUrl(), winInfo);
    }

    @Override
    public void sendWinNotification(Map winInfo) {
        AdNetworkUtil.sendWinNotice(adLoader.context, (adSlot).getWinNoticeUrl(), winInfo);
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        // Kept here for the broadcast branches and also passed to the wrapper, so both notify the
        // same listener.
        this.interactionListener = interactionListener;
        adWrapper.setInteractionListener(interactionListener);
    }

    @Override
    public void showAd(final Activity activity) {
        // The activity is handed to the wrapper before the shown check, so a rejected second call
        // still replaces it.
        if (adWrapper instanceof NativeAdAdapter) {
            ((NativeAdAdapter) adWrapper).activity = activity;
        }
        if (shown) {
            LogUtil.debug("RewardVideoAdAdapter", "同一个激励视频只能展示一次");
            if (rewardCallback != null) {
                rewardCallback.onError("同一个激励视频只能展示一次", AdErrorCode.DEFAULT_ERROR);
            }
            return;
        }
        // Recorded before the media-view check, so a failed show still sets the start time.
        startTime = System.currentTimeMillis();
        // If there is no cached media view, or the holder's slot is not a NativeAd2, the error is
        // reported and shown stays false, so a later call can retry.
        if (MeishuRewardVideoPlayerActivity.getRewardMediaView(adLoader.slot.hashCode() + "") == null
                || !(adLoader.slot instanceof NativeAd2)) {
            if (rewardCallback != null) {
                rewardCallback.onError("", AdErrorCode.DEFAULT_ERROR);
            }
            LogUtil.error("RewardVideoAdAdapter", "");
            return;
        }
        // The ad view is registered before shown is set. Only the first media URL is loaded, so
        // mediaUrls must be non-empty.
        AdDisplayUtil.register(((NativeAd2) adLoader.slot).getAdView());
        shown = true;

        AdNetworkUtil.loadMedia(((NativeAd2) adLoader.slot).mediaUrls[0], new RewardVideoShowCallback(this, activity));
    }
}
