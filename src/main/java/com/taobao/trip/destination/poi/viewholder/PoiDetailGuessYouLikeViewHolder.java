/*
 * Binds one recommended-POI card: an image, a name, tag rows, a description, a
 * score/comment/distance line and a price line. The constructor looks up every view once, and bind
 * fills each view from the model, hiding a view whose data is empty. The grouped rows get their
 * visibility only after their children are set, so the order of steps in bind matters. The divider
 * and score container read the score, comment count and distance, and the price container reads
 * the order tags, price and promotion tags. One key built from the POI id serves both the card's
 * click tracking and its exposure tracking.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.model.NewPoiGuessLikeModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

/**
 * poi详情猜你喜欢
 */
public class PoiDetailGuessYouLikeViewHolder extends BasePoiDetailViewHolder {
    private View itemView;
    private CornerMaskFliggyImageView image;
    private TextView name;
    private LinearLayout tagsContainer;
    private TextView desc;
    private TextView score;
    private TextView commentNum;
    private TextView distance;
    private LinearLayout priceInfo;
    private LinearLayout orderTag;
    private TextView price;
    private LinearLayout promotionTag;
    private LinearLayout scoreContainer;
    private View commentDivider;

    /**
     * Context passed into create, used later to open the jump target on click.
     */
    private Context context;
    private PoiDetailGuessYouLikeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        LinearLayout itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_item_container);
        image = (CornerMaskFliggyImageView) itemView.findViewById(R.id.fiv_image);
        image.setRadius(6f);
        name = (TextView) itemView.findViewById(R.id.tv_poi_name);
        tagsContainer = (LinearLayout) itemView.findViewById(R.id.ll_poi_tags);
        desc = (TextView) itemView.findViewById(R.id.tv_desc);
        score = (TextView) itemView.findViewById(R.id.tv_score);
        commentNum = (TextView) itemView.findViewById(R.id.tv_comment_num);
        distance = (TextView) itemView.findViewById(R.id.tv_distance);
        commentDivider = itemView.findViewById(R.id.view_comment_divider);
        priceInfo = (LinearLayout) itemView.findViewById(R.id.ll_price_info);
        orderTag = (LinearLayout) itemView.findViewById(R.id.ll_order_tag);
        price = (TextView) itemView.findViewById(R.id.tv_price);
        promotionTag = (LinearLayout) itemView.findViewById(R.id.ll_promotion_tag);
        scoreContainer = (LinearLayout) itemView.findViewById(R.id.ll_score_container);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_detail_guess_you_like, parent, false);
        return new PoiDetailGuessYouLikeViewHolder(contentView, context);
    }

    @Override
    public void bind(int itemPosition, NewPoiDetailBaseModel model) {
        super.bind(itemPosition, model);
        final NewPoiGuessLikeModel guessLikeModel = (NewPoiGuessLikeModel) model;
        // The placeholder resource is reapplied before the URL is set, on every bind.
        image.setPlaceHoldImageResId(R.drawable.img_default_product_covor);
        image.setImageUrl(guessLikeModel.imageUrl);
        if(!TextUtils.isEmpty(guessLikeModel.poiName)){
            name.setText(guessLikeModel.poiName);
            name.setVisibility(View.VISIBLE);
        }else{
            name.setVisibility(View.GONE);
        }

        // Each tag row gets its own PoiUiUtils, configured before showTags. These name tags are
        // bold; the order tags below use the same sizes but are not bold.
        if(!CollectionUtils.isEmpty(guessLikeModel.poiTags)){
            PoiUiUtils uiUtils = new PoiUiUtils();
            uiUtils.setTagHeight(18);
            uiUtils.setTextSize(12);
            uiUtils.setHorizontalPadding(12);
            uiUtils.setCornerRadius(6);
            uiUtils.setBold(true);
            uiUtils.showTags(tagsContainer, guessLikeModel.poiTags);
            tagsContainer.setVisibility(View.VISIBLE);
        }else{
            tagsContainer.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(guessLikeModel.poiDesc)){
            desc.setText(guessLikeModel.poiDesc);
            desc.setVisibility(View.VISIBLE);
        }else{
            desc.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(guessLikeModel.score)){
            // A 分 suffix is appended to the score, so "4.8" shows as "4.8分".
            score.setText(guessLikeModel.score + "分");
            score.setVisibility(View.VISIBLE);
        }else{
            score.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(guessLikeModel.commentNum)){
            commentNum.setText(guessLikeModel.commentNum);
            commentNum.setVisibility(View.VISIBLE);
        }else{
            commentNum.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(guessLikeModel.distance)){
            distance.setText(guessLikeModel.distance);
            distance.setVisibility(View.VISIBLE);
            // The divider appears only when distance and at least one of score or comment count
            // are shown. These checks read visibility set just above in this bind, so they must
            // stay after those blocks.
            if(score.getVisibility() == View.VISIBLE || commentNum.getVisibility() == View.VISIBLE){
                commentDivider.setVisibility(View.VISIBLE);
            }else{
                commentDivider.setVisibility(View.GONE);
            }
        }else{
            distance.setVisibility(View.GONE);
            commentDivider.setVisibility(View.GONE);
        }

        // The whole row is hidden when all three of its children are hidden.
        if(score.getVisibility() == View.VISIBLE || commentNum.getVisibility() == View.VISIBLE || distance.getVisibility() == View.VISIBLE){
            scoreContainer.setVisibility(View.VISIBLE);
        }else{
            scoreContainer.setVisibility(View.GONE);
        }

        /**
         * 订单标签显示
         */
        if(!CollectionUtils.isEmpty(guessLikeModel.orderTag)){
            PoiUiUtils uiUtils = new PoiUiUtils();
            uiUtils.setTagHeight(18);
            uiUtils.setTextSize(12);
            uiUtils.setHorizontalPadding(12);
            uiUtils.setCornerRadius(6);
            uiUtils.setBold(false);
            uiUtils.showTags(orderTag, guessLikeModel.orderTag);
            orderTag.setVisibility(View.VISIBLE);

        }else{
            orderTag.setVisibility(View.GONE);
        }

        // Price text is built only when priceCat is present. For example, priceCat "A" with price
        // "99" gives "A", a symbol, "99" and 起; with no price it is just "A"; with no priceCat the
        // price view is hidden even if a price is set.
        if(!TextUtils.isEmpty(guessLikeModel.priceCat)){
            StringBuilder stringBuilder = new StringBuilder(guessLikeModel.priceCat);
            if(!TextUtils.isEmpty(guessLikeModel.price)){
                stringBuilder.append("\uffe5");
                stringBuilder.append(guessLikeModel.price);
                stringBuilder.append("起");
            }
            price.setText(stringBuilder);
            price.setVisibility(View.VISIBLE);
        }else{
            price.setVisibility(View.GONE);
        }
        // Promotion tags use PoiUiUtils defaults, and this step sets no visibility itself, so the
        // check below reads whatever visibility promotionTag has after showTags.
        PoiUiUtils uiUtils = new PoiUiUtils();
        uiUtils.showTags(promotionTag, guessLikeModel.promotionTag);

        // Must run after the order-tag, price and promotion-tag steps, since it reads the
        // visibility those steps leave.
        if(orderTag.getVisibility() ==View.VISIBLE || price.getVisibility() == View.VISIBLE || promotionTag.getVisibility() == View.VISIBLE){
            priceInfo.setVisibility(View.VISIBLE);
        }else{
            priceInfo.setVisibility(View.GONE);
        }

        // The POI id makes the key distinct per card, and the same key goes to the click upload
        // and to the exposure call.
        final String spmCode = "181.9659619.guess_you_like." + guessLikeModel.poiId;
        // The listener is replaced on each bind and captures the current model, so a tap opens
        // this card's jump info.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UniApi.g().uploadClickProps(v,"guess_you_like", null,spmCode);
                JumpUtils.openJumpInfo(context, guessLikeModel.jumpInfo);
            }
        });

        UniApi.g().trackExposure(spmCode, itemView, null);
    }

}
