/*
 * Checks that the full clear task deletes app files and shared preferences, keeps the safe-mode
 * preferences file and reports completion once. The test creates a file under files/fcache and two
 * preference files, runs the task with a counter as its callback, and checks what remains on disk.
 */
package mivevan.android.safemode.task.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Safe mode's full clear of a start that keeps crashing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullClearTaskTest {

    @Test
    public void clearsAppDataButKeepsSafeModeRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = new File(app.getFilesDir(), "fcache/app.zip");
        assertTrue(data.getParentFile().mkdirs());
        assertTrue(data.createNewFile());
        app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        // "safemode_sp" holds safe mode's own records and is expected to survive the clear.
        app.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE).edit().putInt("crash", 3).commit();

        AtomicInteger finished = new AtomicInteger();
        // Completion is checked right after execute returns, so the test expects the task to
        // finish and call back synchronously.
        new FullClearTask().execute(app, finished::incrementAndGet);

        assertEquals(1, finished.get());
        assertFalse(data.exists());
        // Preference XML files live in shared_prefs, next to the files directory.
        File prefs = new File(app.getFilesDir().getParentFile(), "shared_prefs");
        assertFalse(new File(prefs, "user_settings.xml").exists());
        assertTrue(new File(prefs, "safemode_sp.xml").exists());
    }
}
