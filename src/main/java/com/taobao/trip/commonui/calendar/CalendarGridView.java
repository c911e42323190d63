package com.taobao.trip.commonui.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * The weeks of a month: six rows of seven day cells, parted by one-pixel lines in the divider
 * colour (the grid's background showing between the cells). The month view hides the rows it
 * does not need.
 */
public class CalendarGridView extends LinearLayout {

    public static final int ROWS = 6;

    private int numRows = ROWS;

    public CalendarGridView(Context context) {
        this(context, null);
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < ROWS; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = 1;
            addView(new CalendarRowView(context), params);
        }
    }

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
        requestLayout();
    }

    public void setDividerColor(int color) {
        setBackgroundColor(color);
    }

    public void setDayBackground(int resId) {
        for (int r = 0; r < getChildCount(); r++) {
            CalendarRowView row = (CalendarRowView) getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                row.getChildAt(c).setBackgroundResource(resId);
            }
        }
    }

    /** The day numbers' colours (a colour state list resource). */
    public void setDayTextColor(int resId) {
        ColorStateList colors = ContextCompat.getColorStateList(getContext(), resId);
        if (colors == null) {
            return;
        }
        for (int r = 0; r < getChildCount(); r++) {
            CalendarRowView row = (CalendarRowView) getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                ((CalendarCellView) row.getChildAt(c)).secondText.setTextColor(colors);
            }
        }
    }

    /** The grid has no weekday header of its own, so there is no header text to colour. */
    public void setHeaderTextColor(int resId) {
    }
}
