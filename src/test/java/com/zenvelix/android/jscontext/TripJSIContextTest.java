/*
 * Calls TripJSIContext.create twice with a tracker that records the error code of each reported
 * failure. Both calls must return null and report code 505, so a failed engine load is tried again
 * rather than remembered. After each test the looper of the static engineHandler is quit and the
 * field is cleared through reflection.
 */
package com.zenvelix.android.jscontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Handler;

import com.zenvelix.android.jscontext.tracker.JSContextMonitorTracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** No script engine library is here, so each create tries the engine anew and reports the failed load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TripJSIContextTest {

    @After
    public void stopEngineThread() throws Exception {
        // engineHandler is a private static field, so reflection is needed, and get(null) works
        // because it is static.
        Field handler = TripJSIContext.class.getDeclaredField("engineHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(null)).getLooper().quit();
        // Clearing the field leaves no handler with a quit looper behind for the next test.
        handler.set(null, null);
    }

    @Test
    public void aFailedEngineCreationIsTriedAgainOnTheNextCreate() {
        final List<String> codes = new ArrayList<>();
        JSContextMonitorTracker tracker = new JSContextMonitorTracker() {
            @Override
            public void jsContextFailCommit(TripJSIException exception) {
                codes.add(exception.getErrorCode());
            }
        };
        assertNull(TripJSIContext.create(RuntimeEnvironment.getApplication(), tracker));
        assertNull(TripJSIContext.create(RuntimeEnvironment.getApplication(), tracker));
        // One code per create; a single entry would mean the second call did not try the engine
        // again.
        assertEquals("[505, 505]", codes.toString());
    }
}
