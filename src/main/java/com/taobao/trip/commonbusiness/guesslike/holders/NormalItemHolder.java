/*
 * Shows one regular product card in the guess-like list, along with a small adapter for its tag
 * strip. The constructor finds every child view, sizes the image and sets up a one-line tag view
 * backed by DescAdapter. onBindViewHolder fills the text and shows or hides the price, score,
 * distance, tag and divider sections from the item data. It also installs two click targets, the
 * whole card and a secondary button, and each opens its own link with its own tracking arguments.
 */
package com.taobao.trip.commonbusiness.guesslike.holders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tagview.BaseTagAdapter;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.holders.data.NormalItemData;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;

public class NormalItemHolder extends GuessLikeListAdapter.BaseViewHolder<NormalItemData> {
    private static transient ISurgeon $surgeonFlag;

    private ZenvelixImageView mIconView;
    private TextView mTitleView;
    private TextView mSubTagView;

    private View mPriceLayout;
    private TextView mPriceNameView;
    private TextView mPriceView;

    private View mScoreNumLayout;
    private TextView mScoreNumView;

    private TextView mSoldCountView;
    private TextView mSameBtnView;

    private ImageView mInfoBgView;
    private IconFontTextView mLocationView;
    private TextView mDistanceView;
    private TextView mInfoDescView;

    private FilggyAutoTagView mTagView;
    private DescAdapter mTagAdapter;

    private View mSplitLineView;
    private TextView mSubTitleView;

