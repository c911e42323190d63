package com.taobao.trip.commonbusiness.calendar.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonbusiness.calendar.data.CalendarPageData;

import java.util.List;

/**
 * The calendar screen. A business names the calendar page (a {@link FliggyCalendarFragment}) it
 * shows; the page gets the screen's extras as its arguments and returns the chosen days as the
 * screen's result.
 */
public abstract class FliggyCalendarActivity extends BaseActivity {

    /** The pages of the screen; the first one is shown. */
    public abstract List<CalendarPageData> getFragmentsName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        List<CalendarPageData> pages = getFragmentsName();
        if (pages == null || pages.isEmpty()) {
            finish();
            return;
        }
        Fragment page = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), pages.get(0).fragmentName);
        page.setArguments(getArguments());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
    }

    @Override
    public String getPageName() {
        return "Calendar";
    }

    @Override
    public String getPageSpmCnt() {
        return null;
    }
}
