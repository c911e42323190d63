/*
 * Builds a bottom-aligned horizontal row of two single-line text views, a bold title followed by a
 * grey subtitle, and fills them from template attributes. onCreateView adds the children in a
 * fixed order and onRenderView finds them by index, so the two methods must stay in step. The text
 * size attribute sets the title's size, and the subtitle gets 70% of it.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node for the title line of a home list card: a bold title and, after it, a lighter
 * subtitle that is hidden when empty.
 */
public class DXZenvelixHomeListTitleViewWidgetNode extends DXWidgetNode {

    /**
     * These are fixed numeric attribute ids. TEXT_COLOR and TEXT_SIZE match the other text nodes
     * here.
     */
    static final long TITLE = 5435952498458972235L;
    static final long SUBTITLE = 1047171008113367716L;
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    private String title;
    private String subtitle;
    /**
     * This is the default title colour. The subtitle's colour is fixed in onCreateView and is not
     * set by the template.
     */
    private int textColor = 0xFF0F131A;
    private int textSize;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixHomeListTitleViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixHomeListTitleViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXZenvelixHomeListTitleViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXZenvelixHomeListTitleViewWidgetNode other = (DXZenvelixHomeListTitleViewWidgetNode) dxWidgetNode;
        this.title = other.title;
        this.subtitle = other.subtitle;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines up the smaller subtitle with the bottom of the larger title.
        layout.setGravity(Gravity.BOTTOM);
        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setSingleLine(true);
        layout.addView(titleView);
        TextView subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        // Only the subtitle is ellipsized at its end. The title is single-line but has no ellipsis
        // set.
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextColor(0xFF919499);
        // 12 raw pixels of left padding, not scaled by density, separate the subtitle from the
        // title.
        subtitleView.setPadding(12, 0, 0, 0);
        layout.addView(subtitleView);
        return layout;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        LinearLayout layout = (LinearLayout) view;
        // Children are read at index 0 and 1, the order in which onCreateView added them.
        TextView titleView = (TextView) layout.getChildAt(0);
        TextView subtitleView = (TextView) layout.getChildAt(1);
        titleView.setText(title);
        titleView.setTextColor(textColor);
        if (textSize > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Example: size 40 makes the title 40px and the subtitle 28px. With size 0 both keep
            // their earlier sizes.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.7f);
        }
        subtitleView.setText(subtitle);
        // An empty or null subtitle is set to GONE, so it takes no space in the row, padding
        // included.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_COLOR) {
            this.textColor = value;
        } else if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == TITLE) {
            this.title = value;
        } else if (attrId == SUBTITLE) {
            this.subtitle = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