    public NormalItemHolder(View itemView) {
        super(itemView);
        mIconView = (ZenvelixImageView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_img);
        mIconView.setPlaceHoldImageResId(R.drawable.ic_alitrip_default_240_240);
        // image height: half of the screen width minus 27dp
        ViewGroup.LayoutParams imgViewParams = mIconView.getLayoutParams();
        // Example: on a 1080 px wide screen where 27 dp converts to 81 px, this gives (1080 - 81)
        // / 2 = 499.5, stored as 499.
        float imgWidth = (UIUtils.getScreenWidth(itemView.getContext()) - UIUtils.dip2px(27)) / 2f;
        imgViewParams.height = (int) imgWidth;

        mTitleView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_title);
        mSubTagView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_sub_tag);
        mPriceLayout = itemView.findViewById(R.id.commbiz_guess_like_item_normal_price_layout);
        mPriceNameView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_price_name);
        mPriceView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_price);

        mScoreNumLayout = itemView.findViewById(R.id.commbiz_guess_like_item_normal_score_layout);
        mScoreNumView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_score);

        mSoldCountView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_sold_count);
        mSameBtnView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_same_btn);
        mInfoBgView = (ImageView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_info_bg);
        mLocationView = (IconFontTextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_info_icon);
        mDistanceView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_distance);
        mInfoDescView = (TextView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_info_desc);
        mTagView = (FilggyAutoTagView) itemView.findViewById(R.id.commbiz_guess_like_item_normal_tag_list);
        mTagAdapter = new DescAdapter(itemView.getContext());
        // The tag view is limited to one line, and DescAdapter builds each tag's view.
        mTagView.setMaxLine(1);
        mTagView.setAdapter(mTagAdapter);
        mSubTitleView = itemView.findViewById(R.id.commbiz_guess_like_item_normal_sub_title);
        mSplitLineView = itemView.findViewById(R.id.commbiz_guess_like_item_normal_line);

    }

    @Override
    public void onBindViewHolder(int position, final NormalItemData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, position, data});
            return;
        }
        mIconView.setImageUrl(data.imgUrl);
        // The sub tag uses titleColor. The color is set on every bind, so a recycled view never
        // keeps a previous item's color.
        mSubTagView.setTextColor(data.titleColor);
        bindTextData(mTitleView, data.title);
        bindTextData(mSubTagView, data.subTag);

        // Price and score never show together. A non-empty price wins and hides the score, the
        // score shows only when price is empty, and with neither both sections are hidden.
        if (!TextUtils.isEmpty(data.price)) {
            mPriceLayout.setVisibility(View.VISIBLE);
            mScoreNumLayout.setVisibility(View.GONE);
            bindTextData(mPriceNameView, data.priceName);
            mPriceView.setText(data.price);
        } else if (!TextUtils.isEmpty(data.scoreNum)) {
            mPriceLayout.setVisibility(View.GONE);
            mScoreNumLayout.setVisibility(View.VISIBLE);
            mScoreNumView.setText(data.scoreNum);
        } else {
            mPriceLayout.setVisibility(View.GONE);
            mScoreNumLayout.setVisibility(View.GONE);
        }
        bindTextData(mSoldCountView, data.soldCountDesc);
        bindTextData(mSameBtnView, data.btnDesc);

        mInfoBgView.setVisibility(data.showInfoBg ? View.VISIBLE : View.GONE);
        // The distance text and the location icon are shown or hidden together, and only distance
        // decides which.
        if (!TextUtils.isEmpty(data.distance)) {
            mDistanceView.setVisibility(View.VISIBLE);
            mDistanceView.setText(data.distance);
            mLocationView.setVisibility(View.VISIBLE);
        } else {
            mDistanceView.setVisibility(View.GONE);
            mLocationView.setVisibility(View.GONE);
        }
        bindTextData(mInfoDescView, data.infoDesc);

        mSplitLineView.setVisibility(data.showSplitLine ? View.VISIBLE : View.GONE);

        // Tags are shown only for a non-empty list; when the view is hidden, the adapter still
        // holds the previous item's tags.
        if (data.tagList != null && data.tagList.size() > 0) {
            mTagView.setVisibility(View.VISIBLE);
            mTagAdapter.setDatas(data.tagList);
        } else {
            mTagView.setVisibility(View.GONE);

        }


        bindTextData(mSubTitleView, data.subTitle);

        // The button and the card each get a new listener on every bind to capture the current
        // data. The button uses btnLinkUrl and sameTrackArg, and the card uses linkUrl and
        // trackArg.
        mSameBtnView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;


            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                jumpUrl(v, data.btnLinkUrl, data.sameTrackArg);
            }
        });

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

        // Only the card's trackArg is refreshed here; sameTrackArg is used only when the button is
        // tapped.
        refreshTrackArgs(itemView, data.trackArg);

    }

    /**
     * Renders each tag string as a small outlined label: 2 dp rounded corners, a 1 px stroke and
     * text in the same color, a transparent fill and 9 dp text.
     */
    public static class DescAdapter extends BaseTagAdapter<String> {
        private static transient ISurgeon $surgeonFlag;

        private final float corner = UIUtils.dip2px(2);
        /**
         * GradientDrawable takes eight radii, an x and y pair for each of the four corners, so
         * every corner gets the same rounding.
         */
        private final float[] cornerRadii = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        private final int strokeWidth = 1;
        private final int color = Color.parseColor("#FCA500");
        private final int padding = UIUtils.dip2px(2);

        DescAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(View convertView, int position, View parent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (View) surgeon.surgeon$dispatch("1", new Object[]{this, convertView, position, parent});
            }
            // Styling is applied only when a new TextView is created. A reused convertView is cast
            // to TextView and keeps the styling it already has.
            if (convertView == null) {
                convertView = new TextView(parent.getContext());
                // Vertical padding is half the horizontal, using integer division; for example, 5
                // px horizontal gives 2 px vertical.
                convertView.setPadding(padding, padding / 2, padding, padding / 2);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadii(cornerRadii);
                drawable.setStroke(strokeWidth, color);
                drawable.setColor(Color.TRANSPARENT);
                convertView.setBackgroundDrawable(drawable);
                ((TextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                ((TextView) convertView).setTextColor(color);
            }
            final String data = getItem(position);
            TextView textView = (TextView) convertView;
            // Null or empty tags are hidden instead of drawn as blank outlines, and visibility is
            // set in both branches because views are reused.
            if (TextUtils.isEmpty(data)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(data);
            }
            return convertView;
        }
    }
}
