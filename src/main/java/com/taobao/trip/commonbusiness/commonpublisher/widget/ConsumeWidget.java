/*
 * Inflates the consume-entry layout into this LinearLayout and hands its title, currency label,
 * numeric input and divider to callers through public fields. All three constructors reach the
 * same setup right after the superclass constructor.
 */
package com.taobao.trip.commonbusiness.commonpublisher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

public class ConsumeWidget extends LinearLayout {
    public TextView mTvTitle;

    public ConsumeWidget(Context context) {
        super(context);
        initConsumeView(context);
    }

    public EditText mEtConsumeNum;
    public TextView mDollar;

    public View mViewDivider;

    public ConsumeWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initConsumeView(context);
    }

    public ConsumeWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConsumeView(context);
    }

    private void initConsumeView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_consume, this);
        mViewDivider = view.findViewById(R.id.view_divider);
        mTvTitle = view.findViewById(R.id.tv_title);
        mDollar = view.findViewById(R.id.tv_dollar);
        // mEtConsumeNum is the only editable view here, and nothing in this class reads or checks
        // what is typed into it.
        mEtConsumeNum = view.findViewById(R.id.et_consume_num);
        // A negative elevation drops this widget's Z below siblings at zero elevation, so
        // overlapping siblings draw over it.
        setElevation(-100.0f);
    }
}
