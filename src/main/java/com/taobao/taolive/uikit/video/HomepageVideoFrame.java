/*
 * Provides one shared live-video player view for homepage cards, plus a converter from
 * LiveInfoItem to MediaLiveInfo. getInstance returns null when config hides short video,
 * AndroidUtils.isArmV7CpuType() is false, or the network is mobile. A caller attaches
 * getRoundRectVideoView, sets one listener with an event bitmask, then calls startVideo. On the
 * first rendered frame, listeners get event 1, and ten seconds later stopVideo runs and event 2
 * follows. Surface loss sends event 8 and cancels that delayed stop, and destroy sends event 16
 * before tearing everything down.
 */
package com.taobao.taolive.uikit.video;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;
import com.taobao.mediaplay.MediaPlayViewProxy;
import com.taobao.mediaplay.model.MediaLiveInfo;
import com.taobao.mediaplay.model.QualityLiveItem;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taolive.uikit.common.IHandler;
import com.taobao.taolive.uikit.common.WeakHandler;
import com.taobao.taolive.uikit.homepage.TextureVideoViewOutlineProvider;
import com.taobao.taolive.uikit.livecard.LiveEvent;
import com.taobao.taolive.uikit.livecard.VideoViewAdapter;
import com.taobao.taolive.uikit.mtop.LiveInfoItem;
import com.taobao.taolive.uikit.mtop.QualitySelectItem;
import com.taobao.taolive.uikit.utils.AndroidUtils;
import com.taobao.taolive.uikit.utils.TBOrangeConfig;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class HomepageVideoFrame implements IHandler {

    /**
     * Built lazily by getInstance and cleared by destroy, so at most one frame exists at a time.
     */
    private static HomepageVideoFrame mFrameInstance;
    /**
     * Only used for the delayed stop; destroy sets it to null, hence the null checks before each
     * use.
     */
    private WeakHandler mHandler = new WeakHandler(this);
    private MediaPlayViewProxy mVideoView;
    /**
     * The constructor casts this to RelativeLayout, so the inflated layout's root must be a
     * RelativeLayout.
     */
    private View mRoundRectVideoView;
    /**
     * Last corner radius applied; it starts at 0, so a first startVideo with radius 0 installs no
     * outline.
     */
    private int mRadius;

    ArrayList<EventCallback> mEventCallbacks = new ArrayList<>();

    public interface VideoEventListener {
        void onLiveVideoEvent(LiveEvent liveEvent);
    }

    /**
     * eventType is a bitmask tested against each event code in informListenersOnVideoEvent.
     */
    class EventCallback {
        VideoEventListener listener;
        int eventType;
    }

    /**
     * Returns null for a null item or an empty URL list. Any roomStatus other than 1 or 2 gives a
     * MediaLiveInfo with none of these fields set.
     */
    public static MediaLiveInfo convert(LiveInfoItem infoItem) {
        if (infoItem != null && infoItem.liveUrlList != null && infoItem.liveUrlList.size() > 0) {
            MediaLiveInfo liveInfo = new MediaLiveInfo();
            switch (infoItem.roomStatus) {
                case 1:
                    int len = infoItem.liveUrlList.size();
                    liveInfo.h265 = infoItem.h265;
                    liveInfo.mediaConfig = infoItem.mediaConfig;
                    liveInfo.rateAdapte = infoItem.rateAdapte;
                    liveInfo.liveUrlList = new ArrayList<>();

                    // Copies each quality entry into a new QualityLiveItem, keeping one output per
                    // input in the same order.
                    for (int i = 0; i < len; i++) {
                        QualitySelectItem selectItem = infoItem.liveUrlList.get(i);
                        QualityLiveItem liveItem = new QualityLiveItem();
                        liveItem.artpUrl = selectItem.artpUrl;
                        liveItem.definition = selectItem.definition;
                        liveItem.flvUrl = selectItem.flvUrl;
                        liveItem.h265Url = selectItem.h265Url;
                        liveItem.hlsUrl = selectItem.hlsUrl;
                        liveItem.name = selectItem.name;
                        liveItem.wholeH265FlvUrl = selectItem.wholeH265FlvUrl;
                        liveInfo.liveUrlList.add(liveItem);
                    }
                    break;
                // Replay needs a non-empty liveUrlList to get here, but only replayUrl is carried
                // into a single entry, with h265 and rate adaptation off.
                case 2:
                    liveInfo.h265 = false;
                    liveInfo.rateAdapte = false;
                    liveInfo.liveUrlList = new ArrayList<>();
                    QualityLiveItem liveItem = new QualityLiveItem();
                    liveItem.replayUrl = infoItem.replayUrl;
                    liveInfo.liveUrlList.add(liveItem);
                    break;
            }
            return liveInfo;
        }
        return null;
    }

    private HomepageVideoFrame(Context context, String bizCode, int defaultVideoRatio) {
        mRoundRectVideoView = LayoutInflater.from(context).inflate(R.layout.tbliveuikit_home_card_video_frame, null);
        // The context is cast to Activity, so getInstance must be given an Activity or this throws
        // ClassCastException.
        mVideoView = new MediaPlayViewProxy((Activity) context, false, "TBLive");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((RelativeLayout) mRoundRectVideoView).addView(mVideoView.j(), params);

        VideoViewAdapter videoViewAdapter = new VideoViewAdapter();
        mVideoView.x(videoViewAdapter);
        mVideoView.F(videoViewAdapter);
        mVideoView.P(false, 2, 0, 0, 0);
        mVideoView.T(bizCode);
        mVideoView.R(defaultVideoRatio);
        mVideoView.K(true);
        mVideoView.o(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, long l, long l1, long l2, Object o) {
                // 3: first video frame rendered
                if ((int)l == 3) {
                    if (mVideoView == null) {
                        return false;
                    }
                    informListenersOnVideoEvent(1);
                    if (mHandler != null) {
                        // Each info 3 schedules one stop after 10000 ms, so a preview plays about
                        // ten seconds before event 2 is sent.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // mVideoView is null once destroy has run, so the stop is skipped
                                // then.
                                if (mVideoView != null) {
                                    stopVideo();
                                    informListenersOnVideoEvent(2);
                                }
                            }
                        }, 10000L);
                    }
                }
                return false;
            }
        });

        mVideoView.U(new TaoLiveVideoView.SurfaceListener() {
            @Override
            public void onSurfaceCreated() {

            }

            @Override
            public void onSurfaceDestroyed() {
                // Cancelling all callbacks drops any pending ten-second stop, so event 2 does not
                // follow event 8.
                informListenersOnVideoEvent(8);

                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }

                if (mVideoView != null) {
                    mVideoView.s();
                }
            }
        });
    }

    /**
     * The three checks run on every call, so an existing instance is still withheld while on
     * mobile data. Only the first call's context is kept.
     */
    public static HomepageVideoFrame getInstance(Context context) {
        if (TBOrangeConfig.hideShortVideo()) {
            return null;
        }
        if (!AndroidUtils.isArmV7CpuType()) {
            return null;
        }
        if (AndroidUtils.isNetworkMobileType(context)) {
            return null;
        }
        if (mFrameInstance == null) {
            mFrameInstance = new HomepageVideoFrame(context, "LiveCard", 0);
        }
        return mFrameInstance;
    }

    /**
     * Event 16 is sent before listeners are cleared so they still receive it. Nulling the fields
     * turns later calls on a kept reference into no-ops, and the next getInstance builds a fresh
     * frame.
     */
    public static void destroy() {
        if (mFrameInstance != null) {
            mFrameInstance.informListenersOnVideoEvent(16);
            if (mFrameInstance.mVideoView != null) {
                mFrameInstance.mVideoView.s();
                mFrameInstance.mVideoView.d();
                mFrameInstance.mVideoView = null;
            }
            if (mFrameInstance.mHandler != null) {
                mFrameInstance.mHandler.removeCallbacksAndMessages(null);
                mFrameInstance.mHandler = null;
            }
            mFrameInstance.removeAllVideoEventListener();
            mFrameInstance = null;
        }
    }

    /**
     * Example: a listener registered with eventType 3 receives events 1 and 2, but not 8, because
     * 3 & 8 is 0.
     */
    private void informListenersOnVideoEvent(int event) {
        if (mEventCallbacks == null) return;
        for (int i = 0; i < mEventCallbacks.size(); i++) {
            EventCallback callback = mEventCallbacks.get(i);
            // 该event能被当前listener消费
            if (callback != null && (callback.eventType & event) != 0 && callback.listener != null) {
                callback.listener.onLiveVideoEvent(new LiveEvent(event));
            }
        }
    }

    /**
     * Null listeners are ignored; the same listener may be added more than once.
     */
    private void registVideoEventListener(int eventType, VideoEventListener listener) {
        if (listener != null && mEventCallbacks != null) {
            EventCallback callback = new EventCallback();
            callback.listener = listener;
            callback.eventType = eventType;
            mEventCallbacks.add(callback);
        }
    }

    public View getRoundRectVideoView() {
        return mRoundRectVideoView;
    }

    /**
     * Returns false once destroy has nulled the view.
     */
    public boolean isPlaying() {
        if (mVideoView != null) {
            return mVideoView.k();
        }
        return false;
    }

    /**
     * Unlike stopVideo, this leaves the delayed ten-second task queued, so it can still fire.
     */
    public void release() {
        if (mVideoView != null) {
            mVideoView.s();
        }
    }

    public void removeAllVideoEventListener() {
        if (mEventCallbacks != null) {
            mEventCallbacks.clear();
        }
    }

    /**
     * Clears first, so only the newest listener and mask stay registered.
     */
    public void setVideoEventListener(int eventType, VideoEventListener listener) {
        // 当前只支持单点观测
        removeAllVideoEventListener();
        registVideoEventListener(eventType, listener);
    }

    /**
     * Returns silently on a non-ARMv7 result, a null info, or a destroyed view.
     */
    public void startVideo(MediaLiveInfo mediaLiveInfo, String bizCode, int radius) {
        if (!AndroidUtils.isArmV7CpuType()) {
            return;
        }
        if (mediaLiveInfo == null) {
            return;
        }
        if (mVideoView == null) {
            return;
        }
        mVideoView.B(bizCode);
        mVideoView.I(mediaLiveInfo, null);
        mVideoView.d0();
        mVideoView.e0();

        // 圆角大小有改变
        if (radius != mRadius) {
            mRadius = radius;
            if (mVideoView.j() != null) {
                mVideoView.j().setOutlineProvider(new TextureVideoViewOutlineProvider(mRadius));
                mVideoView.j().setClipToOutline(true);
            }
        }
    }

    /**
     * Removing all handler callbacks also cancels a pending ten-second stop. This method is itself
     * called from that task.
     */
    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.s();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Nothing sends messages to this handler; only postDelayed is used.
     */
    @Override
    public void handleMessage(Message message) {

    }
}
