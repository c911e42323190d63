/*
 * Installs the split framework once for each test on the Robolectric application, then checks its
 * stores. These are the split info that is saved and read back, the split APK paths on disk,
 * download reporting, the split load failure path and the pending uninstall list.
 */
package mivevan.android.appbundle.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.monitor.SplitMonitor;
import mivevan.android.appbundle.core.splitreport.DownloadReporter;
import mivevan.android.appbundle.core.splitinstall.SplitPendingUninstallManager;
import mivevan.android.appbundle.core.splitload.SplitLoadManager;
import mivevan.android.appbundle.core.splitload.listener.OnSplitLoadListener;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfo;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManager;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitInfoManagerService;
import mivevan.android.appbundle.core.splitrequest.splitinfo.SplitPathManager;
import mivevan.android.appbundle.installer.DynamicFeatureUtils;
import mivevan.android.context.StaticContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The split framework's record of split infos and files, as the app's start sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplitInfoStoreTest {

    /**
     * One valid record for the split named trip: version 1.0, checksum abc, size 2048 and a single
     * page URL; the first two tests read these values back.
     */
    private static final String TRIP_V1 =
            "{\"splitName\":\"trip\",\"version\":\"1.0\",\"md5\":\"abc\",\"size\":2048,\"urls\":[\"page://trip_home\"]}";

    /**
     * Static because REPORTER writes to it and REPORTER is shared across tests, so each test that
     * reads it clears it first.
     */
    private static final List<String> DOWNLOADS = new java.util.ArrayList<>();

    /** AabFramework installs once a process, so every test shares this reporter. */
    private static final DownloadReporter REPORTER = new DownloadReporter() {
        @Override
        public void onDownloadOk(List<String> splitNames, long cost) {
            DOWNLOADS.add("ok " + splitNames);
        }

        @Override
        public void onDownloadFailed(List<String> splitNames, int errorCode, long cost) {
            DOWNLOADS.add("failed " + splitNames + " " + errorCode);
        }
    };

    private Application app;

    @Before
    public void install() {
        app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        // QuietLogger silences the framework's logging, and REPORTER gets the download results
        // that finishedDownloadsReachTheConfiguredReporter checks.
        AabFramework.install(app, null, SplitConfiguration.newBuilder().logger(new QuietLogger()).downloadReporter(REPORTER).build());
    }

    @Test
    public void savedSplitInfoSurvivesAReloadAndBadInfoIsRefused() throws Exception {
        SplitInfoManager manager = SplitInfoManagerService.getInstance();
        // A valid record returns the stored SplitInfo; a record whose splitName differs from the
        // requested name, or text that is not JSON, returns null.
        assertNotNull(manager.updateSplitInfo(app, "trip", TRIP_V1));
        assertNull(manager.updateSplitInfo(app, "trip", "{\"splitName\":\"other\"}"));
        assertNull(manager.updateSplitInfo(app, "trip", "not json"));

        // Releasing and then initialising forces the infos to be read again, so the values below
        // must have been saved by updateSplitInfo and not only held in memory.
        manager.releaseSplitInfos(app);
        manager.initSplitInfos(app);
        SplitInfo trip = manager.getSplitInfo(app, "trip");
        assertEquals("1.0", trip.getVersion());
        assertEquals("abc", trip.getCheckSum(app));
        assertEquals(2048, trip.getDownloadSize(app));
        assertEquals(Collections.singletonList("page://trip_home"), trip.getUrls());
    }

    @Test
    public void localSplitFilesAndOldVersionsAreFound() throws Exception {
        SplitInfoManager manager = SplitInfoManagerService.getInstance();
        SplitInfo trip = manager.updateSplitInfo(app, "trip", TRIP_V1);
        // Before any APK file exists, there are no local split files for trip.
        assertFalse(DynamicFeatureUtils.hasLocalSplitFiles("trip"));

        // The expected APK path comes from the path manager for the current version code, so the
        // file created here is the one the framework looks for.
        File apk = SplitPathManager.getInstance().getSplitApkFile(trip, trip.getVersionCode(app));
        // mkdirs returns false when the directory already exists, so isDirectory covers that case.
        assertTrue(apk.getParentFile().mkdirs() || apk.getParentFile().isDirectory());
        assertTrue(apk.createNewFile());
        assertTrue(DynamicFeatureUtils.hasLocalSplitFiles("trip"));

        // A folder named 0.9 next to the current version's folder stands for an older installed
        // version.
        File old = new File(apk.getParentFile().getParentFile(), "0.9");
        assertTrue(old.mkdirs());
        Collection<SplitInfo> redundant = manager.getRedundantSplitInfos(app);
        // Only the 0.9 version counts as redundant; the current 1.0 version is kept.
        assertEquals(1, redundant.size());
        assertEquals("0.9", redundant.iterator().next().getVersion());
    }

    @Test
    public void finishedDownloadsReachTheConfiguredReporter() {
        // Cleared because DOWNLOADS is static and shared by every test.
        DOWNLOADS.clear();
        // A download start event does not reach the reporter; only finished downloads do.
        SplitMonitor.report(Collections.singletonList("trip"), SplitMonitor.State.DOWNLOAD_START, true, 0, 0);
        // The failure arrives as "failed [trip] -10"; the message text is not part of what the
        // reporter gets.
        SplitMonitor.reportWithMessage(Collections.singletonList("trip"), SplitMonitor.State.DOWNLOAD, false, 30, -10, "okdl_onCanceled");
        SplitMonitor.report(Collections.singletonList("trip"), SplitMonitor.State.DOWNLOAD, true, 50, 0);
        // Only the two finished downloads are recorded, in the order they were reported.
        assertEquals(java.util.Arrays.asList("failed [trip] -10", "ok [trip]"), DOWNLOADS);
    }

    @Test
    public void aSplitWhoseApkCannotBeLoadedIsReportedAndNotMarkedLoaded() {
        final List<String> outcome = new java.util.ArrayList<>();
        // The broken intent names the split hotel and points at an APK file that does not exist.
        Intent broken = new Intent();
        broken.putExtra(SplitLoadManager.KEY_SPLIT_NAME, "hotel");
        broken.putExtra(SplitLoadManager.KEY_APK, new File(app.getFilesDir(), "missing.apk").getPath());
        broken.putExtra(SplitLoadManager.KEY_OPT_DIR, app.getCacheDir().getPath());
        // The list also holds an empty intent, yet the listener is expected to be called once
        // only, with no completion.
        SplitLoadManager.getInstance().loadSplits(java.util.Arrays.asList(new Intent(), broken), new OnSplitLoadListener() {
            @Override
            public void onCompleted() {
                outcome.add("completed");
            }

            @Override
            public void onFailed(int errorCode) {
                outcome.add("failed " + errorCode);
            }
        });
        // The load ends with a single failure carrying code -21 and no call to onCompleted.
        assertEquals(Collections.singletonList("failed -21"), outcome);
        assertFalse(SplitLoadManager.getInstance().isLoaded("hotel"));
    }

    @Test
    public void pendingUninstallsAddUp() {
        SplitPendingUninstallManager pending = new SplitPendingUninstallManager();
        // With nothing recorded yet, the read returns null and not an empty list.
        assertNull(pending.readPendingUninstallSplits());
        assertTrue(pending.recordPendingUninstallSplits(Collections.singletonList("trip")));
        assertTrue(pending.recordPendingUninstallSplits(java.util.Arrays.asList("hotel", "trip")));
        List<String> names = pending.readPendingUninstallSplits();
        // The second record merges with the first: trip appears only once and keeps its first
        // position, and hotel follows it.
        assertEquals(java.util.Arrays.asList("trip", "hotel"), names);
    }

    /**
     * Every method does nothing, so the framework logs nothing during tests.
     */
    private static final class QuietLogger implements SplitLog.Logger {
        @Override
        public void v(String tag, String msg, Object... args) {
        }

        @Override
        public void i(String tag, String msg, Object... args) {
        }

        @Override
        public void d(String tag, String msg, Object... args) {
        }

        @Override
        public void w(String tag, String msg, Object... args) {
        }

        @Override
        public void e(String tag, String msg, Object... args) {
        }

        @Override
        public void logErrorWithThrowable(String tag, Throwable tr, String msg, Object... args) {
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
        }

        @Override
        public void d(String tag, String msg, Throwable tr) {
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
        }
    }
}
