/*
 * Shows a scrollable calendar of months and tracks which dates the user picks. creatCalendar turns
 * a start and end date into one week grid per month (mCalendarCellsKey) plus a date-to-cell lookup
 * (mCalendarCellsMap), and MonthAdapter renders each month from them as a header and one
 * CalendarMonthView. Taps go through CellClickedListener to toggleDateSelection, which edits
 * selectedCells and selectedCals by SINGLE, MULTIPLE or RANGE rules and then calls
 * validateAndUpdate to attach the adapter if needed and refresh. Setters only store values, so
 * call creatCalendar and the setters before validateAndUpdate or FluentInitializer.
 */
package com.taobao.trip.commonbusiness.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMode;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMonthCellDescriptor;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMonthDescriptor;
import com.taobao.trip.commonbusiness.calendar.data.CalendarPriceBean;
import com.taobao.trip.commonbusiness.calendar.utils.CalendarHolidaysUtils;
import com.taobao.trip.commonbusiness.calendar.utils.CalendarUtils;
import com.taobao.trip.commonui.adapter.BaseSectionAdapter;
import com.taobao.trip.commonui.refreshview.RefreshListView;

import mivevan.android.appcompat.UIHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 日历组件
 */
public class CalendarPickerView extends RefreshListView {
    /**
     * Static hook shared by all instances. Most methods first ask InstrumentAPI.support whether
     * the hook handles that method's string id; if it does, the call and its arguments go to
     * surgeon$dispatch, and its result is returned in place of running the method's own body.
     * Inner classes declare their own hook with their own id numbering, so the same id can mean
     * different methods in different classes, e.g. "1" here and in FluentInitializer.
     */
    private static transient ISurgeon $surgeonFlag;

    private static final String TAG = "CalendarPickerView";

    // 日历选择样式
    private CalendarMode mCalendarMode;

    // 起始日期
    private Calendar minCal;
    // 结束日期
    private Calendar maxCal;
    /**
     * Scratch calendar that creatCalendar steps forward one month at a time from minCal. It keeps
     * minCal's midnight time of day, so every cell Date built from it is a midnight instant that
     * matches the keys in mCalendarCellsMap.
     */
    private Calendar monthCounter;

    /**
     * Formats section titles as year then month in the default locale; it is created in
     * creatCalendar and is null until that call.
     */
    private DateFormat monthNameFormat;

    // mCalendarCellsKey和mCalendarCellsMap当前日历包含所有Month、Cell的数据，List和Map是同样的数据衍生的两种不同查询方式
    // Section和Cell的对应关系
    private List<List<List<Date>>> mCalendarCellsKey = new ArrayList<>();
    // 日期和Cell的对应关系
    private Map<Date, CalendarMonthCellDescriptor> mCalendarCellsMap = new HashMap<>();

    // 日历点击监听
    private CalendarMonthView.OnCalendarItemClickListener mCalendarItemlistener = new CellClickedListener();

    // 当前日历数据对应所有Month的描述信息
    private List<CalendarMonthDescriptor> mCalendarMonths = new ArrayList<>();

    // 用户点击之后对应的选择范围数据
    private List<CalendarMonthCellDescriptor> selectedCells = new ArrayList<>();
    // 用户点击之后对应的Calendar
    private List<Calendar> selectedCals = new ArrayList<>();

    // 是否显示今天
    private boolean isShowToday = true;

    // 是否提示超过限制天数，true：提示；false：不提示
    private boolean mMultipleToast = false;
    // 最大可选择天数
    private int mMultipleSelectNum;
    // 最大可选择天数提示信息
    private String mMultipleToastTips;

    private boolean mCanSameDay = false;// 是否可以选择同一天
    private String mSameDayText;// 选择同一天的文案

    /**
     * Optional click observer. handleClick notifies it on every in-range tap, whether or not the
     * date ends up selected, but only when mCellOnClickListener is also set.
     */
    private OnDateSelectedTrainListener mDateSelectedTrainListener;

    // 日历相关回调监听
    private OnDateSelectedListener mCellOnClickListener;

    // 周信息内容
    private int[] mDisableWeeks;
    // 选中后的文案
    private String mSelectedText;
    // 选中后的第二文案
    private String mSelectedSecondText;
    // 选中后日期文字颜色
    private String mSelectTextColor;
    // 选中后日期背景颜色
    private String mSelectTextBackground;
    // 日期对应的第一行内容
    private HashMap<Date, String> mFirstTexts;
    // 日期选中后对应的第一行内容
    private HashMap<Date, String> mFirstTextsSelect;
    // 日期对应的第一行内容颜色
    private HashMap<Date, String> mFirstTextsColors;
    // 日期对应的第二行内容
    private HashMap<String, String> mSecondTexts;
    // 日期对应的第三行内容
    private HashMap<String, String> mThirdTexts;
    // 自定义第一个日期的第一Text信息
    private HashMap<Date, String> mCustomSelectFirstTexts;
    // 自定义第一个日期的第二Text信息
    private HashMap<Date, String> mCustomSecondSelectFirstTexts;
    // 自定义不可选择的日期文案
    private HashMap<Date, String> mDisableSelectDate;
    // 选中后不可取消的日期及提示文案
    private HashMap<Date, String> mCannotBeCancelledDate;

    // 最后一天可点击事件提示文案
    private String mLastEnableText;

    // 是否为单多程
    private boolean isSingleMultiple;

    /**
     * Handed unchanged to every month view on each bind; this class never calls it itself.
     */
    private CalendarMonthView.OnDisableSelectDateListener mOnDisableSelectDateListener;

