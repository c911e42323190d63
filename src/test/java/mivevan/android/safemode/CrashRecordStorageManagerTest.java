/*
 * Checks the crash store behind safe mode. It keeps launch start and end times, a launch crash
 * counter with a limit, and a list of normal crash times judged over the last hour. The store is a
 * singleton used after the application is set in StaticContext. The test clears the crash list and
 * the counter before its steps.
 */
package mivevan.android.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Crash bookkeeping that decides whether the app enters safe mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashRecordStorageManagerTest {

    @Test
    public void countsCrashesAndDetectsFrequentOnesWithinAnHour() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        CrashRecordStorageManager store = CrashRecordStorageManager.getInstance();
        // Clearing first makes the steps below independent of anything stored earlier.
        store.clearNormalCrashTimes();
        store.resetLaunchCrashCount();
        long now = System.currentTimeMillis();

        // Launch in progress, then finished.
        store.recordLaunchStart(now - 5_000);
        // After only a start has been recorded, the end time reads 0, meaning the launch has not
        // ended yet.
        assertEquals(0, store.getLastLaunchEndTime());
        store.recordLaunchEnd(now - 1_000);
        assertEquals(now - 5_000, store.getLastLaunchStartTime());
        assertEquals(now - 1_000, store.getLastLaunchEndTime());

        // Launch crashes reach the default limit of 2.
        store.incrementLaunchCrashCount();
        assertFalse(store.isLaunchCrashLimitReached());
        store.incrementLaunchCrashCount();
        assertTrue(store.isLaunchCrashLimitReached());
        // Resetting sets the count back to zero and records an entry time that places the store
        // inside the safe-mode page time window.
        store.resetCrashCountAndRecordEnterTime();
        assertFalse(store.isLaunchCrashLimitReached());
        assertTrue(store.isWithinSafeModePageLimitTime());

        // Two crashes in the last hour are frequent; old and future ones do not count.
        store.addNormalCrashTime(now - 2 * 60 * 60_000L);
        store.addNormalCrashTime(now + 60_000L);
        store.addNormalCrashTime(now - 30_000L);
        assertFalse(store.isNormalCrashFrequent());
        // A second entry within the hour makes two crashes, which the test expects to count as
        // frequent.
        store.addNormalCrashTime(now - 10_000L);
        assertTrue(store.isNormalCrashFrequent());
        store.clearNormalCrashTimes();
        assertFalse(store.isNormalCrashFrequent());
    }
}
