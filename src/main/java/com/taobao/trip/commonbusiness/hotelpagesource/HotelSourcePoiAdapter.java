/*
 * Adapter for the business-area chips. Each chip is built in code as a padded, centred TextView on
 * a grey rounded background, and the area's name is bound to it. setData replaces the whole list.
 * Tapping a chip hands the area's link to HotelSourceUtils.gotoUrlWithDate, which appends the
 * section's current check-in and check-out dates.
 */
package com.taobao.trip.commonbusiness.hotelpagesource;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of business areas: one rounded chip each; a tap opens the area's hotels with the chosen
 * dates.
 */
public class HotelSourcePoiAdapter extends RecyclerView.Adapter<HotelSourcePoiAdapter.PoiHolder> {

    private final Context context;
    /**
     * Holds the adapter's own entries; setData copies into it and never keeps the caller's list,
     * so later changes to that list don't show.
     */
    private final List<HotelSourceData.BusinessBean> items = new ArrayList<>();

    public HotelSourcePoiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify the RecyclerView, so the caller has to trigger a refresh after it. A null
     * list empties the row.
     */
    public void setData(List<HotelSourceData.BusinessBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
    }

    @NonNull
    @Override
    public PoiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 8dp of horizontal padding and half that vertically; the same 8dp also serves as the
        // right margin to the next chip.
        int padding = UIUtils.dip2px(context, 8);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#0F131A"));
        textView.setTextSize(12);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F3F5"));
        background.setCornerRadius(UIUtils.dip2px(context, 4));
        textView.setBackground(background);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = padding;
        textView.setLayoutParams(lp);
        return new PoiHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiHolder holder, int position) {
        final HotelSourceData.BusinessBean item = items.get(position);
        // A null entry shows as an empty chip whose tap does nothing.
        holder.name.setText(item == null ? "" : item.name);
        // The listener is set again on every bind because holders are reused, and it captures this
        // position's item, so a tap always follows the current data.
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    HotelSourceUtils.gotoUrlWithDate(context, item.jumpUrl);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class PoiHolder extends RecyclerView.ViewHolder {
        final TextView name;

        PoiHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }
}
