/*
 * Builds a horizontal white row in code, with a grey subtitle on the left and an orange link
 * beside it. initializeData only stores the card info and the listener, and notifyDataChanged must
 * follow it to copy that info into the two text views. The link's click handler reads whichever
 * info and listener are stored at the moment of the tap.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;

/**
 * A cross-sale card of the pay-success page: its text and a link; a tap on the link reports the
 * card's target to the listener.
 */
public class PaySuccessCardView extends LinearLayout {

    private final TextView mSubTitleView;
    private final TextView mLinkView;
    private QueryTMSResourcesNet.CrossSaleCardInfo mInfo;
    private PaySuccessClickLinstener mLinstener;

    public PaySuccessCardView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 12dp converted to pixels for this screen's density, used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mSubTitleView = new TextView(context);
        mSubTitleView.setTextColor(Color.parseColor("#666666"));
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // A width of 0 with weight 1 makes the subtitle fill whatever width the wrap-content link
        // leaves, so it is the subtitle that shrinks on narrow screens.
        addView(mSubTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mLinkView = new TextView(context);
        mLinkView.setTextColor(Color.parseColor("#FF6600"));
        mLinkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mLinkView);
        mLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before initializeData, or while the info or the listener is null, does
                // nothing.
                if (mLinstener != null && mInfo != null) {
                    mLinstener.onPaySuccessItemClick(mInfo.href, mInfo.trackName, mInfo.hrefType, mInfo.trackArgs);
                }
            }
        });
    }

    public void initializeData(QueryTMSResourcesNet.CrossSaleCardInfo info, PaySuccessClickLinstener linstener) {
        mInfo = info;
        mLinstener = linstener;
    }

    public void notifyDataChanged() {
        mSubTitleView.setText(mInfo != null ? mInfo.subTitle1 : null);
        mLinkView.setText(mInfo != null ? mInfo.hrefTitle : null);
        // Hiding the link when there is no info or no href means it cannot be tapped in that
        // state.
        mLinkView.setVisibility(mInfo != null && mInfo.href != null ? VISIBLE : GONE);
    }
}
