/*
 * Binds recommended-POI cards, plus an optional trailing "more" cell, into a RecyclerView.
 * setRecommendCards stores the card list, the flag for the trailing cell, its title and its jump
 * target, then refreshes everything. getItemCount and getItemViewType agree that the trailing cell
 * sits at index pois.size(), exists only when hasMore is set and has type 2, while every other
 * position has type 1. onCreateViewHolder inflates one layout per type and onBindViewHolder fills
 * it. Binding hides empty fields, wires a click that reports to DestinationSpmHandler and opens a
 * jump target, and registers exposure tracking under the same spm key the click uses.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.bean.PoiTagInfoBean;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.CaculateUtils;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailPoiRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Jump target of the trailing "more" cell only; each POI card opens its own bean's jumpInfo
     * instead.
     */
    private TripDestinationJumpInfo jumpInfo;
    /**
     * When true, one extra cell is appended after the cards, so both getItemCount and
     * getItemViewType depend on this flag.
     */
    private boolean hasMore;
    /**
     * Created once in the constructor and only cleared and refilled afterwards, so the adapter
     * keeps its own copy of the list it was given.
     */
    private List<NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean.PoisBean> pois;
    /**
     * Text shown in the trailing "more" cell.
     */
    private String moreTitle;

    public PoiDetailPoiRecommendAdapter(Context context) {
        this.context = context;
        pois = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        if (pois == null) {
            return 0;
        }
        // Example: 3 POIs with hasMore true gives 4 cells, with indexes 0 to 2 for cards and index
        // 3 for the "more" cell.
        return hasMore ? pois.size() + 1 : pois.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Index pois.size() only exists when hasMore added the extra cell, so this is the "more"
        // cell; with 3 POIs, position 3 returns 2.
        if (position == pois.size()) {
            return 2;
        }
        return 1;
    }

    /**
     * The bean must be non-null because its fields are read directly. hasMore, jumpInfo and
     * moreTitle are always overwritten, but the card list is replaced only when the incoming list
     * is non-empty; otherwise the previous cards stay. notifyDataSetChanged then rebinds every
     * cell.
     */
    public void setRecommendCards(NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean poiRecommendCardsBean) {
        hasMore = poiRecommendCardsBean.hasMore;
        jumpInfo = poiRecommendCardsBean.jumpInfo;
        moreTitle = poiRecommendCardsBean.moreTitle;
        if (CollectionUtils.isNotEmpty(poiRecommendCardsBean.pois)) {
            pois.clear();
            pois.addAll(poiRecommendCardsBean.pois);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type was fixed in onCreateViewHolder from the view type, so exactly one of
        // the two instanceof branches runs.
        if (holder instanceof PoiRecommendViewHolder) {
            PoiRecommendViewHolder poiRecommendViewHolder = (PoiRecommendViewHolder) holder;
            // Type-1 holders only get positions below pois.size(), so this get stays in range.
            final NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean.PoisBean poisBean = pois.get(position);

            // The placeholder is set before the URL so it shows while the image loads.
            poiRecommendViewHolder.imageView.setPlaceHoldImageResId(R.drawable.img_default_product_covor);
            poiRecommendViewHolder.imageView.setImageUrl(poisBean.picUrl);
            if (!TextUtils.isEmpty(poisBean.poiName)) {
                poiRecommendViewHolder.nameView.setText(poisBean.poiName);
                poiRecommendViewHolder.nameView.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.nameView.setVisibility(View.GONE);
            }
            if (!CollectionUtils.isEmpty(poisBean.tagInfos)) {
                // A fresh PoiUiUtils is built on each bind with the bold 18/12/12/6 tag style, and
                // it renders tagInfos into tagsLayout.
                PoiUiUtils poiUiUtils = new PoiUiUtils();
                poiUiUtils.setTagHeight(18);
                poiUiUtils.setTextSize(12);
                poiUiUtils.setHorizontalPadding(12);
                poiUiUtils.setCornerRadius(6);
                poiUiUtils.setBold(true);
                poiUiUtils.showTags(poiRecommendViewHolder.tagsLayout, poisBean.tagInfos);
                poiRecommendViewHolder.tagsLayout.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.tagsLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(poisBean.comment)) {
                poiRecommendViewHolder.descView.setText(poisBean.comment);
                poiRecommendViewHolder.descView.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.descView.setVisibility(View.GONE);
            }

            // The score is only passed to halveScore when present. If either the input or the
            // result is empty, the score view is hidden; otherwise the result is shown with 分
            // appended.
            String halfScore = null;
            if (!TextUtils.isEmpty(poisBean.score)) {
                halfScore = CaculateUtils.halveScore(poisBean.score);
            }
            if (!TextUtils.isEmpty(halfScore)) {
                poiRecommendViewHolder.scoreView.setText(halfScore+"分");
                poiRecommendViewHolder.scoreView.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.scoreView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(poisBean.commentCountInfo)) {
                poiRecommendViewHolder.commentCountView.setText(poisBean.commentCountInfo);
                poiRecommendViewHolder.commentCountView.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.commentCountView.setVisibility(View.GONE);
            }
            // Distance is shown on its own line item, and the divider between it and the
            // score/comment group depends on visibilities already decided above, so those two
            // blocks must run first.
            if (!TextUtils.isEmpty(poisBean.distance)) {
                poiRecommendViewHolder.distanceView.setText(poisBean.distance);
                poiRecommendViewHolder.distanceView.setVisibility(View.VISIBLE);
                // Example: score visible and distance "2km" shows the divider; distance alone
                // hides it, so there is no divider with nothing before it.
                if (poiRecommendViewHolder.scoreView.getVisibility() == View.VISIBLE || poiRecommendViewHolder.commentCountView.getVisibility() == View.VISIBLE) {
                    poiRecommendViewHolder.commentDivider.setVisibility(View.VISIBLE);
                } else {
                    poiRecommendViewHolder.commentDivider.setVisibility(View.GONE);
                }
            } else {
                poiRecommendViewHolder.distanceView.setVisibility(View.GONE);
                poiRecommendViewHolder.commentDivider.setVisibility(View.GONE);
            }

            // The whole score row is hidden when score, comment count and distance are all gone,
            // so no empty row takes space.
            if (poiRecommendViewHolder.scoreView.getVisibility() == View.VISIBLE ||
                    poiRecommendViewHolder.commentCountView.getVisibility() == View.VISIBLE ||
                    poiRecommendViewHolder.distanceView.getVisibility() == View.VISIBLE) {
                poiRecommendViewHolder.scoreContainer.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.scoreContainer.setVisibility(View.GONE);
            }

            // Only the first priceInfos entry is used for order tags, price text and promotion
            // tags.
            if (CollectionUtils.isNotEmpty(poisBean.priceInfos)) {
                List<PoiTagInfoBean> orderTagBeans = poisBean.priceInfos.get(0).iconTags;
                List<PoiTagInfoBean> promotionTagBeans = poisBean.priceInfos.get(0).promotionTags;

                String price = CaculateUtils.fenToYuan(poisBean.priceInfos.get(0).price);
                String priceText = poisBean.priceInfos.get(0).priceCat;
                // Order tags use the same sizes as the POI tags but are not bold.
                if (!CollectionUtils.isEmpty(orderTagBeans)) {
                    PoiUiUtils poiUiUtils = new PoiUiUtils();
                    poiUiUtils.setTagHeight(18);
                    poiUiUtils.setTextSize(12);
                    poiUiUtils.setHorizontalPadding(12);
                    poiUiUtils.setCornerRadius(6);
                    poiUiUtils.setBold(false);
                    poiUiUtils.showTags(poiRecommendViewHolder.orderTagLayout, orderTagBeans);
                    poiRecommendViewHolder.orderTagLayout.setVisibility(View.VISIBLE);
                } else {
                    poiRecommendViewHolder.orderTagLayout.setVisibility(View.GONE);
                }
                //price和title合并写入priceView
                if(!TextUtils.isEmpty(priceText)){
                    StringBuilder priceCached = new StringBuilder(priceText);
                    if(!TextUtils.isEmpty(price)){
                        priceCached.append("￥").append(price).append("起");
                    }
                    poiRecommendViewHolder.priceView.setText(priceCached);
                    poiRecommendViewHolder.priceView.setVisibility(View.VISIBLE);
                }else{
                    poiRecommendViewHolder.priceView.setVisibility(View.GONE);
                }

                // Promotion tags are drawn with PoiUiUtils default styling, and the price block is
                // shown whenever priceInfos is non-empty.
                PoiUiUtils  tagsUtils= new PoiUiUtils();
                tagsUtils.showTags(poiRecommendViewHolder.promotionTagLayout, promotionTagBeans);
                poiRecommendViewHolder.priceInfoLayout.setVisibility(View.VISIBLE);
            } else {
                poiRecommendViewHolder.priceInfoLayout.setVisibility(View.GONE);
            }

            // A card click reports an spm key ending in the POI id and opens that POI's own jump
            // target.
            poiRecommendViewHolder.rootView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    DestinationSpmHandler.uploadClickProps2( v, "around_poi",
                            null, "181.9659619.around_poi." + poisBean.poiId);
                    JumpUtils.openJumpInfo(context, poisBean.jumpInfo);
                }
            });
            // Exposure is registered on every bind, using the same key as the click report.
            UniApi.g().trackExposure("181.9659619.around_poi." + poisBean.poiId, poiRecommendViewHolder.rootView, null);

        }
        if (holder instanceof MoreRecommendViewHolder) {
            MoreRecommendViewHolder moreRecommendViewHolder = (MoreRecommendViewHolder) holder;
            // The "more" cell reads the adapter-level moreTitle and jumpInfo set by
            // setRecommendCards.
            moreRecommendViewHolder.moreTextView.setText(moreTitle);
            moreRecommendViewHolder.rootView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    DestinationSpmHandler.uploadClickProps2( v, "around_poi_more",
                            null, "181.9659619.around_poi.more" );
                    JumpUtils.openJumpInfo(context, jumpInfo);
                }
            });
            UniApi.g().trackExposure("181.9659619.around_poi.more", moreRecommendViewHolder.rootView, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates a POI card; any other value inflates the "more" layout.
        if (1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.destination_new_poi_recommend_item, parent, false);
            return new PoiRecommendViewHolder(itemView);
        } else {
            View moreView = LayoutInflater.from(context).inflate(R.layout.destination_new_poi_more_commodity, parent, false);
            return new MoreRecommendViewHolder(moreView);
        }
    }

    /**
     * Looks up every card sub-view once per inflation so binding only sets text, images and
     * visibility.
     */
    public class PoiRecommendViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private CornerMaskFliggyImageView imageView;
        private TextView nameView;
        private LinearLayout tagsLayout;
        private TextView descView;
        private TextView scoreView;
        private TextView commentCountView;
        private TextView distanceView;
        private View commentDivider;
        private LinearLayout scoreContainer;
        private LinearLayout priceInfoLayout;
        private LinearLayout orderTagLayout;
        private TextView priceView;
        private LinearLayout promotionTagLayout;

        PoiRecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            LinearLayout itemContainer = (LinearLayout) rootView.findViewById(R.id.ll_item_container);
            imageView = (CornerMaskFliggyImageView) itemView.findViewById(R.id.fiv_image);
            // Rounds the cover image corners with radius 6.
            imageView.setRadius(6.0F);

            nameView = (TextView) itemView.findViewById(R.id.tv_poi_name);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_poi_tags);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            scoreView = (TextView) itemView.findViewById(R.id.tv_score);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_comment_num);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            commentDivider = itemView.findViewById(R.id.view_comment_divider);

            priceInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_price_info);
            orderTagLayout = (LinearLayout) itemView.findViewById(R.id.ll_order_tag);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            promotionTagLayout = (LinearLayout) itemView.findViewById(R.id.ll_promotion_tag);
            scoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_score_container);
        }
    }

    /**
     * Holds the root view and the title text of the trailing "more" cell.
     */
    public class MoreRecommendViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView moreTextView;

        MoreRecommendViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            moreTextView = (TextView) rootView.findViewById(R.id.tv_more_text);

        }
    }
}
