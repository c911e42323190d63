package com.taobao.trip.commonui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.trip.commonui.OnSingleClickListener;

/**
 * One week of a month grid: seven day cells of equal width. A tap on a cell hands its day (the
 * cell's tag) to the month's click listener.
 */
public class CalendarRowView extends LinearLayout {

    public CalendarRowView(Context context) {
        this(context, null);
    }

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            addView(new CalendarCellView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setListener(final CalendarMonthView.onCalendarClickListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(listener == null ? null : new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (v.getTag() instanceof CalendarMonthCellDescriptor) {
                        listener.handleClick((CalendarMonthCellDescriptor) v.getTag());
                    }
                }
            });
        }
    }
}
