/*
 * Turns Android gyroscope, accelerometer and rotation vector events into a 4x4 rotation matrix for
 * head tracking. The listener first remaps each sample to the display rotation. In modes 1 to 3 it
 * feeds an orientation EKF, and modes 2 and 3 also feed a gyro bias estimator. Mode 4 uses the
 * rotation vector sensor's matrix directly. The estimator, its estimate and the calibration start
 * time are static and shared by all instances. Events are ignored until startFusion; onPause and
 * onResume unregister and register the listener.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.alibaba.ais.vrsdk.vrbase.sensor.GyroBiasEstimator;
import com.alibaba.ais.vrsdk.vrbase.sensor.OrientationEKF;
import com.alibaba.ais.vrsdk.vrbase.sensor.Vector3d;

import java.io.Serializable;

import app.util.InfoLogAppender;
import app.util.StringBuilderFactory2;

public class SensorFusion implements Serializable {
	
	// ===========================================================
	// Constants
	// ===========================================================
	private static final String TAG = "SensorFusion";
    
	private static final float FILTER_COEFFICIENT = 0.995f;
	private static final float HIGH_PASS_FILTER = 0.003f;
	private static final float LOW_PASS_FILTER = 0.0001f;
	private static final float EPSILON = 0.000000001f;
	private static final float NS2S = 1.0f/1000000000.0f;
	
	
	// ===========================================================
 	// Fields
 	// ===========================================================
	// wait time in nanoseconds before the gyro bias is estimated
	private float CALIBRATE_WAIT_TIME = (float)1000000000.0;
	private SensorManager sensorManager;
	/**
	 * Static: the time of the first gyro event seen by any instance, or -1 until then. Calibration
	 * starts CALIBRATE_WAIT_TIME after it.
	 */
	private static long calibrateTimestamp = -1;
	
	/**
	 * Shared across instances; the constructor in mode 3 and setFusionMode replace it.
	 */
	public static GyroBiasEstimator estimator = new GyroBiasEstimator(1);
	public static GyroBiasEstimator.Estimate estimateOutput = new GyroBiasEstimator.Estimate();
	
	private Sensor gSensor;
	private Sensor aSensor;
	private Sensor rSensor;
	
	// Listener registration state
	private int state = UNREGISTERED;
	private static final int REGISTERED = 1;
	private static final int UNREGISTERED = 2;
	
	// The output rotation matrix of the filter
	private float[] rotationMatrixOutput = new float[16];
	
	// The rotation matrix from the rotation vector sensor
	private float[] rotationMatrix = new float[16];
	
	/**
	 * Rate given to the constructor, reused when sensors are registered later; it stays 0 unless
	 * the gyro and accelerometer were registered.
	 */
	private int sampleRateHint = 0;
	
	// orientation angles
	private float[] vecOrientation = new float[4];
	private float[] newVecOrientation = new float[4];
	
	/**
	 * Set by the first gyro event after start or clear; accelerometer samples reach the EKF only
	 * after that.
	 */
	private boolean gyroInited = false;
	
	private WindowManager wm = null;
	private int screenOrientation = Surface.ROTATION_0;

	
	// whether sensor events are processed
	private boolean run;
	private OrientationEKF ekf = new OrientationEKF();
	/**
	 * Becomes true once the estimator reports CALIBRATED; from then on the bias in the EKF stays
	 * fixed.
	 */
	private boolean calibrated = false;

	private int mFusionMode;
	
	/* The sensor event listener receives the gyro, acceleration and rotation vector events. 
	 */
	
	private long timestamp = 0;
	private SensorEventListener listener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
		
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Events that arrive before startFusion or after stopFusion are dropped.
			if(!run) {
				return;
			}
			float[] data = new float[3];
			processEventData(event, data);
			Vector3d gyro = new Vector3d();
			gyro.set(data[0], data[1], data[2]);
			switch(event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				// Mode 1 skips the estimator but still reaches the EKF. Any other mode, including
				// 4, returns without using the sample.
				switch(mFusionMode) {
				case 1:
					break;
				case 2:// fusion_mode_6d
				case 3:
					estimator.processAccelerometer(gyro, event.timestamp);
					break;
				default:
					return;
				}//mode
				if (gyroInited) {
					ekf.processAcceleration(data, event.timestamp);
				}
				break;//accelerometer 
			case Sensor.TYPE_GYROSCOPE:
				switch(mFusionMode) {
				case 1:
					break;
				case 2: //fusion_mode_6d
				case 3:
					if (calibrateTimestamp == -1) {
						calibrateTimestamp = event.timestamp;
					}
					if (calibrated == false) {
						// If the first gyro event is at 5e9 ns, samples go to the estimator once
						// past 6e9 ns. This continues until it reports CALIBRATED and its bias is
						// handed to the EKF.
						if (event.timestamp - calibrateTimestamp > CALIBRATE_WAIT_TIME) {
						   estimator.processGyroscope(gyro, event.timestamp);
						   estimator.getEstimate(estimateOutput);
						   if (estimateOutput.state == GyroBiasEstimator.Estimate.State.CALIBRATED) {
							   ekf.setGyroBias(estimateOutput.bias);
							   calibrated = true;
						   }
						}
					}
					break;
				default:
					return;
				}//mode
				if (!gyroInited) {
					gyroInited = true;
				}
				ekf.processGyro(data, event.timestamp);
			    break;
			case Sensor.TYPE_ROTATION_VECTOR:
				// calculate rotation Vector;
				if (mFusionMode == 4 ) {
					SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
					SensorManager.getOrientation(rotationMatrix, newVecOrientation);
					

					Log.i(TAG, StringBuilderFactory2.create("orietation matrix ").append(rotationMatrix[0]).append(rotationMatrix[1]).append(rotationMatrix[2]).append(rotationMatrix[3]).toString());
					Log.i(TAG, StringBuilderFactory2.create("orietation matrix ").append(rotationMatrix[4]).append(rotationMatrix[5]).append(rotationMatrix[6]).append(rotationMatrix[7]).toString());
					Log.i(TAG, StringBuilderFactory2.create("orietation matrix ").append(rotationMatrix[8]).append(rotationMatrix[9]).append(rotationMatrix[10]).append(rotationMatrix[11]).toString());
					Log.i(TAG, StringBuilderFactory2.create("orietation matrix ").append(rotationMatrix[12]).append(rotationMatrix[13]).append(rotationMatrix[14]).append(rotationMatrix[15]).toString());
				}
				break;
			}//sensortype
		} //onSensorChanged
		
	}; 
	

	  /**
	   * Mode 3 replaces the static estimator with one built with argument 2, which affects every
	   * instance.
	   */
	  public SensorFusion(Context context, int sampleRate, int fusionMode) {
		  mFusionMode = fusionMode;
		  if (fusionMode == 3) {
			  estimator = new GyroBiasEstimator(2);
		  }
		  sensorManager = (SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		  gSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		  aSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		  if (mFusionMode == 4) {
		      rSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		      // Without a rotation vector sensor, mode 4 falls back to 2 when a gyro exists. The
		      // else branch registers at sampleRateHint, which is still 0 here, the value of
		      // SENSOR_DELAY_FASTEST.
		      if (rSensor == null && gSensor != null ) {
		    	 Log.i(TAG,"don't support rotation vector, we will downgrade to fusion_mode_6d");
		    	 mFusionMode = 2;
		      } else {
		    	  sensorManager.registerListener(listener, rSensor, this.sampleRateHint);
		      }
		  }
		  // The gyro and accelerometer are registered only as a pair; if either is missing, the
		  // state stays UNREGISTERED.
		  if (gSensor != null && aSensor != null) {
			  this.sampleRateHint = sampleRate;
			  sensorManager.registerListener(listener, gSensor, sampleRate);
			  sensorManager.registerListener(listener, aSensor, SensorManager.SENSOR_DELAY_GAME);
			  state = REGISTERED;
		  }
		  
		  // initialize the rotation matrix to identity
		  Matrix.setIdentityM(rotationMatrix, 0);
		  Matrix.setIdentityM(rotationMatrixOutput, 0);
		  gyroInited = false;//clear flag
		  wm = (WindowManager)context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		  // The display rotation is read here, and processEventData and HeadTracker use the stored
		  // value.
		  updateScreenOrientation();
		  
	  }
	  
	  /**
	   * True only when both a gyroscope and an accelerometer exist.
	   */
	  public static boolean detectGyro(Context context) {
		  Sensor gSensor;
		  Sensor aSensor;
		  SensorManager s = (SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		  gSensor = s.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
		  aSensor = s.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		  if (gSensor == null || aSensor == null ) {
			  return false;
		  }
		  return true;
   }
	  
	  
	/**
	 * Restores identity matrices; isSensorReady stays false until a new gyro sample arrives.
	 */
	public void clear() {
		gyroInited = false;
		Matrix.setIdentityM(rotationMatrixOutput, 0);
		Matrix.setIdentityM(rotationMatrix, 0);
		for (int i = 0; i < vecOrientation.length; i++){
			vecOrientation[i] =0;
		}
	}
	
	/**
	 * Copies the EKF's doubles into one shared float array, so each call overwrites the array
	 * returned by the last.
	 */
	public float[] get6DRotationMatrixOutput() {
		double[] r = ekf.getRotationMatrix();
		for (int i = 0; i < r.length;i++) {
			rotationMatrixOutput[i] = (float)r[i];
		}
		return rotationMatrixOutput;
	}
	
	/**
	 * Maps the rotation vector sensor's minimum delay in microseconds to a rate. 50000 or more
	 * gives NORMAL; 20000 to 49999 gives GAME, so 25000 gives GAME. Anything smaller, or no
	 * sensor, gives FASTEST.
	 */
	public int getRecommendedSampleRate(Context context) {
		SensorManager sensorManager = (SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor r = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (r != null) {
			if (r.getMinDelay() >= 50000) {
				return SensorManager.SENSOR_DELAY_NORMAL;
			}
			if (r.getMinDelay() >= 20000) {
				return SensorManager.SENSOR_DELAY_GAME;
			}
		}
		return SensorManager.SENSOR_DELAY_FASTEST;
	}
	
	/**
	 * Mode 4 returns the internal matrix itself, so a caller that writes to it changes the stored
	 * rotation.
	 */
	public float[] getRotationMatrixOutput() {
		if (this.mFusionMode == 4) {
			return rotationMatrix;
		} else {
			 return get6DRotationMatrixOutput();
		}
	}
	
	public int getScreenOrientation() {
		return screenOrientation;
	}
	
    /**
     * Text for diagnostics; when a rotation vector sensor exists it also includes the current
     * static bias estimate.
     */
    public  String getVendor() {
    	if (rSensor != null) {
		    return gSensor.getVendor()+" "+gSensor.getMinDelay()+" bias "+ estimateOutput.bias.x + " " + estimateOutput.bias.y + " " + estimateOutput.bias.z +" " + rSensor.getVendor() + " " +rSensor.getMinDelay();
    	} else if (gSensor != null) {
    		return gSensor.getVendor() + " "+gSensor.getMinDelay();
    	}
    	else return "no sensor";
	}

	/**
	 * With no gyroscope the sensors count as ready at once; otherwise readiness waits for the
	 * first gyro event.
	 */
	public boolean isSensorReady(){
		if (gSensor == null) return true;
		return gyroInited;
	}
	
	// handle pause event from activity life cycle
	public void onPause() {
		if (state == REGISTERED) {
			sensorManager.unregisterListener(listener);
			state = UNREGISTERED;
		}
	}
	
	/**
	 * Registers every available sensor at sampleRateHint, including the accelerometer, which the
	 * constructor registered at SENSOR_DELAY_GAME. It then clears state. startFusion runs even if
	 * the listener was already registered.
	 */
	public void onResume() {
		if (state == UNREGISTERED) {
			if (rSensor!= null ) {
			  sensorManager.registerListener(listener, rSensor, this.sampleRateHint);
			}
			if (gSensor != null) {
			  sensorManager.registerListener(listener, gSensor, sampleRateHint);
			  sensorManager.registerListener(listener, aSensor, sampleRateHint);
			}
			state = REGISTERED;
			clear();
		}
		startFusion();
	}
	
	// remap the sensor axes to the screen rotation
	public void processEventData(SensorEvent event, float[]data) {
		switch(screenOrientation) {
		case Surface.ROTATION_0:// by default, it is still vertical
			  data[0] = event.values[0];
			  data[1] = event.values[1];
			  data[2] = event.values[2];
			  break;
		// Rotates x and y for the display: at ROTATION_90, values (1,2,3) become (-2,1,3). z is
		// kept in every case, and an unlisted rotation leaves data unchanged.
		case Surface.ROTATION_90: // landscape
			data[0] = -event.values[1];
			data[1] = event.values[0];
			data[2] = event.values[2];
			break;
		case Surface.ROTATION_180:
			data[0] = -event.values[0];
			data[1] = -event.values[1];
			data[2] = event.values[2];
			break;
		case Surface.ROTATION_270: // Landscape with reverse direction.
			data[0] = event.values[1];
			data[1] = -event.values[0];
			data[2] = event.values[2];
			break;
		}
		
	}
	
	/**
	 * Replaces the EKF but carries over the last static bias estimate, so calibration does not
	 * have to repeat.
	 */
	public void reset() {
		ekf = new OrientationEKF();
		ekf.setGyroBias(estimateOutput.bias);
	}
	
	/**
	 * Modes 1 to 3 zero the EKF bias and restart calibration. Mode 4 re-registers only when a
	 * rotation vector sensor was already found. The mode is stored whatever its value.
	 */
	public void setFusionMode(int mode) {
		switch(mode) {
		case 4: // rotation vector
			if (rSensor != null) {
				rSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
				sensorManager.registerListener(listener, rSensor, this.sampleRateHint);
			}
			break;
		case 2: //fusion_mode_6d
			ekf.setGyroBias(new Vector3d(0.0,0.0,0.0));
			calibrated = false;
			estimator = new GyroBiasEstimator(1);
			break;
		case 3:
			ekf.setGyroBias(new Vector3d(0.0,0.0,0.0));
			estimator = new GyroBiasEstimator(2);
			calibrated = false;
			break;
		case 1:
			ekf.setGyroBias(new Vector3d(0.0,0.0,0.0));
			calibrated = false;
			break;
		}
		this.mFusionMode = mode;
	}
	
	/**
	 * Copies 16 values in; in modes other than 4, the next getRotationMatrixOutput call overwrites
	 * them from the EKF.
	 */
	public void setRotationMatrixOutput(float[] matrix) {
		System.arraycopy(matrix, 0, rotationMatrixOutput, 0, rotationMatrixOutput.length);
	}
	

	/**
	 * Also clears gyroInited, so readiness waits for a fresh gyro sample.
	 */
	public void startFusion() {
		run = true;
		gyroInited = false;
	}
	
	public void stopFusion() {
		run = false;
	}
	
	/**
	 * Keeps the previous value when there is no WindowManager.
	 */
	public void updateScreenOrientation() {
		if (wm != null) {
		  screenOrientation = wm.getDefaultDisplay().getRotation();
		}
		InfoLogAppender.logInfo(StringBuilderFactory2.create("updateScreenOrientation "), screenOrientation, TAG);
	}
    
}
