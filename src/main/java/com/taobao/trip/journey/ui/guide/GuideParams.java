package com.taobao.trip.journey.ui.guide;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import java.io.Serializable;

/**
 * Data of GuideParams as the server sends it; fields are read by name.
 */
public class GuideParams implements Serializable {
    public boolean mAutoDismiss;
    public View.OnClickListener mButtonClickListener;
    public int mButtonId;
    public int mButtonResourceId;
    public int mEnterAnimationId;
    public int mExitAnimationId;
    public int mGuideAlpha;
    public View mGuideLayout;
    public int mGuideLayoutId;
    public int mGuideLayoutParams;
    /** Fills the dim layer: black, made translucent by the guide alpha. */
    public Paint mGuidePaint = new Paint();
    public int mPadding;
    public int mPaddingBottom;
    public int mPaddingLeft;
    public int mPaddingRight;
    public int mPaddingTop;
    public float mRadius;
    public boolean mShowButton;
    public boolean mShowTarget;
    public Rect mTargetRect;
    public int mTargetStyle;
}
