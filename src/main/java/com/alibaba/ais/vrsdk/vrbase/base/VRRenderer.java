/*
 * Callbacks a VR renderer implements: per-frame hooks for the head transform, each eye and the
 * final viewport, plus surface creation, resize, pause and resume.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * VR Rendererer
 */
public interface VRRenderer {
	
	 public abstract void onNewFrame(HeadTransform headTransform);
	 
	 public abstract void onDrawEye(Eye eye);
	 
	 public abstract void onFinishFrame(Viewport viewport);
	 
	 public abstract void onSurfaceChanged(int width, int height);
        
	 public abstract void onSurfaceCreated(EGLConfig eglConfig);
	 
	 public abstract void onPause();
	 
	 public abstract void onResume();
	 
	 

}
