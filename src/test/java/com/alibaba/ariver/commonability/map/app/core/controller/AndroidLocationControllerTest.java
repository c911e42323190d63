/*
 * Drives AndroidLocationController through Robolectric's shadow LocationManager, with location
 * permissions granted and an H5MapContainer created on a real activity. doActive registers for
 * fixes from mLocationProvider. simulateLocation then delivers a fix once the main looper is
 * idled, and each fix reaches the listeners slightly shifted in latitude and longitude and becomes
 * the value of getLocation. doDeactivate stops delivery. The second test shows that activating
 * while location is off still returns true, and that deactivating and activating again once
 * location is on registers for fixes.
 */
package com.alibaba.ariver.commonability.map.app.core.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.ariver.commonability.map.app.ui.H5MapContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The platform location source: fixes pass on in the map's datum, and only while it is active. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AndroidLocationControllerTest {

    @Test
    public void activeControllerPassesFixesOnShiftedToTheMapDatum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        H5MapContainer container = new H5MapContainer();
        container.onCreate(activity, null);
        AndroidLocationController controller = new AndroidLocationController(container);
        List<Location> received = new ArrayList<>();
        controller.addLocationChangeLister(received::add);

        // The first activation returns true; a second one while already active returns false.
        assertTrue(controller.doActive());
        assertFalse(controller.doActive());
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        // The fix carries the controller's own provider name so that the shadow delivers it to the
        // registered listener.
        shadowOf(manager).simulateLocation(fix(controller.mLocationProvider, 39.9, 116.4));
        // Delivery goes through the main looper, so nothing reaches received until the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        Location passed = received.get(0);
        // The passed fix differs from the raw one by more than 1e-6 degrees yet stays within 0.01:
        // a small shift into the map's datum.
        assertNotEquals(39.9, passed.getLatitude(), 1e-6);
        assertNotEquals(116.4, passed.getLongitude(), 1e-6);
        assertEquals(39.9, passed.getLatitude(), 0.01);
        assertEquals(116.4, passed.getLongitude(), 0.01);
        // getLocation returns the last fix passed on, equal to the one the listener got.
        assertEquals(passed, controller.getLocation());

        assertTrue(controller.doDeactivate());
        shadowOf(manager).simulateLocation(fix(controller.mLocationProvider, 31.2, 121.5));
        shadowOf(Looper.getMainLooper()).idle();
        // After deactivation the second fix is not delivered, so the count stays at 1.
        assertEquals(1, received.size());
    }

    @Test
    public void activationWithLocationOffRegistersOnceLocationIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        H5MapContainer container = new H5MapContainer();
        container.onCreate(activity, null);
        AndroidLocationController controller = new AndroidLocationController(container);
        List<Location> received = new ArrayList<>();
        controller.addLocationChangeLister(received::add);
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);

        // With location off, activation still returns true.
        assertTrue(controller.doActive());
        assertTrue(controller.doDeactivate());
        shadowOf(manager).setLocationEnabled(true);
        // Activating again after location is turned on registers for fixes, so the next simulated
        // fix arrives.
        assertTrue(controller.doActive());
        shadowOf(manager).simulateLocation(fix(controller.mLocationProvider, 39.9, 116.4));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
