package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.trip.common.app.widget.StatusBarUtils;

/**
 * Spacer node as tall as the status bar, so a template laid out under a transparent title bar
 * starts its content below the status bar on every device.
 */
public class DXNavbarAdapterViewWidgetNode extends DXWidgetNode {

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXNavbarAdapterViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXNavbarAdapterViewWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        return new View(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Context context = getDXRuntimeContext() != null ? getDXRuntimeContext().getContext() : null;
        int height = context != null ? StatusBarUtils.getStatusBarHeight(context) : 0;
        setMeasuredDimension(DXMeasureSpec.getSize(widthMeasureSpec), height);
    }
}
