/*
 * Lists a bus line's stops as rows of a route diagram, each row bound to a pair of texts. The
 * constructor finds the start stop and the get-off stop by their marker names, then prefixes every
 * name with its 1-based number. getView inflates or reuses a bound row, and processState styles
 * the row's dot and its upper and lower lines by where the row falls relative to those two
 * positions.
 */
package com.taobao.trip.fliggybuy.biz.bus.widget;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderBusStopItemLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/*
 * 站点适配器
 * */
public class BusStationAdapter extends BaseAdapter {

    /**
     * Holds the renumbered copy of the input; null or empty input is stored as is, and null gives
     * a count of zero.
     */
    private List<Pair<String, String>> stops;

    private int highlightColor, grayColor;

    /**
     * Positions of the marker stops, or -1 when a marker is absent; when the end is -1 no row
     * counts as in route.
     */
    private int startIndex, endIndex;

    /**
     * Holds the binding of whichever row getView handled last, since each call reassigns it.
     */
    private FliggybuyBusCreateorderBusStopItemLayoutBinding binding;

    public BusStationAdapter(List<Pair<String, String>> stops) {
        // Both lookups must run before processStationNum, because renaming turns 始发站 at position 0
        // into 1始发站, which would no longer match.
        startIndex = indexOfStop(stops, "始发站");
        endIndex = indexOfStop(stops, "此站下车");
        stops = processStationNum(stops);
        this.stops = stops;
        grayColor = Color.parseColor("#cccccc");
        highlightColor = Color.parseColor("#ffeeae");
    }

    //流程图中的站点数字
    private List<Pair<String, String>> processStationNum(List<Pair<String, String>> stops) {
        if (stops == null || stops.size() == 0) {
            return stops;
        } else {
            List<Pair<String, String>> newStops = new ArrayList<>(stops.size());
            int index = 1;
            for (Pair<String, String> pair : stops) {
                String name = pair.first;
                // Example: names [始发站, "", 此站下车] become [1始发站, 2, 3此站下车], and each second value is
                // kept.
                String newName = TextUtils.isEmpty(name) ? String.valueOf(index) : String.valueOf(index) + name;
                newStops.add(Pair.create(newName, pair.second));
                index++;
            }
            return newStops;
        }
    }

    /**
     * Returns the first position whose name equals the given one exactly, or -1 for null or empty
     * input or no match.
     */
    private static int indexOfStop(List<Pair<String, String>> stops, String name) {
        if (stops == null || stops.size() == 0) {
            return -1;
        }
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        int index = 0;
        for (Pair<String, String> pair : stops) {
            if (TextUtils.equals(pair.first, name)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    private boolean isInRoute(int position) {
        // The check is strict on both sides, so the marker stops themselves are excluded; with
        // start 0 and end 3, only rows 1 and 2 are in route.
        return startIndex < position && position < endIndex;
    }

    private boolean isEndStop(int position) {
        return position == endIndex;
    }

    private boolean isStartStop(int position) {
        return position == startIndex;
    }

    /**
     * Layouts use this through the left attribute to show a pair's first value; the right adapter
     * below shows the second value.
     */
    @BindingAdapter("left")
    public static void setLeftText(TextView textView, Pair<String, String> pair) {
        textView.setText(pair.first);
    }

    @BindingAdapter("right")
    public static void setRightText(TextView textView, Pair<String, String> pair) {
        textView.setText(pair.second);
    }

    @Override
    public int getCount() {
        return this.stops == null ? 0 : stops.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stops == null ? null : stops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fliggybuy_bus_createorder_bus_stop_item_layout, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);

        } else {
            // The tag set at inflate time returns the row's binding, so recycled rows skip
            // inflation.
            binding = (FliggybuyBusCreateorderBusStopItemLayoutBinding) convertView.getTag();
        }

        Pair<String, String> pair = this.stops.get(position);
        // A null pair returns the row without binding or styling it.
        if (pair == null) {
            return convertView;
        }
        binding.setData(pair);
        processState(position, binding);
        return convertView;
    }

    private void processState(int position, FliggybuyBusCreateorderBusStopItemLayoutBinding binding) {
        View circle = binding.circle;
        View dividerUpper = binding.dividerUpper;
        View dividerBottom = binding.dividerBottom;
        TextView arrivalText = binding.arrivalText;

        // Both marker stops get the large dot and stops between them get the small dot. Every
        // other stop gets the disabled dot and gray arrival text.
        if (isStartStop(position) || isEndStop(position)) {
            circle.setBackgroundResource(R.drawable.fliggybuy_ic_bus_createorder_bus_stop_item_circle);

        } else {
            if (isInRoute(position)) {
                circle.setBackgroundResource(R.drawable.fliggybuy_bus_createorder_stop_item_circle_small);
            } else {
                circle.setBackgroundResource(R.drawable.fliggybuy_bus_createorder_stop_item_circle_disabled);
                arrivalText.setTextColor(Color.parseColor("#999999"));
            }
        }

        // The first row hides its upper line and the last row hides its lower one, so the diagram
        // starts and ends at a dot. With only one row, just the first branch runs and the lower
        // line stays visible.
        if (position == 0) {
            dividerUpper.setVisibility(View.INVISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
        } else if (position == this.stops.size() - 1) {
            dividerUpper.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.INVISIBLE);
        } else {
            dividerUpper.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
        }

        if (isInRoute(position)) {
            dividerUpper.setBackgroundColor(highlightColor);
            dividerBottom.setBackgroundColor(highlightColor);
        } else if (isStartStop(position)) {
            dividerUpper.setBackgroundColor(grayColor);
            dividerBottom.setBackgroundColor(highlightColor);
        } else if (isEndStop(position)) {
            dividerUpper.setBackgroundColor(highlightColor);
            dividerBottom.setBackgroundColor(grayColor);
        } else {
            dividerUpper.setBackgroundColor(grayColor);
            dividerBottom.setBackgroundColor(grayColor);
        }
    }
}
