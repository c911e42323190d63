package com.taobao.trip.hotel.ui.calendar;

import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarFragment;

/**
 * Hotel calendar page that HotelNewCalendarActivity loads by class name. The shared calendar does
 * the picking (a single date or a check-in/check-out range) from the caller's arguments.
 */
public class HotelNewCalenderFragment extends FliggyCalendarFragment {
}
