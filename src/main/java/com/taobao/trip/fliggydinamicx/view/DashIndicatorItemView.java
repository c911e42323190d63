package com.taobao.trip.fliggydinamicx.view;

import android.content.Context;
import android.view.View;

/**
 * One dash of the diverse dash indicator; the indicator sizes it and colors its background.
 */
public class DashIndicatorItemView extends View {

    public DashIndicatorItemView(Context context) {
        super(context);
    }
}
