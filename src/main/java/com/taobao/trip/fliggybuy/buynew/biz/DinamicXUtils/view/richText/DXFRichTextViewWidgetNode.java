package com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node for rich text: its view is an FBasicRichTextView, which renders the "data" list of
 * BasicRichBean pieces (text, icons, links, each with its style). Callers read
 * DXWIDGET_FRichTextView reflectively to register the builder under the node's id, the one the
 * buy page registers it under.
 */
public class DXFRichTextViewWidgetNode extends DXWidgetNode {

    public static final long DXWIDGET_FRichTextView = 1177744880775167001L;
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
        return new FBasicRichTextView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        ((FBasicRichTextView) view).setDataList(pieces);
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
