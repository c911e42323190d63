package com.taobao.trip.fliggydinamicx.wigetnode;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * The head-icon text node under its second widget name; templates of the newer layout address it
 * by that name and get the same icon-and-text line.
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
}
