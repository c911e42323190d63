/*
 * Reuses the shared Fliggy calendar activity as a single-page date picker whose only page is
 * TicketCalendarFragment, named by its class path.
 */
package com.taobao.trip.destination.calendar.ui;

import com.taobao.trip.commonbusiness.calendar.data.CalendarPageData;
import com.taobao.trip.commonbusiness.calendar.ui.FliggyCalendarActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketCalendarActivity extends FliggyCalendarActivity {
	
	private static final String FRAGMENT_NAME = "com.taobao.trip.destination.calendar.ui.TicketCalendarFragment"; 
	
	/**
	 * 子类返回自己的Fragment
	 */
	@Override
	public List<CalendarPageData> getFragmentsName(){
		ArrayList<CalendarPageData> list = new ArrayList<>();
		list.add(new CalendarPageData(FRAGMENT_NAME));
		return list;
	}

}
