/*
 * Plays begin, end and pause ads for a DW video context inside a given parent view. setData must
 * supply the config before any start call, because each start method reads its timeline object
 * from it. startAd creates a VideoAdPlayView only for an "adVideo" timeline object and then reuses
 * that view until stopAd or destroy clears it. The view builds its own video controller and
 * container, reports onAdStarted once rendering begins, and on completion or error tears itself
 * down through stopAd, which reports onAdFinished. A start that fails also reports onAdFinished,
 * so the listener hears that the ad is finished whether or not it played.
 */
package com.taobao.avplayer;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.avplayer.common.IDWADListener;
import com.taobao.avplayer.common.IDWSurfaceTextureListener;
import com.taobao.avplayer.core.protocol.DWInteractiveObject;
import com.taobao.avplayer.core.protocol.DWTimelineObject;
import com.taobao.avplayer.player.TextureVideoView;
import com.taobao.avplayer.utils.DWSystemUtils;

import java.util.Map;

import com.alibaba.fastjson.JSONException;

class DWADController {

    private IDWADListener mADListener;
    /**
     * Null while no ad is active; stopAd and destroy reset it so the next start builds a fresh
     * view.
     */
    private IAdPlayView mAdPlayView;
    private DWConfigData mDWConfigData;
    private ViewGroup mParent;
    /**
     * Set when the ad video reports info code 3 and cleared when the surface listener reports
     * onAdStarted.
     */
    private boolean mRenderStarted;
    private DWContext mContext;
    /**
     * UT parameters of the most recently requested timeline object, passed to onAdStarted.
     */
    private Map<String, String> mAdUT;

    private interface IAdPlayView {
        boolean startAdPlayView();

        void stopAdPlayView();

        void mute(boolean isMute);

        void pauseVideo();

        void playVideo();
    }

    //视频播放的广告类型
    private class VideoAdPlayView implements IAdPlayView, IDWVideoLifecycleListener2 {

        private DWVideoViewController mVideoViewController;
        private ViewGroup mParentVG;
        private DWTimelineObject mTimelineObj;
        /**
         * Created on first start and given a black background once the ad video starts.
         */
        FrameLayout mADVideoContainer;

        public VideoAdPlayView(ViewGroup parent, DWTimelineObject timelineObject) {
            mParentVG = parent;
            mTimelineObj = timelineObject;
        }

        @Override
        public void mute(boolean isMute) {
            if (null != mVideoViewController) {
                mVideoViewController.mute(isMute);
            }
        }

        @Override
        public void onVideoClose() {

        }

        @Override
        public void onVideoComplete() {
            if (DWSystemUtils.isApkDebuggable()) {
                Log.e("DWADController", "onCompletion >>>" + "DWADController");
            }
            // Starts a 300 ms fade-out on the video view, then stopAd removes the views and
            // reports onAdFinished.
            if (null != mVideoViewController && null != mVideoViewController.getView()) {
                mHideAnimation.setDuration(300);
                mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mVideoViewController.getView().startAnimation(mHideAnimation);
            }
            stopAd();
        }

        @Override
        public void onVideoError(Object player, int what, int extra) {
            // Errors end the ad the same way as completion, only without the fade.
            stopAd();
        }

        @Override
        public void onVideoInfo(Object player, long what, long extra, long extraData, Object info) {
            if (3 == what) {
                mRenderStarted = true;
            }
        }

