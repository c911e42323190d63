/*
 * Binds one bookable product card on a POI detail page, showing an image, a title with an optional
 * icon, tag chips, a subtitle, the price and recent sales, and logs its clicks and exposure.
 * create() inflates the card layout and the private constructor caches its views. bind() installs
 * the card and image click listeners, then stops early if the model has no ticketsItem; otherwise
 * it fills the views and registers exposure. Clicks go through trackBookingClick, which maps the
 * model type to an event name and a booking spm, and then open the item's jump info. The item
 * field holds the last bound ticketsItem, and the async title-icon callback reads it to drop
 * results that arrive after a rebind.
 */
package com.taobao.trip.destination.poi.viewholder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiCommodityModel;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.PoiUiUtils;
import com.taobao.trip.destination.poi.view.VerticalMiddleImageSpan;
import com.taobao.trip.destination.spoi.view.CornerMaskFliggyImageView;
import com.taobao.trip.destination.ui.DestinationSpmHandler;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import com.taobao.trip.picturecomment.ui.viewholder.BasePoiDetailViewHolder;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;
import app.util.StringBuilderConcat;
import app.util.StringBuilderFactory2;

public class PoiDetailCommodityViewHolder extends BasePoiDetailViewHolder {
    /**
     * The ticketsItem of the most recent bind; the icon callback compares against it to detect a
     * rebind.
     */
    private NewPoiDetailDataBean.DataBean.ListBean item;
    private TextView soldView;
    private TextView priceView;

    private TextView subTitleView;
    private LinearLayout tagsLayout;
    private TextView titleView;
    private CornerMaskFliggyImageView imageView;
    private View itemView;
    private Context context;

