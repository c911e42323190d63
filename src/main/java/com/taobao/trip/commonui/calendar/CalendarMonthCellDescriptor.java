/*
 * Describes one day: its date, an int value, a range state, and flags for current month, today,
 * selectable, selected, highlighted, click and shine. Only shine and defenceEanabled have setters
 * here; the other fields can only be read.
 */
package com.taobao.trip.commonui.calendar;

import java.io.Serializable;
import java.util.Date;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarMonthCellDescriptor implements Serializable {

    private Date date;
    /**
     * Defaults to NONE rather than null, so callers can switch on it without a null check.
     */
    private RangeState rangeState = RangeState.NONE;
    private int value;
    private boolean click;
    private boolean currentMonth;
    private boolean highlighted;
    private boolean selectable;
    private boolean selected;
    private boolean shine;
    private boolean today;
    private boolean defenceEanabled;

    public Date getDate() {
        return date;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public int getValue() {
        return value;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShine() {
        return shine;
    }

    public boolean isToday() {
        return today;
    }

    public void setDefenceEanabled(boolean defenceEanabled) {
        this.defenceEanabled = defenceEanabled;
    }

    public void setShine(boolean shine) {
        this.shine = shine;
    }

    /**
     * CalendarCellView uses this same enum for its own range state.
     */
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST, ROUND, LASTSELECT, LASTSELECT_MID
    }
}
