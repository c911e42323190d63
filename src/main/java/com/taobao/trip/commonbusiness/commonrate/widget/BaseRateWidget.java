package com.taobao.trip.commonbusiness.commonrate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.taobao.trip.commonbusiness.commonrate.interfaces.OnCellMessageCallback;
import com.taobao.trip.commonbusiness.commonrate.model.BaseRateWidgetModel;

/**
 * The view of one row of the rate list; it shows the model it is bound to.
 */
public abstract class BaseRateWidget extends LinearLayout {

    /** Where the row sends its messages up to the list; may be null. */
    protected OnCellMessageCallback cellMsgCallback;

    public BaseRateWidget(Context context) {
        super(context);
    }

    public BaseRateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(OnCellMessageCallback callback) {
        cellMsgCallback = callback;
    }

    /** Inflates the row's layout and finds its views; each constructor calls it once. */
    public abstract void initView(Context context);

    /** Shows the row's model; position is the row's index in the list. */
    public abstract void bindData(int position, BaseRateWidgetModel model);
}
