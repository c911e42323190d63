package com.taobao.trip.journey.ui.guide;

import android.graphics.Rect;
import android.view.View;
import java.io.Serializable;

/**
 * Data of GuideParams as the server sends it; fields are read by name.
 */
public class GuideParams implements Serializable {
    public String mAutoDismiss;
    public View.OnClickListener mButtonClickListener;
    public int mButtonId;
    public int mButtonResourceId;
    public int mEnterAnimationId;
    public int mExitAnimationId;
    public String mGuideAlpha;
    public View mGuideLayout;
    public int mGuideLayoutId;
    public String mGuideLayoutParams;
    public MGuidePaintBean mGuidePaint;
    public int mPadding;
    public int mPaddingBottom;
    public int mPaddingLeft;
    public int mPaddingRight;
    public int mPaddingTop;
    public float mRadius;
    public boolean mShowButton;
    public boolean mShowTarget;
    public Rect mTargetRect;
    public String mTargetStyle;

    public static class MGuidePaintBean implements Serializable {
        public String alpha;
        public String color;

        public String getColor() {
            return color;
        }

        public void setAlpha(String alpha) {
            this.alpha = alpha;
        }
    }
}
