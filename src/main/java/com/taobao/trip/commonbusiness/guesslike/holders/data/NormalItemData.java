/*
 * Data of the regular guess-you-like card, read by NormalItemHolder in its layout; fields left
 * unset keep the Java defaults of null, false and 0.
 */
package com.taobao.trip.commonbusiness.guesslike.holders.data;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.holders.NormalItemHolder;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NormalItemData extends GuessLikeListAdapter.BaseHolderData {

    public String btnDesc;
    public String btnLinkUrl;
    /**
     * Distance, price and scoreNum are CharSequence rather than String, so they can carry styled
     * text.
     */
    public CharSequence distance;
    public String imgUrl;
    public String infoDesc;
    public String linkUrl;
    public CharSequence price;
    public String priceName;
    public TrackArgs sameTrackArg;
    public CharSequence scoreNum;
    /**
     * Both flags default to false when the building code doesn't set them.
     */
    public boolean showInfoBg;
    public boolean showSplitLine;
    public String soldCountDesc;
    public String subTag;
    public String subTitle;
    public List<String> tagList;
    public String title;
    /**
     * A plain int that stays 0 when not set.
     */
    public int titleColor;
    public TrackArgs trackArg;

    @Override
    public int layoutRes() {
        return R.layout.commbiz_guess_like_item_normal;
    }

    /**
     * Must stay in step with layoutRes, since the holder looks up its views in that layout.
     */
    @Override
    public Class<? extends GuessLikeListAdapter.BaseViewHolder> holderClass() {
        return NormalItemHolder.class;
    }
}
