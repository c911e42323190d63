/*
 * Props and player callbacks arrive from the Weex superclass; each override runs the superclass
 * method first and then does its tracking work. Start and play call startTimer, pause calls
 * pauseTimer, and a loop reports the duration and then calls startTimer again. Complete, error,
 * close and destroy report the duration before any state report. After destroy clears the track,
 * later callbacks skip tracking. When InstrumentAPI reports an override's key supported, the call
 * goes to surgeon$dispatch, and neither the superclass method nor the tracking runs.
 */
package com.taobao.trip.multimedia.videoview;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.avplayer.component.weex.WXInteractiveComponent;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixMediaTrack;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;

/**
 * Weex interactive video component that copies its props into mVideoParams and reports playback
 * state and watch duration through a ZenvelixMediaTrack.
 */
public class ZenvelixInteractiveComponent extends WXInteractiveComponent {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixMediaTrack mediaTrack;
    /**
     * Created at field initialization so the constructor can set its context before handing it to
     * the track; the prop setters later write into this same object.
     */
    private ZenvelixMediaTrack.VideoParams mVideoParams = new ZenvelixMediaTrack.VideoParams();

    public ZenvelixInteractiveComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent,basicComponentData);
        // Runs after super(...) because getContext comes from the superclass. The track is created
        // last, so the params already carry the context when it is built.
        mVideoParams.setContext(getContext());
        mediaTrack = new ZenvelixMediaTrack(mVideoParams);
    }

    @Override
    @WXComponentProp(name = "videoId")
    public void setVideoID(String newValue) {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "1")){
            incrementalChange.surgeon$dispatch("1", new Object[]{this,newValue});
            return;
        }
        // The superclass setter runs first so its behaviour is unchanged; the value is then
        // mirrored into the tracking params. The src and utParams setters follow the same order.
        super.setVideoID(newValue);
        mVideoParams.setVideoId(newValue);
    }

    @WXComponentProp(name = "src")
    @Override
    public void setSrc(String src) {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "3")){
            incrementalChange.surgeon$dispatch("3", new Object[]{this,src});
            return;
        }
        super.setSrc(src);
        mVideoParams.setVideoUrl(src);
    }

    @WXComponentProp(name="utParams")
    @Override
    public void setUtParams(HashMap<String, String> utParams) {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "2")){
            incrementalChange.surgeon$dispatch("2", new Object[]{this,utParams});
            return;
        }
        super.setUtParams(utParams);
        mVideoParams.setUtParams(utParams);
    }

    @Override
    public void onVideoStart() {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "4")){
            incrementalChange.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onVideoStart();
        // The null check covers callbacks that arrive after destroy has cleared the track.
        if(mediaTrack != null){
            mediaTrack.startTimer();
            mediaTrack.reportPlayState("start",null);
        }
    }

    @Override
    public void onVideoComplete() {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "9")){
            incrementalChange.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        super.onVideoComplete();
        if(mediaTrack != null){
            // Duration is reported before the "complete" state, the same order as the error and
            // destroy paths.
            mediaTrack.reportDuration();
            mediaTrack.reportPlayState("complete",null);
        }
    }

    @Override
    public void onVideoPlay() {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "6")){
            incrementalChange.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.onVideoPlay();
        if(mediaTrack != null){
            mediaTrack.startTimer();
            mediaTrack.reportPlayState("play",null);
        }
    }

    @Override
    public void onVideoPause(boolean isFromUser) {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "5")){
            incrementalChange.surgeon$dispatch("5", new Object[]{this,isFromUser});
            return;
        }
        super.onVideoPause(isFromUser);
        if(mediaTrack != null){
            // Pausing stops timing without reporting a duration; the next play or start calls
            // startTimer again.
            mediaTrack.pauseTimer();
            mediaTrack.reportPlayState("pause",null);
        }
    }

    @Override
    public void onVideoSeekTo(int msec) {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "7")){
            incrementalChange.surgeon$dispatch("7", new Object[]{this,msec});
            return;
        }
        super.onVideoSeekTo(msec);
        // The seek target in milliseconds goes into the extras map as a string, so 1500 becomes
        // "1500".
        HashMap<String, String> m = new HashMap<>();
        m.put("postion",String.valueOf(msec));
        if(mediaTrack != null){
            mediaTrack.reportPlayState("seek",m);
        }
    }

    @Override
    public void onVideoError(Object mp, int what, int extra) {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "8")){
            incrementalChange.surgeon$dispatch("8", new Object[]{this,mp,what,extra});
            return;
        }
        super.onVideoError(mp, what, extra);
        // The player's what and extra values are sent as strings under "code" and "message"; the
        // mp argument is not used for tracking.
        HashMap<String, String> m = new HashMap<>();
        m.put("code",String.valueOf(what));
        m.put("message",String.valueOf(extra));
        if(mediaTrack != null){
            mediaTrack.reportDuration();
            mediaTrack.reportPlayState("error",m);
        }
    }

    @Override
    public void onVideoClose() {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "10")){
            incrementalChange.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        super.onVideoClose();
        // Closing reports the duration only and sends no play state.
        if(mediaTrack != null){
            mediaTrack.reportDuration();
        }
    }

    @Override
    public void onLoopCompletion() {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "11")){
            incrementalChange.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        super.onLoopCompletion();
        // Reports the duration so far, then calls startTimer so timing continues for the next
        // pass.
        if(mediaTrack != null){
            mediaTrack.reportDuration();
            mediaTrack.startTimer();
        }
    }

    @Override
    public void destroy() {
        ISurgeon incrementalChange = $surgeonFlag;
        if(InstrumentAPI.support(incrementalChange, "12")){
            incrementalChange.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        super.destroy();
        // The track reports and is then set to null, so later callbacks skip tracking and a second
        // destroy call reports nothing.
        if(mediaTrack != null){
            mediaTrack.reportDuration();
            mediaTrack.reportPlayState("destory",null);
            mediaTrack = null;
        }
    }
}
