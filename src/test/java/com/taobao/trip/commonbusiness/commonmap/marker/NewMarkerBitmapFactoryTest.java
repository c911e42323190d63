/*
 * Checks that the marker factory gives the ticket kind and the toilet kind different icon
 * resources, reaching the private lookup through reflection.
 */
package com.taobao.trip.commonbusiness.commonmap.marker;

import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** The map's marker icons, picked by the kind of point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewMarkerBitmapFactoryTest {

    private static int icon(NewMarkerBitmapFactory factory, String type) throws Exception {
        MarkerData data = new MarkerData();
        data.setType(type);
        // getDeclaredMethod finds the private method and setAccessible lets invoke call it; the
        // boxed resource id it returns is unboxed to int.
        Method method = NewMarkerBitmapFactory.class.getDeclaredMethod("getMarkerIconResIdByType", MarkerData.class);
        method.setAccessible(true);
        return (Integer) method.invoke(factory, data);
    }

    @Test
    public void toiletMarkerDiffersFromTicketMarker() throws Exception {
        NewMarkerBitmapFactory factory = new NewMarkerBitmapFactory(RuntimeEnvironment.getApplication());

        // Only inequality is asserted, so the test holds whatever resource ids the two types map
        // to.
        assertNotEquals(icon(factory, NewMarkerBitmapFactory.TYPE_TICKET), icon(factory, NewMarkerBitmapFactory.TYPE_TOILET));
    }
}
