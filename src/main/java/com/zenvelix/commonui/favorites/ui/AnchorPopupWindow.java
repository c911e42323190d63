/*
 * Places a popup next to an anchor view in screen coordinates. The Builder sets the size and the
 * outside-touch behaviour. showAtAnchorView measures the content when no fixed size is set, then
 * adds the gravity offsets and the extra x and y to the anchor's screen position, and can clamp
 * the result to the visible frame.
 */
package com.zenvelix.commonui.favorites.ui;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup placed relative to an anchor view. Vertical positions: 0 centred on the anchor,
 * 1 above it, 2 below it, 3 top edges aligned, 4 bottom edges aligned. Horizontal positions:
 * 0 centred, 1 left of it, 2 right of it, 3 left edges aligned, 4 right edges aligned. The offsets
 * are added after placing; with fitInScreen the popup is then kept inside the screen.
 */
public class AnchorPopupWindow extends PopupWindow {

    private AnchorPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y, boolean fitInScreen) {
        View content = getContentView();
        // With both measure specs UNSPECIFIED, the content reports its natural size, which is used
        // whenever the width or height is not positive.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = getWidth() > 0 ? getWidth() : content.getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at (100, 500) sized 200 by 50, a popup 120 by 80, horizontal 0 and
        // vertical 2 give left 100 + (200 - 120) / 2 = 140 and top 500 + 50 = 550.
        int left = location[0] + horizontalOffset(horizontalGravity, anchor.getWidth(), width) + x;
        int top = location[1] + verticalOffset(verticalGravity, anchor.getHeight(), height) + y;
        if (fitInScreen) {
            Rect screen = new Rect();
            anchor.getWindowVisibleDisplayFrame(screen);
            // The right and bottom limits are applied first and the left and top limits last. A
            // popup larger than the frame therefore sticks to its left or top edge; for example, a
            // frame from 0 to 1080 with width 300 turns left 900 into 780.
            left = Math.max(screen.left, Math.min(left, screen.right - width));
            top = Math.max(screen.top, Math.min(top, screen.bottom - height));
        }
        // With NO_GRAVITY, left and top are used as the popup's screen position as they stand.
        showAtLocation(anchor, Gravity.NO_GRAVITY, left, top);
    }

    static int verticalOffset(int gravity, int anchorHeight, int height) {
        switch (gravity) {
            case 1:
                return -height;
            case 2:
                return anchorHeight;
            case 3:
                return 0;
            case 4:
                return anchorHeight - height;
            default:
                // Values 0 and any unknown value centre the popup. For example, an anchor 50 high
                // and a popup 80 high give -15, so the popup overhangs 15 px on each side.
                return (anchorHeight - height) / 2;
        }
    }

    static int horizontalOffset(int gravity, int anchorWidth, int width) {
        switch (gravity) {
            case 1:
                return -width;
            case 2:
                return anchorWidth;
            case 3:
                return 0;
            case 4:
                return anchorWidth - width;
            default:
                // Centred as in verticalOffset; integer division drops the odd pixel.
                return (anchorWidth - width) / 2;
        }
    }

    public static class Builder {
        private final View contentView;
        /**
         * -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so by default both sides come from
         * measuring the content.
         */
        private int width = -2;
        private int height = -2;
        private boolean outsideTouchDismiss;

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        public static Builder build(Context context, View contentView) {
            return new Builder(contentView);
        }

        /** Pixels, or -2 for the content's own size. */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** Taps outside the popup close it. */
        public Builder setOutsideTouchDismiss(boolean dismiss) {
            this.outsideTouchDismiss = dismiss;
            return this;
        }

        public AnchorPopupWindow createPopupWindow() {
            AnchorPopupWindow window = new AnchorPopupWindow(contentView, width, height);
            // A background drawable is set so that outside touches can dismiss the popup; colour 0
            // keeps it fully transparent.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setOutsideTouchable(outsideTouchDismiss);
            return window;
        }
    }
}
