/*
 * Wraps a single guide TextView inflated from its own layout and exposes it as mTvGuideText, so
 * callers set the prompt text; all three constructors share one setup.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class GuideTextWidget extends LinearLayout {
    public TextView mTvGuideText;

    public GuideTextWidget(Context context) {
        super(context);
        initGuideTextView(context);
    }

    public GuideTextWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGuideTextView(context);
    }

    public GuideTextWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGuideTextView(context);
    }


    private void initGuideTextView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_guide_text, this);
        mTvGuideText = view.findViewById(R.id.tv_guide_text);
        // A negative elevation lowers this widget's Z under siblings at zero elevation, so
        // wherever they overlap those siblings show on top.
        setElevation(-100.0f);
    }
}
