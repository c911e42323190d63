/*
 * Builds one cross-marketing card entry: it inflates a fixed layout and fills the image and text
 * views from a CrossMarketingCardItem2. On click it uploads click tracking with the entry's
 * position, then notifies the caller's ClickListener. The constructor stores its arguments first
 * and then runs two dispatched phases in order: view lookup (index 2), then data binding (index
 * 1). The order matters because binding writes into the views that the first phase found.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crossentry;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCardItem2;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class CrossSaleCardItemView2 extends RelativeLayout {

    private static transient ISurgeon $surgeonFlag;

    private Context mContext;
    private ZenvelixImageView mIvImage;
    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private TextView mTvText;
    /**
     * Item, callback and position are package-visible. They are set before either phase so that
     * the dispatcher and the click handler can read them.
     */
    CrossMarketingCardItem2 mItem;
    ClickListener mClickCallBack;
    int mPos;

    public interface ClickListener {
        public void onItemClick(CrossMarketingCardItem2 item);
    }

    public CrossSaleCardItemView2(Context context, CrossMarketingCardItem2 item, ClickListener callback, int pos) {
        super(context);
        mContext = context;
        this.mItem = item;
        this.mClickCallBack = callback;
        this.mPos = pos;

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.cross_sale_card2_item_view, this);
            mIvImage = (ZenvelixImageView) findViewById(R.id.cross_sale_card2_item_iv_image);
            mTvTitle = (TextView) findViewById(R.id.cross_sale_card2_item_tv_title);
            mTvSubtitle = (TextView) findViewById(R.id.cross_sale_card2_item_tv_subtitle);
            mTvText = (TextView) findViewById(R.id.cross_sale_card2_item_tv_text);
        }

        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "1")) {
            surgeon1.surgeon$dispatch("1", new Object[]{this});
        } else {
            // With a null item, the view stays inflated but empty and gets no click listener.
            if (mItem != null) {
                // An empty picUrl leaves the image as the layout provides it. Each empty text
                // instead hides its view with GONE, so it takes no space.
                if (!TextUtils.isEmpty(mItem.picUrl)) {
                    mIvImage.setImageUrl(mItem.picUrl);
                }
                if (!TextUtils.isEmpty(mItem.title)) {
                    mTvTitle.setVisibility(VISIBLE);
                    mTvTitle.setText(mItem.title);
                } else {
                    mTvTitle.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(mItem.subTitle)) {
                    mTvSubtitle.setVisibility(VISIBLE);
                    mTvSubtitle.setText(mItem.subTitle);
                } else {
                    mTvSubtitle.setVisibility(GONE);
                }
                if (!TextUtils.isEmpty(mItem.text)) {
                    mTvText.setVisibility(VISIBLE);
                    mTvText.setText(mItem.text);
                } else {
                    mTvText.setVisibility(GONE);
                }

                setClickable(true);
                setOnClickListener(new View.OnClickListener() {

                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        } else {
                            // trackArgs is parsed outside the try, so malformed arguments throw
                            // before the upload and the callback are reached. A failure in the
                            // upload itself is caught and does not block the callback.
                            HashMap properties = JSON.parseObject(mItem.trackArgs, HashMap.class);
                            try {
                                // The position is passed as a string next to cmv2c2; for example,
                                // pos 2 gives "2".
                                UniApi.g().uploadClickPropsWithSpmCD(v, "CrossMarketing", properties, "cmv2c2", "" + mPos);
                            } catch (Exception e) {
                                UniApi.c().w("CrossSaleCardItemView2", e.toString());
                            }
                            // The callback may be null, in which case a click only uploads
                            // tracking.
                            if (mClickCallBack != null) {
                                mClickCallBack.onItemClick(mItem);
                            }
                        }
                    }
                });
            }
        }
    }

}
