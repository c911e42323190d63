/*
 * Coupon card data: plain public fields, plus the layout and holder class the list adapter uses
 * for this card type.
 */
package com.taobao.trip.commonbusiness.guesslike.holders.data;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.holders.CouponHolder;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CouponData extends GuessLikeListAdapter.BaseHolderData {

    public String linkUrl;
    public String price;
    public String priceName;
    public String subTitle;
    public String title;
    public TrackArgs trackArg;

    /**
     * Together with holderClass this tells the adapter how to build the card; both must name
     * CouponHolder and the layout whose views it expects.
     */
    @Override
    public int layoutRes() {
        return R.layout.commbiz_guess_like_item_coupon;
    }

    @Override
    public Class<? extends GuessLikeListAdapter.BaseViewHolder> holderClass() {
        return CouponHolder.class;
    }
}
