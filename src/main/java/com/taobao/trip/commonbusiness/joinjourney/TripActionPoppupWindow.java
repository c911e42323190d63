/*
 * Shows a focusable popup positioned against an anchor view. A caller first stores the vertical
 * and horizontal placement with setArrowPopupWindowType, then calls showWindowBaseAnchorView,
 * which dismisses any open window and hands off to showAnchoredPopup. That method measures the
 * given view, turns the two stored enums into x and y offsets and shows the window as a drop-down
 * of the anchor. Each method first asks InstrumentAPI whether the static $surgeonFlag supports its
 * key; if so, it passes its arguments to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.commonbusiness.joinjourney;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.utils.ScreenSizeUtils;

import mivevan.android.context.StaticContext;

public class TripActionPoppupWindow extends PopupWindow {
    private static transient ISurgeon $surgeonFlag;
    private VerticalType mVerticalType;
    private HorizontalType mHorizontalType;

    public TripActionPoppupWindow(View contentView) {
        // Width and height wrap the content, and the final true makes the window focusable.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // Touches outside the window's bounds are also reported to the window.
            this.setOutsideTouchable(true);
        }
    }

    /**
     * This must be called before the first show, because showAnchoredPopup switches on both fields
     * and a switch on a null enum throws NullPointerException.
     */
    public void setArrowPopupWindowType(VerticalType verticalType, HorizontalType horizontalType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, verticalType, horizontalType});
            return;
        }
        mVerticalType = verticalType;
        mHorizontalType = horizontalType;
    }

    public void showWindowBaseAnchorView(View anchorView, View userTypeView, int popwindowWidth, int offsetY) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, anchorView, userTypeView, popwindowWidth, offsetY});
            return;
        }
        // An open window is dismissed first, so that the new show recomputes its position from the
        // current anchor and sizes.
        if (isShowing()) {
            dismiss();
            showAnchoredPopup(anchorView, userTypeView, popwindowWidth, offsetY);
        } else {
            showAnchoredPopup(anchorView, userTypeView, popwindowWidth, offsetY);
        }
    }

    /**
     * contentView is the caller's userTypeView, and iocsViewHeight is the caller's offsetY. The
     * offsets are relative to the anchor's bottom-left corner, where showAsDropDown places the
     * window when both offsets are 0.
     */
    private void showAnchoredPopup(View anchorView, View contentView, int popwindowWidth, int iocsViewHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, anchorView, contentView, popwindowWidth, iocsViewHeight});
            return;
        }
        // A MeasureSpec of 0 is UNSPECIFIED, so the view reports its natural size. That size gives
        // the height, and the width too when the caller passes 0.
        contentView.measure(0, 0);
        if (popwindowWidth == 0) {
            popwindowWidth = contentView.getMeasuredWidth();
        }
        int popwindowHeight = contentView.getMeasuredHeight();
        int xOffset = 0, yOffset = 0;
        switch (mHorizontalType) {
            case TYPE_LEFT:
                // The point PADDING_X + DEFAULT_WIDTH / 2 in from the window's left edge lands
                // under the anchor's center.
                xOffset = (anchorView.getWidth() / 2 - JoinJourneyView.PADDING_X - ArrowView.DEFAULT_WIDTH / 2);
                break;
            case TYPE_CENTER:
                // This centers the window on the anchor. For example, an anchor 100 wide and a
                // window 300 wide give -(150 - 50) = -100.
                xOffset = -(popwindowWidth / 2 - anchorView.getWidth() / 2);
                break;
            case TYPE_RIGHT:
                // This mirrors TYPE_LEFT: the point PADDING_X + DEFAULT_WIDTH / 2 in from the
                // window's right edge lands under the anchor's center.
                xOffset = -(popwindowWidth - JoinJourneyView.PADDING_X - anchorView.getWidth() / 2 - ArrowView.DEFAULT_WIDTH / 2);
                break;
        }
        switch (mVerticalType) {
            case TYPE_UP:
                // The window moves from below the anchor to above it, with a gap of 12 converted
                // units between its bottom and the anchor's top; the caller's offset is then
                // added.
                yOffset = -(anchorView.getHeight() + popwindowHeight + ScreenSizeUtils.pxToIosUipxHeight(StaticContext.c(), 12)) + iocsViewHeight;
                break;
            case TYPE_DOWN:
                yOffset = ScreenSizeUtils.pxToIosUipxHeight(StaticContext.c(), 12) + iocsViewHeight;
                break;
        }
        showAsDropDown(anchorView, xOffset, yOffset);
    }

    public enum VerticalType {
        TYPE_UP,
        TYPE_DOWN;
    }

    public enum HorizontalType {
        TYPE_LEFT,
        TYPE_CENTER,
        TYPE_RIGHT;
    }
}
