package com.taobao.trip.commonbusiness.ui;

import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarFragment;

/**
 * The older entry to the shared calendar page, opened as a page of its own: same arguments and
 * same result as {@link FliggyCalendarFragment}.
 */
public class CalendarFragment extends FliggyCalendarFragment {
}
