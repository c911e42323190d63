/*
 * Holds a view's rectangle in a reference view's coordinates, clipped to the screen, plus the
 * padding the coverage calculator adds on each side. Instances come from a static pool of at most
 * 100, which obtain and obtainFromParent draw from and recycle refills. obtain uses the view's own
 * bounds; obtainFromParent also intersects them with the direct parent's bounds.
 */
package com.taobao.monitor.impl.data.calculator;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.taobao.monitor.impl.common.DynamicConstants;
import com.taobao.monitor.impl.data.ViewUtils;

import java.util.LinkedList;
import java.util.Queue;

public class ViewInfo {


    /**
     * In obtain, left and top are at least 0, and right and bottom are at most the screen width
     * and height.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;

    /**
     * Both factories set 10 on each side, except that obtainFromParent sets 0 for an empty target.
     */
    public int leftPadding;
    public int topPadding;
    public int rightPadding;
    public int bottomPadding;


    private static Queue<ViewInfo> pool = new LinkedList<ViewInfo>();

    /**
     * Past 100 pooled instances, the object is simply dropped. A recycled instance can be handed
     * out again by a factory, so its fields may change afterwards.
     */
    public void recycle() {
        if (pool.size() < 100) {
            pool.add(this);
        }
    }

    /**
     * Every field is overwritten below, so a pooled instance carries nothing over.
     */
    public static ViewInfo obtain(View target, View rootView) {
        ViewInfo viewInfo = pool.poll();
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
        }

        int[] location = ViewUtils.getViewLocation(target, rootView);
        boolean targetIsTextView = target instanceof TextView;

        int left = Math.max(0, location[0]);
        int right = Math.min(ViewUtils.screenWidth, location[0] + target.getWidth());
        int top = Math.max(0, location[1]);
        int bottom = Math.min(ViewUtils.screenHeight, location[1] + target.getHeight());

        viewInfo.left = left;
        viewInfo.right = right;
        viewInfo.top = top;
        viewInfo.bottom = bottom;

        int padding = 10;

        viewInfo.leftPadding = padding;
        viewInfo.topPadding = padding;
        viewInfo.rightPadding = padding;
        viewInfo.bottomPadding = padding;


        boolean debug = DynamicConstants.isDebug;
        return viewInfo;
    }

    /**
     * A target that extends beyond its parent keeps only the part inside the parent.
     */
    public static ViewInfo obtainFromParent(View target, View rootView) {
        ViewInfo viewInfo = pool.poll();
        if (viewInfo == null) {
            viewInfo = new ViewInfo();
        }
        // When the parent is not a View, no field is set, so a pooled instance keeps its earlier
        // values and a new one stays all zero.
        ViewParent viewParent = target.getParent();
        if (viewParent instanceof View) {
            View parentView = (View) viewParent;
            int[] location = ViewUtils.getViewLocation(parentView, rootView);

            int parentTop = Math.max(0, location[1]);
            int parentBottom = Math.min(ViewUtils.screenHeight, location[1] + parentView.getHeight());

            int parentLeft = Math.max(0, location[0]);
            int parentRight = Math.min(ViewUtils.screenWidth, location[0] + parentView.getWidth());

            location = ViewUtils.getViewLocation(target, rootView);
            boolean targetIsTextView = target instanceof TextView;

            int left = Math.max(0, location[0]);
            int right = Math.min(ViewUtils.screenWidth, location[0] + target.getWidth());
            int top = Math.max(0, location[1]);
            int bottom = Math.min(ViewUtils.screenHeight, location[1] + target.getHeight());

            viewInfo.left = Math.max(left, parentLeft);
            viewInfo.right = Math.min(right, parentRight);
            viewInfo.top = Math.max(top, parentTop);
            viewInfo.bottom = Math.min(bottom, parentBottom);

            int padding = 10;
            viewInfo.leftPadding = padding;
            viewInfo.topPadding = padding;
            viewInfo.rightPadding = padding;
            viewInfo.bottomPadding = padding;


            // The check uses the target's own clipped size, not its intersection with the parent;
            // an empty target becomes an all-zero box with no padding.
            if (right - left <= 0 || bottom - top <= 0) {
                viewInfo.left = 0;
                viewInfo.right = 0;
                viewInfo.top = 0;
                viewInfo.bottom = 0;
                viewInfo.leftPadding = 0;
                viewInfo.topPadding = 0;
                viewInfo.rightPadding = 0;
                viewInfo.bottomPadding = 0;
            }

            boolean debug = DynamicConstants.isDebug;
        }

        return viewInfo;
    }


    /**
     * Prints the edges only, without padding.
     */
    @Override
    public String toString() {
        return "ViewInfo{"
                + "top=" + top
                + ", bottom=" + bottom
                + ", left=" + left
                + ", right=" + right
                + '}';
    }
}
