/*
 * Binds one calendar month onto a prepared grid of up to six week rows of CalendarCellView
 * children, styling each day cell from its CalendarMonthCellDescriptor plus many caller-supplied
 * maps of labels, colours and disabled dates. Callers first push configuration through the setters
 * and then call init, which walks rows and cells. For each cell, init sets the shared mCalendar to
 * the cell date, applies the range style through updateCellStyle (optionally after a one-second
 * blink), then fills the first, second and third text slots, and finally applies disabled and
 * dimmed states. The configuration is only read during init, so setter changes show up on the next
 * init call.
 */
package com.taobao.trip.commonbusiness.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMode;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMonthCellDescriptor;
import com.taobao.trip.commonbusiness.calendar.data.CalendarPriceBean;
import com.taobao.trip.commonbusiness.calendar.utils.CalendarHolidaysUtils;
import com.taobao.trip.commonbusiness.utils.CalendarDateUtils;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.UIUtils;

import mivevan.android.context.StaticContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Methods here share one pattern: InstrumentAPI.support is asked whether $surgeonFlag handles the
 * method's string key, and if it does, the local body is skipped and surgeon$dispatch receives
 * this plus the arguments, with its result returned where the method has one. In the constructor
 * only the cell-width step can be replaced this way, and init and bindFirstText also hold inner
 * keys that replace single steps.
 */
public class CalendarMonthView extends LinearLayout {
    /**
     * Copied into a local before every support check; within this class each key string belongs to
     * exactly one method or step, while the anonymous listeners carry their own flag and reuse
     * small keys independently.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Keys are cell dates formatted as yyyy-MM-dd; a non-empty value replaces the descriptor's own
     * value as the cell's second text.
     */
    private HashMap<String, String> mSecondTexts;
    /**
     * Keys are yyyy-MM-dd date strings, and bindThirdText splits each value on ':' into text, text
     * colour and background colour.
     */
    private HashMap<String, String> mThirdTexts;

    /**
     * init hands the listener current at bind time to every visible cell, so a listener set later
     * reaches the cells only on the next init.
     */
    public interface OnCalendarItemClickListener {
        void handleClick(CalendarMonthCellDescriptor calendarMonthCellDescriptor);
    }

