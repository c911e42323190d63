/*
 * Holds the per-player state that the player's views and controllers share: the host activity, a
 * UIHelper and back-key controller built from it, the current video, a string map of extras and a
 * set of playback flags. Same-package code creates it and writes the video, extras and flags
 * through package-private setters, while public getters read them. Back-key events pass straight
 * through to the controller. Every method but the constructor and isTrackPlay first asks
 * InstrumentAPI whether $surgeonFlag supports its key; if so, it hands the call and its arguments
 * to surgeon$dispatch and returns that result instead of running its own body.
 */
package com.taobao.trip.multimedia.avplayer;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.avplayer.common.IDWBackKeyEvent;
import com.taobao.trip.multimedia.avplayer.common.IDWImageAdapter;
import com.taobao.trip.multimedia.avplayer.common.IDWUserTrackAdapter;
import com.taobao.trip.multimedia.avplayer.controller.DWKeyBackController;
import com.taobao.trip.multimedia.avplayer.video.IDWVideo;

import mivevan.android.appcompat.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class AvContext {
    public String videoUrl;
    public String title;
    public int state;
    public IDWUserTrackAdapter userTrackAdapter;
    public IDWImageAdapter imageAdapter;
    public boolean controlsVisible = true;
    public int mode;
    public boolean loop;
    public boolean mute;
    public String tag;

    // Patch hook, looked up by name by the Surgeon instrumentation
    private static transient ISurgeon $surgeonFlag;

    private Activity activity;
    private UIHelper uiHelper;
    private DWKeyBackController keyBackController;
    /**
     * Created empty in the constructor and never reassigned, so getExtras and putExtras never see
     * null here.
     */
    private Map<String, String> extras;

    /**
     * Both flags start true, so back handling and keep-screen-on stay on until same-package code
     * turns them off through the setters.
     */
    private boolean backKeyEnabled = true;
    private boolean keepScreenOn = true;

    boolean ready;
    String action;
    String pageName;
    private boolean playing;
    String sceneId;
    /**
     * Null until setVideo runs.
     */
    private IDWVideo video;


    public Activity getActivity() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (Activity) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return activity;
    }

    /**
     * Returns the field itself rather than a copy, so changes a caller makes to the map show up in
     * this context.
     */
    public Map<String, String> getExtras() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (Map<String, String>) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        return extras;
    }

    public UIHelper getUiHelper() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (UIHelper) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return uiHelper;
    }

    public IDWVideo getVideo() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (IDWVideo) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        return video;
    }

    /**
     * Merges params into extras: a key already present takes the new value, and a null map leaves
     * extras as it is.
     */
    void putExtras(Map<String, String> params) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, params});
            return;
        }
        if (params == null)
            return;

        extras.putAll(params);
    }

    public void onBackKey() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        if (keyBackController != null)
            keyBackController.onBackKey();
    }

    /**
     * Releases only the back-key controller; the video, extras and flags are left untouched.
     */
    public void onRelease() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        keyBackController.release();
    }

    public boolean isPlayable() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        // Reads the video stored by setVideo, so that call must come first.
        return video.isPlayable();
    }

    /**
     * Swipes on the player seek and change volume and brightness only in full screen, where the
     * player has the whole screen to itself.
     */
    public boolean isTrackPlay() {
        // Returns false while no video has been set.
        return video != null && video.isFullScreen();
    }

    public boolean isPlaying() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        return playing;
    }

    /**
     * Package-private, like the other setters, so only code in this package changes the flags that
     * the public getters report.
     */
    void setPlaying(boolean playing) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, playing});
            return;
        }
        this.playing = playing;
    }

    public boolean isBackKeyEnabled() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return backKeyEnabled;
    }

    public boolean isKeepScreenOn() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return keepScreenOn;
    }

    /**
     * The activity is stored and also used to build the UIHelper and the back-key controller, so
     * one context serves one activity for its whole life; the package-private constructor means
     * contexts are created only inside this package.
     */
    AvContext(Activity activity) {
        this.activity = activity;
        this.uiHelper = new UIHelper(activity);
        keyBackController = new DWKeyBackController(activity);
        extras = new HashMap<>();
    }


    /**
     * Key-down and key-up events both go to the single controller made in the constructor.
     */
    public void dispatchBackKeyDown(IDWBackKeyEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, event});
            return;
        }
        keyBackController.dispatchBackKeyDown(event);
    }

    void setBackKeyEnabled(boolean backKeyEnabled) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, backKeyEnabled});
            return;
        }
        this.backKeyEnabled = backKeyEnabled;
    }

    void setKeepScreenOn(boolean keepScreenOn) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, keepScreenOn});
            return;
        }
        this.keepScreenOn = keepScreenOn;
    }

    void setVideo(IDWVideo video) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, video});
            return;
        }
        this.video = video;
    }

    public void dispatchBackKeyUp(IDWBackKeyEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, event});
            return;
        }
        keyBackController.dispatchBackKeyUp(event);
    }

}
