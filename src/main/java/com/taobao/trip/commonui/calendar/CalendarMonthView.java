/*
 * Renders one month of a date picker. create inflates the month layout and applies colors and
 * labels, then init walks the descriptor rows and paints each day cell in a fixed sequence of
 * passes. Later passes override what earlier ones set: base background, holiday and lunar labels,
 * today marker, number colors, per-date label maps, range start and end labels, per-day info text,
 * per-day numbers, disabled weekdays, single disabled dates, and finally selected or last-selected
 * styling. The setters only store lists, colors and texts in fields, and these take effect on the
 * next init call, which reads them for every cell.
 */
package com.taobao.trip.commonui.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState;
import com.taobao.trip.commonui.calendar.CalendarPickerView.SelectionMode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.util.LogDebugWriter;
import app.util.StringBuilderFactory2;
import app.util.TextAppendView;

import static com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState.LAST;
import static com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState.LASTSELECT;
import static com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState.LASTSELECT_MID;
import static com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState.MIDDLE;
import static com.taobao.trip.commonui.calendar.CalendarMonthCellDescriptor.RangeState.ROUND;
import static java.util.Calendar.DAY_OF_WEEK;

public class CalendarMonthView extends LinearLayout {
    /**
     * Row container found in onFinishInflate. Every method that delegates to it (the day
     * background, day text, divider and header color setters, and init) needs inflation to have
     * finished first, or it will dereference null.
     */
    CalendarGridView grid;
    /**
     * Set by create and handed to every week row in init, including rows hidden because the month
     * has fewer weeks.
     */
    private onCalendarClickListener clickListener;
    private List<HashMap<String, String>> dayInfos;// 每日占位字段内容
    private List<HashMap<String, String>> dayNumberInfos;// 每日数字量展示
    private List<HashMap<Date, String>> singleSelect;// 单个反显的日期集合 跟dayInfos占位类似
    private List<HashMap<Date, String>> singleTripSelect;// 跟singleSelect类似 替代该条文案
    private List<HashMap<Date, String>> singleDisableSelect;// 单个置灰的日期集合
    public int[] disWeeks;// 置灰星期几的数据集 取值为Calendar.DAY_OF_WEEK
    private String sameDayText;// 同一天单独处理文案
    /**
     * Start label for a selected cell. init falls back to a fixed default label when this is
     * empty. A ROUND cell also shows it when a first range date exists and the cell is not the
     * clicked one.
     */
    private String selectedText;
    /**
     * End label for a LAST cell. When it is empty, init shows a fixed default label instead.
     */
    private String selectedSecondText;
    /**
     * Called with a cell's date when a single-disabled date is tapped while isSingleDisable is
     * false.
     */
    private onDisableSelectDateListener disableSelectDateListener;
    /**
     * Only checked for null in the ROUND branch of init. A null value makes a ROUND cell show
     * sameDayText.
     */
    private Date rangeFirstSelectDate;
    /**
     * Reset before each cell and set when a start or end label is written. The today colour at the
     * end of the range-text step is applied only while it is still false.
     */
    private boolean isRangeEndShown;
    private boolean isShowToday = true;// 是否显示今天标识,默认显示
    private Context context;
    private static SelectionMode selectionMode;
    private Integer rangeSelectBgColor = null;// 范围选中的日期背景颜色 为空时使用默认颜色
    /**
     * 是否启用多选模式 默认单选模式
     **/
    private boolean isMultiple;
    /**
     * 单个置灰的日期是否置灰且不能点击
     */
    private boolean isSingleDisable = false;

