/*
 * Exposes a view's layout-parameter width and height as getter and setter pairs, so a caller can
 * read and change the view's size one value at a time. Each setter writes into the view's existing
 * LayoutParams and then asks for a new layout. Each method first checks the static $surgeonFlag:
 * if InstrumentAPI.support accepts the method's key, the call goes to surgeon$dispatch and the
 * body is skipped.
 */
package com.taobao.trip.train.ui.anim;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class ViewSizeAnimWrapper implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private static final long serialVersionUID = 4850745565502341054L;
    /**
     * Every method reads mTarget.getLayoutParams(), so the view must already have LayoutParams or
     * these calls throw a NullPointerException.
     */
    private View mTarget;

    public ViewSizeAnimWrapper(View target) {
        mTarget = target;
    }

    public int getWidth() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // This is the requested width, not the measured one, so it can be MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) as well as a pixel count.
        return mTarget.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, width});
            return;
        }
        mTarget.getLayoutParams().width = width;
        // Changing a LayoutParams field in place does not by itself re-measure the view, so
        // requestLayout is needed before the new width shows.
        mTarget.requestLayout();
    }

    public int getHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return mTarget.getLayoutParams().height;
    }

    public void setHeight(int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, height});
            return;
        }
        mTarget.getLayoutParams().height = height;
        mTarget.requestLayout();
    }
}
