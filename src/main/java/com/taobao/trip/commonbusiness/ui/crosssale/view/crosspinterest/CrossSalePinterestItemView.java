/*
 * Inflates one tile and fills its image, "location | text" line, title, price and summary from a
 * CrossMarketingPinterestItem, hiding each text view whose source field is empty. A click first
 * uploads click tracking with spm C "cmv2i1" and the position as D, then passes the item to the
 * ClickListener if one was given. The price gets a smaller size on the yen sign and a larger size
 * on what follows it.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosspinterest;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingPinterestItem;

import app.util.TextViewAppender;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class CrossSalePinterestItemView extends LinearLayout {

    private Context                      mContext;
    /**
     * Must be non-null, because initData reads its fields without a check.
     */
    CrossMarketingPinterestItem          mItem;
    ClickListener                        mClickCallBack;
    /**
     * The tile's position, sent as the spm D segment in click tracking.
     */
    int mPos;
    private ZenvelixImageView              mIvImage;
    private TextView                     mTvText;
    private TextView                     mTvTitle;
    private TextView                     mTvPrice;
    private TextView                     mTvSummary;

    public CrossSalePinterestItemView(Context context, CrossMarketingPinterestItem item, ClickListener clickCallBack,int position) {
        super(context);
        this.mContext = context;
        this.mItem = item;
        this.mClickCallBack = clickCallBack;
        this.mPos = position;
        LayoutInflater.from(mContext).inflate(R.layout.cross_sale_pinterest_item_view, this);
        mIvImage = (ZenvelixImageView) findViewById(R.id.cross_sale_pinterest_item_iv_image);
        mTvText = (TextView) findViewById(R.id.cross_sale_pinterest_item_tv_text);
        mTvTitle = (TextView) findViewById(R.id.cross_sale_pinterest_item_tv_title);
        mTvPrice = (TextView) findViewById(R.id.cross_sale_pinterest_item_tv_price);
        mTvSummary = (TextView) findViewById(R.id.cross_sale_pinterest_item_tv_summary);
        initData();
    }

    private void initData() {
        // An empty picUrl leaves the image view as the layout set it.
        if (!TextUtils.isEmpty(mItem.picUrl)) {
            mIvImage.setImageUrl(mItem.picUrl);
        }

        // The line is shown only when both location and text are present. It reads as the
        // location, then " | ", then the text.
        if (!TextUtils.isEmpty(mItem.location) && !TextUtils.isEmpty(mItem.text)) {
            mTvText.setVisibility(VISIBLE);
            TextViewAppender.appendAndSetText(new StringBuilder().append(mItem.location).append(" | "), mItem.text, mTvText);
        } else {
            mTvText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mItem.title)) {
            mTvTitle.setVisibility(VISIBLE);
            mTvTitle.setText(mItem.title);
        } else {
            mTvTitle.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mItem.price)) {
            mTvPrice.setVisibility(VISIBLE);
            mTvPrice.setText(formatPrice(mItem.price));
        } else {
            mTvPrice.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mItem.summary)) {
            mTvSummary.setVisibility(VISIBLE);
            mTvSummary.setText(mItem.summary);
        } else {
            mTvSummary.setVisibility(GONE);
        }

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tracking failure is logged and swallowed, so the callback below still runs.
                try {
                    HashMap map = JSON.parseObject(mItem.trackArgs, HashMap.class);
                    UniApi.getUserTracker().uploadClickPropsWithSpmCD(v, "CrossMarketing", map, "cmv2i1", "" + mPos);
                }catch (Exception e){
                    UniApi.getLogger().w("CrossSalePinterestItemView", e.toString());
                }

                // With no listener, a click only records tracking.
                if (mClickCallBack != null) {
                    mClickCallBack.onItemClick(mItem);
                }
            }
        });

    }

    /**
     * Implemented by the owner to react when a tile is tapped.
     */
    public interface ClickListener{
        void onItemClick(CrossMarketingPinterestItem item);
    }

    /**
     * For "￥199", digitPos is 0: [0,1) is sized 13dp and [1,4) is sized 15dp. Only the first ￥ is
     * styled, and any text before it keeps the default size. A price without ￥ comes back
     * unstyled.
     */
    private SpannableStringBuilder formatPrice(String price) {
        SpannableStringBuilder builder = new SpannableStringBuilder(price);
        if (price != null && price.contains("￥")) {
            int digitPos = price.indexOf("￥");
            // AbsoluteSizeSpan's int constructor takes pixels, so each dp size is converted with
            // dip2px first.
            builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext, 13)), digitPos, digitPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(Utils.dip2px(mContext,15)), digitPos + 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
