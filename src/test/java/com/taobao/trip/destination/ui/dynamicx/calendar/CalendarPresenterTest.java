/*
 * Tests that the calendar presenter routes a load answer to the calendar module through a
 * replace-data manager bound to a container engine. The engine is given a root with a calendar
 * module and a nearby module. The answer's "data" object carries the calendar detail, which must
 * become the calendar module's data while the nearby module's data stays null.
 */
package com.taobao.trip.destination.ui.dynamicx.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.destination.ui.dynamicx.ReplaceDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A month's calendar answer replaces the calendar module on the guide page; other modules stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarPresenterTest {

    @Test
    public void calendarAnswerReplacesTheCalendarModule() {
        DXContainerEngine engine = new DXContainerEngine(RuntimeEnvironment.getApplication(),
                new DXContainerEngineConfig.Builder("travel_guide").build());
        DXContainerModel root = new DXContainerModel();
        DXContainerModel calendar = new DXContainerModel();
        calendar.setId("m_tripmdd_guide_calendar");
        DXContainerModel nearby = new DXContainerModel();
        nearby.setId("m_tripmdd_guide_nearby");
        // Each module is found by id, so the two ids decide which child the answer reaches.
        root.addChild(calendar);
        root.addChild(nearby);
        engine.initData(root);

        CalendarPresenter presenter = new CalendarPresenter();
        presenter.setReplaceDataManager(new ReplaceDataManager(engine));
        JSONObject detail = new JSONObject();
        // The response shape is data → calendar-detail key → detail object. The detail with month
        // "5" is what should land on the calendar module.
        detail.put("month", "5");
        JSONObject data = new JSONObject();
        data.put("m_tripmdd_guide_calendar_detail", detail);
        JSONObject response = new JSONObject();
        response.put("data", data);

        presenter.onLoadSuccess(response);
        // Idling runs any work the presenter or manager posted to the main looper before the data
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("5", calendar.getData().getString("month"));
        // Null data on the nearby module shows that the replacement touched only the module whose
        // id matches.
        assertNull(nearby.getData());
    }
}
