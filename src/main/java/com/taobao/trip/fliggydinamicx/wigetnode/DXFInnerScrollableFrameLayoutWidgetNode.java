package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.view.InnerScrollableFrameLayout;

/**
 * Frame layout node for content that scrolls sideways inside a scrolling list; its view is an
 * InnerScrollableFrameLayout, which keeps a horizontal drag from the parents.
 */
public class DXFInnerScrollableFrameLayoutWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXFInnerScrollableFrameLayoutWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXFInnerScrollableFrameLayoutWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        return new InnerScrollableFrameLayout(context);
    }
}
