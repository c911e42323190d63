package com.taobao.trip.multimedia.dinamicx.widgetnode;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.home.dinamicx.widgetnode.DXZenvelixHomePageVideoViewWidgetNode;

/**
 * The feeds video node registered for every page's templates: the same ZenvelixDXFeedsVideoView
 * binding as the home page's video node, under the process-wide widget name.
 */
public class DXFliggyDXFeedsVideoViewWidgetNode extends DXZenvelixHomePageVideoViewWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXFliggyDXFeedsVideoViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXFliggyDXFeedsVideoViewWidgetNode();
    }
}
