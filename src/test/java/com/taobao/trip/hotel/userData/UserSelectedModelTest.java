/*
 * Checks UserSelectedModel's search slots, read by index through getSearchInfo: the fresh defaults
 * of each slot, and a stay saved in HotelPreference whose past dates are moved forward when the
 * model loads it.
 */
package com.taobao.trip.hotel.userData;

import static org.junit.Assert.assertEquals;

import mivevan.android.common.utils.DateUtil;
import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The hotel search slots a first run starts with, when no city has been located. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSelectedModelTest {

    @Test
    public void eachSlotStartsAtItsDefaultCityWithOneRoomForTwo() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        UserSelectedModel model = new UserSelectedModel();

        // Slots differ by index: slots 0 and 2 are checked by city name, slot 1 only by its city
        // code, and slot 0's first room holds two adults.
        assertEquals("北京", model.getSearchInfo(0).cityName);
        assertEquals(904976, model.getSearchInfo(1).cityCode);
        assertEquals("厦门", model.getSearchInfo(2).cityName);
        assertEquals(2, model.getSearchInfo(0).guestInfo.rooms.get(0).adults);
    }

    @Test
    public void aStaySavedDaysAgoThatEndsTodayMovesToOneNightFromToday() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        HotelPreference preference = HotelPreference.getInstance(StaticContext.getContext());
        String today = DateUtils.getToday();
        // The app version is set before the saved stay is written; the key's suffix 3 matches the
        // slot index read back below.
        preference.setAppVersion("1");
        // The stay ran from three days ago until today and was saved three days ago (86400000 ms
        // is one day); loading keeps the city but expects check-in today and check-out on the next
        // day.
        preference.putString("hotel_search_infos_3", "{\"cityName\":\"杭州\",\"cityCode\":330100,\"checkinDate\":\""
                + DateUtil.addDaysAsText(today, -3) + "\",\"checkoutDate\":\"" + today + "\",\"saveTime\":"
                + (System.currentTimeMillis() - 3 * 86400000L) + "}");

        SearchInfo slot = new UserSelectedModel().getSearchInfo(3);

        assertEquals("杭州", slot.cityName);
        assertEquals(today, slot.checkinDate);
        assertEquals(DateUtils.getNextDay(today), slot.checkoutDate);
    }
}
