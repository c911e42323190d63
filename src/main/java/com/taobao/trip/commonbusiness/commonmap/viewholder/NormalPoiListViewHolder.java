/*
 * Fills one row of a POI list from a PoiListItemBean: title with optional booking and pass-card
 * badges, score, up to three tags or a city description, comment count and distance. It also wires
 * a click that reports and then jumps, and it registers an exposure tag for analytics. The title's
 * maximum width is worked out on the first bind and stored back into the item, so later binds of
 * the same item reuse it. Every optional view gets its visibility set on each branch, so state
 * from an earlier bind does not carry over.
 */
package com.taobao.trip.commonbusiness.commonmap.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.CommonMapConfig;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
import com.taobao.trip.commonbusiness.commonmap.tracker.MapSpmHandler;
import com.taobao.trip.commonbusiness.commonmap.utils.CommonMapUtils;
import com.taobao.trip.commonbusiness.commonmap.utils.JumpUtils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

public class NormalPoiListViewHolder extends BasePoiListViewHolder {
    private final static String TRUE = "true";
    private RelativeLayout mPoiItemContainer;
    private ImageView mPasscardDiscount;
    private ImageView mOrdCapacity;
    private TextView mPoiName;
    private TextView mPoiPrice;
    private TextView mPoiDistance;

    private TextView mPoiScores;
    private TextView mPoiDescInfo;

    private Context mContext;

    public NormalPoiListViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mPoiName = (TextView) itemView.findViewById(R.id.spoi_poi_name);
        mOrdCapacity = (ImageView) itemView.findViewById(R.id.order_capacity);
        mPasscardDiscount = (ImageView) itemView.findViewById(R.id.zenvelix_passcard_info);
        mPoiScores = (TextView) itemView.findViewById(R.id.poi_scores);
        mPoiPrice = (TextView) itemView.findViewById(R.id.poi_prices);
        mPoiDescInfo = (TextView) itemView.findViewById(R.id.poi_desc_info);
        mPoiDistance = (TextView) itemView.findViewById(R.id.spoi_map_distance);
        mPoiItemContainer = (RelativeLayout) itemView.findViewById(R.id.ll_poi_item_container);
    }


    public void bindData(final PoiListViewBean.PoiListItemBean itemData, final int index) {
        if (itemData == null) return;
        //标题
        {
            // Starts from the screen width minus 24 dp of margin on each side. For example, a 1080
            // px screen at 3 px per dp gives 1080 − 144 = 936 px. With both badges shown on the
            // first bind it drops by 72 and 171 px, to 693 px.
            int maxContentWidth = ScreenUtils.getScreenW(mContext) - 2 * ScreenUtils.dpToPx(mContext, 24);
            PoiListViewBean.PoiListItemBean.PoiTagInfo poiTagInfo = itemData.poiTagInfo;
            if (poiTagInfo != null) {
                if (TRUE.equals(poiTagInfo.canBook)) {
                    mOrdCapacity.setVisibility(View.VISIBLE);
                    // The badge widths are subtracted only while no width is cached. Once
                    // poiTitleWidth is set, the badge checks only toggle visibility.
                    if (itemData.poiTitleWidth == 0) {
                        maxContentWidth -= ScreenUtils.dpToPx(mContext, 24);
                    }
                } else {
                    mOrdCapacity.setVisibility(View.GONE);
                }
                if (TRUE.equals(poiTagInfo.hasPassCardDis)) {
                    mPasscardDiscount.setVisibility(View.VISIBLE);
                    if (itemData.poiTitleWidth == 0) {
                        maxContentWidth -= ScreenUtils.dpToPx(mContext, 57);
                    }
                } else {
                    mPasscardDiscount.setVisibility(View.GONE);
                }
            } else {
                mOrdCapacity.setVisibility(View.GONE);
                mPasscardDiscount.setVisibility(View.GONE);
            }


            if (itemData.poiTitleWidth != 0) {
                mPoiName.setMaxWidth(itemData.poiTitleWidth);
            } else {
                // The computed width is cached in the item itself, so the row keeps the same title
                // width each time it is bound.
                itemData.poiTitleWidth = maxContentWidth;
                mPoiName.setMaxWidth(maxContentWidth);
            }
            mPoiName.setText(itemData.imageTitle);
        }
        //得分
        if (!TextUtils.isEmpty(itemData.score)) {
            // The score is followed by a localized suffix string from resources.
            mPoiScores.setText(new StringBuilder(itemData.score).append(mContext.getString(R.string.commonbiz_poi_score_text)));
            mPoiScores.setVisibility(View.VISIBLE);
        } else {
            mPoiScores.setVisibility(View.GONE);
        }
        //tags
        if (CollectionUtils.isNotEmpty(itemData.tagInfoList)) {
            mPoiDescInfo.setVisibility(View.VISIBLE);
            mPoiDescInfo.setText("");
            final StringBuilder builder = new StringBuilder();
            // Takes at most the first three tags and skips those with empty text. Each kept tag is
            // followed by a space, so the text ends with a trailing space. If every tag is empty,
            // the view stays visible with empty text.
            for (int i = 0; i < itemData.tagInfoList.size() && i < 3; ++i) {
                if (!TextUtils.isEmpty(itemData.tagInfoList.get(i).text)) {
                    builder.append(itemData.tagInfoList.get(i).text);
                    builder.append(" ");
                }
            }
            mPoiDescInfo.setText(builder);
        } else if ("city".equals(itemData.destType)) {
            mPoiDescInfo.setVisibility(View.VISIBLE);
            mPoiDescInfo.setText(itemData.desc);
        } else {
            mPoiDescInfo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemData.commentCounts)) {
            // The comment count goes into the view held as mPoiPrice.
            mPoiPrice.setVisibility(View.VISIBLE);
            mPoiPrice.setText(itemData.commentCounts);
        } else {
            mPoiPrice.setVisibility(View.GONE);
        }
        // The distance is always set, with no empty check, unlike the fields above.
        mPoiDistance.setText(itemData.distance);

        mPoiItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without jump info ignore clicks, so no click is reported for them. The
                // index is the one captured when this bind ran.
                if (itemData.jumpInfo != null) {
                    MapSpmHandler.uploadClickProps(v,"map_poi_list_item",null,CommonMapUtils.generateSpm("map_poi_list_item", "list",index));
                    JumpUtils.jumpWithTripJumpInfo(mContext,itemData.jumpInfo);
                }
            }
        });
        bindExposeTag(index,itemData.poiType);
    }

    /**
     * Tags the row container for exposure tracking under "poilist". The spm comes from the row
     * position, and poiId comes from the shared CommonMapConfig's mSpoiId rather than from the
     * item. A new map is built on each bind.
     */
    private void bindExposeTag(int position,String poiType){
        HashMap<String, String> trackerMap = new HashMap<>(2);
        String spoiId = CommonMapConfig.getInstance().mSpoiId;
        trackerMap.put("spm", CommonMapUtils.generateSpm("poilist", "list",position));
        trackerMap.put("poiId",spoiId);
        trackerMap.put("poiType",poiType);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mPoiItemContainer, "poilist", spoiId, trackerMap);
    }
}
