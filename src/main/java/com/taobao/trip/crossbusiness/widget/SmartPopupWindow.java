/*
 * Places a popup next to an anchor view by turning the two gravity codes into offsets from the
 * anchor's top-left corner. The constructor is private, so windows come only from
 * Builder.createPopupWindow, which applies the size, focus, outside-touch, background and
 * animation settings. showAtAnchorView measures the content, works out each offset with
 * horizontalOffset and verticalOffset, adds the extra x and y, and hands the result to
 * showAsDropDown.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup placed against an anchor view. Vertical gravity: 0 centred on the anchor, 1 above it,
 * 2 below it, 3 aligned with its top, 4 aligned with its bottom. Horizontal gravity: 0 centred,
 * 1 left of it, 2 right of it, 3 aligned with its left edge, 4 aligned with its right edge.
 */
public class SmartPopupWindow extends PopupWindow {

    private SmartPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Same as the five-argument form with no extra offset.
     */
    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity) {
        showAtAnchorView(anchor, verticalGravity, horizontalGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        View content = getContentView();
        // Measuring with UNSPECIFIED in both directions gives the content's natural size, which is
        // used only when the window size is not positive; WRAP_CONTENT (-2) and MATCH_PARENT (-1)
        // both count as not positive.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With setSize(300, WRAP_CONTENT) the width is 300 and the height is the measured content
        // height.
        int width = getWidth() > 0 ? getWidth() : content.getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : content.getMeasuredHeight();
        int offsetX = x + horizontalOffset(anchor, width, horizontalGravity);
        // Vertical example: anchor 40 high, popup 60 high, gravity 1 gives -60; the call below
        // then passes -60 - 40 = -100 from the anchor's bottom, putting the popup's bottom at the
        // anchor's top.
        int offsetY = y + verticalOffset(anchor, height, verticalGravity);
        // showAsDropDown counts from the anchor's bottom-left corner.
        showAsDropDown(anchor, offsetX, offsetY - anchor.getHeight());
    }

    /**
     * Anchor 200 wide, popup 100 wide: 1 gives -100, 2 gives 200, 3 gives 0, 4 gives 100, and 0 or
     * any other value, negatives included, gives (200 - 100) / 2 = 50.
     */
    private static int horizontalOffset(View anchor, int width, int gravity) {
        switch (gravity) {
            case 1:
                return -width;
            case 2:
                return anchor.getWidth();
            case 3:
                return 0;
            case 4:
                return anchor.getWidth() - width;
            default:
                return (anchor.getWidth() - width) / 2;
        }
    }

    /**
     * Centering uses integer division, which rounds toward zero: anchor 41 high, popup 60 high
     * gives -19 / 2 = -9.
     */
    private static int verticalOffset(View anchor, int height, int gravity) {
        switch (gravity) {
            case 1:
                return -height;
            case 2:
                return anchor.getHeight();
            case 3:
                return 0;
            case 4:
                return anchor.getHeight() - height;
            default:
                return (anchor.getHeight() - height) / 2;
        }
    }

    /**
     * Defaults: both sizes WRAP_CONTENT, dismissal on outside touches, focusable, and the
     * platform's animation.
     */
    public static class Builder {
        private final Context context;
        private final View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean outsideTouchDismiss = true;
        private boolean focusable = true;
        /**
         * -1 means no animation style was set; createPopupWindow then leaves the window's own
         * default.
         */
        private int animationStyle = -1;

        private Builder(Context context, View contentView) {
            this.context = context;
            this.contentView = contentView;
        }

        public static Builder build(Context context, View contentView) {
            return new Builder(context, contentView);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchDismiss(boolean dismiss) {
            this.outsideTouchDismiss = dismiss;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            SmartPopupWindow window = new SmartPopupWindow(contentView, width, height);
            // The window is focusable only when both flags are true, so setFocusable(true) has no
            // effect after setOutsideTouchDismiss(false).
            window.setFocusable(focusable && outsideTouchDismiss);
            window.setOutsideTouchable(outsideTouchDismiss);
            // Every window gets a transparent background drawable, so only the content view's own
            // drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (animationStyle != -1) {
                window.setAnimationStyle(animationStyle);
            }
            return window;
        }
    }
}
