/*
 * Builds its children in code rather than from a layout. They are a vertical column of three
 * centred single-line texts, a small image pinned to the top right, and a thin bar along the
 * bottom that starts hidden. The flag and range-state setters only store values for the filling
 * code to read back, and none of them changes how the cell draws.
 */
package com.taobao.trip.commonui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState;

/**
 * One day of a month grid: a line above the day (a festival, a label, "today"), the day's
 * number, a line below it (a price or a count), a corner image (work day or day off) and a mark
 * for the last day picked. The month view fills them; the cell keeps the day's states.
 */
public class CalendarCellView extends FrameLayout {

    /**
     * Public so that the filling code can set the texts, image and mark directly.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final ImageView firstImage;
    public final View lastSelectView;

    private boolean selectable;
    private boolean currentMonth;
    private boolean today;
    private boolean highlighted;
    /**
     * Starts at NONE, so a cell that was never set reads as being in no range.
     */
    private RangeState rangeState = RangeState.NONE;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The sizes below are dp multiplied by this density and truncated. At density 1.5 the text
        // column is 84 px high, the image 18 px square and the bar 3 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        // The middle text is larger, 16 sp against 10 sp. Sizes in sp follow the user's font
        // scale.
        firstText = text(context, 10);
        secondText = text(context, 16);
        thirdText = text(context, 10);
        texts.addView(firstText);
        texts.addView(secondText);
        texts.addView(thirdText);
        addView(texts, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * density)));

        firstImage = new ImageView(context);
        LayoutParams imageParams = new LayoutParams((int) (12 * density), (int) (12 * density));
        imageParams.gravity = Gravity.TOP | Gravity.RIGHT;
        addView(firstImage, imageParams);

        lastSelectView = new View(context);
        lastSelectView.setBackgroundColor(Color.parseColor("#FFC900"));
        // Hidden from the start, so a fresh cell shows no mark until other code makes it visible.
        lastSelectView.setVisibility(GONE);
        LayoutParams markParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density));
        markParams.gravity = Gravity.BOTTOM;
        addView(lastSelectView, markParams);
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        return view;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }
}
