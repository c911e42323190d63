package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node for text made of styled pieces. The "data" list holds objects with "text" and
 * optional "color" (#RRGGBB), "size" (px) and "bold" ("true"); they are joined in list order.
 * Callers read DXWIDGET_FRichTextView reflectively to register the builder under the node's id.
 */
public class DXFRichTextViewWidgetNode extends DXWidgetNode {

    public static final long DXWIDGET_FRichTextView = DXHashUtil.hash("FRichTextView");
    /** Read by callers only to make sure the class, and so the id above, is initialised. */
    public static int initFlag = 1;

    static final long DATA = 33556442494L;

    private JSONArray pieces;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXFRichTextViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXFRichTextViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXFRichTextViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        this.pieces = ((DXFRichTextViewWidgetNode) dxWidgetNode).pieces;
    }

    @Override
    protected View onCreateView(Context context) {
        return new TextView(context);
    }

    /** The styled text of the pieces; pieces without text are skipped, bad colours ignored. */
    static CharSequence buildText(JSONArray pieces) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (pieces == null) {
            return builder;
        }
        for (int i = 0; i < pieces.size(); i++) {
            JSONObject piece = pieces.getJSONObject(i);
            String text = piece != null ? piece.getString("text") : null;
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            String color = piece.getString("color");
            if (!TextUtils.isEmpty(color)) {
                try {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                    // an unreadable colour leaves the piece in the view's colour
                }
            }
            int size = piece.getIntValue("size");
            if (size > 0) {
                builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.getBooleanValue("bold")) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        ((TextView) view).setText(buildText(pieces));
    }

    @Override
    protected void onSetListAttribute(long attrId, JSONArray value) {
        if (attrId == DATA) {
            this.pieces = value;
        } else {
            super.onSetListAttribute(attrId, value);
        }
    }
}
