/*
 * Android view that shows a still panorama. It builds a PanoImageRenderer for the chosen render
 * type, registers it with the VR base view and starts head tracking. It then forwards bitmaps and
 * zoom levels to the renderer.
 */
package com.alibaba.ais.vrsdk.panovr.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.ais.vrsdk.panovr.common.Animation;
import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.vrbase.base.VRView;

import java.util.Objects;

/**
 * VR显示接口类
 */
public class VRImageView extends VRView {

    private PanoImageRenderer renderer;

    public VRImageView(final Context context, VRRenderType renderType, int what) {
        super(context);
        this.renderer = new PanoImageRenderer(context, renderType);
        this.setRenderer(renderer);
        this.startTracking();

        // Asks the GL surface to keep its context across pause, so the geometry and textures built
        // on it can stay valid after resume.
        this.getSurfaceView().setPreserveEGLContextOnPause(true);
    }

    public void checkRenderer() {
        Objects.requireNonNull(renderer);
    }

    /**
     * Returns the renderer's answer, which is false while an earlier batch is still waiting for
     * upload, so the caller must try again later.
     */
    public boolean loadBitmaps(Bitmap[] faces, Animation animation) {
        if (renderer != null)
            return renderer.setBitmaps(faces, animation);
        else
            return true;
    }

    public boolean setZoomLevel(float zoom) {
        // Clamped to the range 0 to 1 before reaching the renderer, which multiplies it by 0.8;
        // for example, 1.7 becomes 1 and gives a zoomScale of 0.8.
        if (zoom < 0.0f) {
            zoom = 0.0f;
        } else if (zoom > 1.0f) {
            zoom = 1.0f;
        }
        if (renderer != null) {
            return renderer.setZoom(zoom);
        } else {
            return false;
        }
    }

    // The short names below are the ones the callers use; each runs the member named beside it.
    public void p(float zoom) {
        setZoomLevel(zoom);
    }

    public void k(int mode) {
        setTrackerMode(mode);
    }

    public void i(boolean enabled) {
        setHeadTrackingEnabled(enabled);
    }

    public void c() {
        resume();
    }

    public android.view.View a() {
        return getSurfaceView();
    }

    public void b() {
        pause();
    }

    public boolean o(Bitmap[] faces, Animation animation) {
        return loadBitmaps(faces, animation);
    }
}
