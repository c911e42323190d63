/*
 * Turns raw touch events into swipe and tap callbacks for a subclass: a view's touch handler
 * passes each event to onTouchEvent, which records the view and feeds the event to a
 * GestureDetector that calls back into this object's gesture methods. A quick upward swipe reaches
 * onVerticalGesture(true), and a single tap reaches onClick with the recorded view. Each gesture
 * method and onTouchEvent first asks InstrumentAPI.support with its own key and, when it accepts,
 * hands the call to surgeon$dispatch instead of running its own body.
 */
package com.zenvelix.apppush;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * 封装手势的处理
 */
public abstract class GestureListener implements GestureDetector.OnGestureListener, View.OnClickListener{

    private transient static ISurgeon $surgeonFlag;
    private View touchedView;
    private Context context;
    private GestureDetector gestureDetector;
    /**
     * Holds the x and y of the latest down event at index 0 and 1.
     */
    private float[] downPosition;
    public GestureListener(Context context) {
        this.context = context;
        // The detector reports gestures back to this instance; built without a Handler, it needs a
        // thread with a Looper, such as the main thread.
        gestureDetector = new GestureDetector(context, this);
        downPosition = new float[2];
        ViewConfiguration vc = ViewConfiguration.get(context);
        vc.getScaledTouchSlop();
    }

    @Override
    public boolean onDown(MotionEvent e) {
    	/*surgeon hook onDown*/
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, e}));
        }
        /*surgeon hook onDown*/
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // This key replaces only the recording of the down position; the method still returns
            // false afterwards.
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, e});
        } else {
            downPosition[0] = e.getX();
            downPosition[1] = e.getY();
        }
    	return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            final float velocityY) {
        /*surgeon hook onFling*/
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, e1, e2, velocityX, Float.valueOf(velocityY)}));
        }
        if (e1.getX() - e2.getX() > 100) {
            Math.abs(velocityX);
        } else if (e2.getX() - e1.getX() > 100) {
            Math.abs(velocityX);
        }
        // Only an upward swipe triggers a callback: the finger must rise more than 100 px and move
        // faster than 150 px/s vertically. Example: down at y=500 and up at y=350 with velocityY
        // -800 gives 150 > 100 and 800 > 150, so onVerticalGesture(true) runs.
        if (e2.getY() - e1.getY() > 100) {
            Math.abs(velocityY);
        } else if (e1.getY() - e2.getY() > 100 ) {
            if( Math.abs(velocityY) > 50 * 3){
                onVerticalGesture(true);    
            }
        }
        return true;
    }

    /**
     * 处理滑动手势
     *
     * @param up
     */
    abstract void onVerticalGesture(boolean up);

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
    	/*surgeon hook onSingleTapUp*/
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, e}));
        }
    	// touchedView was set by onTouchEvent before this event reached the detector, so the click
    	// goes to the view being touched.
    	onClick(touchedView);
    	return false;
    }
    public boolean onTouchEvent(View v,MotionEvent event) {
    	/*surgeon hook onTouchEvent*/
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, v, event}));
        }
        // Must come before the detector call, because the detector calls onSingleTapUp during that
        // call and onSingleTapUp reads touchedView.
        touchedView = v; 
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    	/*surgeon hook onLongPress*/
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, e});
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
    	/*surgeon hook onScroll*/
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, e1, e2, Float.valueOf(distanceX), Float.valueOf(distanceY)}));
        }
    	return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    	/*surgeon hook onShowPress*/
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, e});
        }
    }

}