    /**
     * Price data passed to each CalendarMonthView on bind; this class only stores it.
     */
    private List<CalendarPriceBean> mCalendarPriceBeanList;

    // 日期对应的类型，用于第一行展示特殊日期、节假日等
    public HashMap<Integer, String> mSpecialDays = new HashMap<>();
    // 日期对应的类型，用于第一行展示期间生效的工作日等
    public HashMap<Integer, String> mWorkDays = new HashMap<>();
    // 日期对应的类型，用于第一行展示期间生效的非工作日等
    public HashMap<Integer, String> mNonWorkDays = new HashMap<>();
    // 日期对应的类型，用于第一行展示农历信息
    public HashMap<Integer, String> mLunarDays = new HashMap<>();
    // 适配器
    private MonthAdapter mAdapter;
    // 当前环境上下文
    private Context mContext;

    // 为true时结束日期前移一分钟，即结束日期当天不可选
    private boolean needChangeEndDate = true;

    /**
     * 当前页面，用户点击之后的效果逻辑，除非新加模式，否则无需关注
     */
    private boolean toggleDateSelection(Date date, final CalendarMonthCellDescriptor monthCell,
                                        boolean fromUser, boolean skipValidation) {
        // Returns true only when the tapped date ends up added. A tap that unselects a date in
        // MULTIPLE mode, or that the limit rejects, returns false, and handleClick uses that
        // result to decide whether to fire onDateSelected.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (boolean) surgeon.surgeon$dispatch("7", new Object[]{this, date,
                    monthCell, fromUser, skipValidation});
        }
        // The tapped day as a midnight Calendar; it is what gets appended to selectedCals and what
        // the MULTIPLE and RANGE checks compare against.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        CalendarUtils.setMidnight(cal);

        // Range styling is rebuilt on every tap, so every held cell drops its FIRST, MIDDLE, LAST
        // or ROUND state before the mode rules run.
        for (CalendarMonthCellDescriptor descriptor : selectedCells) {
            descriptor.setRangeState(CalendarMonthCellDescriptor.RangeState.NONE);
        }

        switch (mCalendarMode) {
            case MULTIPLE:
                // 逻辑处理，如果用户之前点击过了，再次点击时需要删除点击状态
                ISurgeon surgeon2 = $surgeonFlag;
                // A hook registered for id 9 replaces the whole unselect-and-limit block below and
                // returns the date to go on with; null means nothing is added.
                if (InstrumentAPI.support(surgeon2, "9")) {
                    date = (Date) surgeon2.surgeon$dispatch("9", new Object[]{this, date, cal});
                } else {
                    // A second tap on an already selected date unselects it, and setting date to
                    // null keeps it from being added again below. The break right after remove
                    // stops the for-each from touching the iterator after the list has changed.
                    for (CalendarMonthCellDescriptor descriptor : selectedCells) {
                        if (descriptor.getDate().equals(date)) {
                            // Unselect
                            descriptor.setSelected(false);
                            selectedCells.remove(descriptor);
                            date = null;
                            break;
                        }
                    }
                    // The matching Calendar is removed as well, so selectedCals and selectedCells
                    // shrink together.
                    for (Calendar calendar : selectedCals) {
                        if (CalendarUtils.sameDate(calendar, cal)) {
                            // Unselect
                            selectedCals.remove(calendar);
                            break;
                        }
                    }
                    // The limit is checked before the new date is added. With mMultipleSelectNum 3
                    // and three dates held, a fourth tap is rejected with the toast when toasts
                    // are on and have text; otherwise everything is cleared and the new date
                    // becomes the only selection. With the default 0, every tap reaches this
                    // branch.
                    if (selectedCals.size() >= mMultipleSelectNum) {
                        if (mMultipleToast && !TextUtils.isEmpty(mMultipleToastTips)) {
                            UIHelper.showToast(getContext(), mMultipleToastTips, Toast.LENGTH_SHORT);
                            date = null;
                        } else {
                            clearSelection();
                        }
                    }
                }
                break;
            // RANGE starts over when a full range already exists, or when one date is pending and
            // the new date is earlier. For example, with the 10th pending, tapping the 5th clears
            // the 10th and makes the 5th the new start, which keeps index 0 as the earlier end.
            // Tapping the pending day again does not clear it; that case is handled further down.
            case RANGE:
                // 已选完一段范围，或新日期早于起始日期时，重新开始选择
                if (selectedCals.size() > 1 || (selectedCals.size() == 1 && cal.before(selectedCals.get(0)))) {
                    clearSelection();
                }
                break;
            case SINGLE:
                // 点击一个新日期之后，之前已点击的那个日期将不在选择
                clearSelection();
                break;
            default:
                // Any mode other than the three handled ones ends here with an exception, so
                // creatCalendar must set mCalendarMode before any tap or preset selection.
                throw new IllegalStateException("Unknown mCalendarMode " + mCalendarMode);
        }

        // Nothing below runs when the date was unselected or rejected above.
        if (date != null) {
            // With same-day allowed, the cell is added only while at most one cell is held.
            // Tapping the start again therefore adds the same cell a second time, and RANGE then
            // marks it ROUND.
            if (mCanSameDay) {
                if (selectedCells.size() <= 1) {
                    selectedCells.add(monthCell);
                    monthCell.setSelected(true);
                }
            } else {
                // Without same-day, a new cell is appended unless it equals the first held cell.
                if (selectedCells.size() == 0 || !selectedCells.get(0).equals(monthCell)) {
                    selectedCells.add(monthCell);
                    monthCell.setSelected(true);
                } else {
                    // Tapping the held first cell again puts it back at index 0. When it is the
                    // only pending date, its Calendar is dropped, so the add just below leaves
                    // exactly one Calendar instead of two. The start thus stays pending rather
                    // than closing a one-day range.
                    if (selectedCells.get(0).equals(monthCell)) {
                        selectedCells.remove(0);
                        selectedCells.add(0, monthCell);
                        if (selectedCals.size() == 1) {
                            selectedCals.remove(0);
                        }
                        monthCell.setSelected(true);
                    }
                }
            }

            selectedCals.add(cal);

            // The fromUser flag is stamped on every held cell, so presets from FluentInitializer
            // end up marked false and user taps true.
            if (selectedCells.size() > 0) {
                for (CalendarMonthCellDescriptor descriptor : selectedCells) {
                    descriptor.setClick(fromUser);
                }
            }

            // The last-day toast shows only when the tapped cell is the range's last day
            // (laseEnable) and it is the first date picked, not when it closes a range.
            if (monthCell.isLaseEnable() && !TextUtils.isEmpty(mLastEnableText) && selectedCals.size() == 1) {
                //选中最后一天并且最后一天不可选择
                UIHelper.showToast(getContext(), mLastEnableText, Toast.LENGTH_SHORT);
            }
            // Index 0 is the start and index 1 the end, an order the restart rule above keeps.
            // Equal times mean a same-day range, drawn as ROUND.
            if (mCalendarMode == CalendarMode.RANGE) {
                if (selectedCells.size() > 1) {
                    // 选中日期范围高亮
                    final Date start = selectedCells.get(0).getDate();
                    final Date end = selectedCells.get(1).getDate();

                    selectedCells.get(0).setRangeState(CalendarMonthCellDescriptor.RangeState.FIRST);
                    if (selectedCells.get(0).getDate().getTime() == selectedCells.get(1).getDate().getTime()) {
                        selectedCells.get(1).setRangeState(CalendarMonthCellDescriptor.RangeState.ROUND);
                    } else {
                        selectedCells.get(1).setRangeState(CalendarMonthCellDescriptor.RangeState.LAST);
                    }

                    // Walks every month's week grid and marks each selectable date strictly
                    // between start and end as a selected MIDDLE cell, appending it after the two
                    // endpoints. Null grid slots have no map entry and are skipped. For example, a
                    // start on the 3rd and an end on the 6th make the 4th and 5th MIDDLE, giving
                    // four selected cells while selectedCals still holds two.
                    for (List<List<Date>> monthList : mCalendarCellsKey) {
                        for (List<Date> weekDates : monthList) {
                            for (Date weekDate : weekDates) {
                                CalendarMonthCellDescriptor descriptor = mCalendarCellsMap.get(weekDate);
                                if (descriptor != null) {
                                    Date d = descriptor.getDate();
                                    if (d.after(start) && d.before(end) && descriptor.isSelectable()) {
                                        descriptor.setSelected(true);
                                        // 高亮样式为中间节点
                                        descriptor.setRangeState(CalendarMonthCellDescriptor.RangeState.MIDDLE);
                                        selectedCells.add(descriptor);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // handleClick passes the cell's isDefenceEanabled here, so such cells change selection
        // without an immediate refresh.
        if (!skipValidation) {
            validateAndUpdate();
        }

        return date != null;
    }

    /**
     * 清除所有已选择的内容
     */
    private void clearSelection() {
        // Resets the drawn state of every held cell and empties both parallel lists. Cells that
        // were never in selectedCells are not touched.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        for (CalendarMonthCellDescriptor descriptor : selectedCells) {
            descriptor.setSelected(false);
            descriptor.setRangeState(CalendarMonthCellDescriptor.RangeState.NONE);
        }
        selectedCells.clear();

        selectedCals.clear();
    }


    /**
     * 创建日历组件，必须调用该方法，才可以展示目历UI
     *
     * @param startDate  日历起始日期
     * @param endDate    日历结束日期
     * @param mode       日历选择模式
     * @return           用于设置默认选中日期的FluentInitializer
     */
    public FluentInitializer creatCalendar(Date startDate, Date endDate, CalendarMode mode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (FluentInitializer) surgeon.surgeon$dispatch("1", new Object[]{this, startDate,
                    endDate, mode});
        }
        // The three structures are rebuilt together because the adapter reads mCalendarMonths and
        // mCalendarCellsKey by the same section number. The current selection is not cleared here,
        // and the list is not refreshed; the returned FluentInitializer or validateAndUpdate does
        // that.
        mCalendarCellsKey.clear();
        mCalendarMonths.clear();
        mCalendarCellsMap.clear();

        mCalendarMode = mode;

        minCal = Calendar.getInstance();
        maxCal = Calendar.getInstance();
        monthCounter = Calendar.getInstance();
        monthNameFormat = new SimpleDateFormat("yyyy年MM月");

        minCal.setTime(startDate);
        maxCal.setTime(endDate);

        // Both bounds are cut to midnight so that they line up with the midnight cell dates.
        CalendarUtils.setMidnight(minCal);
        CalendarUtils.setMidnight(maxCal);

        //为true时结束日期当天不可选
        if (needChangeEndDate) {
            // Moving the end back one minute puts maxCal at 23:59 on the day before, so the end
            // date's own day is not selectable and the previous day becomes the laseEnable day. If
            // the end date is the first of a month, that month is not built at all.
            maxCal.add(Calendar.MINUTE, -1);
        }
        monthCounter.setTime(minCal.getTime());
        // For example, start in November and end in February of the next year: November and
        // December pass the earlier-year test, January and February pass the month test, and March
        // fails both. That builds four months with indices 0 to 3. The third condition stops the
        // loop once it goes past the end's year.
        final int maxMonth = maxCal.get(Calendar.MONTH);
        final int maxYear = maxCal.get(Calendar.YEAR);

        // Each cell stores this as its month's position, which scrollToSelectedMonth turns into a
        // list position.
        int monthCounterIndex = 0;
        // 根据配置的起点终点，循环设置月份
        while ((monthCounter.get(Calendar.MONTH) <= maxMonth // Up to, including, the month.
                || monthCounter.get(Calendar.YEAR) < maxYear) // Up to the year.
                && monthCounter.get(Calendar.YEAR) < maxYear + 1) { // But not > next yr.
            // 获取当前月份的具体时间
            Date date = monthCounter.getTime();
            // 获取当前月份描述
            CalendarMonthDescriptor month = new CalendarMonthDescriptor(
                    monthCounter.get(Calendar.MONTH), monthCounter.get(Calendar.YEAR), date,
                    monthNameFormat.format(date));
            // 获取当前月份日历信息
            List<List<Date>> weeks = getMonthCellWithIndexByMonth(month, monthCounter, monthCounterIndex);

            // Both lists get one entry per month in the same order, so adapter section n reads
            // month n's label and week grid.
            mCalendarCellsKey.add(weeks);
            mCalendarMonths.add(month);

            monthCounterIndex++;
            // 继续展示下一个月份
            monthCounter.add(Calendar.MONTH, 1);

        }

        // The helper acts on this view. If it is ignored, there is no selection and no adapter is
        // attached until validateAndUpdate is called.
        return new FluentInitializer();
    }

    // 按周生成指定月份的日期列表，并登记每个日期对应的Cell
    private List<List<Date>> getMonthCellWithIndexByMonth(CalendarMonthDescriptor month, Calendar monthCal, int monthCounterIndex) {
        // Builds rows of seven Dates starting on the week's first day. Slots outside the month
        // hold null, and only in-month days get a cell in mCalendarCellsMap, each tagged with
        // monthCounterIndex.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (List<List<Date>>) surgeon.surgeon$dispatch("3", new Object[]{this, month, monthCal,
                    monthCounterIndex});
        }
        final Calendar today = Calendar.getInstance();
        final Calendar selectedCal = Calendar.getInstance();
        List<List<Date>> cells = new ArrayList<>();

        // 设置为当前月份的第一天
        selectedCal.setTime(monthCal.getTime());
        // Copying monthCal keeps midnight, and setting the day to 1 starts the walk from the first
        // of the month.
        selectedCal.set(Calendar.DATE, 1);

        // 当前月份第一天是星期几
        int firstDayOfWeek = selectedCal.get(Calendar.DAY_OF_WEEK);
        // On API 34 and above the week is forced to start on Sunday; below that, the Calendar's
        // own first day is used, which follows the default locale set in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            selectedCal.setFirstDayOfWeek(Calendar.SUNDAY);
        }

        // The offset steps back to the row's first column: the week-start setting minus the
        // weekday of the 1st, folded into the range -6 to 0. With a Sunday start and a month
        // beginning on Wednesday, 1 - 4 = -3, so three days back. With a Monday start and a month
        // beginning on Sunday, 2 - 1 = 1, folded to -6.
        int offset = selectedCal.getFirstDayOfWeek() - firstDayOfWeek;
        if (offset > 0) {
            offset -= 7;
        }

        // 向上取值，确定好需要展示周的范围
        selectedCal.add(Calendar.DATE, offset);

        // Rows continue until a row starts after the month. The year tests let January's first row
        // begin in the previous December, and they stop December's rows before a row starting in
        // the next January.
        while ((selectedCal.get(Calendar.MONTH) <= month.getMonth()
                || selectedCal.get(Calendar.YEAR) < month.getYear()) // Don't do more than 1 month.
                && selectedCal.get(Calendar.YEAR) <= month.getYear()) { // Don't do > 1 year.

            // 设置每周的列表项
            List<Date> week = new ArrayList<>();
            cells.add(week);
            for (int i = 0; i < 7; i++) {
                Date day = selectedCal.getTime();

                // Padding days from neighbouring months are never selectable and appear as null in
                // the row.
                boolean isCurrentMonth = selectedCal.get(Calendar.MONTH) == month.getMonth();
                // 属于当前月且在日历范围之内的日期才可选
                boolean isSelectable = isCurrentMonth && CalendarUtils.betweenDates(selectedCal, minCal,
                        maxCal);
                // Compared with the real current day, not with minCal.
                boolean isToday = CalendarUtils.sameDate(selectedCal, today);

                String value = selectedCal.get(Calendar.DAY_OF_MONTH) + "";

                // 是否是当前的最后一天，用来确定最后一天是否开放点击事件
                boolean laseEnable = CalendarUtils.sameDate(maxCal, selectedCal);
                CalendarMonthCellDescriptor cell = new CalendarMonthCellDescriptor(day,
                        monthCounterIndex, isSelectable, isToday, value, laseEnable);

                // The map key and the row entry are the same midnight instant, so the month view
                // can find each slot's cell by its Date.
                if (isCurrentMonth) {
                    mCalendarCellsMap.put(selectedCal.getTime(), cell);
                    week.add(selectedCal.getTime());
                } else {
                    week.add(null);
                }

                // Advancing after the seventh slot makes the next row start on the next week's
                // first day.
                selectedCal.add(Calendar.DATE, 1);
            }
        }

        return cells;
    }

    /**
     * 日历选中事件监听
     */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, listener});
            return;
        }
        // Without this listener, taps still change the selection but no callback fires, not even
        // the train listener's.
        mCellOnClickListener = listener;
    }

    /**
     * 日历点击事件监听
     */
    public void setDateSelectedTrainListener(OnDateSelectedTrainListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, listener});
            return;
        }
        mDateSelectedTrainListener = listener;
    }

    public OnDateSelectedTrainListener getDateSelectedTrainListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            return (OnDateSelectedTrainListener) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        return mDateSelectedTrainListener;
    }

    /**
     * 设置日历Item被点击之后获取选中日期
     */
    public ArrayList<Date> getSelectedDates() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (ArrayList) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // Dates come from selectedCells, so in RANGE mode they include the MIDDLE days. Sorting
        // returns them in ascending order whatever order they were tapped in.
        ArrayList<Date> selectedDates = new ArrayList<>();
        for (CalendarMonthCellDescriptor cell : selectedCells) {
            selectedDates.add(cell.getDate());
        }

        Collections.sort(selectedDates);
        return selectedDates;
    }

    public void setSingleMultiple(boolean isSingleMultiple) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this, isSingleMultiple});
            return;
        }
        // Stored only; month views pick it up on the next bind.
        this.isSingleMultiple = isSingleMultiple;
    }

    /**
     * 滚动到点击的目标日期所在月份
     */
    public void scrollToSelectedMonth(Date date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, date});
            return;
        }
        // The lookup needs the exact midnight Date stored as a key; any other time of day finds no
        // cell, and nothing scrolls.
        if (date != null) {
            CalendarMonthCellDescriptor cell = mCalendarCellsMap.get(date);
            if (cell != null) {
                final int index = cell.getIndex();
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "5")) {
                    surgeon1.surgeon$dispatch("5", new Object[]{this, index});
                } else {
                    setAnimationSelected(false);
                    // The captured month index maps to a list position of index times two; for
                    // example, the third month (index 2) scrolls to position 4, past two headers
                    // and two month items.
                    postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // 每个月份占一个Section标题和一个Item
                            scrollToPostion(false, index * 2);
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * 高亮指定日期并滚动到其所在月份
     */
    public void setHighlightDay(Date date) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, date});
            return;
        }
        // The date must be a stored midnight key. The shine flag stays set because nothing here
        // clears it, and invalidateViews redraws the visible month views so it shows without a
        // data change.
        final CalendarMonthCellDescriptor cell = mCalendarCellsMap.get(date);
        if (cell != null) {
            cell.setShine(true);
            scrollToSelectedMonth(date);
            invalidateViews();
        }
    }

    /**
     * 是否显示当前日期为『今天』
     */
    public void setIsShowToday(boolean isShowToday) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, isShowToday});
            return;
        }
        // Stored only; month views pick it up on the next bind.
        this.isShowToday = isShowToday;
    }

    /**
     * Returned by creatCalendar to apply preset selections to this view; each method returns the
     * same instance so calls can be chained.
     */
    public class FluentInitializer {
        private static transient ISurgeon $surgeonFlag;

        // 默认选中的日期的
        public FluentInitializer withSelectedDate(Date date) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (FluentInitializer) surgeon.surgeon$dispatch("1", new Object[]{this, date});
            }
            // A null date becomes a one-element list holding null, which withSelectedDates skips,
            // so the net effect is only clearing the selection.
            return withSelectedDates(Arrays.asList(date));
        }

        // 默认选择的日期的，这个选择日期需要在设置的日历范围之内
        public FluentInitializer withSelectedDates(Collection<Date> selectedDates) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return (FluentInitializer) surgeon.surgeon$dispatch("2", new Object[]{this, selectedDates});
            }
            // An outer-class hook for id 11 replaces the whole preset logic.
            ISurgeon surgeon1 = CalendarPickerView.$surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "11")) {
                surgeon1.surgeon$dispatch("11", new Object[]{CalendarPickerView.this, selectedDates});
            } else if (selectedDates != null) {
                // A null collection leaves the current selection untouched; otherwise the old
                // selection is cleared first, so presets replace it rather than add to it.
                clearSelection();

                for (Date date : selectedDates) {
                    if (date == null) {
                        continue;
                    }

                    // Input dates may carry any time of day, and normalising to midnight is needed
                    // to find the cell key. Dates outside the built months have no cell and are
                    // dropped silently.
                    final Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    CalendarUtils.setMidnight(cal);

                    final CalendarMonthCellDescriptor cell = mCalendarCellsMap.get(cal.getTime());

                    if (cell != null) {
                        // Each preset follows the same mode rules as a tap, with fromUser false
                        // and a refresh each time. In RANGE mode the second date therefore closes
                        // the range, and a third one starts over.
                        toggleDateSelection(date, cell, false, false);
                    }
                }
                ISurgeon surgeon2 = CalendarPickerView.$surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "6")) {
                    surgeon2.surgeon$dispatch("6", new Object[]{CalendarPickerView.this});
                } else {
                    // Scrolls to the month of the earliest-added Calendar still held in
                    // selectedCals.
                    if (selectedCals != null && selectedCals.size() > 0) {
                        Calendar cal = selectedCals.get(0);
                        if (cal != null) {
                            scrollToSelectedMonth(cal.getTime());
                        }
                    }
                }
            }
            return this;
        }
    }

    /**
     * Attached to every month view that getItemView inflates.
     */
    public class CellClickedListener implements CalendarMonthView.OnCalendarItemClickListener {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void handleClick(CalendarMonthCellDescriptor cell) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, cell});
                return;
            }

            Date clickedDate = cell.getDate();

            // A selected date listed in mCannotBeCancelledDate stays selected. The tap only shows
            // its text as a toast when that text is non-empty, and no callback fires.
            if(cell.isSelected() && mCannotBeCancelledDate != null && mCannotBeCancelledDate.containsKey(clickedDate)) {
                //如果不可以被取消，直接返回,且弹出toast
                if(!TextUtils.isEmpty(mCannotBeCancelledDate.get(clickedDate))) {
                    UIHelper.showToast(mContext, mCannotBeCancelledDate.get(clickedDate), Toast.LENGTH_SHORT);
                }
            } else if (CalendarUtils.betweenDates(clickedDate, minCal, maxCal)) {
                // False when the tap unselected a date or was rejected by the MULTIPLE limit.
                boolean wasSelected = toggleDateSelection(clickedDate, cell, true, cell.isDefenceEanabled());
                if (mCellOnClickListener != null) {
                    if (mDateSelectedTrainListener != null) {
                        mDateSelectedTrainListener.onDateClicked(clickedDate, cell);
                    }
                    if (wasSelected) {
                        mCellOnClickListener.onDateSelected(clickedDate, cell);
                    }
                    // Reads the tapped cell's state after the toggle. LAST or ROUND means the
                    // range is complete; any state other than MIDDLE means a start is pending. For
                    // example, with the 10th pending, tapping the 14th marks it LAST and fires
                    // onRangeSecondSelected, while tapping the 8th restarts, leaves it NONE, and
                    // fires onRangeFirstSelected.
                    if (mCalendarMode == CalendarMode.RANGE) {
                        if (cell.getRangeState() == CalendarMonthCellDescriptor.RangeState.LAST || cell.getRangeState() == CalendarMonthCellDescriptor.RangeState.ROUND) {
                            mCellOnClickListener.onRangeSecondSelected();
                        } else if (cell.getRangeState() != CalendarMonthCellDescriptor.RangeState.MIDDLE) {
                            mCellOnClickListener.onRangeFirstSelected();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each month is a section with exactly one item, the whole month view, so list rows alternate
     * header and month; that is why scrollToSelectedMonth doubles the month index.
     */
    public class MonthAdapter extends BaseSectionAdapter {
        private static transient ISurgeon $surgeonFlag;

        private final LayoutInflater inflater;

        MonthAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(CalendarPickerView.this.getContext());
        }

        @Override
        public int getSectionCount() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();
            }
            return mCalendarMonths.size();
        }

        @Override
        public int getCount(int section) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Integer) surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(section)})).intValue();
            }
            return 1;
        }

        @Override
        protected Object getItem(int section, int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                return surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(section), Integer.valueOf(position)});
            }
            return mCalendarMonths.get(position);
        }

        @Override
        public View getSectionView(View convertView, int section) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (View) surgeon.surgeon$dispatch("4", new Object[]{this, convertView, Integer.valueOf(section)});
            }
            // Header views are reused when the list passes one back; only the title text is
            // replaced.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.commonbiz_trip_calendar_section, null);
            }
            TextView txt = (TextView) convertView.findViewById(R.id.title);
            if (section < mCalendarMonths.size()) {
                txt.setText(mCalendarMonths.get(section).getLabel());
            }
            return convertView;
        }

        @Override
        protected View getItemView(View convertView, int section, int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (View) surgeon.surgeon$dispatch("5", new Object[]{this, convertView, Integer.valueOf(section), Integer.valueOf(position)});
            }
            // The mode, the click listener and the holiday maps are set only when a month view is
            // first inflated. The maps are the same objects on every bind, so recycled views still
            // see their contents.
            CalendarMonthView monthView = (CalendarMonthView) convertView;
            if (monthView == null) {
                monthView = (CalendarMonthView) inflater.inflate(R.layout.commonbiz_trip_calendar_month, null, false);
                monthView.setCalendarMode(mCalendarMode); // 设置日历展示模式
                monthView.setItemListener(mCalendarItemlistener);//设置日历item点击事件
                monthView.setSpecialDays(mSpecialDays);
                monthView.setWorkDays(mWorkDays);
                monthView.setNonWorkDays(mNonWorkDays);
                monthView.setLunarDays(mLunarDays);
            }
            //给月日历设置数据
            monthView.setSelectedText(mSelectedText);
            monthView.setSelectedSecondText(mSelectedSecondText);
            monthView.setSelectTextColor(mSelectTextColor);
            monthView.setSelectTextBackground(mSelectTextBackground);
            monthView.setDisableWeeks(mDisableWeeks);
            monthView.setThirdTexts(mThirdTexts);
            monthView.setSelectFirstTexts(mFirstTextsSelect);
            monthView.setFirstTexts(mFirstTexts);
            monthView.setFirstTextColors(mFirstTextsColors);
            monthView.setSecondTexts(mSecondTexts);
            monthView.setCustomSelectFirstTexts(mCustomSelectFirstTexts);
            monthView.setCustomSecondSelectFirstTexts(mCustomSecondSelectFirstTexts);
            monthView.setDisableSelectDates(mDisableSelectDate);
            monthView.setCannotBeCancelledDates(mCannotBeCancelledDate);
            monthView.setSameDayFirstText(mSameDayText);
            monthView.setSingleMultiple(isSingleMultiple);
            monthView.setIsShowToday(isShowToday);
            monthView.setCalendarPriceBeanList(mCalendarPriceBeanList);
            //给月日历设置禁止选取时间的回调
            monthView.setOnDisableSelectDateListener(mOnDisableSelectDateListener);
            // 初始化day数据信息
            if (section < mCalendarCellsKey.size()) {
                // Each month view gets its section's week grid and the shared date-to-cell map, so
                // selection flags set on cells show up in whichever view draws that month.
                monthView.init(mCalendarCellsKey.get(section), mCalendarCellsMap);
            }

            return monthView;
        }
    }

    public CalendarPickerView(@NonNull Context context) {
        this(context,null);
    }

    public CalendarPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // These calls change the default time zone and locale for the whole process, not just this
        // view. Every later Calendar.getInstance and default-locale SimpleDateFormat, including
        // the month titles, then uses GMT+8 and the China locale.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        Locale.setDefault(Locale.CHINA);
        // Built here, but attached to the list only by validateAndUpdate.
        mAdapter = new MonthAdapter(getContext());
        setDivider(null);
        setDividerHeight(0);

        setBackgroundColor(Color.parseColor("#FFFFFF"));
        setCacheColorHint(Color.parseColor("#FFFFFF"));
        setVerticalScrollBarEnabled(false);
        setSelector(new ColorDrawable(0));
        // Holiday, workday, non-workday and lunar tables are copied into the public maps, which
        // month views receive when first inflated; entries added to those maps later are visible
        // to the views as well.
        mSpecialDays.putAll(CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mSpecialDays));
        mWorkDays.putAll(CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mWorkDays));
        mNonWorkDays.putAll(CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mNonWorkDays));
        mLunarDays.putAll(CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mLunarDays));
    }

    /**
     * onDateSelected fires only for taps that added a date; the two range callbacks fire only in
     * RANGE mode.
     */
    public interface OnDateSelectedListener {
        /**
         * 日历某一天选中事件回调
         */
        void onDateSelected(Date date, CalendarMonthCellDescriptor monthCell);

        /**
         * 如果是往返模式，在用户选中第一个日期之后会收到该回调
         */
        void onRangeFirstSelected();

        /**
         * 如果是往返模式，在用户选中第二个日期之后会收到该回调
         */
        void onRangeSecondSelected();

    }
    /**
     * 日历点击事件监听
     */
    public interface OnDateSelectedTrainListener {
        /**
         * 日历某一天点击事件回调
         */
        void onDateClicked(Date date, CalendarMonthCellDescriptor cell);

    }

    /**
     * 日历最大可选择天数限制
     */
    public void setMultipleSelectNum(int num) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, num});
            return;
        }
        // The number of dates held at which the next MULTIPLE tap hits the limit; for example, 2
        // lets two dates be chosen, and a third tap gets the toast or the reset.
        mMultipleSelectNum = num;
    }

    public void setMultipleToast(boolean mMultipleToast) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, Boolean.valueOf(mMultipleToast)});
            return;
        }
        // Has an effect only together with non-empty tips from setMultipleToastTips; otherwise
        // hitting the limit clears the selection.
        this.mMultipleToast = mMultipleToast;
    }

    public void setMultipleToastTips(String mMultipleToastTips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, mMultipleToastTips});
            return;
        }
        this.mMultipleToastTips = mMultipleToastTips;
    }

    public void setCanSameDay(boolean mCanSameDay) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, Boolean.valueOf(mCanSameDay)});
            return;
        }
        // Affects toggleDateSelection right away; in RANGE mode it lets the start day also be the
        // end day.
        this.mCanSameDay = mCanSameDay;
    }

    public void setSameDayFirstText(String mSameDayText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, mSameDayText});
            return;
        }
        // Stored only; passed to month views on the next bind.
        this.mSameDayText = mSameDayText;
    }

    public void setSelectTextColor(String mSelectTextColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, mSelectTextColor});
            return;
        }
        // Stored only; passed to month views on the next bind.
        this.mSelectTextColor = mSelectTextColor;
    }

    public void setSelectTextBackground(String mSelectTextBackground) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, mSelectTextBackground});
            return;
        }
        this.mSelectTextBackground = mSelectTextBackground;
    }

    public void setDisableWeeks(int[] mDisableWeeks) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, mDisableWeeks});
            return;
        }
        // Stored as given, without a copy; month views receive it on the next bind.
        this.mDisableWeeks = mDisableWeeks;
    }

    /**
     * 设置选中文案
     */
    public void setSelectedText(String mSelectedText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, mSelectedText});
            return;
        }
        this.mSelectedText = mSelectedText;
    }

    public void setSelectedSecondText(String mSelectedSecondText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, mSelectedSecondText});
            return;
        }
        this.mSelectedSecondText = mSelectedSecondText;
    }

    /**
     * 设置日历第一行文案
     */
    public void setFirstTexts(List<HashMap<Date, String>> firstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, firstTexts});
            return;
        }
        // A null or empty list keeps the previous map. Otherwise a new map is built from every
        // entry in list order, so for a repeated date the later map's text wins.
        if (firstTexts != null && firstTexts.size() > 0) {
            mFirstTexts = new HashMap<>();
            for (HashMap<Date, String> temp : firstTexts) {
                mFirstTexts.putAll(temp);
            }
        }
    }

    public void setFirstTextColors(List<HashMap<Date, String>> firstTextColors) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, firstTextColors});
            return;
        }
        // Same merge rule as setFirstTexts: a null or empty list keeps the old colors, and later
        // maps win on repeated dates.
        if (firstTextColors != null && firstTextColors.size() > 0) {
            mFirstTextsColors = new HashMap<>();
            for (HashMap<Date, String> temp : firstTextColors) {
                mFirstTextsColors.putAll(temp);
            }
        }
    }
    public void setSelectFirstTexts(List<HashMap<Date, String>> selectFirstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, selectFirstTexts});
            return;
        }
        // Same merge rule as setFirstTexts, for the first-line text shown once a date is selected.
        if (selectFirstTexts != null && selectFirstTexts.size() > 0) {
            mFirstTextsSelect = new HashMap<>();
            for (HashMap<Date, String> temp : selectFirstTexts) {
                mFirstTextsSelect.putAll(temp);
            }
        }
    }
    public void setCustomSelectFirstTexts(List<HashMap<Date, String>> customSelectFirstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, customSelectFirstTexts});
            return;
        }
        if (customSelectFirstTexts != null && customSelectFirstTexts.size() > 0) {
            mCustomSelectFirstTexts = new HashMap<>();
            for (HashMap<Date, String> temp : customSelectFirstTexts) {
                // Null or empty maps inside the list are skipped here.
                if (temp != null && temp.size() > 0) {
                    mCustomSelectFirstTexts.putAll(temp);
                }
            }
        }
    }
    public void setCustomSecondSelectFirstTexts(List<HashMap<Date, String>> customSecondSelectFirstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, customSecondSelectFirstTexts});
            return;
        }
        if (customSecondSelectFirstTexts != null && customSecondSelectFirstTexts.size() > 0) {
            mCustomSecondSelectFirstTexts = new HashMap<>();
            for (HashMap<Date, String> temp : customSecondSelectFirstTexts) {
                // Null or empty maps inside the list are skipped, as in setCustomSelectFirstTexts.
                if (temp != null && temp.size() > 0) {
                    mCustomSecondSelectFirstTexts.putAll(temp);
                }
            }
        }
    }
    public void setSecondTexts(List<HashMap<String, String>> secondTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, secondTexts});
            return;
        }
        // Keyed by String rather than Date, unlike the first-line maps; the same merge rule
        // applies.
        if (secondTexts != null && secondTexts.size() > 0) {
            mSecondTexts = new HashMap<>();
            for (HashMap<String, String> temp : secondTexts) {
                mSecondTexts.putAll(temp);
            }
        }
    }
    public void setThirdTexts(List<HashMap<String, String>> thirdTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, thirdTexts});
            return;
        }
        // Keyed by String; the same merge rule as the other text setters applies.
        if (thirdTexts != null && thirdTexts.size() > 0) {
            mThirdTexts = new HashMap<>();
            for (HashMap<String, String> temp : thirdTexts) {
                mThirdTexts.putAll(temp);
            }
        }
    }
    public void setDisableSelectDates(List<HashMap<Date, String>> disableSelectDates) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, disableSelectDates});
            return;
        }
        // Same merge rule; the result reaches month views on the next bind, together with
        // mOnDisableSelectDateListener.
        if (disableSelectDates != null && disableSelectDates.size() > 0) {
            mDisableSelectDate = new HashMap<>();
            for (HashMap<Date, String> temp : disableSelectDates) {
                mDisableSelectDate.putAll(temp);
            }
        }
    }

    /**
     * 设置选中后不可取消的日期
     */
    public void setCannotBeCancelledDates(List<HashMap<Date, String>> cannotBeCancelledDates) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, cannotBeCancelledDates});
            return;
        }
        if (cannotBeCancelledDates != null && cannotBeCancelledDates.size() > 0) {
            // This map is read both by month views and by handleClick, where it blocks unselecting
            // a date and supplies the toast text.
            mCannotBeCancelledDate = new HashMap<>();
            for (HashMap<Date, String> temp : cannotBeCancelledDates) {
                mCannotBeCancelledDate.putAll(temp);
            }
        }
    }

    /**
     * 设置点击最后一个可选日期时的提示语
     */
    public void setLastEnableText(String lastEnableText) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, lastEnableText});
        } else {
            // Used by toggleDateSelection when the laseEnable day is the first date picked; an
            // empty value shows no toast.
            this.mLastEnableText = lastEnableText;
        }
    }

    public void setNeedChangeEndDate(boolean needChangeEndDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(needChangeEndDate)});
        } else {
            // Read only by creatCalendar, so it must be set before that call to take effect.
            this.needChangeEndDate = needChangeEndDate;
        }
    }

    public void setOnDisableSelectDateListener(CalendarMonthView.OnDisableSelectDateListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, listener});
        } else {
            // Stored only; month views receive it on the next bind.
            this.mOnDisableSelectDateListener = listener;
        }
    }

    public void setCalendarPriceBeanList(List<CalendarPriceBean> calendarPriceBeanList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, calendarPriceBeanList});
        } else {
            // Stored without a copy; month views receive it on the next bind.
            this.mCalendarPriceBeanList = calendarPriceBeanList;
        }
    }

    /**
     * 刷新日历最新状态
     */
    public void validateAndUpdate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this});
        } else {
            // The adapter is attached on the first refresh, so the list stays empty until
            // validateAndUpdate runs, either directly or through a tap or FluentInitializer.
            if (getAdapter() == null) {
                setAdapter(mAdapter);
            }
            // Rebinds the visible month views, which reapplies every stored setting and the
            // current cell states.
            mAdapter.notifyDataSetChanged();
        }
    }
}