    /**
     * Last fallback first text for a selected cell that is neither a LAST nor a ROUND range end,
     * used when neither mSelectFirstTexts nor mCustomSelectFirstTexts supplies a value.
     */
    public void setSelectedText(String selectedText) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            this.mSelectedText = selectedText;
        } else {
            surgeon.surgeon$dispatch("12", new Object[]{this, selectedText});
        }
    }

    /**
     * Same role as mSelectedText, but for cells whose range state is LAST.
     */
    public void setSelectedSecondText(String selectedSecondText) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "13")) {
            this.mSelectedmSecondText = selectedSecondText;
        } else {
            surgeon.surgeon$dispatch("13", new Object[]{this, selectedSecondText});
        }
    }

    public void setSecondTexts(HashMap<String, String> secondTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            this.mSecondTexts = secondTexts;
        } else {
            surgeon.surgeon$dispatch("14", new Object[]{this, secondTexts});
        }
    }

    public void setThirdTexts(HashMap<String, String> thirdTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            this.mThirdTexts = thirdTexts;
        } else {
            surgeon.surgeon$dispatch("15", new Object[]{this, thirdTexts});
        }
    }

    /**
     * For selected cells whose descriptor reports isClick() false, this map wins over the custom
     * maps and fallback strings; a date without an entry gives an empty string, which lets
     * bindFirstText fall back to custom, holiday or today labels.
     */
    public void setSelectFirstTexts(HashMap<Date, String> selectFirstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "16")) {
            this.mSelectFirstTexts = selectFirstTexts;
        } else {
            surgeon.surgeon$dispatch("16", new Object[]{this, selectFirstTexts});
        }
    }

    /**
     * When true and mThirdTexts is non-empty, bindThirdText enables dates that have an mThirdTexts
     * entry and disables the rest.
     */
    private boolean isSingleMultiple;

    /**
     * Null or empty input keeps the previous colour, which starts as the resource colour set in
     * the constructor.
     */
    public void setSelectTextColor(String selectTextColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "17")) {
            if (!TextUtils.isEmpty(selectTextColor)) {
                this.mSelectTextColor = ColorUtils.parseColor(selectTextColor);
            }
        } else {
            surgeon.surgeon$dispatch("17", new Object[]{this, selectTextColor});
        }
    }

    /**
     * Passed to setSelectImageUrl both for selected range ends and for cells that are blinking.
     */
    public void setSelectTextBackground(String selectTextBackground) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "18")) {
            this.mSelectTextBackground = selectTextBackground;
        } else {
            surgeon.surgeon$dispatch("18", new Object[]{this, selectTextBackground});
        }
    }

    /**
     * Lookup uses Date equality, so keys must match the descriptor dates to the millisecond,
     * including time of day.
     */
    public void setFirstTexts(HashMap<Date, String> firstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "19")) {
            this.mFirstTextCustom = firstTexts;
        } else {
            surgeon.surgeon$dispatch("19", new Object[]{this, firstTexts});
        }
    }

    /**
     * Applied only when a custom first text exists and the cell is unselected or in the MIDDLE of
     * a range, where a MIDDLE state then overrides it with mSelectTextColor.
     */
    public void setFirstTextColors(HashMap<Date, String> firstTextColors) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "20")) {
            this.mFirstTextCustomColor = firstTextColors;
        } else {
            surgeon.surgeon$dispatch("20", new Object[]{this, firstTextColors});
        }
    }

    /**
     * Consulted only when mSelectFirstTexts is null or the cell reports isClick() true, and only
     * if the map is non-empty.
     */
    public void setCustomSelectFirstTexts(HashMap<Date, String> customSelectFirstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "21")) {
            this.mCustomSelectFirstTexts = customSelectFirstTexts;
        } else {
            surgeon.surgeon$dispatch("21", new Object[]{this, customSelectFirstTexts});
        }
    }

    /**
     * Counterpart of mCustomSelectFirstTexts for LAST range ends, with mSelectedmSecondText as the
     * fallback.
     */
    public void setCustomSecondSelectFirstTexts(HashMap<Date, String> customSecondSelectFirstTexts) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "22")) {
            this.mCustomSecondSelectFirstTexts = customSecondSelectFirstTexts;
        } else {
            surgeon.surgeon$dispatch("22", new Object[]{this, customSecondSelectFirstTexts});
        }
    }

    /**
     * Any non-null value for a date makes init disable that cell, replace its click listener with
     * one that reports to mOnDisableSelectDateListener, and call setDefenceEanabled(true) on the
     * descriptor.
     */
    public void setDisableSelectDates(HashMap<Date, String> disableSelectDates) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "23")) {
            this.mSingleDisableSelect = disableSelectDates;
        } else {
            surgeon.surgeon$dispatch("23", new Object[]{this, disableSelectDates});
        }
    }

    /**
     * Key presence alone counts here (containsKey), unlike the disabled-date map, which needs a
     * non-null value; the cell is dimmed only while it is also selected.
     */
    public void setCannotBeCancelledDates(HashMap<Date, String> cannotBeCancelledDates) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "24")) {
            this.mCannotBeCancelledDate = cannotBeCancelledDates;
        } else {
            surgeon.surgeon$dispatch("24", new Object[]{this, cannotBeCancelledDates});
        }
    }

    /**
     * Shown as the first text of a selected cell whose range state is ROUND.
     */
    public void setSameDayFirstText(String sameDayFirstText) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "25")) {
            this.mSameDayText = sameDayFirstText;
        } else {
            surgeon.surgeon$dispatch("25", new Object[]{this, sameDayFirstText});
        }
    }

    /**
     * init visits child rows 0 to 5 only, so week lists past index 5 are not drawn, and absent
     * child rows are skipped by its null check.
     */
    private static int MAX_MONTH_ROW = 6;
    private HashMap<Date, String> mCustomSelectFirstTexts;
    private HashMap<Date, String> mCustomSecondSelectFirstTexts;
    /**
     * Computed once in the constructor; bindThirdText skips its icon-fit check while this stays 0,
     * as it does when the constructor's width step is dispatched.
     */
    private int mDayCellWidth;
    private HashMap<Date, String> mFirstTextCustom;
    private HashMap<Date, String> mFirstTextCustomColor;
    /**
     * The Integer-keyed day maps are read only through CalendarHolidaysUtils.getHolidayDay with
     * mCalendar, so their key form is whatever that helper derives from the calendar's current
     * date.
     */
    public HashMap<Integer, String> mLunarDays = new HashMap<>();
    private OnCalendarItemClickListener mItemListener;
    public HashMap<Integer, String> mNonWorkDays = new HashMap<>();
    OnDisableSelectDateListener mOnDisableSelectDateListener;
    /**
     * Entries are compared with Calendar.DAY_OF_WEEK values (1 is Sunday through 7 is Saturday);
     * null disables no weekday.
     */
    public int[] mDisWeeks = null;
    private HashMap<Date, String> mCannotBeCancelledDate;
    /**
     * Scanned linearly once per visible cell by findCalendarPriceBean.
     */
    private List<CalendarPriceBean> mCalendarPriceBeanList;
    private HashMap<Date, String> mSelectFirstTexts;
    private HashMap<Date, String> mSingleDisableSelect;
    private String mSelectTextBackground;
    private String mSelectedText;
    private String mSelectedmSecondText;
    /**
     * MULTIPLE is the only mode tested here, and it switches a selected cell's third text to a
     * fixed label.
     */
    CalendarMode mSelectionMode;
    /**
     * Shared scratch calendar: init moves it to each cell's date, and holiday lookups and the
     * weekday check read it, so they are correct only after that cell's setTime.
     */
    private Calendar mCalendar;
    private int mDisableTextColor;
    private int mFirstAndThirdTextColor;
    private int mMiddleColor;
    private int mSecondTextColor;
    private int mSelectTextColor;
    private String mSameDayText;
    /**
     * When false, today cells lose the default today label and may show a price-bean first icon
     * instead.
     */
    private boolean isShowToday = true;
    public HashMap<Integer, String> mSpecialDays = new HashMap<>();
    public HashMap<Integer, String> mWorkDays = new HashMap<>();
    private Context mContext;

    public interface OnDisableSelectDateListener {
        void onDisableSelectDate(Date date);
    }

    /**
     * Colours are resolved before the support check, so they are set even when the width step is
     * dispatched; the context must already be usable for resource lookups.
     */
    public CalendarMonthView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        this.mCalendar = Calendar.getInstance(Locale.CHINA);
        this.mSelectTextColor = ContextCompat.getColor(this.mContext, R.color.commbiz_color_333333);
        this.mMiddleColor = ContextCompat.getColor(this.mContext, R.color.calendar_selected_range_bg);
        this.mSecondTextColor = ContextCompat.getColor(this.mContext, R.color.commbiz_color_333333);
        this.mFirstAndThirdTextColor = ContextCompat.getColor(this.mContext, R.color.commbiz_color_919499);
        this.mDisableTextColor = ContextCompat.getColor(this.mContext, R.color.commbiz_color_ABAEB3);
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            // Screen width minus padding on both sides, split into seven columns and truncated;
            // for example, 1080 px with 30 px padding gives (1080 - 60) / 7 = 145.7, stored as
            // 145.
            this.mDayCellWidth = (int) ((UIUtils.getScreenWidth(StaticContext.c()) - getResources().getDimensionPixelOffset(R.dimen.calender_day_cell_padding) * 2) / 7.0f);
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{this});
        }
    }

    /**
     * Read by bindFirstText for every cell whose descriptor reports isToday().
     */
    public void setIsShowToday(boolean showToday) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "27")) {
            this.isShowToday = showToday;
        } else {
            surgeon.surgeon$dispatch("27", new Object[]{this, showToday});
        }
    }

    /**
     * Replaces the whole map; a day found here gives the first text and a fixed highlight colour
     * in bindFirstText.
     */
    public void setSpecialDays(HashMap<Integer, String> specialDays) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            this.mSpecialDays = specialDays;
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, specialDays});
        }
    }

    /**
     * Days found here get the work-day badge, which takes precedence over mNonWorkDays.
     */
    public void setWorkDays(HashMap<Integer, String> workDays) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            this.mWorkDays = workDays;
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, workDays});
        }
    }

    public void setNonWorkDays(HashMap<Integer, String> nonWorkDays) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            this.mNonWorkDays = nonWorkDays;
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{this, nonWorkDays});
        }
    }

    /**
     * Checked after mSpecialDays, so a special-day label hides a lunar label on the same day.
     */
    public void setLunarDays(HashMap<Integer, String> lunarDays) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            this.mLunarDays = lunarDays;
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{this, lunarDays});
        }
    }

    /**
     * Rows come from list, one List<Date> per week, and map supplies a descriptor per date. The
     * layout must have LinearLayout rows whose children are CalendarCellView in the same order as
     * each week's dates. map must be non-null whenever list has entries, and no week may hold more
     * dates than its row has children.
     */
    public void init(List<List<Date>> list, Map<Date, CalendarMonthCellDescriptor> map) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            // A null list counts as zero weeks, so every row is hidden.
            int size = list != null ? list.size() : 0;
            for (int i = 0; i < MAX_MONTH_ROW; i++) {
                LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                if (linearLayout != null) {
                    // For example, a five-week month hides row 5 and shows rows 0 to 4; rows
                    // hidden by an earlier init become visible again here.
                    if (i >= size) {
                        linearLayout.setVisibility(View.GONE);
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        List<Date> list2 = list.get(i);
                        for (int i2 = 0; i2 < list2.size(); i2++) {
                            // Dates missing from map fall to the INVISIBLE branch below.
                            CalendarMonthCellDescriptor calendarMonthCellDescriptor = map.get(list2.get(i2));
                            CalendarCellView calendarCellView = (CalendarCellView) linearLayout.getChildAt(i2);
                            if (calendarMonthCellDescriptor != null) {
                                // Looked up once and shared by the first-text and third-text steps
                                // for this cell.
                                CalendarPriceBean findCalendarPriceBean = findCalendarPriceBean(calendarMonthCellDescriptor.getDate());
                                calendarCellView.setVisibility(View.VISIBLE);
                                // Must run before bindFirstText and the disabled-weekday check,
                                // which both read mCalendar.
                                this.mCalendar.setTime(calendarMonthCellDescriptor.getDate());
                                calendarCellView.setListener(this.mItemListener);
                                ISurgeon styleSurgeon = $surgeonFlag;
                                // Key 30 replaces the whole shine-or-style decision for the cell.
                                if (InstrumentAPI.support(styleSurgeon, "30")) {
                                    styleSurgeon.surgeon$dispatch("30", new Object[]{this, calendarMonthCellDescriptor, calendarCellView});
                                } else if (calendarMonthCellDescriptor.isShine()) {
                                    // Blink the selection once, then restore the normal cell style.
                                    calendarCellView.setSelectImageVisiable();
                                    // The select image is shown first so the blink is visible even
                                    // on an unselected cell; text binding below runs at once,
                                    // while the style reset waits for the animation to end.
                                    calendarCellView.setSelectImageUrl(this.mSelectTextBackground);
                                    // Alpha goes 1 to 0 to 1 over 1000 ms, so the cell ends fully
                                    // opaque.
                                    ObjectAnimator animator = ObjectAnimator.ofFloat(calendarCellView, "alpha", 1.0f, 0.0f, 1.0f);
                                    animator.setDuration(1000L);
                                    animator.addListener(new Animator.AnimatorListener() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Only the end callback has a local body here: it
                                            // clears the shine flag so the next init styles the
                                            // cell normally, then applies that style now. Cancel,
                                            // repeat and start do nothing unless dispatched.
                                            ISurgeon listenerSurgeon = $surgeonFlag;
                                            if (!InstrumentAPI.support(listenerSurgeon, "2")) {
                                                calendarMonthCellDescriptor.setShine(false);
                                                updateCellStyle(calendarMonthCellDescriptor, calendarCellView);
                                            } else {
                                                listenerSurgeon.surgeon$dispatch("2", new Object[]{this, animation});
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            ISurgeon listenerSurgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(listenerSurgeon, "3")) {
                                                listenerSurgeon.surgeon$dispatch("3", new Object[]{this, animation});
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {
                                            ISurgeon listenerSurgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(listenerSurgeon, "4")) {
                                                listenerSurgeon.surgeon$dispatch("4", new Object[]{this, animation});
                                            }
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            ISurgeon listenerSurgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(listenerSurgeon, "1")) {
                                                listenerSurgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                            }
                                        }
                                    });
                                    animator.start();
                                } else {
                                    updateCellStyle(calendarMonthCellDescriptor, calendarCellView);
                                }
                                // Text binding follows styling; none of these text steps read the
                                // alpha or select-image state set above.
                                bindFirstText(calendarMonthCellDescriptor, calendarCellView, findCalendarPriceBean);
                                setSecondTextView(calendarMonthCellDescriptor, calendarCellView);
                                // Key 38 replaces the whole third-text step for this cell.
                                ISurgeon thirdTextSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(thirdTextSurgeon, "38")) {
                                    thirdTextSurgeon.surgeon$dispatch("38", new Object[]{this, calendarMonthCellDescriptor, calendarCellView, findCalendarPriceBean});
                                } else {
                                    // Cleared first, so non-selectable cells and views reused from
                                    // an earlier init show no third text or icon.
                                    calendarCellView.setThirdText("");
                                    calendarCellView.setThirdIcon(null);
                                    if (calendarMonthCellDescriptor.isSelectable()) {
                                        if (calendarMonthCellDescriptor.isSelected()) {
                                            if (this.mSelectionMode == CalendarMode.MULTIPLE) {
                                                calendarCellView.setThirdText("多选");
                                            } else {
                                                bindThirdText(calendarMonthCellDescriptor, calendarCellView, findCalendarPriceBean);
                                            }
                                            // This colour is applied after bindThirdText, so it
                                            // overrides map and bean colours on selected range
                                            // ends; MIDDLE cells keep whatever bindThirdText
                                            // chose.
                                            if (calendarMonthCellDescriptor.getRangeState() != CalendarMonthCellDescriptor.RangeState.MIDDLE) {
                                                if (findCalendarPriceBean != null && !TextUtils.isEmpty(findCalendarPriceBean.thirdTextSelectColor)) {
                                                    calendarCellView.setThirdTextColor(ColorUtils.parseColor(findCalendarPriceBean.thirdTextSelectColor));
                                                } else {
                                                    calendarCellView.setThirdTextColor(this.mSelectTextColor);
                                                }
                                            }
                                        } else {
                                            bindThirdText(calendarMonthCellDescriptor, calendarCellView, findCalendarPriceBean);
                                        }
                                    }
                                }
                                // Key 7 replaces tagging and all disabled and dimmed status steps.
                                ISurgeon statusSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(statusSurgeon, "7")) {
                                    statusSurgeon.surgeon$dispatch("7", new Object[]{this, calendarMonthCellDescriptor, calendarCellView});
                                } else {
                                    // Tagging the cell with its descriptor lets click handling
                                    // retrieve the descriptor from the view.
                                    calendarCellView.setTag(calendarMonthCellDescriptor);
                                    int[] iArr = this.mDisWeeks;
                                    if (iArr != null) {
                                        // DAY_OF_WEEK of the current cell date; more than one
                                        // match only repeats the same disabling.
                                        for (int i3 : iArr) {
                                            if (i3 == this.mCalendar.get(7)) {
                                                setDisSelectableStatus(calendarCellView);
                                            }
                                        }
                                    }
                                    // A get rather than containsKey, so a date mapped to null is
                                    // not disabled.
                                    HashMap<Date, String> hashMap = this.mSingleDisableSelect;
                                    if (hashMap != null && hashMap.get(calendarMonthCellDescriptor.getDate()) != null) {
                                        setDisSelectableStatus(calendarCellView);
                                        // This replaces the cell's click listener for the date, so
                                        // taps report to mOnDisableSelectDateListener, which is
                                        // read at tap time and may be null.
                                        calendarCellView.setOnClickListener(new OnSingleClickListener() {
                                            private static transient ISurgeon $surgeonFlag;

                                            @Override
                                            public void onSingleClick(View view) {
                                                ISurgeon listenerSurgeon = $surgeonFlag;
                                                if (!InstrumentAPI.support(listenerSurgeon, "1")) {
                                                    if (CalendarMonthView.this.mOnDisableSelectDateListener != null) {
                                                        CalendarMonthView.this.mOnDisableSelectDateListener.onDisableSelectDate(calendarMonthCellDescriptor.getDate());
                                                    }
                                                } else {
                                                    listenerSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                                                }
                                            }
                                        });
                                        calendarMonthCellDescriptor.setDefenceEanabled(true);
                                    }
                                    // All three conditions are needed for dimming; otherwise alpha
                                    // is reset to 1, which also clears a dim left from an earlier
                                    // init.
                                    HashMap<Date, String> hashMap2 = this.mCannotBeCancelledDate;
                                    if (hashMap2 != null && hashMap2.containsKey(calendarMonthCellDescriptor.getDate()) && calendarMonthCellDescriptor.isSelected()) {
                                        setCannotBeCancelledStatus(calendarCellView);
                                    } else {
                                        calendarCellView.setAlpha(1.0f);
                                    }
                                }
                            } else {
                                // INVISIBLE rather than GONE keeps the slot's space, so later
                                // cells stay in their columns.
                                calendarCellView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
            return;
        }
        surgeon.surgeon$dispatch("6", new Object[]{this, list, map});
    }

    /**
     * Picks one of three looks from the descriptor. For a range covering days 3 to 6, day 3
     * (FIRST) gets the select image and a right-side band, days 4 and 5 (MIDDLE) get the band
     * across the whole cell, and day 6 (LAST) gets the image and a left-side band, so the bands
     * join between neighbouring cells. This runs both from init and from the blink's end callback.
     */
    final void updateCellStyle(final CalendarMonthCellDescriptor calendarMonthCellDescriptor, final CalendarCellView calendarCellView) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "31")) {
            // Non-selectable cells are disabled and fully unstyled, whatever their selected flag
            // says.
            if (!calendarMonthCellDescriptor.isSelectable()) {
                calendarCellView.setEnabled(false);
                calendarCellView.setSelectImageGone();
                calendarCellView.setCalendarBackgroundColor(0);
                calendarCellView.setLeftSideBackgroundColor(0);
                calendarCellView.setRightSideBackgroundColor(0);
            } else if (calendarMonthCellDescriptor.isSelected()) {
                calendarCellView.setEnabled(true);
                // MIDDLE cells show no select image, only the band colour on the centre and both
                // sides.
                if (calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.MIDDLE) {
                    calendarCellView.setSelectImageGone();
                    calendarCellView.setCalendarBackgroundColor(this.mMiddleColor);
                    calendarCellView.setLeftSideBackgroundColor(this.mMiddleColor);
                    calendarCellView.setRightSideBackgroundColor(this.mMiddleColor);
                } else {
                    calendarCellView.setSelectImageVisiable();
                    calendarCellView.setSelectImageUrl(this.mSelectTextBackground);
                    // All bands are reset before one side is added, so a ROUND or other non-end
                    // state keeps only the select image.
                    calendarCellView.setCalendarBackgroundColor(0);
                    calendarCellView.setLeftSideBackgroundColor(0);
                    calendarCellView.setRightSideBackgroundColor(0);
                    if (calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.LAST) {
                        calendarCellView.setLeftSideBackgroundColor(this.mMiddleColor);
                    } else if (calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.FIRST) {
                        calendarCellView.setRightSideBackgroundColor(this.mMiddleColor);
                    }
                }
            } else {
                calendarCellView.setEnabled(true);
                calendarCellView.setSelectImageGone();
                calendarCellView.setCalendarBackgroundColor(0);
                calendarCellView.setLeftSideBackgroundColor(0);
                calendarCellView.setRightSideBackgroundColor(0);
            }
        } else {
            surgeon.surgeon$dispatch("31", new Object[]{this, calendarMonthCellDescriptor, calendarCellView});
        }
    }

    /**
     * Decides first text, its colour, the holiday badge and the first icon, then applies all four
     * at once. Non-selectable cells get everything empty. Unselected or MIDDLE cells use this
     * order: custom text, price-bean icon, special day, lunar day, then the today label. Selected
     * range ends use a selected-text chain with its own fallbacks. Holiday lookups depend on
     * mCalendar already holding this cell's date.
     */
    private void bindFirstText(CalendarMonthCellDescriptor calendarMonthCellDescriptor, CalendarCellView calendarCellView, CalendarPriceBean calendarPriceBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "32")) {
            int firstTextColor = this.mFirstAndThirdTextColor;
            String firstText;
            String firstIcon;
            String holidayText;
            boolean isWorkDay;
            if (calendarMonthCellDescriptor.isSelectable()) {
                // This is the default label. Branches below that do not reassign firstText keep it,
                // so a today cell shows it whenever isShowToday is true and nothing with higher
                // priority matched.
                firstText = "今天";
                // MIDDLE cells count as unselected here for text purposes, but their colour is
                // forced to mSelectTextColor further down.
                if (!calendarMonthCellDescriptor.isSelected() || calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.MIDDLE) {
                    // The custom text may carry its own colour; when the colour entry is missing,
                    // the default first-and-third colour stays.
                    String customFirstText = getCustomFirstText(calendarMonthCellDescriptor);
                    if (!TextUtils.isEmpty(customFirstText)) {
                        String firstTextCustomColor = getFirstTextCustomColor(calendarMonthCellDescriptor);
                        if (!TextUtils.isEmpty(firstTextCustomColor)) {
                            firstTextColor = ColorUtils.parseColor(firstTextCustomColor);
                        }
                        firstText = customFirstText;
                        firstIcon = "";
                    } else if (calendarPriceBean != null && calendarPriceBean.isNeedShowFirstIcon()) {
                        // On a today cell with isShowToday set, the bean icon is dropped and the
                        // today label stays. Otherwise the icon replaces any text; for example, a
                        // non-today unselected cell with a bean icon ends with empty text, that
                        // icon, and no badge.
                        if (!calendarMonthCellDescriptor.isToday() || !this.isShowToday) {
                            firstIcon = calendarPriceBean.firstIcon;
                            firstText = "";
                        } else {
                            firstIcon = "";
                        }
                    } else if (!TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mSpecialDays))) {
                        firstText = CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mSpecialDays);
                        firstTextColor = ContextCompat.getColor(this.mContext, R.color.commbiz_color_FF7300);
                        firstIcon = "";
                    } else if (!TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mLunarDays))) {
                        firstText = CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mLunarDays);
                        firstTextColor = ContextCompat.getColor(this.mContext, R.color.commbiz_color_919499);
                        firstIcon = "";
                    } else if (!calendarMonthCellDescriptor.isToday() || !this.isShowToday) {
                        firstIcon = "";
                        firstText = "";
                    } else {
                        firstIcon = "";
                    }
                    // The work/rest badge is only shown when no first icon is used.
                    if (TextUtils.isEmpty(firstIcon)) {
                        // Work days are tested first, so a date present in both maps shows the
                        // work-day badge.
                        if (!TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mWorkDays))) {
                            holidayText = "班";
                            isWorkDay = true;
                        } else {
                            holidayText = !TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mNonWorkDays)) ? "休" : "";
                            isWorkDay = false;
                        }
                    } else {
                        holidayText = "";
                        isWorkDay = false;
                    }
                    if (calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.MIDDLE) {
                        firstTextColor = this.mSelectTextColor;
                    }
                } else {
                    // A selected cell in a non-MIDDLE range state: key 35 may supply the whole
                    // selected text; otherwise it comes from the branches below by range state.
                    String selectedText;
                    ISurgeon selectedSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(selectedSurgeon, "35")) {
                        selectedText = (String) selectedSurgeon.surgeon$dispatch("35", new Object[]{this, calendarMonthCellDescriptor});
                    } else if (calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.ROUND) {
                        selectedText = this.mSameDayText;
                    } else if (calendarMonthCellDescriptor.getRangeState() == CalendarMonthCellDescriptor.RangeState.LAST) {
                        // While mSelectFirstTexts is set and the cell is not clicked, a missing
                        // entry stays empty rather than trying the custom map.
                        if (this.mSelectFirstTexts != null && !calendarMonthCellDescriptor.isClick()) {
                            selectedText = this.mSelectFirstTexts.get(calendarMonthCellDescriptor.getDate());
                            if (TextUtils.isEmpty(selectedText)) {
                                selectedText = "";
                            }
                        } else {
                            HashMap<Date, String> hashMap = this.mCustomSecondSelectFirstTexts;
                            if (hashMap != null && hashMap.size() > 0) {
                                // A null date gives an empty lookup, which then falls through to
                                // the fixed second-selection text.
                                if (calendarMonthCellDescriptor.getDate() != null) {
                                    selectedText = this.mCustomSecondSelectFirstTexts.get(calendarMonthCellDescriptor.getDate());
                                } else {
                                    selectedText = "";
                                }
                                if (TextUtils.isEmpty(selectedText)) {
                                    selectedText = !TextUtils.isEmpty(this.mSelectedmSecondText) ? this.mSelectedmSecondText : "";
                                }
                            } else {
                                selectedText = !TextUtils.isEmpty(this.mSelectedmSecondText) ? this.mSelectedmSecondText : "";
                            }
                        }
                    } else if (this.mSelectFirstTexts != null && !calendarMonthCellDescriptor.isClick()) {
                        selectedText = this.mSelectFirstTexts.get(calendarMonthCellDescriptor.getDate());
                        if (TextUtils.isEmpty(selectedText)) {
                            selectedText = "";
                        }
                    } else {
                        HashMap<Date, String> hashMap2 = this.mCustomSelectFirstTexts;
                        if (hashMap2 != null && hashMap2.size() > 0) {
                            if (calendarMonthCellDescriptor.getDate() != null) {
                                selectedText = this.mCustomSelectFirstTexts.get(calendarMonthCellDescriptor.getDate());
                            } else {
                                selectedText = "";
                            }
                            if (TextUtils.isEmpty(selectedText)) {
                                selectedText = !TextUtils.isEmpty(this.mSelectedText) ? this.mSelectedText : "";
                            }
                        } else {
                            selectedText = !TextUtils.isEmpty(this.mSelectedText) ? this.mSelectedText : "";
                        }
                    }
                    // An empty selected text falls back to custom text, then special day, then
                    // lunar day; a today cell with isShowToday set keeps the today label, and any
                    // other cell ends with the empty selected text.
                    if (TextUtils.isEmpty(selectedText)) {
                        String customFirstText = getCustomFirstText(calendarMonthCellDescriptor);
                        if (!TextUtils.isEmpty(customFirstText)) {
                            firstText = customFirstText;
                        } else if (!TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mSpecialDays))) {
                            firstText = CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mSpecialDays);
                        } else if (!TextUtils.isEmpty(CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mLunarDays))) {
                            firstText = CalendarHolidaysUtils.getHolidayDay(this.mCalendar, this.mLunarDays);
                        } else if (!calendarMonthCellDescriptor.isToday() || !this.isShowToday) {
                            firstText = selectedText;
                        }
                    } else {
                        firstText = selectedText;
                    }
                    // Selected range ends always use the selection colour and never show an icon
                    // or badge, even when a holiday label was chosen.
                    firstTextColor = this.mSelectTextColor;
                    firstIcon = "";
                    holidayText = "";
                    isWorkDay = false;
                }
            } else {
                // A non-selectable cell's colour stays mFirstAndThirdTextColor, though with empty
                // text it is not visible.
                firstIcon = "";
                holidayText = "";
                firstText = "";
                isWorkDay = false;
            }
            calendarCellView.setFirstText(firstText);
            calendarCellView.setFirstTextColor(firstTextColor);
            calendarCellView.setHolidayText(holidayText, isWorkDay);
            calendarCellView.setFirstIcon(firstIcon);
        } else {
            surgeon.surgeon$dispatch("32", new Object[]{this, calendarMonthCellDescriptor, calendarCellView, calendarPriceBean});
        }
    }

    /**
     * Returns the first bean whose date string equals CalendarDateUtils.getDateStr of the date.
     * Null entries are skipped, and a null or empty list or no match returns null. Each call is a
     * full linear scan, so binding a month costs cells times list size comparisons.
     */
    private CalendarPriceBean findCalendarPriceBean(Date date) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "41")) {
            if (this.mCalendarPriceBeanList != null && !this.mCalendarPriceBeanList.isEmpty()) {
                for (CalendarPriceBean calendarPriceBean : this.mCalendarPriceBeanList) {
                    if (calendarPriceBean != null && TextUtils.equals(calendarPriceBean.date, CalendarDateUtils.getDateStr(date))) {
                        return calendarPriceBean;
                    }
                }
            }
            return null;
        }
        return (CalendarPriceBean) surgeon.surgeon$dispatch("41", new Object[]{this, date});
    }

    /**
     * Text from mThirdTexts comes first; the price bean's third text and icon are used only when
     * that yields no text. The bean icon is dropped when the measured text plus the icon would not
     * fit the cell width. Callers clear the third text and icon beforehand, so an unmatched date
     * is left blank.
     */
    private void bindThirdText(CalendarMonthCellDescriptor calendarMonthCellDescriptor, CalendarCellView calendarCellView, CalendarPriceBean calendarPriceBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "39")) {
            String thirdText = "";
            // An empty or null map skips this block entirely, including the enable and disable
            // handling for isSingleMultiple.
            if (this.mThirdTexts != null && this.mThirdTexts.size() > 0) {
                String key = new SimpleDateFormat("yyyy-MM-dd").format(calendarMonthCellDescriptor.getDate());
                if (!TextUtils.isEmpty(this.mThirdTexts.get(key))) {
                    // Format: "text:textColor:backgroundColor"
                    String[] split = this.mThirdTexts.get(key).split(":");
                    // For example, "sale:#FF0000" sets text "sale", parses the colour, and resets
                    // the background to 0 because there is no third part; ":#FF0000" gives empty
                    // text, which lets the price bean fill in.
                    if (split.length > 0) {
                        thirdText = split[0];
                        calendarCellView.setThirdText(thirdText);
                    }
                    if (split.length > 1) {
                        calendarCellView.setThirdTextColor(ColorUtils.parseColor(split[1]));
                    }
                    if (split.length > 2) {
                        // The background uses Android's Color.parseColor, while the text colour
                        // goes through ColorUtils.
                        calendarCellView.setThirdTextBackgroundColor(Color.parseColor(split[2]));
                    } else {
                        calendarCellView.setThirdTextBackgroundColor(0);
                    }
                    if (this.isSingleMultiple) {
                        calendarCellView.setEnabled(true);
                    }
                } else {
                    // In single-multiple mode, dates without an entry are disabled and their
                    // second text greyed.
                    if (this.isSingleMultiple) {
                        setDisSelectableStatus(calendarCellView);
                    }
                    calendarCellView.setThirdText("");
                    calendarCellView.setThirdTextBackgroundColor(0);
                }
            }
            // thirdText is still empty when the map is empty, lacks the date, or held an empty
            // first part.
            if (TextUtils.isEmpty(thirdText) && calendarPriceBean != null && calendarPriceBean.isNeedShowThirdText()) {
                String str = calendarPriceBean.thirdText;
                calendarCellView.setThirdText(str);
                // #919499 is the fallback text colour when the bean gives none.
                calendarCellView.setThirdTextColor(ColorUtils.parseColor(!TextUtils.isEmpty(calendarPriceBean.thirdTextColor) ? calendarPriceBean.thirdTextColor : "#919499"));
                String str2 = calendarPriceBean.thirdIcon;
                // The fit check needs a known cell width; with mDayCellWidth 0 the icon is always
                // kept.
                if (!TextUtils.isEmpty(str2) && this.mDayCellWidth > 0) {
                    TextView thirdTextView = calendarCellView.getThirdTextView();
                    // Hide the icon when text and icon do not fit into the cell.
                    if (thirdTextView != null && (getResources().getDimensionPixelOffset(R.dimen.calender_day_cell_content_margin) * 2) + ((int) thirdTextView.getPaint().measureText(str)) + getResources().getDimensionPixelOffset(R.dimen.calender_third_icon_width) + UIUtils.dip2px(StaticContext.c(), 2.0f) >= this.mDayCellWidth) {
                        // For example, 2 * 6 px margin + 80 px text + 36 px icon + 6 px (2 dp at
                        // 3x density) = 134 px stays under a 145 px cell, so the icon is kept;
                        // reaching or passing the width drops it.
                        str2 = null;
                    }
                }
                calendarCellView.setThirdIcon(str2);
            }
            return;
        }
        surgeon.surgeon$dispatch("39", new Object[]{this, calendarMonthCellDescriptor, calendarCellView, calendarPriceBean});
    }

    /**
     * Second text defaults to the descriptor's value and is coloured disabled, selected or normal
     * by state. A non-empty mSecondTexts entry for the yyyy-MM-dd date then replaces only the
     * text, keeping that colour. Key 37 can replace the map lookup.
     */
    public void setSecondTextView(CalendarMonthCellDescriptor calendarMonthCellDescriptor, CalendarCellView calendarCellView) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "36")) {
            calendarCellView.setSecondText(calendarMonthCellDescriptor.getValue());
            if (!calendarMonthCellDescriptor.isSelectable()) {
                calendarCellView.setSecondTextColor(this.mDisableTextColor);
            } else if (calendarMonthCellDescriptor.isSelected()) {
                calendarCellView.setSecondTextColor(this.mSelectTextColor);
            } else {
                calendarCellView.setSecondTextColor(this.mSecondTextColor);
            }
            if (this.mSecondTexts != null && this.mSecondTexts.size() > 0) {
                ISurgeon secondTextSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(secondTextSurgeon, "37")) {
                    secondTextSurgeon.surgeon$dispatch("37", new Object[]{this, calendarMonthCellDescriptor, calendarCellView});
                } else if (this.mSecondTexts != null && this.mSecondTexts.size() > 0) {
                    String format = new SimpleDateFormat("yyyy-MM-dd").format(calendarMonthCellDescriptor.getDate());
                    String str = this.mSecondTexts.get(format);
                    if (str != null && str.length() > 0) {
                        calendarCellView.setSecondText(str);
                    }
                }
            }
        } else {
            surgeon.surgeon$dispatch("36", new Object[]{this, calendarMonthCellDescriptor, calendarCellView});
        }
    }

    /**
     * Takes effect in bindThirdText only while mThirdTexts is non-empty.
     */
    public void setSingleMultiple(boolean singleMultiple) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "26")) {
            this.isSingleMultiple = singleMultiple;
        } else {
            surgeon.surgeon$dispatch("26", new Object[]{this, singleMultiple});
        }
    }

    public void setCalendarMode(CalendarMode calendarMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            this.mSelectionMode = calendarMode;
        } else {
            surgeon.surgeon$dispatch("10", new Object[]{this, calendarMode});
        }
    }

    /**
     * Never returns null locally: a null map, missing date or empty value all yield "".
     */
    public String getCustomFirstText(CalendarMonthCellDescriptor calendarMonthCellDescriptor) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "33")) {
            String customFirstText = null;
            if (this.mFirstTextCustom != null) {
                customFirstText = this.mFirstTextCustom.get(calendarMonthCellDescriptor.getDate());
            }
            return TextUtils.isEmpty(customFirstText) ? "" : customFirstText;
        }
        return (String) surgeon.surgeon$dispatch("33", new Object[]{this, calendarMonthCellDescriptor});
    }

    /**
     * Same empty-string rule as getCustomFirstText, so callers can test with TextUtils.isEmpty
     * alone.
     */
    public String getFirstTextCustomColor(CalendarMonthCellDescriptor calendarMonthCellDescriptor) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "34")) {
            String str = null;
            if (this.mFirstTextCustomColor != null) {
                str = this.mFirstTextCustomColor.get(calendarMonthCellDescriptor.getDate());
            }
            return TextUtils.isEmpty(str) ? "" : str;
        }
        return (String) surgeon.surgeon$dispatch("34", new Object[]{this, calendarMonthCellDescriptor});
    }

    /**
     * Read when a disabled date is tapped rather than at bind time, so setting it after init still
     * takes effect.
     */
    public void setOnDisableSelectDateListener(OnDisableSelectDateListener onDisableSelectDateListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            this.mOnDisableSelectDateListener = onDisableSelectDateListener;
        } else {
            surgeon.surgeon$dispatch("9", new Object[]{this, onDisableSelectDateListener});
        }
    }

    /**
     * Stored only; each cell receives it during the next init.
     */
    public void setItemListener(OnCalendarItemClickListener onCalendarItemClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            this.mItemListener = onCalendarItemClickListener;
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{this, onCalendarItemClickListener});
        }
    }

    public void setCalendarPriceBeanList(List<CalendarPriceBean> calendarPriceBeanList) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "40")) {
            this.mCalendarPriceBeanList = calendarPriceBeanList;
        } else {
            surgeon.surgeon$dispatch("40", new Object[]{this, calendarPriceBeanList});
        }
    }

    /**
     * The array is stored as given, so later changes to it affect the next init.
     */
    public void setDisableWeeks(int[] iArr) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11")) {
            this.mDisWeeks = iArr;
        } else {
            surgeon.surgeon$dispatch("11", new Object[]{this, iArr});
        }
    }

    /**
     * -1 is opaque white as an Android colour int, so the cell gets a white background and the
     * disabled second-text colour; nothing here re-enables it, as each later step sets enabled
     * state itself.
     */
    public void setDisSelectableStatus(CalendarCellView calendarCellView) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "28")) {
            calendarCellView.setEnabled(false);
            calendarCellView.setBackgroundColor(-1);
            calendarCellView.setSecondTextColor(this.mDisableTextColor);
        } else {
            surgeon.surgeon$dispatch("28", new Object[]{this, calendarCellView});
        }
    }

    /**
     * 0.4 alpha marks a selected date listed in mCannotBeCancelledDate.
     */
    public void setCannotBeCancelledStatus(CalendarCellView calendarCellView) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "29")) {
            // init restores full opacity for cells that do not meet the dimming condition.
            calendarCellView.setAlpha(0.4f);
        } else {
            surgeon.surgeon$dispatch("29", new Object[]{this, calendarCellView});
        }
    }
}
