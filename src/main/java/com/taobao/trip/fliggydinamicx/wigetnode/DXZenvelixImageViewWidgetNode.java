package com.taobao.trip.fliggydinamicx.wigetnode;

import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * The engine's image node registered under the app's own image widget name, so templates of every
 * page can use it; loading goes through the image interface set in InitDinamicX.
 */
public class DXZenvelixImageViewWidgetNode extends DXImageWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXZenvelixImageViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXZenvelixImageViewWidgetNode();
    }
}
