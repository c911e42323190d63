/*
 * Registers two permanent listeners on the shared LocationManager singleton, one of which removes
 * itself from inside its own callback. It then pushes two reverse-geocode results through the
 * static handler. Both listeners write what they hear into one list, so the list's order shows who
 * heard each city and when.
 */
package mivevan.android.location;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The location service's listeners: each one hears a resolved city, also when one leaves on hearing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationListenersTest {

    private final List<String> heard = new ArrayList<>();

    private LocationChangeListener listener(final String name, final boolean leaves) {
        return new LocationChangeListener() {
            @Override
            public void onLocationChange(LocationVO location) {
                heard.add(name + " " + location.getCity());
                if (leaves) {
                    // Removing during the callback is the case under test: the manager is still
                    // delivering this result to its listeners when this runs.
                    LocationManager.getInstance().removePermanentListener(this);
                }
            }

            @Override
            public void onLocationFailed(int errorCode, String errorMsg) {
                heard.add(name + " failed");
            }
        };
    }

    private static MtopLocationInfoBean city(String name, String code) {
        MtopLocationInfoBean bean = new MtopLocationInfoBean();
        bean.setCityName(name);
        bean.setCityCode(code);
        return bean;
    }

    @Test
    public void permanentListenerLeavingInItsCallbackLetsTheOthersHear() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        LocationManager manager = LocationManager.getInstance();
        LocationChangeListener staying = listener("staying", false);
        manager.addPermanentListener(listener("leaving", true), true);
        manager.addPermanentListener(staying, true);

        // The first city reaches both listeners in the order they were added; the second reaches
        // only the staying one, because the leaving one removed itself.
        LocationManager.handleReverseGeoResult(manager, city("杭州", "330100"));
        LocationManager.handleReverseGeoResult(manager, city("上海", "310100"));
        // The singleton outlives this test, so the staying listener is removed to keep it from
        // hearing later results.
        manager.removePermanentListener(staying);

        assertEquals(List.of("leaving 杭州", "staying 杭州", "staying 上海"), heard);
    }
}
