package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * Widget node for a line of text led by a small icon loaded from a URL. Without an icon URL the
 * icon is hidden and only the text shows.
 */
public class DXHeadIconTextViewWidgetNode extends DXWidgetNode {

    static final long ICON_URL = DXHashUtil.hash("iconUrl");
    static final long ICON_SIZE = DXHashUtil.hash("iconSize");
    static final long TEXT = 38178040921L;
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    String iconUrl;
    int iconSize;
    String text;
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
        super.onClone(dxWidgetNode, b);
        DXHeadIconTextViewWidgetNode other = (DXHeadIconTextViewWidgetNode) dxWidgetNode;
        this.iconUrl = other.iconUrl;
        this.iconSize = other.iconSize;
        this.text = other.text;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(new ZenvelixImageView(context));
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(textView);
        return layout;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        LinearLayout layout = (LinearLayout) view;
        ZenvelixImageView iconView = (ZenvelixImageView) layout.getChildAt(0);
        TextView textView = (TextView) layout.getChildAt(1);
        if (TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(View.GONE);
        } else {
            int size = iconSize > 0 ? iconSize : (textSize > 0 ? textSize : LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size > 0 ? size / 4 : 0;
            iconView.setLayoutParams(params);
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(iconUrl);
        }
        textView.setText(text);
        textView.setTextColor(textColor);
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_COLOR) {
            this.textColor = value;
        } else if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else if (attrId == ICON_SIZE) {
            this.iconSize = value;
        } else {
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
