/*
 * Produces the 4x4 head view matrix, chosen by tracking mode. Mode 1 uses touch angles only, mode
 * 2 uses the sensor rotation only, and mode 3 combines the sensor rotation with touch yaw and
 * pitch. Drag angles arrive through the touch listener, which must be attached to a
 * VRGLSurfaceView, and build up in yawDegrees and pitchDegrees. configureAxes zeroes them and
 * picks the roll and the pitch and yaw axes from the display rotation. SensorFusion supplies the
 * sensor rotation and readiness, and start, stop, pause and resume forward to it.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

import android.content.Context;
import android.opengl.Matrix;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

public class HeadTracker {
	private SensorFusion sensorFusion;
	private View.OnTouchListener touchListener;
	/**
	 * A fixed 90 degree rotation about x, set in the constructor and multiplied onto the sensor
	 * rotation in modes 2 and 3.
	 */
	private float[] baseMatrix = new float[16];
	private float[] outputMatrix = new float[16];
	/**
	 * Temporary storage for mode 3 of computeHeadView; its contents mean nothing outside one call.
	 */
	private float[] scratchMatrix = new float[16];
	
	private float yawDegrees;
	private float pitchDegrees;
	private float rollDegrees;
	
	private int[] defaultPitchAxis = new int[] {1,0,0};
	private int[] defaultYawAxis = new int[] {0,1,0};
	private float[] pitchAxis = new float[3];
	private float[] yawAxis = new float[3];
	
	/**
	 * Starts in mode 3 (sensor plus touch); configureAxes replaces it.
	 */
	private int trackingMode = 3;
	public HeadTracker(Context context, int freq, int fusionMode) {
		sensorFusion = new SensorFusion(context,freq, fusionMode);
		float[] newArray = new float[16];
		Matrix.setRotateM(newArray,0,90, 1, 0,0);
		System.arraycopy(newArray,0,baseMatrix,0,16);
		
		touchListener = new View.OnTouchListener() {

			// accumulate the drag angles reported by the surface view
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The cast throws ClassCastException if this listener is attached to any other
				// kind of view.
				VRGLSurfaceView surfaceView = (VRGLSurfaceView)v;
				yawDegrees += surfaceView.getDeltaXDegree();
				pitchDegrees += surfaceView.getDeltatYDegree();
				return true;
			}
		};
		
	}
	
	/**
	 * Writes 16 floats into outputMat; an unknown mode leaves outputMat untouched.
	 */
	public void computeHeadView(float[] outputMat) {//compute head transformation matrix
		
		switch(trackingMode) {
		case 1:// touch only
			// Only the angle that turns about the x axis is clamped to ±90. With pitchAxis {1,0,0}
			// a pitch of 120 becomes 90. In landscape ROTATION_0 pitchAxis is {0,-1,0}, so the
			// yaw, about {1,0,0}, is clamped instead.
			if (pitchAxis[0] != 0) {
				if (pitchDegrees > 90) {
					pitchDegrees = 90;
				}
				if (pitchDegrees < -90) {
					pitchDegrees = -90;
				}
			} else if (yawAxis[0] != 0) {
				if (yawDegrees > 90) {
					yawDegrees = 90;
				}
				if (yawDegrees < -90) {
					yawDegrees = -90;
				}
			}

			// roll rotation around the z axis
			Matrix.setRotateM(outputMatrix, 0, rollDegrees, 0,0,1);
			// pitch rotation here.
			Matrix.rotateM(outputMatrix,0,pitchDegrees,pitchAxis[0],pitchAxis[1],pitchAxis[2]);
			// When roll is not 0 or 180, world up (0,1,0) is passed through the inverse of the
			// roll-and-pitch matrix, and yaw turns about that vector instead of the tilted
			// yawAxis.
			if (rollDegrees != 0 && rollDegrees != 180) {
			
				float[] upVert = new float[] {0,1,0, 0};
				float[] invertMatrix = new float[16];
				float[] calculatedUpVert = new float[4];
			    Matrix.invertM(invertMatrix,0,outputMatrix,0);
			    Matrix.multiplyMV(calculatedUpVert,0,invertMatrix,0,upVert,0);
			    Matrix.rotateM(outputMatrix,0,yawDegrees,
			    		calculatedUpVert[0],
			    		calculatedUpVert[1],
			    		calculatedUpVert[2]);
				
			} else {
			    Matrix.rotateM(outputMatrix,0,yawDegrees, yawAxis[0], yawAxis[1], yawAxis[2]);
			}
			System.arraycopy(outputMatrix,0,outputMat,0,outputMatrix.length);
			break;
			
		case 2: //fusion_mode_6d
			// sensor rotation combined with the base matrix
			System.arraycopy(sensorFusion.getRotationMatrixOutput(), 0, outputMatrix, 0, outputMatrix.length);
			// Result is sensorRotation × baseMatrix.
			Matrix.multiplyMM(outputMat, 0, outputMatrix, 0, baseMatrix, 0);
			break;
	        
		case 3:
			// yaw rotation around the y axis
			Matrix.setRotateM(scratchMatrix, 0, yawDegrees, 0, 1, 0);
		 	// Order matters: scratch must hold sensor × base × yaw before outputMatrix is reused
		 	// for pitch. The result is pitch × sensor × base × yaw.
		 	Matrix.multiplyMM(outputMatrix, 0, baseMatrix, 0, scratchMatrix, 0);
		 	Matrix.multiplyMM(scratchMatrix, 0, sensorFusion.getRotationMatrixOutput(), 0, outputMatrix, 0);

			// pitch rotation around the x axis
		 	Matrix.setRotateM(outputMatrix, 0, pitchDegrees, 1,0,0);
		 	Matrix.multiplyMM(outputMat, 0, outputMatrix, 0, scratchMatrix, 0);
		 	break;
		default:
		}
		
	}
	
	public View.OnTouchListener getTouchListener() {
		return this.touchListener;
	}
	
	/**
	 * Touch-only mode needs no sensors; every other mode is ready only when SensorFusion says so.
	 */
	public boolean isReady() {
		if (trackingMode == 1) {
			return true;
		}

		if (sensorFusion == null) {
			return false;
		} else {
			return sensorFusion.isSensorReady();
		}
	}
    
	public void pause() {
		if (sensorFusion != null) {
			sensorFusion.onPause();
		}
	}
	
	public void resume() {
		if (sensorFusion != null) {
			sensorFusion.onResume();
		}
	}
	
	/**
	 * With force the filter is rebuilt. In both cases the axes are reconfigured for the current
	 * mode, which also zeroes yaw and pitch.
	 */
	public void reset(boolean force) {
		if (force) {
			sensorFusion.reset();
		}
		
		configureAxes(trackingMode, sensorFusion.getScreenOrientation());
	}
	
	/**
	 * Converts the integer axis into the float array; source must have at least three entries.
	 */
	public void copyAxis(float[] copied, int[] source) {
		copied[0] = source[0];
		copied[1] = source[1];
		copied[2] = source[2];
	}
	
	public void onOrientationChanged(int orientation) {
		configureAxes(orientation, sensorFusion.getScreenOrientation());
	}
	
	/**
	 * Roll and the axes come from the orientation argument, but SensorFusion's stored rotation
	 * picks the table. A stored 1 (Surface.ROTATION_90) selects the landscape table and 0 the
	 * portrait one. Any other value leaves roll and the axes as they were.
	 */
	public void configureAxes(int mode, int orientation) {
		
       this.trackingMode = mode;
       // clear
       pitchDegrees = 0;
       yawDegrees = 0;
       
      // landscape
      if (sensorFusion.getScreenOrientation() == 1) {
    	  switch(orientation) {
    	  
    	  case Surface.ROTATION_0: 
    		  rollDegrees = 90;
    		  copyAxis(pitchAxis, new int[] {0,-1,0});
    		  copyAxis(yawAxis, new int[] {1,0,0});
    		  break;
    	  case Surface.ROTATION_180:
    		  rollDegrees = -90;
    		  copyAxis(pitchAxis, new int[] {0,1,0});
    		  copyAxis(yawAxis, new int[] {-1,0,0});
    		  break;
    	  case Surface.ROTATION_90:
    		  rollDegrees = 0;
    		  copyAxis(pitchAxis, defaultPitchAxis);
    		  copyAxis(yawAxis, defaultYawAxis);
    		  break;
    		  
    	  case Surface.ROTATION_270:
    		  rollDegrees = 180;
    		  copyAxis(pitchAxis, new int[] {-1,0,0});
    		  copyAxis(yawAxis, new int[] {0,-1,0});
    		  break;
    		  
    	      default:
    	    	  rollDegrees = 0;
    	    	  copyAxis(pitchAxis, defaultPitchAxis);
    	    	  copyAxis(yawAxis, defaultYawAxis);
    	    	  break;
    	  }
      } else if (sensorFusion.getScreenOrientation() == 0){ // vertical
	       switch(orientation) {
	       
	       case Surface.ROTATION_0:
	    	   rollDegrees = 0;
	    	   copyAxis(pitchAxis, defaultPitchAxis);
	    	   copyAxis(yawAxis, defaultYawAxis);
	    	   break;
	       case Surface.ROTATION_180:
	    	   rollDegrees = 180;
	    	   copyAxis(pitchAxis, new int[] {-1,0,0});
	    	   copyAxis(yawAxis, new int[] {0,-1,0});
	    	   break;
	       // Portrait held at ROTATION_90: roll is -90, pitch turns about +y and yaw about -x.
	       case Surface.ROTATION_90:
	    	   rollDegrees = -90;
	    	   copyAxis(pitchAxis, new int[] {0,1,0});
	    	   copyAxis(yawAxis, new int[] {-1,0,0});
	    	   break;
	       
	       case Surface.ROTATION_270:
	    	   rollDegrees = 90;
	    	   copyAxis(pitchAxis, new int[] {0,-1,0});
	    	   copyAxis(yawAxis, new int[] {1,0,0});
	    	   break;
	       default:
	    	   rollDegrees = 0;
	    	   copyAxis(pitchAxis, defaultPitchAxis);
    	       copyAxis(yawAxis, defaultYawAxis);
    	       break;
	    		   
	       }
      }
      	
	}
	
	/**
	 * SensorFusion processes events again and also marks the gyro as not initialised, so isReady
	 * is false until a gyro sample arrives.
	 */
	public void start() {
		if (sensorFusion != null) {
			sensorFusion.startFusion();
		}
	}
	
	public void stop() {
		if (sensorFusion != null) {
			 sensorFusion.stopFusion();
		}
		
	}
}
