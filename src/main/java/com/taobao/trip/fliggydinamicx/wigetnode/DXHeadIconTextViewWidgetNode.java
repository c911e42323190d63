/*
 * Shows text led by an inline icon loaded from a URL, with colour and size from the template. The
 * attribute setters fill package-private fields. onRenderView sets colour and size first and then
 * calls setText, which DXHeadIconTextView2WidgetNode overrides to pass the same fields to a
 * different helper.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.view.HeadIconTextViewUtil;

/**
 * Widget node for text led by an icon from a URL, drawn inline through HeadIconTextViewUtil
 * (iconAlign is the image span's vertical alignment, iconHeight its height in px, 0 for the
 * bitmap's own). Without an icon URL only the text shows.
 */
public class DXHeadIconTextViewWidgetNode extends DXWidgetNode {

    static final long ICON_URL = DXHashUtil.hash("iconUrl");
    static final long ICON_ALIGN = DXHashUtil.hash("iconAlign");
    static final long ICON_HEIGHT = DXHashUtil.hash("iconHeight");
    /**
     * TEXT, TEXT_COLOR and TEXT_SIZE are fixed numeric ids shared with the other text nodes here.
     * The icon keys are hashed from their names.
     */
    static final long TEXT = 38178040921L;
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    /**
     * These fields are package-private so a subclass's setText can read them directly.
     */
    String iconUrl;
    int iconAlign;
    /**
     * It defaults to 0 when the template gives no height, which the helper takes as the bitmap's
     * own height.
     */
    int iconHeight;
    String text;
    /**
     * This is the colour used when the template sets none. A textSize of 0 keeps the view's own
     * size.
     */
    int textColor = 0xFF333333;
    int textSize;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXHeadIconTextViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXHeadIconTextViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXHeadIconTextViewWidgetNode)) {
            return;
        }
        // The fields are copied after the base clone. A node of another type is skipped entirely,
        // so nothing is copied from it.
        super.onClone(dxWidgetNode, b);
        DXHeadIconTextViewWidgetNode other = (DXHeadIconTextViewWidgetNode) dxWidgetNode;
        this.iconUrl = other.iconUrl;
        this.iconAlign = other.iconAlign;
        this.iconHeight = other.iconHeight;
        this.text = other.text;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        TextView textView = (TextView) view;
        // Colour and size are applied before setText, which is the one step subclasses replace, so
        // both overrides see the same styled view.
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        setText(textView);
    }

    /** Shows the icon and text in the view. */
    void setText(TextView textView) {
        // iconAlign and iconHeight go to the helper as plain ints, with no check here.
        HeadIconTextViewUtil.setTextWithIcon(iconUrl, iconAlign, text, textView, iconHeight);
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_COLOR) {
            this.textColor = value;
        } else if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else if (attrId == ICON_ALIGN) {
            this.iconAlign = value;
        } else if (attrId == ICON_HEIGHT) {
            this.iconHeight = value;
        } else {
            // Ids not matched above fall through to the base class, so its own attributes keep
            // working.
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == TEXT) {
            this.text = value;
        } else if (attrId == ICON_URL) {
            this.iconUrl = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
