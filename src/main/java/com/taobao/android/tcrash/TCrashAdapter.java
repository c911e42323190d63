/*
 * Wires a crash-capturing manager to a shared report sender and a lifecycle recorder, all built
 * from one TCrashEnv. The sender is built first, then the lifecycle, which hooks send events into
 * that sender, then the manager. The manager's JVM, native and ANR catchers are each switched on
 * by a configuration flag that defaults to true. When a catcher creates a crash file, the exit is
 * recorded in the lifecycle; on completion, JVM and ANR files become reports for the sender, and
 * native files are converted. sendLastCrashToEmas schedules a background pass that trims stored
 * files and uploads the ones left from earlier runs.
 */
package com.taobao.android.tcrash;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.android.tcrash.config.Configuration;
import com.taobao.android.tcrash.config.Properties;
import com.taobao.android.tcrash.config.TCrashEnv;
import com.taobao.android.tcrash.core.TCrashManager;
import com.taobao.android.tcrash.extra.ABTestExtra;
import com.taobao.android.tcrash.extra.AppDataExtra;
import com.taobao.android.tcrash.extra.AppLifecycleData;
import com.taobao.android.tcrash.extra.OOMDataExtra;
import com.taobao.android.tcrash.extra.ReceiverServiceExtra;
import com.taobao.android.tcrash.extra.TLogExtra;
import com.taobao.android.tcrash.ignore.FakeFinalizeExceptionIgnore;
import com.taobao.android.tcrash.ignore.NonSystemThreadIgnore;
import com.taobao.android.tcrash.launch.FilesUploadTask;
import com.taobao.android.tcrash.launch.JvmFilesFilter;
import com.taobao.android.tcrash.launch.UcFilesFilter;
import com.taobao.android.tcrash.monitor.TCrashLife;
import com.taobao.android.tcrash.monitor.TCrashLifecycle;
import com.taobao.android.tcrash.report.ReportSender;
import com.taobao.android.tcrash.report.TCrashReport;
import com.taobao.android.tcrash.report.TCrashReportFactory;
import com.taobao.android.tcrash.report.TCrashReportWithDeleteSender;
import com.taobao.android.tcrash.scheduler.Schedulers;
import com.taobao.android.tcrash.storage.FileManager;
import com.taobao.android.tcrash.tlog.TLogAdapter;
import com.taobao.android.tcrash.utils.FileUtils;
import com.taobao.android.tcrash.utils.Uc2TbUtils;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class TCrashAdapter {
    private static final String TAG = "TCrashAdapter";
    /**
     * Number of stored crash files kept when cleanAndUploadFiles trims the oldest ones.
     */
    private static final int LEFT_COUNT = 20;

    private final ReportSender mReportSender;
    private final TCrashLifecycle mLifecycle;
    private final UncaughtCrashManager mManager;

    /**
     * The order of these assignments matters: buildLifecycle registers callbacks on mReportSender,
     * so the sender must already exist.
     */
    private TCrashAdapter(TCrashEnv env, Map<String, Object> trackerMap) {
        mReportSender = buildReportSender(env);
        mLifecycle = buildLifecycle(env);
        mManager = buildCrashManager(env);
    }

    /**
     * Also installs the manager as the SDK's uncaught crash manager before returning it.
     */
    private UncaughtCrashManager buildCrashManager(TCrashEnv env) {
        TCrashManager manager = createTCrashManager(env);
        TCrashSDK.instance().setUncaughtCrashManager(manager);
        return manager;
    }

    /**
     * Each send through mReportSender is recorded twice, once before and once after, tagged with
     * the report type, the outcome and the file name. For example, a successful java send logs
     * "afterSend:java:true". onAppStarted then marks this start.
     */
    private TCrashLifecycle buildLifecycle(TCrashEnv env) {
        TCrashLifecycle lifecycle = new TCrashLife(env.context(), env.processName());
        mReportSender.addLifecycle(new ReportSender.Lifecycle() {
            @Override
            public void beforeSend(TCrashReport report) {
                lifecycle.onAppSend("beforeSend:" + report.getReportType(), report.getFile().getName());
            }

            @Override
            public void afterSend(TCrashReport report, boolean success) {
                lifecycle.onAppSend("afterSend:" + report.getReportType() + ":" + Boolean.valueOf(success), report.getFile().getName());
            }
        });
        lifecycle.onAppStarted();
        return lifecycle;
    }

    private ReportSender buildReportSender(TCrashEnv env) {
        // Passes shouldDropAnrReport to the sender as the test it applies to each report.
        return new TCrashReportWithDeleteSender(report -> shouldDropAnrReport(env, report));
    }


    public static TCrashAdapter create(TCrashEnv env, Map<String, Object> trackerMap) {
        return new TCrashAdapter(env, trackerMap);
    }


    private TCrashManager createTCrashManager(TCrashEnv env) {
        TCrashManager manager = new TCrashManager(env);
        Properties configuration = Configuration.instance();
        // The ignore rules for fake finalize exceptions and non-system threads are added only when
        // this flag is on (default true).
        if (configuration.getBoolean("Configuration.enableFinalizeFake", true)) {
            manager.getJvmCatcher()
                    .addIgnore(new FakeFinalizeExceptionIgnore())
                    .addIgnore(new NonSystemThreadIgnore())
            ;
        }
        // The same ABTestExtra and TLogExtra instances are attached to both the JVM and the ANR
        // catchers below.
        ABTestExtra abTestExtra = new ABTestExtra(env.context());
        TLogExtra tLogExtra = new TLogExtra();
        // JVM path: TCrashFileBuilder writes the crash file, and the listeners add extra data.
        // Creating the file records a java exit, and completion sends the file as a "java" report.
        if (configuration.getBoolean("Configuration.enableUncaughtExceptionCatch", true)) {
            manager.getJvmCatcher()
                    .redirectJvmFileBuilder(new TCrashFileBuilder(env))
                    .addJvmUncaughtCrashListener(abTestExtra)
                    .addJvmUncaughtCrashListener(new AppDataExtra(env.context()))
                    .addJvmUncaughtCrashListener(new OOMDataExtra())
                    .addJvmUncaughtCrashListener(new ReceiverServiceExtra(env.context()))
                    .addJvmUncaughtCrashListener(tLogExtra)
                    .addFileCreatedListener(this::reportJavaExit)
                    .setOnCompletedListener(this::sendJavaReport)
            ;
        }
        // Native path: creating the file records the exit and writes a log line. On completion the
        // file is converted through Uc2TbUtils instead of being sent here.
        if (configuration.getBoolean("Configuration.enableNativeExceptionCatch", true)) {
            manager.getNativeCatcher()
                    .addNativeFileCreatedListener(this::reportNativeExit)
                    .addNativeFileCreatedListener(file -> {
                        TLogAdapter.log(TAG, "native crash", file);
                    })
                    .setNativeCaughtCompletedListener(path -> convertNativeFile(env, path));
        }
        // ANR path: the exit is recorded and the file is passed to TLogAnrInterceptor.
        // AnrCompletedAction then calls sendAnrReport, saying whether interception succeeded.
        if (configuration.getBoolean("Configuration.enableANRCatch", true)) {
            manager.getNativeCatcher()
                    .addAnrUncaughtListener(abTestExtra)
                    .addAnrUncaughtListener(tLogExtra)
                    .addAnrFileCreatedListener(this::reportAnrExit)
                    .addAnrFileCreatedListener(path -> interceptAnrFile(env, path))
                    .setAnrCaughtCompletedListener(new AnrCompletedAction(env, this::sendAnrReport));
        }
        UncaughtCrashHeader uncaughtCrashHeader = manager.getUncaughtCrashHeader();
        // Setup fails with NullPointerException if the manager has no header, since
        // AppLifecycleData is built on it.
        Objects.requireNonNull(uncaughtCrashHeader);
        env.context().registerActivityLifecycleCallbacks(new AppLifecycleData(new UncaughtCrashHeaderHolder(uncaughtCrashHeader)));
        return manager;
    }

    // Samples ANR reports: the ones above the configured send percentage are deleted and not sent.
    private static boolean shouldDropAnrReport(TCrashEnv env, TCrashReport report) {
        // Non-ANR reports are always kept. The send fraction comes from the "CRASH_SDK"
        // preferences and defaults to "0.22". A uniform draw in [0,1) above that fraction deletes
        // the file and drops the report. With 0.22, a draw of 0.5 drops the report and 0.1 keeps
        // it, so about 22% are sent. A stored value that is not a float makes parseFloat throw
        // NumberFormatException.
        if ("anr".equals(report.getReportType())) {
            Context context = env.context();
            SharedPreferences sp = context.getSharedPreferences("CRASH_SDK", Context.MODE_PRIVATE);
            String percent = sp.getString("SendPercent", "0.22");
            float value = Float.parseFloat(percent);

            Random random = new Random();
            float out = random.nextFloat();
            if (out > value) {
                FileUtils.tryDelete(report.getFile());
                return true;
            }
        }
        return false;
    }

    private void reportJavaExit(String path) {
        // Java exits record only the file name, while native and ANR exits record the full path.
        mLifecycle.onAppExit("java", new File(path).getName());
    }

    private void sendJavaReport(String path) {
        TCrashReport report = TCrashReportFactory.create(new File(path), "java");
        mReportSender.sendReport(report);
    }

    private void reportNativeExit(String path) {
        mLifecycle.onAppExit("native", path);
    }


    private static void convertNativeFile(TCrashEnv env, String reportName) {
        Uc2TbUtils.toTbFile(env, reportName, "native");
    }

    private void reportAnrExit(String path) {
        mLifecycle.onAppExit("anr", path);
    }

    private static void interceptAnrFile(TCrashEnv env, String path) {
        TLogAnrInterceptor anrInterceptor = new TLogAnrInterceptor(env.context());
        File file = new File(path);
        anrInterceptor.intercept(file);
    }

    /**
     * A report is built and sent only after a successful intercept; otherwise nothing is sent.
     */
    private void sendAnrReport(File reprotFile, boolean interceptSuccess) {
        if (interceptSuccess) {
            TCrashReport report = TCrashReportFactory.create(reprotFile, "anr");
            mReportSender.sendReport(report);
        }
    }

    /**
     * Storage is trimmed to LEFT_COUNT files first, so the upload pass sees only what remains. A
     * "del" event with the count is recorded only when at least one file was removed. Both
     * filtered file sets then go through the same sender, so ANR sampling and the send lifecycle
     * callbacks apply to them too.
     */
    private void cleanAndUploadFiles(TCrashEnv env) {
        FileManager fileManager = new FileManager(env.context(), env.processName());
        int deletedCount = fileManager.clearOldestFiles(LEFT_COUNT);
        if (deletedCount > 0) {
            mLifecycle.onAppDeleted("del", deletedCount + "");
        }
        FilesUploadTask.with(new JvmFilesFilter(env).filter(), mReportSender).upload();
        FilesUploadTask.with(new UcFilesFilter(env).filter(), mReportSender).upload();
    }

    public void addSendLifecycle(ReportSender.Lifecycle lifecycle) {
        // Null lifecycles are ignored, here and in removeSendLifecycle.
        if (lifecycle != null) {
            mReportSender.addLifecycle(lifecycle);
        }
    }

    public UncaughtCrashManager getManager() {
        return mManager;
    }

    public void removeSendLifecycle(ReportSender.Lifecycle lifecycle) {
        if (lifecycle != null) {
            mReportSender.removeLifecycle(lifecycle);
        }
    }

    /**
     * Runs cleanAndUploadFiles on Schedulers.sScheduler instead of on the caller's thread.
     */
    public void sendLastCrashToEmas(TCrashEnv env) {
        Schedulers.with(() -> cleanAndUploadFiles(env))
                .workOn(Schedulers.sScheduler)
                .schedule();
    }

}
