/*
 * A MediaPlayer whose data-source, playback and lifecycle methods each check the static hook
 * first. When the hook supports the method's key, the call goes to the hook and MediaPlayer's own
 * method is not called. Otherwise the method behaves exactly like MediaPlayer.
 */
package com.taobao.trip.destination.poi.view;

import android.media.MediaPlayer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.IOException;

public class SuperMediaPlayer extends MediaPlayer {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, path});
            return;
        }
        super.setDataSource(path);
    }

    @Override
    public void start() throws IllegalStateException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.start();
    }

    @Override
    public void stop() throws IllegalStateException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.pause();
    }

    @Override
    public void reset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        super.reset();
    }

    @Override
    public void release() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        super.release();
    }
}