    /**
     * Constructor used when the layout inflater builds this view from XML. It keeps the context
     * for later use.
     */
    public CalendarMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sets enabled, selectable and background from the descriptor alone. Unselectable cells are
     * disabled on a greyed background. A selected cell that is not LASTSELECT_MID gets the
     * selected background, which a MIDDLE cell swaps for rangeSelectBgColor, or the default range
     * color when that is null. Every other selectable cell is enabled on the active background.
     */
    final void styleCell(CalendarMonthCellDescriptor cellDescriptor, CalendarCellView cell) {
        if (!cellDescriptor.isSelectable()) {
            cell.setEnabled(false);
            cell.setSelectable(false);
            cell.setBackgroundColor(getResources().getColor(R.color.calendar_disable_month_bg));
            return;
        } else {
            // A LASTSELECT_MID cell skips the selected colors even when it is marked selected, and
            // falls through to the plain active background.
            if (cellDescriptor.isSelected() && cellDescriptor.getRangeState() != CalendarMonthCellDescriptor.RangeState.LASTSELECT_MID) {
                cell.setEnabled(true);
                cell.setSelectable(true);
                cell.setBackgroundColor(getResources().getColor(R.color.calendar_selected_day_bg));
                if (cellDescriptor.getRangeState() == MIDDLE) {
                    if (rangeSelectBgColor != null) {
                        cell.setBackgroundColor(rangeSelectBgColor);
                    } else {
                        cell.setBackgroundColor(getResources().getColor(R.color.calendar_selected_range_bg));
                    }
                }
                return;
            } else {
                cell.setEnabled(true);
                cell.setSelectable(true);
                cell.setBackgroundColor(getResources().getColor(R.color.calendar_active_month_bg));
                return;
            }
        }
    }

    /**
     * Factory used instead of the constructor. It inflates the month layout without attaching it
     * to parent, so the caller must add the returned view itself. It also stores the listener that
     * init later passes to each row. Because selectionMode is static, each call replaces the value
     * seen by every instance.
     */
    public static CalendarMonthView create(SelectionMode mode, ViewGroup parent, LayoutInflater inflater,
            DateFormat weekdayNameFormat, onCalendarClickListener listener, Calendar today,
            int dividerColor, int dayBackgroundResId, int dayTextColorResId, int titleTextColor,
            int logLevel, String selectText, String selText) {
        selectionMode = mode;
        LogDebugWriter.logDebugInt(StringBuilderFactory2.newBuilder("create").append(selectionMode).append(",").append(weekdayNameFormat).append(","), logLevel, "CalendarMonthView");
        // Inflation runs onFinishInflate, which sets grid. That is why the grid-backed setters
        // below can be called right after it.
        CalendarMonthView view = (CalendarMonthView) inflater.inflate(
                R.layout.trip_calendar_month, parent, false);
        view.setDividerColor(dividerColor);
        view.setDayTextColor(dayTextColorResId);
        view.setTitleTextColor(titleTextColor);
        view.setSelectedText(selectText);
        view.setSelectedSecondText(selText);
        // A zero resource id means no custom day background, so the grid keeps its own.
        if (dayBackgroundResId != 0) {
            view.setDayBackground(dayBackgroundResId);
        }

        final int originalDayOfWeek = today.get(DAY_OF_WEEK);
        final int firstDayOfWeek = today.getFirstDayOfWeek();
        for (int offset = 0; offset < 7; offset++) {
            today.set(DAY_OF_WEEK, firstDayOfWeek + offset);
        }
        today.set(DAY_OF_WEEK, originalDayOfWeek);

        view.clickListener = listener;
        return view;
    }

