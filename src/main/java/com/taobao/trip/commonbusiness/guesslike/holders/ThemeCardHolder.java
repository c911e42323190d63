/*
 * Binds a ThemeCardData to a card view: two images by URL, three texts, a click that opens the
 * card's link, and its tracking arguments. The views are found once in the constructor and reused
 * on each bind.
 */
package com.taobao.trip.commonbusiness.guesslike.holders;

import android.view.View;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.holders.data.ThemeCardData;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;

/**
 * Shows a theme entrance card; a tap opens the card's link.
 */
public class ThemeCardHolder extends GuessLikeListAdapter.BaseViewHolder<ThemeCardData> {

    private final ZenvelixImageView mBgView;
    private final ZenvelixImageView mImgView;
    private final TextView mTitleView;
    private final TextView mSubTitleView;
    private final TextView mSubTagView;

    public ThemeCardHolder(View itemView) {
        super(itemView);
        // These ids must exist in the layout inflated for this holder, the one
        // ThemeCardData.layoutRes names; otherwise the fields are null and binding fails.
        mBgView = itemView.findViewById(R.id.commbiz_guess_like_item_theme_bg);
        mImgView = itemView.findViewById(R.id.commbiz_guess_like_item_theme_img);
        mTitleView = itemView.findViewById(R.id.commbiz_guess_like_item_theme_title);
        mSubTitleView = itemView.findViewById(R.id.commbiz_guess_like_item_theme_subtitle);
        mSubTagView = itemView.findViewById(R.id.commbiz_guess_like_item_theme_sub_tag);
    }

    @Override
    public void onBindViewHolder(int position, final ThemeCardData data) {
        mBgView.setImageUrl(data.bgUrl);
        mImgView.setImageUrl(data.imgUrl);
        bindTextData(mTitleView, data.title);
        bindTextData(mSubTitleView, data.subTitle);
        bindTextData(mSubTagView, data.subTag);
        // A new listener is set on every bind, so a reused view opens the current card's link and
        // not that of a card bound earlier; data is final so the inner class can capture it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpUrl(v, data.linkUrl, data.trackArg);
            }
        });
        // Runs on each bind, so the view gets this card's trackArg.
        refreshTrackArgs(itemView, data.trackArg);
    }
}
