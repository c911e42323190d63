/*
 * Grid adapter that shows date strings as centred white text cells, each labelled through
 * convertDateTo and tagged with its raw string. The list given to the constructor or to
 * updateDates is kept by reference and read on every getCount and getView. updateDates also calls
 * notifyDataSetChanged so the grid redraws. OnRecommendDateSelectedCallback declares a single
 * onClick that takes a date string.
 */
package com.taobao.trip.crossbusiness.buslist.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class BusListRecommendDatesGridAdapter extends BaseAdapter {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private List<String> dates;

    public interface OnRecommendDateSelectedCallback {
        void onClick(String str);
    }

    public BusListRecommendDatesGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.dates = list;
    }

    public void updateDates(List<String> list) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, list});
            return;
        }
        this.dates = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? ((Integer) iSurgeon.surgeon$dispatch("2", new Object[]{this})).intValue() : this.dates.size();
    }

    @Override
    public Object getItem(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "3") ? iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i)}) : this.dates.get(i);
    }

    @Override
    public long getItemId(int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        // Every position reports id 0, so ids do not distinguish cells.
        return InstrumentAPI.support(iSurgeon, "4") ? ((Long) iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(i)})).longValue() : 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (View) iSurgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(i), view, viewGroup});
        }
        // A cell is configured only when it is created. A recycled view is reused with its
        // existing layout, and only its tag and text are reset.
        if (view == null) {
            textView = new TextView(this.context);
            // Height is 38dp scaled by screen density, e.g. 38 × 3.0 = 114px at density 3; padding
            // is 8 raw pixels per side.
            textView.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (this.context.getResources().getDisplayMetrics().density * 38.0f)));
            textView.setPadding(8, 8, 8, 8);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxEms(18);
            textView.setBackgroundColor(this.context.getResources().getColor(android.R.color.white));
        } else {
            textView = (TextView) view;
        }
        // The tag keeps the unformatted date string alongside the shown label.
        textView.setTag(this.dates.get(i));
        textView.setText(convertDateTo(this.dates.get(i)));
        return textView;
    }

    /** Turns a "yyyy-MM-dd" date into "MM月dd日"; other input is returned unchanged. */
    public String convertDateTo(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this, str});
        }
        // Strings with at least three dash-separated parts use the second and third: "a-b-c" and
        // "a-b-c-d" both give "b月c日", while "a-b" has two parts and comes back unchanged.
        String[] split = str.split("-");
        if (split.length > 2) {
            return split[1] + "月" + split[2] + "日";
        }
        return str;
    }
}
