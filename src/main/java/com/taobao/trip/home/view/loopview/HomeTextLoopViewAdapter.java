/*
 * Adapts a JSON array of hint entries into single-line rows for a BaseLoopViewLayout.
 * onCreateViewHolder builds each row in code as a title, an optional subtitle and an optional tag
 * icon. onBindViewHolder fills them from the entry at a position, read from the array that
 * setItems replaces. getItemCount and getItemData read the same array, and a colour set through
 * setTextColor reaches titles on their next bind. A malformed entry or a bad position is logged
 * rather than thrown.
 */
package com.taobao.trip.home.view.loopview;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.commonbusiness.utils.ColorUtils;

import mivevan.android.uniapi.UniApi;

public class HomeTextLoopViewAdapter extends BaseLoopViewLayout.BaseAdapter {

    /**
     * Holds the three child views; the constructor only creates them with the row's context, and
     * onCreateViewHolder styles them and attaches them to the row.
     */
    public static class TextIconHolder extends BaseLoopViewLayout.ViewHolder {
        public TextView titleView;
        public TextView subTitleView;
        public ZenvelixImageView iconView;

        public TextIconHolder(View itemView) {
            super(itemView);
            titleView = new TextView(itemView.getContext());
            subTitleView = new TextView(itemView.getContext());
            iconView = new ZenvelixImageView(itemView.getContext());
        }
    }

    /**
     * Default grey title colour, replaced by setTextColor; it is applied in onBindViewHolder, so
     * rows already bound keep the old colour until they are rebound.
     */
    private int textColor = Color.parseColor("#999999");

    /**
     * Null until setItems gets a non-null array; while null, getItemCount returns 0 and any read
     * through getJSONObject throws and is caught.
     */
    protected JSONArray items;

    @Override
    public BaseLoopViewLayout.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout itemView = new LinearLayout(parent.getContext());
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        TextIconHolder viewHolder = new TextIconHolder(itemView);
        {
            viewHolder.titleView.setGravity(Gravity.CENTER_VERTICAL);
            // The size from DXScreenTool.dip2px is set as raw pixels, so the system font scale is
            // not applied on top of it.
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(parent.getContext(), 14));
            viewHolder.titleView.setMaxLines(1);
            viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        {
            viewHolder.subTitleView.setGravity(Gravity.CENTER_VERTICAL);
            viewHolder.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DXScreenTool.dip2px(parent.getContext(), 12));
            viewHolder.subTitleView.setMaxLines(1);
            viewHolder.subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        }

        {
            // The icon is one size unit high and may be up to ten units wide; adjustViewBounds
            // lets its width follow the image's aspect ratio within that cap, e.g. a 4:1 tag image
            // ends up four times as wide as it is tall.
            int iconSize = DXScreenTool.dip2px(parent.getContext(), 14);
            viewHolder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.iconView.setMaxWidth(iconSize * 10);
            viewHolder.iconView.setMaxHeight(iconSize);
            viewHolder.iconView.setAdjustViewBounds(true);
        }

        LinearLayout.LayoutParams iconLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iconLinearParams.height = DXScreenTool.dip2px(parent.getContext(), 14);
        iconLinearParams.rightMargin = DXScreenTool.dip2px(parent.getContext(), 6);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textParams.rightMargin = DXScreenTool.dip2px(parent.getContext(), 6);

        LinearLayout textViewGroup = new LinearLayout(parent.getContext());
        textViewGroup.setOrientation(LinearLayout.HORIZONTAL);
        textViewGroup.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams textViewGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewGroupParams.rightMargin = DXScreenTool.dip2px(parent.getContext(), 8);
        itemView.addView(textViewGroup, textViewGroupParams);

        LinearLayout.LayoutParams subTextParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        subTextParams.weight = 1;

        // The order of these calls fixes the row order: title, then subtitle, then icon, all
        // inside the nested group that is the row's only child.
        textViewGroup.addView(viewHolder.titleView, textParams);
        textViewGroup.addView(viewHolder.subTitleView, subTextParams);
        textViewGroup.addView(viewHolder.iconView, iconLinearParams);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseLoopViewLayout.ViewHolder holder, int position) {
        TextIconHolder viewHolder = (TextIconHolder) holder;
        try {
            // The entry is read fresh on each bind; a null items array or an out-of-range position
            // throws here, is logged below, and the holder keeps whatever its previous bind left
            // in it.
            JSONObject info = items.getJSONObject(position);
            if (info != null) {
                String hint = info.getString("hint");

                String subText = info.getString("subHint");
                String subTextColor = info.getString("subHintColor");
                String icon = info.getString("tag");
                if(!TextUtils.isEmpty(subText)) {
                    viewHolder.subTitleView.setText(subText);
                    viewHolder.subTitleView.setTextColor(ColorUtils.parseColor(subTextColor));
                    viewHolder.subTitleView.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.subTitleView.setVisibility(View.GONE);
                }
                // This check comes after the subtitle branch so it overrides it: a hint of 15 or
                // more characters hides the subtitle even when subHint is set, e.g. a 15-character
                // hint with a subHint shows the title alone.
                if (!TextUtils.isEmpty(hint) && hint.length() >= 15) {
                    viewHolder.subTitleView.setVisibility(View.GONE);
                }
                viewHolder.titleView.setText(hint);
                viewHolder.titleView.setTextColor(textColor);
                try {
                    // The flag is looked up on every bind; if the lookup fails, the paint keeps
                    // the bold state from the holder's previous bind.
                    boolean isBold = UniApi.getConfig().getBoolean("zenvelix_home_page","isSearchTextBold",false);
                    viewHolder.titleView.getPaint().setFakeBoldText(isBold);
                } catch (Exception e) {
                    UniApi.getLogger().e("isSearchTextBold config get failed",e);
                }

                // A non-empty tag shows the icon and also hides the subtitle, overriding both
                // earlier checks; an empty tag only hides the icon and leaves the subtitle as
                // decided above.
                if (TextUtils.isEmpty(icon)) {
                    viewHolder.iconView.setVisibility(View.GONE);
                } else {
                    viewHolder.iconView.setImageUrlSkipAutoSize(icon);
                    viewHolder.iconView.setVisibility(View.VISIBLE);
                    viewHolder.subTitleView.setVisibility(View.GONE);
                }
                viewHolder.titleView.requestLayout();
                viewHolder.titleView.invalidate();
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeTextLoopViewAdapter", e);
        }

        viewHolder.itemView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns the raw entry at the position, or null after logging when items is null or the
     * position is out of range.
     */
    @Override
    public Object getItemData(int position) {
        try {
            return items.getJSONObject(position);
        } catch (Exception e) {
            UniApi.getLogger().e("HomeTextLoopViewAdapter", e);
            return null;
        }

    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Copies the entries into a new array, so later additions or removals on the caller's array
     * don't change what the adapter shows, though the entry objects are shared. E.g. [A, B]
     * becomes [A, B, A, B] and getItemCount returns 4, while [A, B, C] stays three entries and
     * null clears the list.
     */
    public void setItems(JSONArray items) {
        if (items == null) {
            this.items = null;
            return;
        }
        // A two-item list is stored twice in a row
        if (items.size() == 2) {
            this.items = new JSONArray();
            this.items.addAll(items);
            this.items.addAll(items);
        } else {
            this.items = new JSONArray();
            this.items.addAll(items);
        }
    }

    /**
     * Takes a packed colour int, not a resource id.
     */
    public void setTextColor(@ColorInt int color) {
        textColor = color;
    }
}
