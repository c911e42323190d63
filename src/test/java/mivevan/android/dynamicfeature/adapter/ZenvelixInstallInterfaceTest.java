/*
 * Inflates the install dialog's layout, marks the "map" bundle as installing and reports an
 * install error for it. It then checks that the progress ring reads 0 once queued main-thread work
 * has run.
 */
package mivevan.android.dynamicfeature.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;

import mivevan.android.appbundle.core.SplitConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bundle install dialog's progress ring while a bundle installs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixInstallInterfaceTest {

    @Test
    public void failedInstallLeavesTheRingAtZero() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZenvelixInstallInterface dialog = new ZenvelixInstallInterface();
        dialog.onViewCreated(LayoutInflater.from(app).inflate(dialog.installLayout(), null));
        dialog.setInstallState("map", SplitConfiguration.InstallState.INSTALLING);
        dialog.onInstallError("map", "-1");

        // Waits in real time, then runs every task queued on the main looper, so any update the
        // dialog posted after the error has run before the ring is read.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dialog.progressView.getProgress());
    }
}
