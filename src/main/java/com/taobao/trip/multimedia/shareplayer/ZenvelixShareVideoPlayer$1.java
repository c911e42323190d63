package com.taobao.trip.multimedia.shareplayer;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Surface listener. Each callback first checks the hook under its own key, "1" to "4".
 */
public class ZenvelixShareVideoPlayer$1 implements TextureView.SurfaceTextureListener {
    private static transient ISurgeon $surgeonFlag;


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, surface, Integer.valueOf(width), Integer.valueOf(height)});
            return;
        }
        ZenvelixShareVideoPlayer.access$7800(null);
        throw null;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ISurgeon surgeon = $surgeonFlag;
        // Size changes do nothing here unless the hook supports key "2". Frame updates work the
        // same way with key "4".
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, surface, Integer.valueOf(width), Integer.valueOf(height)});
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ISurgeon surgeon = $surgeonFlag;
        // Without a hook, false stops TextureView from releasing the SurfaceTexture, so releasing
        // it is left to this side.
        return InstrumentAPI.support(surgeon, "3") ? ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, surface})).booleanValue() : false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, surface});
        }
    }
}
