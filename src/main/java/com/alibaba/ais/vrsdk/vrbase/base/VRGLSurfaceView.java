/*
 * GL surface view that turns touch input into view-angle deltas and a pinch scale ratio, then
 * passes each event to registered listeners. A one-finger move turns the pixel change since the
 * last event into degrees, using scales set in surfaceChanged. A second pointer switches to scale
 * mode, where the ratio is the current pointer distance over the distance when the second pointer
 * went down. The last positions are kept in two lists indexed by pointer. Listeners run after this
 * state is updated, so they read the new values.
 */
package com.alibaba.ais.vrsdk.vrbase.base;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import androidx.core.view.MotionEventCompat;

import java.util.ArrayList;

/**
 * Class for handling touch event, e.g. multi-touch for scaling, panning viewpoint and etc....
 */
public class VRGLSurfaceView extends GLSurfaceView {
	
	 // ===========================================================
	 // Constants
	 // ===========================================================
	public static final int TOUCH_MODE_NONE = 0;
	public static final int TOUCH_MODE_SCALE = 1;
	
	// ===========================================================
	// Fields
	// ===========================================================
    // The external touch listeners
    private ArrayList<OnTouchListener> touchListeners = new ArrayList<OnTouchListener>();
    
    // The delta of x degree, y degree;
    private float deltaXDegree;
    private float deltaYDegree;
    
    // degrees per pixel
    private float deltaXScale;
    private float deltaYScale;
    
    /**
     * Distance between the two pointers when the second went down; scaleRatio is divided by it.
     */
    private float initialPinchDistance;
    
    private OnKeyListener keyListener;
    
    /**
     * Last known x for each pointer index, stored as boxed Floats. Entries are inserted on down
     * events and removed on up events.
     */
    private ArrayList pointerXs = new ArrayList(2);
    private ArrayList pointerYs = new ArrayList(2);
    
    // The current touchMode
    private int touchMode = TOUCH_MODE_NONE;
    
    // The current scale ratio
    private float scaleRatio = 1.0f;
    
	 // ===========================================================
	 // Constructor
	 // ===========================================================
	public VRGLSurfaceView(Context context) {
		   super(context);
	}

	// calculate the euclidean distance of two points.
    private float getPointerDistance(MotionEvent event) 
    {
    	float deltaX =  event.getX(0) - event.getX(1);
    	float deltaY = event.getY(0) - event.getY(1);
    	return (float) Math.sqrt(deltaX* deltaX+ deltaY *deltaY);
    }
	
	public void addOnTouchListener(OnTouchListener listener) {
		if (!touchListeners.contains(listener)){
			touchListeners.add(listener);
		}
	}
	
	public float getDeltaXDegree() {
		return this.deltaXDegree;
	}


	public float getDeltatYDegree() {
		return this.deltaYDegree;
	}
	
	public float getScaleRatio() {
		return  scaleRatio;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);

		// The base class sees the event first; its result is ignored, because this method returns
		// true regardless.
		super.onTouchEvent(event);
		switch(action) {
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_MODE_SCALE) {
				
				// update the scaling ratio
 				scaleRatio =  getPointerDistance(event) / this.initialPinchDistance;
				int pointerIndex = MotionEventCompat.getActionIndex(event);
			 	// Needs two stored entries, added by the down and pointer-down events.
			 	pointerXs.set(0, event.getX(0));
				pointerYs.set(0, event.getY(0));
			
			 	pointerXs.set(1, event.getX(1));
				pointerYs.set(1, event.getY(1));
			    
			} else {
				// single pointer drag: convert the movement into view angles
				int pointerIndex = MotionEventCompat.getActionIndex(event);
	 			float moveX = event.getX(pointerIndex);
				float moveY = event.getY(pointerIndex);
				if (pointerIndex < pointerXs.size() && pointerIndex < pointerYs.size()) {
					float deltaX = moveX - (Float)(pointerXs.get(pointerIndex));
				    float deltaY = moveY - (Float)(pointerYs.get(pointerIndex));
			
					// With a width of 1080 the scale is 1/6 degree per pixel, so a 60 pixel drag
					// to the right gives -10. Only the latest move's delta is kept, not a running
					// total.
					deltaXDegree = - deltaX * deltaXScale;
					deltaYDegree = - deltaY * deltaYScale;
					
					pointerXs.set(pointerIndex, moveX);
					pointerYs.set(pointerIndex, moveY);
				}
				
			}
				break;
		case MotionEvent.ACTION_DOWN:
			int pointerIndex = MotionEventCompat.getActionIndex(event);
			
			
			// Inserts at the pointer's index, which is 0 for the first finger.
			pointerXs.add(pointerIndex, event.getX(pointerIndex));
			pointerYs.add(pointerIndex, event.getY(pointerIndex));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			pointerIndex = MotionEventCompat.getActionIndex(event);
			// When any pointer lifts, scaling ends and the ratio returns to 1.
			if (pointerIndex < pointerXs.size() && pointerIndex < pointerYs.size()) {
			   pointerXs.remove(pointerIndex);
			   pointerYs.remove(pointerIndex);
			}
			touchMode = TOUCH_MODE_NONE;
			scaleRatio = 1.0f;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			this.initialPinchDistance = getPointerDistance(event);
			touchMode = TOUCH_MODE_SCALE;
			pointerIndex = MotionEventCompat.getActionIndex(event);
			pointerXs.add(pointerIndex, event.getX(pointerIndex));
			pointerYs.add(pointerIndex, event.getY(pointerIndex));
			break;
		case MotionEvent.ACTION_CANCEL:
			pointerXs.clear();
			pointerYs.clear();
			touchMode = TOUCH_MODE_NONE;
			scaleRatio = 1.0f;
			break;
			default:
		}
		  for (int i = 0; i< touchListeners.size();i++) {
			  touchListeners.get(i).onTouch(VRGLSurfaceView.this, event);
		  }
		 // return true to tell system we have handled it
		 return true;
	}
	
	public void removeOnTouchListener(OnTouchListener listener) {
		touchListeners.remove(listener);
	}
	
	public void setScaleRatio(float ratio) {
		this.scaleRatio = ratio;
	}
	
	public void setVROnKeyListener(OnKeyListener onKeyListener) {
		this.keyListener = onKeyListener;
	}
	
    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	super.surfaceChanged(holder, format, width, height);
    	// One full screen width or height maps to 180 degrees. Until this runs both scales are 0,
    	// so drags produce no rotation.
    	deltaXScale =  180.0f/ width;
    	deltaYScale = 180.0f/ height;
    } 
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
          super.surfaceCreated(holder);
    }
    

}
