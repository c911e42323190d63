package com.taobao.trip.fliggydinamicx.wigetnode;

import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.view.HeadIconTextViewUtil2;

/**
 * The head-icon text node that goes through HeadIconTextViewUtil2: an icon not cached yet is
 * downloaded right away, and the text gets it once the download is done.
 */
public class DXHeadIconTextView2WidgetNode extends DXHeadIconTextViewWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXHeadIconTextView2WidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXHeadIconTextView2WidgetNode();
    }

    @Override
    void setText(final TextView textView) {
        HeadIconTextViewUtil2.setTextWithDownloadIcon(iconUrl, iconAlign, text, textView, iconHeight, null);
    }
}
