/*
 * Gives callers direct field access to the score row's views, which stay null until setup inside
 * the constructor completes. Nothing here sets a rating or text, so the row shows the layout's
 * defaults until a caller writes to the fields.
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
import com.taobao.trip.commonbusiness.commonpublisher.view.ZenvelixRatingBar;

/**
 * Score row holding a name, a title and a ZenvelixRatingBar, inflated from
 * commonbiz_publisher_credit_score by every constructor.
 */
public class CreditHotelScoreWidget extends LinearLayout {
    public TextView mTvTitle;

    public CreditHotelScoreWidget(Context context) {
        super(context);
        initCreditHotelScoreView(context);
    }
    public CreditHotelScoreWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCreditHotelScoreView(context);
    }
    public TextView mTvName;

    public CreditHotelScoreWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCreditHotelScoreView(context);
    }

    public ZenvelixRatingBar mFrbRateStar;

    /**
     * Inflating with this as the root returns the widget itself, so each lookup below searches
     * this widget's own children, and an id that is absent from the layout leaves its field null.
     */
    private void initCreditHotelScoreView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_credit_score, this);
        mTvName = view.findViewById(R.id.tv_name);
        mTvTitle = view.findViewById(R.id.tv_title);
        mFrbRateStar = view.findViewById(R.id.frb_rate_star);
        setElevation(-100.0f);
    }
}
