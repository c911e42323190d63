// Stand-in for the DW video player SDK (com.taobao.avplayer): only the members the app calls; no service behind it.
package com.taobao.avplayer;

import android.view.View;
import com.taobao.avplayer.common.IDWImageAdapter;

/**
 * Every method is empty or returns a fixed null, 0 or false, and every Builder setter ignores its
 * argument.
 */
public class DWInstance {
    public void addCoverView(View p0, Object p1) {
        
    }
    public void closeVideo() {
        
    }
    public void destroy() {
        
    }
    public int getVideoState() {
        return 0;
    }
    public View getView() {
        return null;
    }
    public void hideCloseView() {
        
    }
    public void hideController() {
        
    }
    public void hideMiniProgressBar() {
        
    }
    public boolean isFullScreen() {
        return false;
    }
    public void mute(boolean p0) {
        
    }
    public void pauseVideo() {
        
    }
    public void playVideo() {
        
    }
    public void removeCoverView(View p0) {
        
    }
    public void seekTo(int p0) {
        
    }
    public void setVideoLifecycleListener(Object p0) {
        
    }
    public Object setIVideoLoopCompleteListener(IDWVideoLoopCompleteListener p0) {
        return null;
    }
    public void setShowNotWifiHint(boolean p0) {
        
    }
    public void setToastTopMargin(int p0) {
        
    }
    public void showController() {
        
    }
    public void start() {
        
    }
    public void toggleScreen() {
        
    }

    public static class Builder {
        public Builder() {
        }
        public Builder(Object p0) {
        }

        public void setVideoUrl(String p0) {
            
        }
        public void setInteractiveId(long p0) {
            
        }
        public void addIctTmpCallback(Object p0) {
            
        }
        public void setNeedAD(boolean p0) {
            
        }
        public void setContentId(Object p0) {
            
        }
        public void setCId(Object p0) {
            
        }
        public void setNeedAfterAD(boolean p0) {
            
        }
        public void setLocalVideo(boolean p0) {
            
        }
        public void setNeedGesture(boolean p0) {
            
        }
        public void setVideoAspectRatio(Object p0) {
            
        }
        public void setNeedMSG(boolean p0) {
            
        }
        public void setNeedCloseUT(boolean p0) {
            
        }
        public void setNeedFirstPlayUT(boolean p0) {
            
        }
        public void setInitVideoScreenType(Object p0) {
            
        }
        public void setHidePortraitGoodsView(boolean p0) {
            
        }
        public void setRecommentVideoOnlyShowFullscreen(boolean p0) {
            
        }
        public void setUserInfoAdapter(DWUserInfoAdapter p0) {
            
        }
        public void hiddenMiniProgressBar(boolean p0) {
            
        }
        public void hiddenToastView(boolean p0) {
            
        }
        public void hiddenGestureView(boolean p0) {
            
        }
        public void hiddenNetworkErrorView(boolean p0) {
            
        }
        public void hiddenPlayErrorView(boolean p0) {
            
        }
        public void hiddenThumbnailPlayBtn(boolean p0) {
            
        }
        public void hiddenLoading(boolean p0) {
            
        }
        public void setNeedSmallWindow(boolean p0) {
            
        }
        public void setMiniProgressAnchorShown(boolean p0) {
            
        }
        public void setActivityToggleForLandscape(boolean p0) {
            
        }
        public void setUserId(long p0) {
            
        }
        public void setWidth(int p0) {
            
        }
        public void setHeight(int p0) {
            
        }
        public void setDWImageAdapter(IDWImageAdapter p0) {
            
        }
        public void setIDWNetworkAdapter(DWNetworkAdapter p0) {
            
        }
        public void setIDWUserTrackAdapter(Object p0) {
            
        }
        public void setConfigAdapter(DWConfigAdapter p0) {
            
        }
        public void setConfigParamsAdapter(Object p0) {
            
        }
        public void setDWAlarmAdapter(Object p0) {
            
        }
        public void setBizCode(String p0) {
            
        }
        public void setVideoToken(Object p0) {
            
        }
        public void setVideoId(String p0) {
            
        }
        public void setVideoSource(Object p0) {
            
        }
        public void setInVideoDetail(boolean p0) {
            
        }
        public void setMute(boolean p0) {
            
        }
        public void setMuteIconDisplay(boolean p0) {
            
        }
        public void setNeedFrontCover(boolean p0) {
            
        }
        public void setFrontCoverData(Object p0) {
            
        }
        public void setNeedBackCover(boolean p0) {
            
        }
        public void setBackCoverData(Object p0) {
            
        }
        public void setNeedScreenButton(boolean p0) {
            
        }
        public void setNeedVideoCache(boolean p0) {
            
        }
        public void setLikeBtnShown(boolean p0) {
            
        }
        public void setShowGoodsList(boolean p0) {
            
        }
        public void setScene(Object p0) {
            
        }
        public void setVideoLoop(boolean p0) {
            
        }
        public void hiddenPlayingIcon(boolean p0) {
            
        }
        public void setHookKeyBackToggleEvent(boolean p0) {
            
        }
        public void setDWInstanceType(Object p0) {
            
        }
        public void setSourcePageName(Object p0) {
            
        }
        public void setFullScreenMode(boolean p0) {
            
        }
        public void setDanmaOpened(boolean p0) {
            
        }
        public void setReportShown(boolean p0) {
            
        }
        public void setMuteIconMargin(int p0, int p1, int p2, int p3) {
            
        }
        /**
         * create always returns null, so calling any instance method on its result throws a
         * NullPointerException.
         */
        public DWInstance create() {
            return null;
        }
    }
}
