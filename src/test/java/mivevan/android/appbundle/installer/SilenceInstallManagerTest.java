/*
 * Enqueues two silent install requests on the shared manager. It checks that the set of split
 * names the manager reports is the union of both requests' lists.
 */
package mivevan.android.appbundle.installer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The installer page sizes its download from the split names the silent queue still holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SilenceInstallManagerTest {

    @Test
    public void queuedSilentInstallsReportTheirSplitNames() {
        SilenceInstallManager manager = SilenceInstallManager.getInstance();
        IResultListener ignored = new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
            }
        };
        // The flag is static, so it is set here and cleared in the finally block to keep it from
        // leaking into other tests.
        MiddlewareComponentInstaller.isInstalling = true;
        try {
            manager.enqueue(new SilenceInstallUtil(new ArrayList<>(Arrays.asList("hotel", "train")), ignored));
            manager.enqueue(new SilenceInstallUtil(new ArrayList<>(Arrays.asList("map")), ignored));
            // Compared as sets, so the order of names across requests is not checked.
            assertEquals(new HashSet<>(Arrays.asList("hotel", "train", "map")), manager.getInstallingSplits());
        } finally {
            // Clears the singleton's queue, which would otherwise carry these requests into later
            // tests.
            manager.reset();
            MiddlewareComponentInstaller.isInstalling = false;
        }
    }
}
