package com.taobao.trip.commonui.tms.type;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.trip.commonui.tms.TmsWidget;

/**
 * A block that TmsFlowWidget lays out in its grid: it has a natural size, a cell position, and
 * may be fixed so that it is not stretched.
 */
public abstract class TmsFlowBaseWidget extends TmsWidget {

    private int mPointX;
    private int mPointY;
    private boolean mFixed;

    public TmsFlowBaseWidget(Context context) {
        super(context);
    }

    public TmsFlowBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TmsFlowBaseWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The block's natural height in pixels. */
    public abstract int getInitialHeight();

    /** The block's natural width in pixels. */
    public abstract int getInitialWidth();

    public int getPointX() {
        return mPointX;
    }

    public void setPointX(int pointX) {
        mPointX = pointX;
    }

    public int getPointY() {
        return mPointY;
    }

    public void setPointY(int pointY) {
        mPointY = pointY;
    }

    public boolean isFixed() {
        return mFixed;
    }

    public void setFixed(boolean fixed) {
        mFixed = fixed;
    }
}