    private PoiDetailCommodityViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        imageView = itemView.findViewById(R.id.fiv_image);
        imageView.setRadius(3);
        titleView = itemView.findViewById(R.id.tv_hotel_name);
        subTitleView = itemView.findViewById(R.id.tv_desc_tags);
        tagsLayout = itemView.findViewById(R.id.ll_tags);
        priceView = itemView.findViewById(R.id.tv_price);
        LinearLayout priceLayout = itemView.findViewById(R.id.ll_price);
        soldView = itemView.findViewById(R.id.tv_sell_num);
    }

    // click tracking for the booking card, keyed by the model type
    private void trackBookingClick(NewPoiCommodityModel model, View view) {
        // The click args hold itemId, the index as decimal text, and srctrack only when the shared
        // static NewPoiDetailDataBean.srcTrack is non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("itemId", model.ticketsItem.itemId);
        map.put("index", String.valueOf(model.index));
        if (!TextUtils.isEmpty(NewPoiDetailDataBean.srcTrack)) {
            map.put("srctrack", NewPoiDetailDataBean.srcTrack);
        }
        String modelType = model.modelType;
        // With no modelType nothing is logged, and the map built above is dropped.
        if (modelType == null) return;
        // Each of the six known types has its own event name and an spm ending in "booking_" plus
        // the model index. For example, FoodItem at index 2 logs poi_food with
        // "181.9659619.destination_poi_food.booking_2", and any other type logs nothing. These spm
        // strings match the exposure spm that bind() builds for the same type.
        switch (modelType) {
            case "WineScenicItem":
                DestinationSpmHandler.uploadClickProps2(view, "poi_hotel", map, StringBuilderFactory2.newBuilder("181.9659619.destination_poi_hotel.booking_").append(model.index).toString());
                break;
            case "ScenicTicket":
                DestinationSpmHandler.uploadClickProps2(view, "destination_poi_ticket", map, StringBuilderFactory2.newBuilder("181.9659619.destination_poi_ticket.booking_").append(model.index).toString());
                break;
            case "DayTourItem":
                DestinationSpmHandler.uploadClickProps2(view, "poi_day_trip", map, StringBuilderFactory2.newBuilder("181.9659619.destination_poi_day_trip.booking_").append(model.index).toString());
                break;
            case "FoodItem":
                DestinationSpmHandler.uploadClickProps2(view, "poi_food", map, StringBuilderFactory2.newBuilder("181.9659619.destination_poi_food.booking_").append(model.index).toString());
                break;
            case "FunItem":
                DestinationSpmHandler.uploadClickProps2(view, "poi_fun", map, StringBuilderFactory2.newBuilder("181.9659619.destination_poi_fun.booking_").append(model.index).toString());
                break;
            case "PlayItem":
                DestinationSpmHandler.uploadClickProps2(view, "poi_play", map, StringBuilderFactory2.newBuilder("181.9659619.destination_poi_play.booking_").append(model.index).toString());
                break;
            default:
                break;
        }
    }

    /**
     * Inflates with the parent's context, while the passed context is kept for resources, dp
     * conversion and drawables.
     */
    public static BasePoiDetailViewHolder create(ViewGroup parent, Context context) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_new_poi_commodity_v2, parent, false);
        return new PoiDetailCommodityViewHolder(itemView, context);
    }

    @Override
    public void bind(int position, NewPoiDetailBaseModel model) {
        super.bind(position, model);
        NewPoiCommodityModel commodityModel = (NewPoiCommodityModel) model;
        if (commodityModel.needCorner) {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.destination_bg_corner_top_white));
        }
        // Listeners are installed before the ticketsItem null check, so they exist even for an
        // empty card. Each one re-checks ticketsItem at click time and does nothing when it is
        // null.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (commodityModel == null || commodityModel.ticketsItem == null) return;
                PoiDetailCommodityViewHolder.this.trackBookingClick(commodityModel, itemView);
                JumpUtils.openJumpInfo(v.getContext(), commodityModel.ticketsItem.jumpInfo);
            }
        });
        // The image gets the same tracking and jump as the card, so a tap on it behaves like a tap
        // on the card, but it passes imageView as the tracked view.
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (commodityModel == null || commodityModel.ticketsItem == null) return;
                PoiDetailCommodityViewHolder.this.trackBookingClick(commodityModel, imageView);
                JumpUtils.openJumpInfo(v.getContext(), commodityModel.ticketsItem.jumpInfo);
            }
        });
        item = commodityModel.ticketsItem;
        // With no ticketsItem, bind ends here: no view is filled and no exposure is registered.
        if (item == null) return;
        imageView.setPlaceHoldImageResId(R.drawable.img_default_product_covor);
        imageView.setImageUrl(item.picUrl);
        // With title tags, the plain title is shown at once and a spannable copy is prepared. Its
        // first character, followed by a space, is a placeholder in front of the title that the
        // first tag's icon will cover.
        if (CollectionUtils.isNotEmpty(item.titleTags)) {
            SpannableString spannableString = new SpannableString(StringBuilderFactory2.newBuilder("占 ").append(item.title).toString());
            titleView.setText(item.title);
            String icon = item.titleTags.get(0).icon;
            // With no icon URL, the plain title stays.
            if (!TextUtils.isEmpty(icon)) {
                PhenixCreator creator = Phenix.A().F(icon);
                creator.S(new IPhenixListener() {
                    @Override
                    public boolean onHappen(PhenixEvent phenixEvent) {
                        // Drops the result if the holder was rebound to another item in the
                        // meantime, so a late icon does not land on a different item's title.
                        if (item != commodityModel.ticketsItem) return true;
                        SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) phenixEvent;
                        BitmapDrawable drawable = succPhenixEvent.e();
                        // Scales the icon to a 13dp height while keeping its aspect ratio. If
                        // height is 39 px and the bitmap is 60x30, the bounds are 0,0,78,39.
                        // Multiplying before dividing keeps integer precision.
                        int height = Utils.dip2px(context, 13);
                        drawable.setBounds(0, 0, height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), height);
                        VerticalMiddleImageSpan imageSpan = new VerticalMiddleImageSpan(drawable);
                        // The span covers only index 0, the placeholder character, so the title
                        // text after it is untouched.
                        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Once the icon arrives, the title is set again with the icon span in
                        // place.
                        titleView.setText(spannableString);
                        return true;
                    }
                });
                creator.n();
            }

        } else {
            titleView.setText(item.title);
        }

        // A fresh PoiUiUtils is created on each bind and set to a smaller tag height, text size
        // and padding before showTags fills the tag row.
        PoiUiUtils poiUiUtils = new PoiUiUtils();
        poiUiUtils.setTagHeight(12);
        poiUiUtils.setTextSize(9);
        poiUiUtils.setHorizontalPadding(8);
        poiUiUtils.showTags(tagsLayout, item.tagInfos);
        subTitleView.setText(item.subTitle);
        // An empty price or sales text hides that view with GONE, so it takes no space.
        if (TextUtils.isEmpty(item.price)) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(item.price);
        }
        if (TextUtils.isEmpty(item.soldRecent)) {
            soldView.setVisibility(View.GONE);
        } else {
            soldView.setVisibility(View.VISIBLE);
            // The resource string is a format pattern, and soldRecent is substituted into it with
            // String.format.
            String wantBuy = context.getResources().getString(R.string.destination_poi_detail_sold_count);
            soldView.setText(String.format(wantBuy, item.soldRecent));
        }

        //曝光
        String itemId = item.itemId;
        // cellType drives the exposure spm while clicks use modelType. For the six known values
        // both produce the same spm name; any other cellType falls back to a single-space name.
        String cellType = commodityModel.cellType;
        String spmName;
        switch (cellType) {
            case "WineScenicItem":
                spmName = "destination_poi_hotel";
                break;
            case "ScenicTicket":
                spmName = "destination_poi_ticket";
                break;
            case "DayTourItem":
                spmName = "destination_poi_day_trip";
                break;
            case "FoodItem":
                spmName = "destination_poi_food";
                break;
            case "FunItem":
                spmName = "destination_poi_fun";
                break;
            case "PlayItem":
                spmName = "destination_poi_play";
                break;
            default:
                spmName = " ";
                break;
        }
        // The factory's result is used as a HashMap here, and index and srctrack are added to it
        // after the itemId entry.
        HashMap<String, String> map = SingleEntryMapFactory.of("itemId", itemId);
        map.put("index", String.valueOf(commodityModel.index));
        if (!TextUtils.isEmpty(NewPoiDetailDataBean.srcTrack)) {
            map.put("srctrack", NewPoiDetailDataBean.srcTrack);
        }
        // The exposure spm is the prefix, the name, ".booking_" and the index, so DayTourItem at
        // index 0 gives "181.9659619.destination_poi_day_trip.booking_0".
        UniApi.getUserTracker().trackExposure(StringBuilderConcat.newBuilder("181.9659619.", spmName, ".booking_").append(commodityModel.index).toString(), itemView, map);
    }
}
