/*
 * Implements VRApi by owning a VRGLSurfaceView and the CoreRenderer attached to it and forwarding
 * each call to one of them. Stereo mode, field-of-view choice, app renderer and tracker go to the
 * renderer, while pause and resume reach both, with the renderer first.
 */
package com.alibaba.ais.vrsdk.vrbase.core;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.alibaba.ais.vrsdk.vrbase.base.HeadTracker;
import com.alibaba.ais.vrsdk.vrbase.base.VRApi;
import com.alibaba.ais.vrsdk.vrbase.base.VRGLSurfaceView;
import com.alibaba.ais.vrsdk.vrbase.base.VRRenderer;

import java.lang.ref.WeakReference;

public class VRApiNativeImpl implements VRApi {
    private VRGLSurfaceView glSurfaceView;
    private CoreRenderer coreRenderer;

    public VRApiNativeImpl(Context context) {
        glSurfaceView = new VRGLSurfaceView(context);
        // The renderer holds the view only through a weak reference, so the view's strong link to
        // its renderer forms no cycle of strong references.
        coreRenderer = new CoreRenderer(context, new WeakReference<VRGLSurfaceView>(glSurfaceView));
        // GLSurfaceView needs the client version set before setRenderer; this requests an OpenGL
        // ES 2.0 context.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(coreRenderer);
    }

    @Override
    public void setVRModeEnabled(boolean vrModeEnabled) {
        coreRenderer.setStereoMode(vrModeEnabled);
    }

    @Override
    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    @Override
    public void setRenderer(VRRenderer renderer) {
        coreRenderer.setRenderer(renderer);

    }

    @Override
    public void setHeadTrackingEnabled(boolean useRecommendedFov) {
        coreRenderer.setUseRecommendedFov(useRecommendedFov);
    }

    @Override
    public void setHeadTracker(HeadTracker headTracker) {
        coreRenderer.setHeadTracker(headTracker);
    }

    @Override
    public void onPause() {
        // The app renderer's onPause runs on the calling thread before the GL surface view pauses
        // its rendering thread.
        if(coreRenderer!=null){coreRenderer.pause();}
        if(glSurfaceView!=null){
            glSurfaceView.onPause();
        }
    }

    @Override
    public void onResume() {
        if(coreRenderer!=null){
            coreRenderer.resume();
        }
        if(glSurfaceView!=null){
            glSurfaceView.onResume();
        }
    }
}