    /**
     * Paints every cell of the month from cells, a list of weeks, each a list of day descriptors.
     * The grid is assumed to hold six row children, with at least as many cell children per row as
     * each week has days. Rows past cells.size() are hidden, and any weeks past the sixth are
     * ignored. For example, a month spanning five weeks shows rows 0 to 4 and sets row 5 to GONE.
     * displayOnly makes every cell non-clickable. The steps below run in order because each may
     * overwrite colors or text set earlier.
     */
    @SuppressLint("ResourceAsColor")
    public void init(CalendarMonthDescriptor month, List<List<CalendarMonthCellDescriptor>> cells,
            boolean displayOnly) {
        Log.d("TAG", context + "");
        final int numRows = cells.size();
        grid.setNumRows(numRows);
        for (int i = 0; i < 6; i++) {
            CalendarRowView weekRow = (CalendarRowView) grid.getChildAt(i);
            weekRow.setListener(clickListener);
            if (i < numRows) {
                weekRow.setVisibility(View.VISIBLE);
                List<CalendarMonthCellDescriptor> week = cells.get(i);
                for (int c = 0; c < week.size(); c++) {
                    isRangeEndShown = false;
                    final CalendarMonthCellDescriptor cell = week.get(c);
                    // Each cell gets its own Calendar so that DAY_OF_WEEK and the holiday lookups
                    // use that cell's date.
                    Calendar cellDate = Calendar.getInstance();
                    cellDate.setTime(cell.getDate());
                    final CalendarCellView cellView = (CalendarCellView) weekRow.getChildAt(c);
                    // The day number is written first. The dayNumberInfos step and the selected
                    // branches may replace it later.
                    cellView.secondText.setText(Integer.toString(cell.getValue()));

                    // A shining cell fades its alpha from 1 to 0 and back to 1 over one second on
                    // the selected background. Only when the fade ends does styleCell run, after
                    // the rest of init has already finished. So the final background comes from
                    // styleCell, replacing any background the later steps gave the cell, such as a
                    // disabled weekday or the LASTSELECT white.
                    if (cell.isShine()) {
                        cellView.setBackgroundResource(R.color.calendar_selected_day_bg);
                        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(cellView,
                                "alpha", 1, 0, 1);
                        fadeAnim.setDuration(1000);
                        fadeAnim.addListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animator arg0) {
                                // Clearing the flag keeps a later init call from starting the
                                // animation again for the same descriptor.
                                cell.setShine(false);
                                styleCell(cell, cellView);
                            }

                            @Override
                            public void onAnimationCancel(Animator arg0) {
                            }
                        });
                        fadeAnim.start();
                    } else {
                        styleCell(cell, cellView);
                    }

                    // 处理日期和占位文字问题,以及农历数据
                    {
                        String calendarSpecial = CalendarHolidays.getCalendarSpecial(cellDate);
                        String workDay = CalendarHolidays.getWorkDay(cellDate);
                        String nonWorkDay = CalendarHolidays.getNonWorkDay(cellDate);
                        // A work-day entry takes priority over a non-work-day entry for the image.
                        // With neither, the image is cleared, so a reused view does not keep the
                        // previous month's icon.
                        if (!TextUtils.isEmpty(workDay)) {
                            cellView.firstImage.setImageResource(R.drawable.icon_calendar_ban);
                        } else {
                            if (!TextUtils.isEmpty(nonWorkDay)) {
                                cellView.firstImage.setImageResource(R.drawable.icon_calendar_xiu);
                            } else {
                                cellView.firstImage.setImageDrawable(null);
                            }
                        }
                        // Any special or lunar label replaces the first text. Selectable cells
                        // show the six listed labels in grey and other labels in the today-text
                        // color, and unselectable cells use the disabled text color.
                        if (null != calendarSpecial) {
                            cellView.firstText.setText(calendarSpecial);
                            if (cell.isSelectable()) {
                                // isRangeEndShown was reset for this cell just above and is only
                                // set later in the range-text step, so at this point the else
                                // branch decides the color.
                                if (isRangeEndShown && cell.getRangeState() != RangeState.LASTSELECT
                                        && cell.getRangeState() != RangeState.LASTSELECT_MID) {
                                    cellView.firstText.setTextColor(getResources().getColor(R.color.calendar_today));
                                } else {
                                    if ("初二".equals(calendarSpecial)
                                            || "初三".equals(calendarSpecial)
                                            || "初四".equals(calendarSpecial)
                                            || "初五".equals(calendarSpecial)
                                            || "初六".equals(calendarSpecial)
                                            || "立春".equals(calendarSpecial)) {
                                        cellView.firstText
                                                .setTextColor(getResources().getColor(R.color.calendar_text_grey));
                                    } else {
                                        cellView.firstText.setTextColor(getResources().getColor(
                                                R.color.calendar_today_text));
                                    }
                                }
                            } else {
                                cellView.firstText.setTextColor(getResources().getColor(
                                        R.color.calendar_text_unselectable_text));
                            }

                        } else {
                            // Without a special label the first text is cleared, so a recycled
                            // cell view does not keep text from another date.
                            cellView.firstText.setText("");
                        }
                        // The today label replaces any holiday text, but only while isShowToday is
                        // true. With it false, today keeps its holiday text or stays blank.
                        if (cell.isToday()) {
                            if (isShowToday) {
                                cellView.firstText.setTextColor(getResources().getColor(R.color.calendar_today_text));
                                cellView.firstText.setText("今天");
                            }
                        }

                        // 按农历和周末设置日期数字颜色
                        if (cell.isSelectable()) {
                            int weekDay = cellDate.get(Calendar.DAY_OF_WEEK);// 1表示周日
                            if (null != calendarSpecial) {
                                if ("初二".equals(calendarSpecial)
                                        || "初三".equals(calendarSpecial)
                                        || "初四".equals(calendarSpecial)
                                        || "初五".equals(calendarSpecial)
                                        || "初六".equals(calendarSpecial)
                                        || "立春".equals(calendarSpecial)) {
                                    cellView.secondText.setTextColor(getResources().getColor(
                                            R.color.calendar_text_active));
                                } else {
                                    cellView.secondText.setTextColor(getResources().getColor(
                                            R.color.calendar_today_text));
                                }
                            } else if (1 == weekDay || 7 == weekDay) {
                                cellView.secondText.setTextColor(getResources().getColor(R.color.calendar_today_text));
                            } else {
                                cellView.secondText.setTextColor(getResources().getColor(
                                        R.color.calendar_text_active));
                            }
                        }
                        // Each map in singleSelect is looked up by the cell's Date. HashMap uses
                        // Date.equals, which compares milliseconds, so a key only matches if its
                        // time of day equals the descriptor's date exactly. Every matching map
                        // writes the label, so the last match wins. Selectable matches also get
                        // the range background.
                        if (null != singleSelect) {
                            for (HashMap<Date, String> singleMap : singleSelect) {
                                if (null != singleMap && null != singleMap.get(cell.getDate())) {
                                    cellView.firstText.setText(singleMap.get(cell.getDate()) + " ");
                                    if (cell.isSelectable()) {
                                        cellView.secondText.setTextColor(Color.parseColor("#3d3d3d"));
                                        cellView.firstText.setTextColor(Color.parseColor("#3d3d3d"));
                                        if (rangeSelectBgColor != null) {
                                            cellView.setBackgroundColor(rangeSelectBgColor);
                                        } else {
                                            cellView.setBackgroundColor(getResources().getColor(
                                                    R.color.calendar_selected_range_bg));
                                        }

                                    } else {
                                        cellView.secondText.setTextColor(getResources().getColor(
                                                R.color.calendar_text_unselectable_text));
                                        cellView.firstText.setTextColor(getResources().getColor(
                                                R.color.calendar_text_unselectable_text));
                                    }

                                }
                            }
                        }

                    }
                    // Runs after singleSelect, so a trip label for the same date replaces the
                    // singleSelect label and its text colors.
                    setSingleTirpCalendar(cell, cellView);
                    // 处理用户点击的文字
                    {
                        // Range-state text. ROUND marks a start and end on the same cell. LAST is
                        // the end cell. The third branch covers any other selected cell that is
                        // not MIDDLE, LASTSELECT or LASTSELECT_MID, which is the start. MIDDLE
                        // cells only recolor their number, and unselected cells reset the third
                        // text styling.
                        if (cell.getRangeState() == ROUND) {
                            if (rangeFirstSelectDate == null || cell.isClick()) {
                                cellView.firstText.setText(sameDayText);
                            } else {
                                cellView.firstText.setText(selectedText);
                            }
                            cellView.secondText.setTextColor(getResources().getColor(R.color.calendar_today));
                            cellView.firstText.setTextColor(getResources().getColor(R.color.calendar_today));
                        } else if (cell.getRangeState() == LAST) {
                            cellView.secondText.setText(Integer.toString(cell.getValue()));
                            cellView.firstText.setTextColor(getResources().getColor(R.color.calendar_today));
                            cellView.secondText.setTextColor(getResources().getColor(R.color.calendar_today));
                            cellView.thirdText.setTextColor(getResources().getColor(
                                    R.color.calendar_text_third_normal));
                            isRangeEndShown = true;
                            if (!TextUtils.isEmpty(selectedSecondText)) {
                                cellView.firstText.setText(selectedSecondText);
                            } else {
                                cellView.firstText.setText("离开");
                            }

                            // On the end cell, singleSelect text is passed on only when the cell
                            // was not the clicked one, and singleTripSelect text only when it was.
                            // This keeps the two label sources apart for the same date.
                            if (singleSelect != null) {
                                for (HashMap<Date, String> single : singleSelect) {
                                    if (single != null && single.get(cell.getDate()) != null && !cell.isClick()) {
                                        TextAppendView.appendAndShow(new StringBuilder(),
                                                        single.get(cell.getDate()), " ", cellView.firstText);
                                    }
                                }
                            }
                            if (singleTripSelect != null) {
                                for (HashMap<Date, String> single : singleTripSelect) {
                                    if (single != null && single.get(cell.getDate()) != null && cell.isClick()) {
                                        TextAppendView.appendAndShow(new StringBuilder(),
                                                        single.get(cell.getDate()), " ", cellView.firstText);
                                    }
                                }
                            }
                        } else if (cell.isSelected() && cell.getRangeState() != MIDDLE
                                && cell.getRangeState() != LASTSELECT
                                && cell.getRangeState() != LASTSELECT_MID) {
                            cellView.secondText.setText(Integer.toString(cell.getValue()));
                            cellView.firstText.setTextColor(getResources().getColor(R.color.calendar_today));
                            cellView.secondText.setTextColor(getResources().getColor(R.color.calendar_today));
                            cellView.thirdText.setTextColor(getResources().getColor(
                                    R.color.calendar_text_third_normal));
                            // Marks that a start label was drawn, so the today step below leaves
                            // this cell's first-text color alone.
                            isRangeEndShown = true;
                            if (!TextUtils.isEmpty(selectedText)) {
                                cellView.firstText.setText(selectedText);
                            } else {
                                cellView.firstText.setText("出发");
                            }

                            if (singleSelect != null) {
                                for (HashMap<Date, String> single : singleSelect) {
                                    if (single != null && single.get(cell.getDate()) != null && !cell.isClick()) {
                                        TextAppendView.appendAndShow(new StringBuilder(),
                                                        single.get(cell.getDate()), " ", cellView.firstText);
                                    }
                                }
                            }
                            if (singleTripSelect != null) {
                                for (HashMap<Date, String> single : singleTripSelect) {
                                    if (single != null && single.get(cell.getDate()) != null && cell.isClick()) {
                                        TextAppendView.appendAndShow(new StringBuilder(),
                                                        single.get(cell.getDate()), " ", cellView.firstText);
                                    }
                                }
                            }
                        } else if (cell.getRangeState() == MIDDLE) {
                            cellView.secondText.setTextColor(getResources().getColor(R.color.calendar_today));
                        } else {
                            if (cell.isSelectable()) {
                                cellView.thirdText.setTextColor(getResources().getColor(
                                        R.color.calendar_text_third_normal));
                                cellView.thirdText.setBackgroundColor(Color.TRANSPARENT);
                            } else {
                                cellView.secondText.setTextColor(getResources().getColor(
                                        R.color.calendar_text_unselectable_text));// 置灰
                                cellView.thirdText.setBackgroundColor(Color.TRANSPARENT);
                            }

                        }

                        // ROUND cells always show the plain day number, even if an earlier step
                        // wrote other text there.
                        if (cell.getRangeState() == CalendarMonthCellDescriptor.RangeState.ROUND) {
                            cellView.secondText.setText(Integer.toString(cell.getValue()));
                        }
                        // Today keeps its today-text color only when no start or end label was
                        // drawn on it and it is not a ROUND cell, whose same-day color set above
                        // must stay.
                        if (cell.isToday()) {
                            if (!isRangeEndShown) {
                                if(cell.getRangeState() != RangeState.ROUND){
                                    cellView.firstText.setTextColor(getResources().getColor(R.color.calendar_today_text));
                                }
                            }
                        }
                    }
                    // Days outside the displayed month start disabled. The dayInfos step below may
                    // enable them again in multiple mode.
                    cellView.setEnabled(cell.isCurrentMonth());

                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    {
                        // Keys in dayInfos and dayNumberInfos are yyyy-MM-dd strings in the
                        // default locale, matched against the cell's date.
                        final String key = sdf.format(cell.getDate());
                        // Each dayInfos value is text, optionally followed by a color and a
                        // background color, separated by colons. For example "A:#FF0000" shows A
                        // in red with a transparent background. An unparsable text color falls
                        // back to the normal third-text color. The maps are scanned in order and
                        // the scan stops at the first match. A map without the key clears the
                        // third text, and a later match overrides that.
                        if (dayInfos != null) {
                            for (int k = 0; k < dayInfos.size(); k++) {
                                HashMap<String, String> map = dayInfos.get(k);
                                if (map.get(key) != null) {
                                    String[] value = map.get(key).split(":");
                                    if (value.length > 0) {
                                        String text = value[0];
                                        cellView.thirdText.setText(text);
                                        cellView.thirdText.setVisibility(View.VISIBLE);
                                    }
                                    if (value.length > 1) {
                                        String textColor = value[1];
                                        try {
                                            cellView.thirdText.setTextColor(Color
                                                    .parseColor(textColor));
                                        } catch (Exception e) {
                                            cellView.thirdText.setTextColor(getResources().getColor(
                                                    R.color.calendar_text_third_normal));
                                        }
                                    }
                                    // The background part is ignored on selected cells, which keep
                                    // a transparent third-text background.
                                    if (value.length > 2 && !cell.isSelected()) {
                                        String bgColor = value[2];
                                        cellView.thirdText.setBackgroundColor(Color
                                                .parseColor(bgColor));
                                    } else {
                                        cellView.thirdText.setBackgroundColor(Color.TRANSPARENT);
                                    }
                                    // In multiple mode, a date found in dayInfos is enabled, and
                                    // its number gets the weekend or weekday color again.
                                    if (isMultiple) {
                                        cellView.setEnabled(true);
                                        cellView.setSelectable(true);
                                        if (cell.isSelectable()) {
                                            int weekDay = cellDate.get(Calendar.DAY_OF_WEEK);// 1表示周日
                                            if (1 == weekDay || 7 == weekDay) {
                                                cellView.secondText.setTextColor(getResources().getColor(
                                                        R.color.calendar_today_text));
                                            } else {
                                                cellView.secondText.setTextColor(getResources().getColor(
                                                        R.color.calendar_text_active));
                                            }

                                        }
                                    }
                                    break;
                                } else {
                                    // In multiple mode, each map that lacks the date disables the
                                    // cell. A date missing from every map therefore ends up
                                    // disabled and greyed, unless a later map matches and
                                    // re-enables it.
                                    if (isMultiple) {
                                        cellView.setEnabled(false);
                                        cellView.setSelectable(false);
                                        cellView.secondText.setTextColor(getResources().getColor(
                                                R.color.calendar_text_unselectable_text));
                                    }
                                    cellView.thirdText.setText("");
                                    cellView.thirdText.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                        }
                    }

                    // 处理每日数字量展示
                    {
                        final String key = sdf.format(cell.getDate());
                        // Every dayNumberInfos map is checked with no early exit, so the last map
                        // with a non-empty value decides what replaces the day number. Null maps
                        // are skipped.
                        if (dayNumberInfos != null) {
                            for (int i2 = 0; i2 < dayNumberInfos.size(); i2++) {
                                HashMap<String, String> dayInfo = dayNumberInfos.get(i2);
                                if (dayInfo != null) {
                                    String numberInfo = dayInfo.get(key);
                                    if (numberInfo != null && numberInfo.length() > 0) {
                                        cellView.secondText.setText(numberInfo);
                                    }
                                }
                            }
                        }
                    }

                    // 设置日期格子的可见性与状态
                    {
                        // Days from neighbouring months keep their space in the row but are not
                        // drawn.
                        if (cell.isCurrentMonth()) {
                            cellView.setVisibility(View.VISIBLE);
                        } else {
                            cellView.setVisibility(View.INVISIBLE);
                        }
                        cellView.setClickable(!displayOnly);
                        // Selectable is reset here from the descriptor, which replaces the
                        // setSelectable calls made in the dayInfos step. Only the enabled state
                        // from that step is kept.
                        cellView.setSelectable(cell.isSelectable());
                        cellView.setSelected(cell.isSelected());
                        cellView.setCurrentMonth(cell.isCurrentMonth());
                        cellView.setToday(cell.isToday());
                        cellView.setRangeState(cell.getRangeState());
                        cellView.setHighlighted(cell.isHighlighted());
                        // The descriptor is stored as the view tag, so code that receives the view
                        // can get back the cell it shows.
                        cellView.setTag(cell);

                        // 处理置灰星期的数据
                        if (disWeeks != null) {
                            for (int j = 0; j < disWeeks.length; j++) {
                                if (disWeeks[j] == cellDate.get(Calendar.DAY_OF_WEEK)) {
                                    cellView.setEnabled(false);
                                    cellView.setSelectable(false);
                                    cellView.setBackgroundColor(getResources().getColor(R.color.calendar_disable_month_bg));
                                }
                            }
                        }

                        // 处理单个置灰的日期
                        if (null != singleDisableSelect) {
                            // A single-disabled date is always made non-clickable and
                            // non-selectable. With isSingleDisable set, it is also disabled and
                            // greyed. Otherwise it keeps its look, and the listener set below
                            // makes the view clickable again, as Android's setOnClickListener
                            // does, so a tap reports the date to disableSelectDateListener.
                            for (HashMap<Date, String> singlutDisableMap : singleDisableSelect) {
                                if (null != singlutDisableMap && null != singlutDisableMap.get(cell.getDate())) {
                                    cellView.setClickable(false);
                                    cellView.setSelectable(false);
                                    if (isSingleDisable) {
                                        cellView.setEnabled(false);
                                        cellView.setBackgroundColor(getResources()
                                                .getColor(R.color.calendar_disable_month_bg));
                                        cellView.firstText.setTextColor(getResources().getColor(
                                                R.color.calendar_text_unselectable_text));
                                        cellView.secondText.setTextColor(getResources().getColor(
                                                R.color.calendar_text_unselectable_text));
                                    } else {
                                        cellView.setOnClickListener(new OnSingleClickListener() {

                                            @Override
                                            public void onSingleClick(View v) {
                                                if (disableSelectDateListener != null) {
                                                    disableSelectDateListener.onDisableSelectDate(cell.getDate());
                                                }
                                            }
                                        });
                                        cell.setDefenceEanabled(true);
                                    }

                                }
                            }
                        }

                    }
                    // 处理选中之后的文字颜色 不置灰
                    if (cell.isSelected() && cell.getRangeState() != LASTSELECT && cell.getRangeState() != LASTSELECT_MID) {
                        cellView.firstText.setTextColor(Color.parseColor("#3d3d3d"));
                        cellView.secondText.setTextColor(Color.parseColor("#3d3d3d"));
                        cellView.thirdText.setTextColor(Color.parseColor("#3d3d3d"));
                    }
                    // Only LASTSELECT cells show the last-select marker on a white background. All
                    // other cells hide it, which clears it on views reused from an earlier init.
                    if (cell.getRangeState() == LASTSELECT) {
                        cellView.lastSelectView.setVisibility(View.VISIBLE);
                        cellView.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else {
                        cellView.lastSelectView.setVisibility(View.GONE);
                    }

                }
            } else {
                weekRow.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Resolves grid once the XML children exist. It runs during inflation in create, before any
     * setter that delegates to grid.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        grid = (CalendarGridView) findViewById(R.id.calendar_grid);
    }

    public void setDayBackground(int resId) {
        grid.setDayBackground(resId);
    }

    /**
     * The list is kept by reference and read on the next init. See the format note in init.
     */
    public void setDayInfo(List<HashMap<String, String>> dayInfo) {
        this.dayInfos = dayInfo;
    }

    public void setDayNumberInfos(List<HashMap<String, String>> dayNumberInfos) {
        this.dayNumberInfos = dayNumberInfos;
    }

    public void setDayTextColor(int resId) {
        grid.setDayTextColor(resId);
    }

    /**
     * Values are Calendar.DAY_OF_WEEK constants, for example Calendar.SUNDAY for 1. Null turns the
     * weekday check off.
     */
    public void setDisableWeeks(int[] disabledWeeks) {
        this.disWeeks = disabledWeeks;
    }

    public void setDividerColor(int resId) {
        grid.setDividerColor(resId);
    }

    public void setHeaderTextColor(int resId) {
        grid.setHeaderTextColor(resId);
    }

    /**
     * Turns on the dayInfos-driven enabling in init, where only dates listed in dayInfos stay
     * enabled.
     */
    public void setIsMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }
    
    /**
     * Only controls whether the today label replaces the holiday text. The today color logic later
     * in init still runs.
     */
    public void setIsShowToday(boolean isShow) {
        this.isShowToday = isShow;
    }
    public void setOnDisableSelectDateListener(onDisableSelectDateListener listener) {
        this.disableSelectDateListener = listener;
    }

    /**
     * The int is boxed into the field. This class has no way to set it back to null, so after one
     * call the default range background is no longer used in styleCell or the singleSelect step.
     */
    public void setRangSelectBgColor(int color) {
        this.rangeSelectBgColor = color;
    }

    /**
     * Only whether this is null matters to init, in the ROUND branch.
     */
    public void setRangeFirstSeclectDate(Date date) {
        this.rangeFirstSelectDate = date;
    }

    /**
     * Shown on a ROUND cell when no first range date is set or when the cell is the clicked one.
     */
    public void setSameDayText(String text) {
        this.sameDayText = text;
    }

    public void setSelectedSecondText(String text) {
        this.selectedSecondText = text;
    }

    public void setSelectedText(String text) {
        this.selectedText = text;
    }

    /**
     * Leaves isSingleDisable unchanged, so the tap-to-report behaviour is kept unless the
     * two-argument overload set it.
     */
    public void setSingleDisableSelect(List<HashMap<Date, String>> singleDisableSelect) {
        this.singleDisableSelect = singleDisableSelect;
    }

    public void setSingleSelect(List<HashMap<Date, String>> singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Called by init for each cell, after singleSelect and before the range text. Every map that
     * has the cell's exact Date writes its label followed by a space. Selectable cells get a fixed
     * dark text color and others the unselectable color. The range branches in init may then
     * replace the label.
     */
    public void setSingleTirpCalendar(CalendarMonthCellDescriptor cell, CalendarCellView cellView) {
        // 处理单个行程日期的文案展示
        if (singleTripSelect != null) {
            int firstColor = Color.parseColor("#3d3d3d");
            int blueColor = getResources().getColor(R.color.calendar_text_unselectable_text);
            for (HashMap<Date, String> single : singleTripSelect) {
                if (single != null && single.get(cell.getDate()) != null) {
                    cellView.firstText.setText(single.get(cell.getDate()) + " ");

                    if (cell.isSelectable()) {
                        cellView.secondText.setTextColor(firstColor);
                        cellView.firstText.setTextColor(firstColor);

                    } else {
                        cellView.secondText.setTextColor(blueColor);
                        cellView.firstText.setTextColor(blueColor);
                    }

                }
            }
        }
    }

    public void setSingleTripSelect(List<HashMap<Date, String>> singleTripSelect) {
        this.singleTripSelect = singleTripSelect;
    }

    /**
     * Sets both the date list and whether matching dates are fully disabled (true) or only report
     * taps through onDisableSelectDateListener (false).
     */
    public void setSingleDisableSelect(List<HashMap<Date, String>> singleDisableSelect, boolean isSingleDisable) {
        this.isSingleDisable = isSingleDisable;
        this.singleDisableSelect = singleDisableSelect;
    }

    public void setTitleTextColor(int resId) {
        // 标题颜色不做处理
    }

    /**
     * Given to each CalendarRowView in init. This class never calls handleClick itself.
     */
    public interface onCalendarClickListener {

        void handleClick(CalendarMonthCellDescriptor cell);
    }

    /**
     * Receives the Date of a single-disabled cell that was tapped while isSingleDisable was false.
     */
    public interface onDisableSelectDateListener {
        void onDisableSelectDate(Date date);
    }
}
