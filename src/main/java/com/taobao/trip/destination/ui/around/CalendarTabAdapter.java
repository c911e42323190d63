/*
 * Shows a horizontal row of calendar tabs from a JSON array in which each entry supplies an emoji,
 * a name and a sceneId. The selected tab is drawn bold on a highlight background with its emoji
 * hidden. Tapping another tab passes its sceneId to the ICalendarSelect listener, moves the
 * selection and rebinds every row. New data through updateData resets the selection to the first
 * tab and clears the shared DXCalendarWidgetView.mSelectId.
 */
package com.taobao.trip.destination.ui.around;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;

import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;

public class CalendarTabAdapter extends RecyclerView.Adapter {

    /**
     * Callback through which a tapped tab's sceneId leaves the adapter; it is called before the
     * highlight moves.
     */
    public interface ICalendarSelect {
        void calendarItemSelect(String sceneId);
    }

    private ICalendarSelect selectListener;
    /**
     * Index into tabData of the highlighted tab; it starts at 0, so the first tab is selected by
     * default.
     */
    private int selectedPosition = 0;
    private JSONArray tabData;
    /**
     * Width in pixels given to each tab view at creation time; it has no effect on views that
     * already exist.
     */
    private int itemWidth;

    public CalendarTabAdapter(ICalendarSelect selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return tabData != null ? tabData.size() : 0;
    }

    /**
     * The comparison is by reference, so passing the same array instance again does nothing, not
     * even storing the new itemWidth. A different array, even one with equal content, resets the
     * selection to tab 0.
     */
    public void updateData(JSONArray array, int itemWidth) {
        if (array != tabData) {
            tabData = array;
            this.itemWidth = itemWidth;
            selectedPosition = 0;
            // Clears the static selection so that a later "calendarMore" click opens its url
            // unchanged until a tab of the new data is tapped.
            DXCalendarWidgetView.mSelectId = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Any failure while binding, such as a missing entry or a holder of another type, is
            // caught and logged below, and the row keeps whatever it showed before.
            JSONObject jsonObject = tabData.getJSONObject(position);
            String emoji = jsonObject.getString("emoji");
            String name = jsonObject.getString("name");
            CalendarTabHolder tabHolder = (CalendarTabHolder) holder;
            if (!TextUtils.isEmpty(emoji)) {
                tabHolder.emojiView.setText(emoji);
            }
            if (!TextUtils.isEmpty(name)) {
                tabHolder.nameView.setText(name);
            }
            // The selected tab hides its emoji and turns bold; other tabs restore both, because
            // recycled holders may carry the selected look.
            if (selectedPosition == position) {
                tabHolder.emojiView.setVisibility(View.GONE);
                tabHolder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
                tabHolder.tabItemView.setBackgroundResource(R.drawable.nearby_calendar_tab_select_bg);
            } else {
                tabHolder.emojiView.setVisibility(View.VISIBLE);
                tabHolder.nameView.setTypeface(Typeface.DEFAULT);
                tabHolder.tabItemView.setBackgroundResource(0);
            }
            tabHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already-selected tab does nothing. The captured position stays
                    // current because notifyDataSetChanged rebinds every row with a new listener.
                    if (position != selectedPosition) {
                        // The sceneId is read when the tab is clicked and may be null. The
                        // highlight still moves, while DXCalendarWidgetView ignores an empty id.
                        String sceneId = jsonObject.getString("sceneId");
                        selectListener.calendarItemSelect(sceneId);
                        selectedPosition = position;
                        notifyDataSetChanged();
                        TripUserTrackUtil.getInstance().trackClick(v, "dx_nearby_calendar", null, StringBuilderFactory2.newBuilder("181.21421188.dx_nearby_calendar.tab_").append(position).toString());
                    }
                }
            });
            // Exposure is reported on every bind, so a row that is scrolled back into view is
            // reported again.
            TripUserTrackUtil.getInstance().trackExposureWithPrefix(holder.itemView, "dx_nearby_calendar", "tab_" + position, null, "181.21421188.");
        } catch (Exception e) {
            UniApi.getLogger().e("CalendarTabAdapter", e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.destination_nearby_calendar_tab_item, parent, false);
        // Each tab is itemWidth pixels wide and fills the parent's height.
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new CalendarTabHolder(view);
    }

    class CalendarTabHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TextView emojiView;

        public ViewGroup tabItemView;

        public CalendarTabHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            emojiView = itemView.findViewById(R.id.emoji_icon);
            tabItemView = itemView.findViewById(R.id.tab_item);
        }
    }
}
