/*
 * One day cell of a calendar month, as the data for drawing it. The constructor fixes the day, its
 * index, whether it can be picked, whether it is today, its text value and laseEnable, and none of
 * these change afterwards. Selected, click, shine, defenceEanabled and the range state start as
 * false or NONE, and only these can change, through their setters.
 */
package com.taobao.trip.commonbusiness.calendar.data;

import java.util.Date;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CalendarMonthCellDescriptor implements Serializable {

    private Date date;
    private int index;
    /**
     * NONE until setRangeState places the day in a chosen range, so a new cell draws as outside
     * any range.
     */
    private RangeState rangeState = RangeState.NONE;
    private String value;
    private boolean click;
    private boolean defenceEanabled;
    private boolean laseEnable;
    private boolean selectable;
    private boolean selected;
    private boolean shine;
    private boolean today;

    public CalendarMonthCellDescriptor(Date date, int index, boolean selectable, boolean today, String value, boolean laseEnable) {
        this.date = date;
        this.index = index;
        this.selectable = selectable;
        this.today = today;
        this.value = value;
        this.laseEnable = laseEnable;
    }

    public Date getDate() {
        return date;
    }

    public int getIndex() {
        return index;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public String getValue() {
        return value;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isDefenceEanabled() {
        return defenceEanabled;
    }

    public boolean isLaseEnable() {
        return laseEnable;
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

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setDefenceEanabled(boolean defenceEanabled) {
        this.defenceEanabled = defenceEanabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShine(boolean shine) {
        this.shine = shine;
    }

    /**
     * The day's place in a chosen range: NONE outside it, then FIRST, MIDDLE or LAST along it, and
     * ROUND.
     */
    public enum RangeState {

        NONE, FIRST, MIDDLE, LAST, ROUND
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }
}
