/*
 * Wraps a VR rendering API and a head tracker behind one view object. The constructor builds the
 * native API implementation, resumes a new tracker, hands it to the API and relays surface
 * lifecycle events to protected hooks. Callers take the GL surface view for layout, pass on
 * activity pause and resume, and switch stereo mode, field-of-view choice and tracker mode, each
 * of which delegates to the API or the tracker.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

import com.alibaba.ais.vrsdk.vrbase.core.VRApiNativeImpl;

public class VRView {
    private VRApi api = null;
    private HeadTracker headTracker = null;

    public VRView(Context context) {
        api = new VRApiNativeImpl(context);
        headTracker = new HeadTracker(context, 0, 2);
        // The tracker runs from construction on, so head poses are available before any explicit
        // resume.
        headTracker.resume();
        api.setHeadTracker(headTracker);

        // Each callback only relays to the matching protected hook below, which does nothing
        // unless a subclass overrides it.
        api.getGLSurfaceView().getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                onSurfaceCreated();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                onSurfaceChanged(width, height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                onSurfaceDestroyed();
            }
        });
    }

    public GLSurfaceView getSurfaceView() {
        return api.getGLSurfaceView();
    }

    public void pause() {
        if (headTracker != null)
            headTracker.pause();
        if (api != null)
            api.onPause();
    }

    public void resume() {
        if (headTracker != null)
            headTracker.resume();
        if (api != null)
            api.onResume();
    }

    public void queueOnGlThread(Runnable runnable) {
        if (api != null)
            api.getGLSurfaceView().queueEvent(runnable);
    }

    public void setHeadTrackingEnabled(boolean enabled) {
        if (headTracker != null) {
            headTracker.reset(enabled);
        }
    }

    /**
     * Delegates to the API's setHeadTrackingEnabled; the native implementation passes the flag on
     * as the renderer's recommended-field-of-view choice.
     */
    public void setUseRecommendedFov(boolean b) {
        api.setHeadTrackingEnabled(b);
    }
    public void setRenderer(VRRenderer renderer) {
        api.setRenderer(renderer);
    }

    /**
     * An orientation of 1 stops the tracker and any other value starts it; in both cases the
     * tracker is then told the new orientation.
     */
    public void setTrackerMode(int orientation) {
        if (orientation == 1) {
            if (headTracker != null) {
                headTracker.stop();
            }
        } else {
            if (headTracker != null) {
                headTracker.start();
            }
        }
        headTracker.onOrientationChanged(orientation);
    }

    public void setStereoMode(boolean stereoModeEnabled) {
        api.setVRModeEnabled(stereoModeEnabled);
    }

    public void startTracking() {
        if(headTracker != null) headTracker.resume();
    }

    protected void onSurfaceDestroyed() {
    }

    protected void onSurfaceCreated() {
    }

    protected void onSurfaceChanged(int width, int height) {
    }
}
