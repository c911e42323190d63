/*
 * Inflates the shop score layout into itself and exposes a name TextView and an item container as
 * public fields, which callers fill in after construction. Each constructor runs initView, so both
 * fields are assigned before the widget is returned.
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

public class ShopScoreWidget extends LinearLayout {

    public TextView mTvName;
    public LinearLayout mLlItemContainer;


    public ShopScoreWidget(Context context) {
        super(context);
        initView(context);
    }

    public ShopScoreWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopScoreWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_shop_score, this);
        mTvName = view.findViewById(R.id.tv_name);
        mLlItemContainer = view.findViewById(R.id.ll_score_item_container);
        // Negative elevation puts this widget below higher-Z siblings in drawing order.
        setElevation(-100);
    }


}
