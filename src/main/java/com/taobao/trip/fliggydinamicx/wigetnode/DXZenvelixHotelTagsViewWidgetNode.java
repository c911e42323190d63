/*
 * Builds a row of bordered text labels from a JSON list in the "data" attribute. Each render
 * clears the row and rebuilds it. tagText and tagColor read each entry, entries without text are
 * skipped, and each label uses its colour for both text and border. onClone shares the same array
 * object with the cloned node rather than copying it.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node for a hotel's row of tags. The "data" list holds either plain strings or objects
 * with "text" and an optional "color" (text and border); each non-empty one becomes a bordered
 * label, in list order.
 */
public class DXZenvelixHotelTagsViewWidgetNode extends DXWidgetNode {

    /**
     * These are fixed numeric attribute ids. TEXT_SIZE matches the other text nodes here.
     */
    static final long DATA = 33556442494L;
    static final long TEXT_SIZE = 6751005219504497256L;
    /**
     * Used for an entry with no colour, or with one Color.parseColor cannot read.
     */
    static final int DEFAULT_COLOR = 0xFF6666FF;

    private JSONArray tags;
    private int textSize;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixHotelTagsViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixHotelTagsViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXZenvelixHotelTagsViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXZenvelixHotelTagsViewWidgetNode other = (DXZenvelixHotelTagsViewWidgetNode) dxWidgetNode;
        this.tags = other.tags;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    /** The tag's text from a string or an object's "text"; null when there is none. */
    static String tagText(Object tag) {
        // An object without a "text" key yields null here, and onRenderView then skips it.
        if (tag instanceof JSONObject) {
            return ((JSONObject) tag).getString("text");
        }
        // Any other non-null entry, such as a number, is shown as its toString text.
        return tag != null ? tag.toString() : null;
    }

    /** The tag's colour from an object's "color", else the default one. */
    static int tagColor(Object tag) {
        // Only objects can carry a colour, so a plain string entry always gets the default.
        String color = tag instanceof JSONObject ? ((JSONObject) tag).getString("color") : null;
        if (!TextUtils.isEmpty(color)) {
            try {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything it cannot read.
                return Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                // an unreadable colour falls back to the default one
            }
        }
        return DEFAULT_COLOR;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        LinearLayout layout = (LinearLayout) view;
        // Old labels are removed first so a re-render does not add to the previous row. A null
        // list leaves the row empty.
        layout.removeAllViews();
        if (tags == null) {
            return;
        }
        for (Object tag : tags) {
            String text = tagText(tag);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            // One colour is used for both the text and the border, so they always match.
            int color = tagColor(tag);
            TextView label = new TextView(context);
            label.setSingleLine(true);
            label.setText(text);
            label.setTextColor(color);
            if (textSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            GradientDrawable border = new GradientDrawable();
            // Stroke width, corner radius, padding and margin are raw pixels: a 1px border, 4px
            // corners, 6px side padding and 8px after each label.
            border.setStroke(1, color);
            border.setCornerRadius(4);
            label.setBackground(border);
            label.setPadding(6, 0, 6, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The right margin is also added after the last label.
            params.rightMargin = 8;
            layout.addView(label, params);
        }
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetListAttribute(long attrId, JSONArray value) {
        if (attrId == DATA) {
            // The array is stored as given, not copied, so later changes to it show up at the next
            // render.
            this.tags = value;
        } else {
            super.onSetListAttribute(attrId, value);
        }
    }
}
