/*
 * Interface an external caller uses to switch VR mode and head tracking, set the renderer and head
 * tracker, reach the GL surface view, and pass on activity pause and resume.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

import android.opengl.GLSurfaceView;

/**
 * VR API for external interface
 */
public interface VRApi {
	
	/**
	 * Set Vr
	 * @param enable
	 */
   public abstract void setVRModeEnabled(boolean enable);
   
   public abstract GLSurfaceView getGLSurfaceView();
   
   public abstract void setRenderer(VRRenderer renderer);
   
   public abstract void setHeadTrackingEnabled(boolean enable);
   
   public abstract void setHeadTracker(HeadTracker headTracker);
   
   public abstract void onPause();
   
   public abstract void onResume();
}
