/*
 * List adapter that shows each DateConfigTipsBean as a calendar cell. The item's title goes in the
 * week text, the day of month parsed from its date goes in the date text, and its content goes in
 * the action text. Rows are inflated or recycled through TrainCommonViewHolder, and the item list
 * and count come from TrainCommonBaseAdapter.
 */
package com.taobao.trip.train.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class Grab2HomeCalDateAdapter extends TrainCommonBaseAdapter<ZenvelixTrainHomePageNet.DateConfigTipsBean> {
    private static transient ISurgeon $surgeonFlag;
    /**
     * One format instance per adapter; getView parses every item date with this yyyy-MM-dd
     * pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static class Grab2CalDateDo {
    }

    public Grab2HomeCalDateAdapter(Context context, @NonNull List<ZenvelixTrainHomePageNet.DateConfigTipsBean> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, position, convertView, parent});
        }
        TrainCommonViewHolder holder = TrainCommonViewHolder.obtain(context, position, convertView, parent, R.layout.grab2_home_cal_date_item);
        // The returned view is not used here, but the lookup still caches the grab2_cal_item view
        // in the holder.
        holder.findCachedView(R.id.grab2_cal_item);
        TextView calWeek = (TextView) holder.findCachedView(R.id.cal_week);
        TextView calDate = (TextView) holder.findCachedView(R.id.cal_date);
        TextView calAction = (TextView) holder.findCachedView(R.id.cal_action);
        if (items != null && items.size() > 0 && items.get(position) != null) {
            ZenvelixTrainHomePageNet.DateConfigTipsBean tipsBean = items.get(position);
            calWeek.setText(tipsBean.getTitle());
            try {
                // Date.getDate gives the day of month as an int, so a date ending in "-07" shows
                // as "7". If parsing fails, the stack trace is printed and the cell keeps whatever
                // text it had, which on a recycled row is the previous item's.
                calDate.setText(String.valueOf(dateFormat.parse(tipsBean.getDate()).getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calAction.setText(tipsBean.getContent());
        }
        return holder.getRootView();
    }
}
