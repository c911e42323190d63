/*
 * Binds one coupon entry of the guess-like list. The title, subtitle, price label and price go
 * into four text views through the base holder's bindTextData. A tap on the row calls jumpUrl with
 * the entry's link and tracking arguments.
 */
package com.taobao.trip.commonbusiness.guesslike.holders;

import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.holders.data.CouponData;

public class CouponHolder extends GuessLikeListAdapter.BaseViewHolder<CouponData> {
    private static transient ISurgeon $surgeonFlag;

    private TextView mTitleView;
    private TextView mSubTitle;
    private TextView mPriceNameView;
    private TextView mPriceView;


    /**
     * The four views are looked up once here, and onBindViewHolder reuses them for every item
     * bound to this recycled row.
     */
    public CouponHolder(View itemView) {
        super(itemView);
        mTitleView = itemView.findViewById(R.id.commbiz_guess_like_item_coupon_title);
        mSubTitle = itemView.findViewById(R.id.commbiz_guess_like_item_coupon_subtitle);
        mPriceNameView = itemView.findViewById(R.id.commbiz_guess_like_item_coupon_price_name);
        mPriceView = itemView.findViewById(R.id.commbiz_guess_like_item_coupon_price);
    }

    @Override
    public void onBindViewHolder(int position, final CouponData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, position, data});
            return;
        }
        bindTextData(mTitleView, data.title);
        bindTextData(mSubTitle, data.subTitle);
        bindTextData(mPriceNameView, data.priceName);
        bindTextData(mPriceView, data.price);
        // A new listener replaces the previous one on each bind, so a tap uses the data captured
        // at the latest bind and not an earlier item's.
        itemView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                jumpUrl(v, data.linkUrl, data.trackArg);
            }
        });
        // Tracking arguments are refreshed on every bind so that a recycled row reports the item
        // it now shows.
        refreshTrackArgs(itemView, data.trackArg);
    }
}
