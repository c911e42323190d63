/*
 * Uses the store's singleton with the static application set and a logger registered, releasing
 * its data helper after each test. The first test checks that values are kept per type and key,
 * come back as JSON text, and that an expired row reads as null. The second checks the limited
 * save that removes older rows, and that the store still saves and reads after its helper is
 * released.
 */
package com.taobao.trip.businesslayout.biz.daoimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;
import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.logger.LoggerImpl;

/** The business layout's key-value store: values are kept per business type and dropped once expired. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValueDaoImplTest {

    @After
    public void tearDown() {
        // The singleton outlives each test, so its helper is released here after every one.
        ValueDaoImpl.getInstance().releaseDataHelper();
    }

    @Test
    public void keepsValuesPerTypeAndForgetsExpiredOnes() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        GetIt.register(Logger.class, new LoggerImpl());
        ValueDaoImpl store = ValueDaoImpl.getInstance();

        store.saveValue(1, "home_banner", "spring");
        // The extra argument is a time one second in the past, and this row then reads as null.
        store.saveValue(1, "old_banner", "winter", System.currentTimeMillis() - 1000);
        // With limit 1 and a row already present for type 2, the second save is dropped rather
        // than replacing the first, so a stays and b is never found.
        store.saveValueAndIgnoreNewer(2, "a", "x", 1);
        store.saveValueAndIgnoreNewer(2, "b", "y", 1);

        // Values come back as JSON text, so a stored string keeps its quotes, and the same key
        // under another type is not found.
        assertEquals("\"spring\"", store.queryValue(1, "home_banner"));
        assertNull(store.queryValue(2, "home_banner"));
        assertNull(store.queryValue(1, "old_banner"));
        assertEquals("\"x\"", store.queryValue(2, "a"));
        assertNull(store.queryValue(2, "b"));
    }

    @Test
    public void updatingAtTheLimitKeepsOtherRowsAndAReleasedStoreStillSaves() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        GetIt.register(Logger.class, new LoggerImpl());
        ValueDaoImpl store = ValueDaoImpl.getInstance();

        store.saveValueAndRemoveOlder(3, "first", "a", 2);
        store.saveValueAndRemoveOlder(3, "second", "b", 2);
        // Saving an existing key at the limit of 2 updates it in place, and first is not removed.
        store.saveValueAndRemoveOlder(3, "second", "c", 2);
        assertEquals("\"a\"", store.queryValue(3, "first"));
        assertEquals("\"c\"", store.queryValue(3, "second"));

        // After release the store still saves and reads without any setup from the test.
        store.releaseDataHelper();
        store.saveValue(3, "third", "d");
        assertEquals("\"d\"", store.queryValue(3, "third"));
    }
}
