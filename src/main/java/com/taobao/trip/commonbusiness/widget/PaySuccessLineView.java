/*
 * Builds a row holding one dark 15sp title view. initializeData stores the card info, and
 * notifyDataChanged, which must follow it, shows that info's title or clears the text when no info
 * is stored.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;

/**
 * The title line above a cross-sale card of the pay-success page.
 */
public class PaySuccessLineView extends LinearLayout {

    private final TextView mTitleView;
    private QueryTMSResourcesNet.CrossSaleCardInfo mInfo;

    public PaySuccessLineView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // The top and sides get 12dp and the bottom only 6dp, so the title sits closer to what
        // comes below it.
        setPadding(padding, padding, padding, padding / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(mTitleView);
    }

    public void initializeData(QueryTMSResourcesNet.CrossSaleCardInfo info, PaySuccessClickLinstener linstener) {
        mInfo = info;
    }

    public void notifyDataChanged() {
        mTitleView.setText(mInfo != null ? mInfo.title : null);
    }
}
