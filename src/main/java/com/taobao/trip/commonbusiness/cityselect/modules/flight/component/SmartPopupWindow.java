/*
 * Builds a wrap-content popup through Builder and shows it beside an anchor. showAtAnchorView
 * measures the content without limits, turns the two position codes into x and y offsets, and
 * passes them to showAsDropDown, whose offsets count from the anchor's bottom-left corner. A code
 * outside the known ones falls back to centering on that axis.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup placed relative to an anchor view. Vertical positions: 0 centered on the anchor,
 * 1 above it, 2 below it; horizontal: 0 centered, 1 left of it, 2 right of it, 3 aligned to its
 * left edge, 4 aligned to its right edge.
 */
public class SmartPopupWindow extends PopupWindow {

    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    /**
     * Private, so a window is only made through Builder.
     */
    private SmartPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the popup at the given place next to the anchor. */
    public void showAtAnchorView(View anchor, int verticalPosition, int horizontalPosition) {
        View content = getContentView();
        // Unspecified specs let the content take its own size before it is shown; the measured
        // width and height feed the offsets below.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x;
        switch (horizontalPosition) {
            case HORIZONTAL_LEFT:
                // Content 100 wide gives x = -100, so its right edge meets the anchor's left edge.
                x = -width;
                break;
            case HORIZONTAL_RIGHT:
                x = anchor.getWidth();
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                // Anchor 300 wide, content 100 wide: x = 200, so both right edges line up.
                x = anchor.getWidth() - width;
                break;
            case HORIZONTAL_ALIGN_LEFT:
                x = 0;
                break;
            default:
                // Anchor 300, content 100: (300 - 100) / 2 = 100; integer division drops any half
                // pixel.
                x = (anchor.getWidth() - width) / 2;
        }
        int y;
        switch (verticalPosition) {
            case VERTICAL_ABOVE:
                // Offsets start at the anchor's bottom, so going up by the anchor's height and
                // then the popup's puts the popup's bottom on the anchor's top: anchor 40, content
                // 60 gives y = -100.
                y = -anchor.getHeight() - height;
                break;
            case VERTICAL_BELOW:
                // Zero leaves the popup just under the anchor's bottom edge.
                y = 0;
                break;
            default:
                // Anchor 40, content 60: y = -(100) / 2 = -50, so the popup spans -50 to 10 and
                // its centre at -20 matches the anchor's centre, which sits 20 above its bottom.
                y = -(anchor.getHeight() + height) / 2;
        }
        showAsDropDown(anchor, x, y);
    }

    public static class Builder {

        private final SmartPopupWindow window;

        private Builder(View contentView) {
            window = new SmartPopupWindow(contentView);
        }

        /**
         * Each setter returns this builder so calls chain, and createPopupWindow hands back the
         * one window made here.
         */
        public static Builder build(Context context, View contentView) {
            return new Builder(contentView);
        }

        /** A touch outside closes the popup. */
        public Builder setOutsideTouchDismiss(boolean dismiss) {
            window.setOutsideTouchable(dismiss);
            // On older platform levels a PopupWindow closes on an outside touch only when it has a
            // background, so a transparent one is set for dismiss and removed otherwise.
            window.setBackgroundDrawable(dismiss ? new ColorDrawable(Color.TRANSPARENT) : null);
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            window.setFocusable(focusable);
            return this;
        }

        public SmartPopupWindow createPopupWindow() {
            return window;
        }
    }
}
