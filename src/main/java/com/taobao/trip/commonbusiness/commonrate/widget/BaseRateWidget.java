package com.taobao.trip.commonbusiness.commonrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;

/**
 * The view of one row of the rate list; it shows the model it is bound to.
 */
public abstract class BaseRateWidget extends FrameLayout {

    public BaseRateWidget(Context context) {
        super(context);
    }

    public BaseRateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Inflates the row's layout and finds its views; each constructor calls it once. */
    public abstract void initView(Context context);

    /** Shows the row's model; position is the row's index in the list. */
    public abstract void bindData(int position, BaseRateWidgetModel model);
}
