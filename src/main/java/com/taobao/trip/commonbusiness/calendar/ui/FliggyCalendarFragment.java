/*
 * Builds a calendar page from its "calendar_*" arguments and returns the chosen day or range.
 * onCreateView finds the views, creates the day format and shows the top tips. It then feeds the
 * arguments through notifyDataSetChanged, which merges any later values into them, redraws the
 * picker and records the mode. A pick in SINGLE or MULTIPLE mode, or the second end of a range,
 * leads to finishWithSelection, which reads the choice through getDateSelectedBundle. That result
 * goes to the FragmentFinishListener when one is set, and otherwise to the activity, which then
 * finishes.
 */
package com.taobao.trip.commonbusiness.calendar.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.app.UIHelper;
import com.taobao.trip.commonbusiness.bean.CalendarDayInfo;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMode;
import com.taobao.trip.commonbusiness.calendar.data.CalendarMonthCellDescriptor;
import com.taobao.trip.commonbusiness.calendar.widget.CalendarPickerView;
import com.zenvelix.fast.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * A calendar page. Its arguments describe the calendar (the "calendar_*" extras: first and last
 * day, single day or range, preselected days, day texts, disabled days, title, top tips); the
 * chosen day goes back as "calendar_single", a range as "calendar_range_first" and
 * "calendar_range_second", each "yyyy-MM-dd". A business extends it to load its own day texts
 * in {@link #onCalendarCreate()} and hands them in through {@link #notifyDataSetChanged(Bundle)}.
 */
public class FliggyCalendarFragment extends TripBaseFragment implements CalendarPickerView.OnDateSelectedListener {

    /** Receives the page's result when it is shown inside another page rather than on its own. */
    public interface FragmentFinishListener {
        /**
         * Gets RESULT_OK and the Intent holding the result keys, and the page's activity stays
         * open.
         */
        void setFragmentResult(int resultCode, Intent data);
    }

    /** Days as "yyyy-MM-dd" in the calendar's time zone (the picker sets the default zone). */
    protected SimpleDateFormat mFormat;
    protected CalendarPickerView mCalendar;
    protected TextView mTitleText;
    protected View mTopTipsLayout;
    protected TextView mTopTipsText;
    protected View mIftTopTipsArrow;
    protected UIHelper mUihelper;
    protected FragmentFinishListener mFragmentFinishListener;
    /**
     * Set again by each notifyDataSetChanged. It decides whether one pick ends the page and which
     * result keys are written.
     */
    private CalendarMode mMode = CalendarMode.SINGLE;

    /**
     * With a listener set, a finished choice goes to it, and the activity neither gets a result
     * nor finishes.
     */
    public void setFragmentFinishListener(FragmentFinishListener listener) {
        mFragmentFinishListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commonbiz_fliggy_calendar_fragment, container, false);
        mUihelper = new UIHelper(getActivity());
        mTitleText = view.findViewById(R.id.commbiz_calendar_title);
        mTopTipsLayout = view.findViewById(R.id.commbiz_calendar_top_tips_layout);
        mTopTipsText = view.findViewById(R.id.commbiz_calendar_top_tips_text);
        mIftTopTipsArrow = view.findViewById(R.id.commbiz_calendar_top_tips_arrow);
        mCalendar = view.findViewById(R.id.commbiz_calendar_picker);
        // Must exist before notifyDataSetChanged runs, because dateOf parses string dates with it.
        // Without it every string date would fail, the failure would be caught, and the date would
        // fall back to its default.
        mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mCalendar.setOnDateSelectedListener(this);
        view.findViewById(R.id.commbiz_calendar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Without arguments an empty bundle is used, so the page shows the default title, SINGLE
        // mode, and the days from now to one year later.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        showTopTips(arguments.getString("calendar_top_tips"));
        notifyDataSetChanged(arguments);
        onCalendarCreate();
        return view;
    }

    /** Where a business starts loading its day texts; the calendar already shows its arguments. */
    public void onCalendarCreate() {
    }

    /** Redraws the calendar from the given "calendar_*" values; they become the page's arguments. */
    public void notifyDataSetChanged(Bundle bundle) {
        // Before onCreateView mCalendar is null, so values given that early are dropped, not
        // merged into the arguments.
        if (bundle == null || mCalendar == null) {
            return;
        }
        // The values are copied into the arguments Bundle itself: keys that match are overwritten,
        // and the others keep their earlier values. A business that sends only its day texts
        // therefore keeps the mode, days and selection the page was opened with. When the page has
        // no arguments, the merge goes into a new Bundle that is not stored.
        if (getArguments() != bundle) {
            Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
            arguments.putAll(bundle);
            bundle = arguments;
        }
        String title = bundle.getString("calendar_title");
        mTitleText.setText(TextUtils.isEmpty(title) ? getString(R.string.commbiz_calendar_default_title) : title);
        mMode = modeOf(bundle.getSerializable("calendar_mode"));

        Date start = dateOf(bundle.getSerializable("calendar_date_start"));
        if (start == null) {
            start = new Date();
        }
        Date end = dateOf(bundle.getSerializable("calendar_date_end"));
        // A missing end, or an end before start, becomes one year after start. For example, a
        // start on the 10th with no end runs to the 10th of the same month next year.
        if (end == null || end.before(start)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            calendar.add(Calendar.YEAR, 1);
            end = calendar.getTime();
        }

        // The value must be a CalendarDayInfo or absent. When it is absent, the picker keeps its
        // second texts, while the lists below are handed over even when they are null.
        CalendarDayInfo dayInfo = (CalendarDayInfo) bundle.getSerializable("calendar_day_infos");
        if (dayInfo != null) {
            mCalendar.setSecondTexts(dayInfo.getDayInfos());
        }
        // listOf only checks that the value is a List, so its elements are passed on as whatever
        // type was stored.
        mCalendar.setFirstTexts(this.<HashMap<Date, String>>listOf(bundle.getSerializable("calendar_single_trip_date")));
        mCalendar.setFirstTextColors(this.<HashMap<Date, String>>listOf(bundle.getSerializable("calendar_single_trip_date_color")));
        mCalendar.setDisableSelectDates(this.<HashMap<Date, String>>listOf(bundle.getSerializable("calendar_single_disable_date")));
        Serializable selectedText = bundle.getSerializable("selected_text");
        if (selectedText instanceof String) {
            mCalendar.setSelectedText((String) selectedText);
        }
        // Only a key that is present is passed on, so an absent key keeps the picker's text, and a
        // key stored with null passes null.
        if (bundle.containsKey("calendar_last_enable_text")) {
            mCalendar.setLastEnableText(bundle.getString("calendar_last_enable_text"));
        }
        mCalendar.setCanSameDay(bundle.getBoolean("calendar_can_same_day", false));
        mCalendar.setNeedChangeEndDate(bundle.getBoolean("calendar_need_change_endDate", false));

        List<Date> selected = new ArrayList<>();
        // A range takes every day of its list, under the key as spelled. Other modes take one day,
        // given as a Date or as a yyyy-MM-dd string. When neither is present, nothing is selected.
        if (mMode == CalendarMode.RANGE) {
            List<Date> range = listOf(bundle.getSerializable("calendar_range_srart_selected"));
            if (range != null) {
                selected.addAll(range);
            }
        } else {
            Date single = dateOf(bundle.getSerializable("calendar_single_start"));
            if (single != null) {
                selected.add(single);
            }
        }
        // The selection is attached to the newly built months before validateAndUpdate redraws
        // them.
        mCalendar.creatCalendar(start, end, mMode).withSelectedDates(selected);
        mCalendar.validateAndUpdate();
    }

    /** The days chosen so far, under the keys of the page's result; null before a choice. */
    public Bundle getDateSelectedBundle() {
        List<Date> dates = mCalendar != null ? mCalendar.getSelectedDates() : null;
        if (dates == null || dates.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        // A range needs two days. The first and last of the list are returned, so with three
        // selected days the middle one is left out.
        if (mMode == CalendarMode.RANGE) {
            if (dates.size() < 2) {
                return null;
            }
            bundle.putString("calendar_range_first", mFormat.format(dates.get(0)));
            bundle.putString("calendar_range_second", mFormat.format(dates.get(dates.size() - 1)));
        } else {
            bundle.putString("calendar_single", mFormat.format(dates.get(0)));
        }
        return bundle;
    }

    /** Leaves the page without a choice. */
    public void goBack() {
        // No result is set, so a caller waiting on the activity gets Android's default
        // RESULT_CANCELED, and the finish listener is not called.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDateSelected(Date date, CalendarMonthCellDescriptor monthCell) {
        // SINGLE and MULTIPLE end the page on the first chosen day, while a range waits for
        // onRangeSecondSelected.
        if (mMode != CalendarMode.RANGE) {
            finishWithSelection();
        }
    }

    @Override
    public void onRangeFirstSelected() {
    }

    @Override
    public void onRangeSecondSelected() {
        finishWithSelection();
    }

    private void finishWithSelection() {
        Bundle result = getDateSelectedBundle();
        Activity activity = getActivity();
        // Nothing happens while the choice is incomplete or the page is detached, so the user
        // stays on the page.
        if (result == null || activity == null) {
            return;
        }
        Intent data = new Intent().putExtras(result);
        if (mFragmentFinishListener != null) {
            mFragmentFinishListener.setFragmentResult(Activity.RESULT_OK, data);
            return;
        }
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    private void showTopTips(String tips) {
        mIftTopTipsArrow.setVisibility(View.GONE);
        if (TextUtils.isEmpty(tips)) {
            mTopTipsLayout.setVisibility(View.GONE);
        } else {
            mTopTipsText.setText(tips);
            mTopTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The mode given as this calendar's mode or as the older calendar's selection mode of the same name. */
    private static CalendarMode modeOf(Serializable value) {
        // Another enum is matched by name, so a value named RANGE from the older selection mode
        // becomes RANGE. Names that don't match, and values that are not enums, give SINGLE.
        if (value instanceof CalendarMode) {
            return (CalendarMode) value;
        }
        if (value instanceof Enum) {
            try {
                return CalendarMode.valueOf(((Enum<?>) value).name());
            } catch (IllegalArgumentException ignored) {
                // another enum: keep the default
            }
        }
        return CalendarMode.SINGLE;
    }

    private Date dateOf(Serializable value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof String) {
            // parse reads only the leading text, so a day followed by a time parses to that day at
            // midnight. An unreadable string gives null, as does any other type.
            try {
                return mFormat.parse((String) value);
            } catch (Exception ignored) {
                return null;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> listOf(Serializable value) {
        return value instanceof List ? (List<T>) value : null;
    }
}
