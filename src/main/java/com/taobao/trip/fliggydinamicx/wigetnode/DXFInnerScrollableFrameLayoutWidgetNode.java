package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Frame layout node for content that scrolls inside a scrolling list: while a finger is down on it,
 * the parents are asked not to intercept the touch, so the inner content keeps the gesture.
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

    static class InnerScrollableFrameLayout extends FrameLayout {
        InnerScrollableFrameLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            ViewParent parent = getParent();
            if (parent != null) {
                int action = ev.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    parent.requestDisallowInterceptTouchEvent(true);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }
}
