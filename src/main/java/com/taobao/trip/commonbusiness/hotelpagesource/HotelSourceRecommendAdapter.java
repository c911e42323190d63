/*
 * Adapter for recommended hotel cards. Each card is built in code as a vertical LinearLayout 100dp
 * wide holding a 100x75dp picture, a single-line name and a price. setData replaces the list and
 * jumpType together. jumpType is read when a card is tapped, not when it is bound, so a later
 * setData also changes where already bound cards lead. With jumpType "1" the link goes through
 * HotelSourceUtils.gotoUrlWithDate to carry the chosen dates; any other value, null included,
 * opens the link unchanged through NavHelper.
 */
package com.taobao.trip.commonbusiness.hotelpagesource;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;
import com.taobao.trip.commonui.util.UIUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of recommended hotels: picture, name and price. A tap opens the hotel; with jumpType
 * "1" the chosen dates go along.
 */
public class HotelSourceRecommendAdapter extends RecyclerView.Adapter<HotelSourceRecommendAdapter.HotelHolder> {

    private final Context context;
    private final List<HotelSourceData.HotelBean> items = new ArrayList<>();
    /**
     * A single link mode for the whole row, not one per hotel.
     */
    private String jumpType;

    public HotelSourceRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Like the chip adapter, this does not notify the RecyclerView; the caller has to refresh it.
     */
    public void setData(List<HotelSourceData.HotelBean> data, String jumpType) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.jumpType = jumpType;
    }

    @NonNull
    @Override
    public HotelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int width = UIUtils.dip2px(context, 100);
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = UIUtils.dip2px(context, 8);
        itemView.setLayoutParams(lp);
        ZenvelixImageView image = new ZenvelixImageView(context);
        // Grey placeholder colour behind the picture view.
        image.setBackgroundColor(Color.parseColor("#E6E8EB"));
        itemView.addView(image, new LinearLayout.LayoutParams(width, UIUtils.dip2px(context, 75)));
        TextView name = new TextView(context);
        name.setSingleLine(true);
        name.setTextColor(Color.parseColor("#0F131A"));
        name.setTextSize(12);
        itemView.addView(name);
        TextView price = new TextView(context);
        price.setTextColor(Color.parseColor("#FF5533"));
        price.setTextSize(12);
        itemView.addView(price);
        return new HotelHolder(itemView, image, name, price);
    }

    @Override
    public void onBindViewHolder(@NonNull HotelHolder holder, int position) {
        final HotelSourceData.HotelBean item = items.get(position);
        if (item == null) {
            return;
        }
        holder.image.setImageUrl(item.imgUrl);
        holder.name.setText(item.name);
        // The price is text with a yuan sign put in front, e.g. "368" shows as "¥368"; a null
        // price shows nothing instead of "¥null".
        holder.price.setText(item.price == null ? "" : "¥" + item.price);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the literal keeps a null jumpType in the else branch without a
                // separate null check.
                if ("1".equals(jumpType)) {
                    HotelSourceUtils.gotoUrlWithDate(context, item.jumpUrl);
                } else {
                    NavHelper.openPage(context, item.jumpUrl, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class HotelHolder extends RecyclerView.ViewHolder {
        final ZenvelixImageView image;
        final TextView name;
        final TextView price;

        HotelHolder(View itemView, ZenvelixImageView image, TextView name, TextView price) {
            super(itemView);
            this.image = image;
            this.name = name;
            this.price = price;
        }
    }
}
