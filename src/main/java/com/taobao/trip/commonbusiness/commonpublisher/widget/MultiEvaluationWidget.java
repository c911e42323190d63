/*
 * Inflates a container layout into itself and exposes the inner LinearLayout as a public field, so
 * callers can add child views to it after construction. All three constructors run initView once.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class MultiEvaluationWidget extends LinearLayout {

    public LinearLayout mContainer;

    public MultiEvaluationWidget(Context context) {
        super(context);
        initView(context);
    }

    public MultiEvaluationWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MultiEvaluationWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_multi_evaluation_container, this);
        mContainer = view.findViewById(R.id.ll_multi_evaluation_container);
        // A negative elevation lowers this widget's Z, so siblings with a higher Z are drawn on
        // top of it.
        setElevation(-100);
    }
}