        @Override
        public void onVideoPause(boolean userOperate) {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPrepared(Object player) {

        }

        @Override
        public void onVideoProgressChanged(int currentPosition, int bufferPercent, int total) {

        }

        @Override
        public void onVideoScreenChanged(DWVideoScreenType screenType) {

        }

        @Override
        public void onVideoSeekTo(int position) {

        }

        @Override
        public void onVideoStart() {
            if (null != mADVideoContainer) {
                mADVideoContainer.setBackgroundColor(mContext.getActivity().getResources().getColor(android.R.color.black));
            }
        }

        @Override
        public void pauseVideo() {
            if(null != mVideoViewController){
                mVideoViewController.pauseVideo();
            }
        }

        @Override
        public void playVideo() {
            if(null != mVideoViewController){
                mVideoViewController.playVideo();
            }
        }

        @Override
        public boolean startAdPlayView() {
            // Returns false when there is no timeline object or no "videoUrl" in the portrait-mode
            // jsData; startAdWithCallback then reports onAdFinished.
            if (null == mTimelineObj) {
                return false;
            }
            String url = null;
            try {
                url = getUrl("videoUrl", mTimelineObj.getPortraitMode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // The controller, container and listeners are built only on the first start; later
            // calls on the same view just restart playback.
            if (null == mVideoViewController) {
                mVideoViewController = new DWVideoViewController(mContext, false);
                TextureVideoView v = (TextureVideoView) mVideoViewController.getBaseVideoView();
                //画面更新且已开始渲染时通知广告开始
                v.setSurfaceTextureListener(new IDWSurfaceTextureListener() {
                    @Override
                    public void updated(TextureVideoView videoView) {
                        // This runs on every surface update; the flag is cleared after reporting so
                        // onAdStarted is reported once per render start.
                        if(videoView.getVideoState() == 1 && mRenderStarted){
                            // Clearing the flag first means later surface updates do not report
                            // onAdStarted again until code 3 arrives anew.
                            mRenderStarted = false;
                            mADListener.onAdStarted(mAdUT);
                        }
                    }
                });
                if (null == mADVideoContainer) {
                    mADVideoContainer = new FrameLayout(mContext.getActivity());
                }
                mADVideoContainer.addView(mVideoViewController.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                // Index 1 puts the container just above the parent's first child, so the parent
                // must already have at least one child.
                mParentVG.addView(mADVideoContainer, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                // Registering before setting the source lets completion and error callbacks reach
                // this view and trigger stopAd.
                mVideoViewController.registerIVideoLifecycleListener(this);
                mVideoViewController.setVideoSource(url,true);
            }
            mVideoViewController.startVideoInner();
            return true;
        }

        @Override
        public void stopAdPlayView() {
            // Detaches the video view from the container, then the container from the parent;
            // removeView skips nulls and views that are not attached, so repeat calls do nothing.
            removeView(mADVideoContainer, null != mVideoViewController ? mVideoViewController.getView() : null);
            removeView(mParentVG, mADVideoContainer);
            if (null != mVideoViewController) {
                mVideoViewController.destroy();
            }
            mVideoViewController = null;
        }

        /**
         * Fades from fully opaque to fully transparent; reused on every completion.
         */
        final Animation mHideAnimation = new AlphaAnimation(1.0f, 0f);
    }

    /***************传入的构造函数列表****************/
    DWADController(DWContext context, ViewGroup parent) {
        mContext = context;
        mParent = parent;
    }

    /*****************对外提供的功能接口********************/
    void destroy() {
        // Unlike stopAd, destroy does not report onAdFinished to the listener.
        if (null != mAdPlayView) {
            mAdPlayView.stopAdPlayView();
        }
        mAdPlayView = null;
    }

    void mute(boolean isMute) {
        if (null != mAdPlayView) {
            mAdPlayView.mute(isMute);
        }
    }

    void pauseVideo(){
        if(null != mAdPlayView){
            mAdPlayView.pauseVideo();
        }
    }

    void playVideo(){
        if(null != mAdPlayView){
            mAdPlayView.playVideo();
        }
    }

    void setDWADListener(IDWADListener adListener) {
        mADListener = adListener;
    }

    void setData(DWConfigData configData) {
        mDWConfigData = configData;
    }

    /**
     * Requires setData to have been called first; the same holds for startEndAd and startPauseAd.
     */
    void startBeginAd() {
        startAdWithCallback(mDWConfigData.getBeginAD());
    }

    void startEndAd() {
        startAdWithCallback(mDWConfigData.getEndAD());
    }

    void startPauseAd() {
        startAdWithCallback(mDWConfigData.getPauseAD());
    }
    /**************************广告功能结束*****************************/

    private void removeView(ViewGroup parent, View v) {
        if (null != parent && null != v) {
            if (parent.indexOfChild(v) > -1) {
                parent.removeView(v);
            }
        }
    }

    private boolean startAd(DWTimelineObject object) {
        if (null == object) {
            return false;
        }
        // mAdUT is overwritten even if the ad then fails to start.
        mAdUT = object.getUtParams();
        boolean bStarted = false;
        // Only an "adVideo" source creates a view; any existing view is reused whatever the
        // source, and it keeps the timeline object it was built with.
        if (TextUtils.equals("adVideo", object.getSource())) {
            if (null == mAdPlayView) {
                mAdPlayView = new VideoAdPlayView(mParent, object);
            }
        }
        if (null != mAdPlayView) {
            bStarted = mAdPlayView.startAdPlayView();
            if (bStarted) {
                // Applies the context's current mute state as soon as the ad starts.
                mAdPlayView.mute(mContext.isMute());
            }
        }
        return bStarted;
    }


    private void startAdWithCallback(DWTimelineObject object) {
        boolean bStarted = startAd(object);
        if (!bStarted) {
            if (null != mADListener) {
                mADListener.onAdFinished();
            }
        }
    }

    /**
     * onAdFinished is reported only if a view was active; mAdPlayView is cleared either way.
     */
    private void stopAd() {
        if (null != mAdPlayView) {
            mAdPlayView.stopAdPlayView();

            if (null != mADListener) {
                mADListener.onAdFinished();
            }
        }
        mAdPlayView = null;
    }

    /**
     * The url parameter is the jsData key to look up, not a URL; a null interactive object yields
     * null.
     */
    private String getUrl(String url, DWInteractiveObject interactiveObject) {
        if (null != interactiveObject) {
            return getValueFromJSData(url, interactiveObject.getJsData());
        }
        return null;
    }

    /**
     * For example, with jsData {"videoUrl":"a.mp4"} and key "videoUrl" this returns "a.mp4"; a
     * missing key, an empty key or empty jsData returns null.
     */
    private String getValueFromJSData(String key, String jsData) {
        String ret = null;
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(jsData)) {
            JSONObject object = JSON.parseObject(jsData);
            if (null != object) {
                ret = (String) object.get(key);
            }
        }
        return ret;
    }

}
