/*
 * A DinamicX layout node that reuses DXHorizontalCarouselLayoutWidgetNode but builds its
 * HorizontalCarouselLayout with manual exposure turned on. onCreateView also calls the inherited
 * applySmallModeOffset on the new view before returning it. The node's build method and Builder2
 * both return fresh instances of this subclass, so templates built through either get the
 * manual-exposure variant.
 */
package com.taobao.trip.home.dinamicx.jim.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselLayout;
import com.taobao.trip.fliggydinamicx.wigetnode.DXHorizontalCarouselLayoutWidgetNode;

/**
 * 封装horizontal carousel，开启手动曝光
 */
public class DXZenvelixHomeHorizontalCarouselLayoutWidgetNode extends DXHorizontalCarouselLayoutWidgetNode {


    @Override
    public DXWidgetNode build(@Nullable Object o) {
        return new DXZenvelixHomeHorizontalCarouselLayoutWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        HorizontalCarouselLayout horizontalCarouselLayout = new HorizontalCarouselLayout(context);
        horizontalCarouselLayout.enableManualExposure(true);
        applySmallModeOffset(horizontalCarouselLayout);
        return horizontalCarouselLayout;
    }

    public static class Builder2 implements IDXBuilderWidgetNode {

        @Override
        public DXWidgetNode build(@Nullable Object o) {
            return new DXZenvelixHomeHorizontalCarouselLayoutWidgetNode();
        }
    }
}
