/*
 * Holds a theme card's fields, which ThemeCardHolder reads on each bind, and names the layout and
 * holder class the adapter uses for it.
 */
package com.taobao.trip.commonbusiness.guesslike.holders.data;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;
import com.taobao.trip.commonbusiness.guesslike.holders.ThemeCardHolder;
import com.zenvelix.fast.R;

/**
 * A theme entrance card of the guess-you-like list: picture on a background, title and tags.
 */
public class ThemeCardData extends GuessLikeListAdapter.BaseHolderData {

    /**
     * BgUrl and imgUrl go to two separate image views of the card.
     */
    public String bgUrl;
    public String imgUrl;
    public String linkUrl;
    public String subTag;
    public String subTitle;
    public String title;
    public TrackArgs trackArg;

    @Override
    public int layoutRes() {
        return R.layout.commbiz_guess_like_item_theme_card;
    }

    /**
     * Must stay in step with layoutRes: ThemeCardHolder looks up its views by ids from that
     * layout.
     */
    @Override
    public Class<? extends GuessLikeListAdapter.BaseViewHolder> holderClass() {
        return ThemeCardHolder.class;
    }
}
