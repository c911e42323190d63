package com.taobao.trip.home.innertab.destination.gyl.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * One tab of the destination guess-you-like strip: its title, bold and dark while selected.
 */
public class DestTabView extends FrameLayout {
    private static final int COLOR_SELECTED = 0xFF0F131A;
    private static final int COLOR_UNSELECTED = 0xFF919499;
    private final TextView titleView;
    private String selectedColor;

    public DestTabView(Context context, DestTabViewConfig config) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The title's height comes from the config's tabHeight, while its width wraps the text.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, config.tabHeight, Gravity.CENTER));
    }

    /**
     * Shows the tab's "title"; an optional "selectedColor" colors it while selected.
     */
    public void setData(JSONObject data) {
        titleView.setText(data.getString("title"));
        selectedColor = data.getString("selectedColor");
    }

    public void selected() {
        // An empty or malformed selectedColor falls back to the default dark color; for example
        // "#FF6600" is used as given, while "#12" throws and gives COLOR_SELECTED.
        int color = COLOR_SELECTED;
        if (!TextUtils.isEmpty(selectedColor)) {
            try {
                color = Color.parseColor(selectedColor);
            } catch (IllegalArgumentException ignored) {
                color = COLOR_SELECTED;
            }
        }
        titleView.setTextColor(color);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Also updates the view's own selected state, which isSelected then reports.
        setSelected(true);
    }

    public void unselected() {
        // Unselected tabs always use the fixed grey and normal weight, ignoring selectedColor.
        titleView.setTextColor(COLOR_UNSELECTED);
        titleView.setTypeface(Typeface.DEFAULT);
        setSelected(false);
    }
}
