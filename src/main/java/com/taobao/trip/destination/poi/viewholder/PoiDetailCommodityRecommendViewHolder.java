/*
 * Binds one recommended-ticket row of a POI detail list. The static create() inflates the row
 * layout and wraps it, and bind() fills the title, tag icon, feature text, tag chips and price
 * from the model's ticketItem. bind() also sets the row background from the model's position flags
 * and wires a buy button that opens the booking jump. A row click forwards the tips jump to the
 * inherited message callback, and bind() registers the row for exposure tracking. Each view is
 * reset on every bind, so a recycled row shows nothing from its previous item.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiTicketRecommendModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;
import app.util.StringBuilderFactory2;

public class PoiDetailCommodityRecommendViewHolder extends BasePoiDetailViewHolder {
    /**
     * Public so a handler of onCellMessage can match message.what against it; the value is the
     * class hash plus one.
     */
    public static final int MESSAGE_WHAT = PoiDetailCommodityRecommendViewHolder.class.hashCode() + 1;

    private TextView titleView;
    private Context context;
    private View itemView;
    private TextView descView;
    private LinearLayout tagsLayout;
    private LinearLayout priceLayout;
    private TextView priceView;
    private TextView buyView;
    private ZenvelixImageView rateLabelImage;
    private View dividerView;
    /**
     * The background the inflated layout came with, kept so a middle row can be restored after a
     * recycled holder carried a corner drawable.
     */
    private Drawable defaultBackground;

    /**
     * Caches the child views that bind() writes to, and records the layout's own background before
     * any bind replaces it.
     */
    public PoiDetailCommodityRecommendViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        defaultBackground = itemView.getBackground();
        LinearLayout titleLayout = itemView.findViewById(R.id.ll_ticket_title);
        rateLabelImage = itemView.findViewById(R.id.fiv_rate_label);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_ticket_desc);
        tagsLayout = itemView.findViewById(R.id.fatv_ticket_tags);
        LinearLayout soldLayout = itemView.findViewById(R.id.ll_sold_num);
        TextView soldView = itemView.findViewById(R.id.tv_sold_num);
        priceLayout = itemView.findViewById(R.id.ll_price);
        priceView = itemView.findViewById(R.id.tv_price);
        buyView = itemView.findViewById(R.id.tv_buy);
        dividerView = itemView.findViewById(R.id.view_divider_line);
    }

    public static BasePoiDetailViewHolder create(ViewGroup parent, Context mContext) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_recommend_tickets_item, parent, false);
        return new PoiDetailCommodityRecommendViewHolder(itemView, mContext);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);
        NewPoiTicketRecommendModel recommendModel = (NewPoiTicketRecommendModel) model;
        NewPoiDetailDataBean.DataBean.ListBean item = recommendModel.ticketItem;
        // Reset to visible first, because only the bottom-corner branch hides the divider and a
        // recycled row would otherwise keep it hidden.
        dividerView.setVisibility(View.VISIBLE);
        // needTopCorner wins when both flags are set; a bottom-corner row also hides its divider.
        if (recommendModel.needTopCorner) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_corner_top_white));
        } else if (recommendModel.needBottomCorner) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_corner_bottom_white));
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setBackgroundDrawable(defaultBackground);
        }
        // Only the first title tag's icon is shown.
        if (CollectionUtils.isNotEmpty(item.titleTagInfos)) {
            rateLabelImage.setImageUrl(item.titleTagInfos.get(0).icon);
            rateLabelImage.setVisibility(View.VISIBLE);
        } else {
            rateLabelImage.setVisibility(View.GONE);
        }
        titleView.setText(item.itemTitle);
        // The text is cleared and rebuilt with each feature text followed by a space, so texts "A"
        // and "B" give "A B ". Clearing matters because append() adds to whatever a recycled row
        // held.
        if (!CollectionUtils.isEmpty(item.featureShow)) {
            descView.setText("");
            for (int i = 0; i < item.featureShow.size(); i++) {
                NewPoiDetailDataBean.DataBean.FeatureShowBean showBean = item.featureShow.get(i);
                descView.append(showBean.text + " ");
            }
        } else {
            descView.setText("");
        }
        // INVISIBLE rather than GONE keeps the space the tag chips would take.
        if (CollectionUtils.isEmpty(item.tagList)) {
            tagsLayout.setVisibility(View.INVISIBLE);
        } else {
            PoiUiUtils poiUiUtils = new PoiUiUtils();
            poiUiUtils.showTags(tagsLayout, item.tagList);
            tagsLayout.setVisibility(View.VISIBLE);
        }
        // The price comes only from discountPrice; when it is empty the whole price block is
        // hidden but keeps its space.
        if (!TextUtils.isEmpty(item.discountPrice)) {
            priceView.setText(item.discountPrice);
            priceLayout.setVisibility(View.VISIBLE);
        } else {
            priceLayout.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on every bind, so each click acts on the item from the latest
        // bind.
        buyView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "ticket_recommend_order", null, "181.9659619.ticket_recommend_order.0");
                JumpUtils.openJumpInfo(context, item.bookJumpInfo);
            }
        });
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                DestinationSpmHandler.uploadClickProps2(v, "ticket_recommend_detail", null, "181.9659619.ticket_recommend_detail.0");
                // The detail click is logged even when there is no tips jump; only the message is
                // skipped.
                if (item.bookTipsJumpInfo == null) return;
                Message message = new Message();
                message.obj = item.bookTipsJumpInfo;
                message.what = MESSAGE_WHAT;
                // messageCallback comes from the base holder; the message carries the tips jump in
                // obj and passes this holder as the sender.
                messageCallback.onCellMessage(PoiDetailCommodityRecommendViewHolder.this, message);

            }
        });

        // exposure tracking for the recommended ticket card
        String exposureSpm = StringBuilderFactory2.newBuilder("181.9659619.ticket_recommend.").append(item.itemId).toString();
        // Both strings are the spm prefix plus itemId, so itemId 42 gives
        // "181.9659619.ticket_recommend.42". One string is the exposure tag's spm and the other
        // goes into the args map under "spm".
        String spm = StringBuilderFactory2.newBuilder("181.9659619.ticket_recommend.").append(item.itemId).toString();
        HashMap map = SingleEntryMapFactory.of("spm", spm);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(itemView, "ticket_recommend", exposureSpm, map);
    }
}
