/*
 * Builds one cross-marketing card that shows an image, title, subtitle and recommendation reason
 * from a CrossMarketingCardItem, and forwards taps on the card to a CrossSaleCardItemClickListener
 * together with that item. When the item's trackArgs JSON carries trackShow equal to "1", the card
 * is also bound to RealTrackUtils with TrackData copied from the item. The full constructor runs
 * three steps in order: inflate and wire the click, fill the views, then set up tracking. The
 * other constructors build an empty view or the "more" layout. Each step first checks
 * InstrumentAPI.support on $surgeonFlag and, when that accepts, hands off to surgeon$dispatch
 * instead.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssalecrad;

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
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCardItem;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.ITrackDataConverter;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.RealTrackUtils;
import com.taobao.trip.commonbusiness.ui.crosssale.realtrack.TrackData;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssalecrad.callback.CrossSaleCardItemClickListener;

import java.util.HashMap;

public class CrossSaleCardItemView extends RelativeLayout {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Package-private so the anonymous click listener can read the item and the callback; both may
     * be null.
     */
    CrossMarketingCardItem mCrossMarketingCardItem;
    CrossSaleCardItemClickListener mCallback;
    private Context mContext;
    private ZenvelixImageView mCrosssaleImageview;
    private TextView mCrosssaleCardSubTileTextview;
    private TextView mCrosssaleCardTtileTextview;
    private TextView mRecommendReason;

    /**
     * Stores the context only. No layout is inflated, so the image and text fields stay null.
     */
    public CrossSaleCardItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CrossSaleCardItemView(Context context, CrossMarketingCardItem crossMarketingCardItem, CrossSaleCardItemClickListener crossSaleCardItemClickListener) {
        super(context);
        // The item and callback are set before inflation, so the click listener and the fill step
        // below can read them.
        this.mCrossMarketingCardItem = crossMarketingCardItem;
        this.mCallback = crossSaleCardItemClickListener;
        this.mContext = context;
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{this, context});
        } else {
            LayoutInflater.from(context).inflate(R.layout.cross_sale_crad_item_view, this);
            this.mCrosssaleImageview = (ZenvelixImageView) findViewById(R.id.cross_sale_card_image);
            this.mCrosssaleCardTtileTextview = (TextView) findViewById(R.id.cross_sale_card_title);
            this.mCrosssaleCardSubTileTextview = (TextView) findViewById(R.id.cross_sale_card_sub_title);
            this.mRecommendReason = (TextView) findViewById(R.id.recommend_reason);
            // Makes the whole card a tap target, so taps reach the listener set next.
            setClickable(true);
            setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon ipChange2 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange2, "1")) {
                        ipChange2.surgeon$dispatch("1", new Object[]{this, view});
                    } else if (CrossSaleCardItemView.this.mCallback != null) {
                        CrossSaleCardItemView.this.mCallback.onItemClick(CrossSaleCardItemView.this.mCrossMarketingCardItem);
                    }
                }
            });
        }
        ISurgeon ipChange2 = $surgeonFlag;
        if (InstrumentAPI.support(ipChange2, "4")) {
            ipChange2.surgeon$dispatch("4", new Object[]{this, context});
        } else if (this.mCrossMarketingCardItem != null) {
            this.mCrosssaleImageview.setImageUrl(this.mCrossMarketingCardItem.picUrl);
            this.mCrosssaleCardTtileTextview.setText(this.mCrossMarketingCardItem.title);
            this.mCrosssaleCardSubTileTextview.setText(this.mCrossMarketingCardItem.subTitle);
            if (TextUtils.isEmpty(this.mCrossMarketingCardItem.recommendReason)) {
                // INVISIBLE, so the reason keeps its space in the layout even when empty.
                this.mRecommendReason.setVisibility(View.INVISIBLE);
            } else {
                this.mRecommendReason.setText(this.mCrossMarketingCardItem.recommendReason);
            }
        }
        ISurgeon ipChange3 = $surgeonFlag;
        if (InstrumentAPI.support(ipChange3, "1")) {
            ipChange3.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // A null item, or trackArgs that fail to parse, gives a null map, which skips tracking.
        HashMap hashMap = null;
        try {
            hashMap = this.mCrossMarketingCardItem == null ? null : JSON.parseObject(this.mCrossMarketingCardItem.trackArgs, HashMap.class);
        } catch (Exception e) {
            hashMap = null;
        }
        // trackShow must equal the string "1". A JSON number 1 would parse as a number and not
        // match.
        if (hashMap != null && hashMap.containsKey("trackShow") && "1".equals(hashMap.get("trackShow"))) {
            // The converter is applied right away to the item, so the TrackData handed to
            // bindRealTrack is built once, here in the constructor.
            RealTrackUtils.bindRealTrack(this.mContext, this, new ITrackDataConverter<CrossMarketingCardItem>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public TrackData converter(CrossMarketingCardItem crossMarketingCardItem2) {
                    ISurgeon ipChange4 = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange4, "1")) {
                        return (TrackData) ipChange4.surgeon$dispatch("1", new Object[]{this, crossMarketingCardItem2});
                    }
                    // Only uvTrackName and trackArgs are carried over into the TrackData.
                    TrackData trackData = new TrackData();
                    trackData.uvTrackName = crossMarketingCardItem2.uvTrackName;
                    trackData.trackArgs = crossMarketingCardItem2.trackArgs;
                    return trackData;
                }
            }.converter(this.mCrossMarketingCardItem));
        }
    }

    /**
     * With isMore false the view stays empty. With isMore true it inflates the "more" layout, with
     * no item or click listener attached.
     */
    public CrossSaleCardItemView(Context context, boolean isMore) {
        super(context);
        if (isMore) {
            ISurgeon ipChange = $surgeonFlag;
            if (InstrumentAPI.support(ipChange, "2")) {
                ipChange.surgeon$dispatch("2", new Object[]{this, context});
            } else {
                LayoutInflater.from(context).inflate(R.layout.cross_sale_crad_item_more_view, this);
            }
        }
    }
}
