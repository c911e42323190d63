package com.taobao.trip.commonbusiness.fliggycontainer.tabbar.badge;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * The badge of a bottom tab: a red dot, a short text or a number. BottomTabBarHelper draws it
 * into the tab's badge view; the tab shows, hides and marks it selected with its tab.
 */
public class BadgePointItem {

    /** What the badge shows; NULL shows nothing. */
    public enum PointType {
        NULL, POINT, TEXT, NUM
    }

    private static final int BADGE_COLOR = Color.parseColor("#FF2E2E");
    private static final int BORDER_COLOR = Color.WHITE;
    private static final int TEXT_COLOR = Color.WHITE;
    private static final int BORDER_WIDTH_PX = 2;

    private PointType mPointType = PointType.NULL;
    private String mText;
    private TextView mView;

    public PointType getPointType() {
        return mPointType;
    }

    public void setPointTpye(PointType pointType) {
        mPointType = pointType == null ? PointType.NULL : pointType;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        if (mView != null && mPointType != PointType.POINT) {
            mView.setText(text);
        }
    }

    /** The tab's badge view this item is drawn into. */
    public void setView(TextView view) {
        mView = view;
    }

    public int getBackgroundColor(Context context) {
        return BADGE_COLOR;
    }

    public int getBorderColor(Context context) {
        return BORDER_COLOR;
    }

    public int getBorderWidth() {
        return BORDER_WIDTH_PX;
    }

    public int getTextColor(Context context) {
        return TEXT_COLOR;
    }

    public void show() {
        if (mView != null && mPointType != PointType.NULL) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /** Its tab became the current one. */
    public void select() {
        if (mView != null) {
            mView.setSelected(true);
        }
    }

    public void unSelect() {
        if (mView != null) {
            mView.setSelected(false);
        }
    }
}
