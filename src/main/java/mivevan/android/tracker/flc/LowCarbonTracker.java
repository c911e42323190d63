/*
 * Singleton that samples this process's CPU, memory, network traffic and battery temperature every
 * 3 seconds while a page is in the foreground, and reports the results to the user tracker. The
 * navigator's page callbacks drive it: init() must register it first, after which onResumed
 * creates pageData and starts the Timer, onPaused or a background broadcast stops the Timer, and
 * onDestroyed commits pageData as an "flc_page" event. A separate appData window is opened by
 * sampleMetrics when battery temperature rises more than 0.1 above a baseline. reportAppData
 * closes that window when the temperature falls back, the app goes to the background, or report()
 * is called. Bridge, mtop and location counters accumulate for the life of the process and are
 * copied into appData at the window's start and end. Most methods first check the static ISurgeon
 * flag and, when InstrumentAPI says it supports the method's key, hand the call to it and skip
 * their own body.
 */
package mivevan.android.tracker.flc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.AppPreLauncher;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.context.StaticContext;
import mivevan.android.network_monitor.FNetBandWidthMonitor;
import mivevan.android.network_monitor.FNetworkSpeed;
import mivevan.android.router.ZenvelixPage;
import mivevan.android.router.ZenvelixPageLifecycleCallbacks;
import mivevan.android.tracker.UserTrackUtils;
import mivevan.android.uniapi.UniApi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.util.DebugLogWithLogger;
import app.util.StringBuilderFactory2;

public class LowCarbonTracker implements ZenvelixPageLifecycleCallbacks {
    /**
     * Checked at the top of most methods; when InstrumentAPI.support accepts it for that method's
     * key, the call is dispatched to it and the local body never runs.
     */
    private static transient ISurgeon $surgeonFlag;
    private static LowCarbonTracker instance;
    private Timer timer;
    private Handler handler;
    private String sessionId;
    private LowCarbonPageData pageData;
    private LowCarbonAppData appData;
    /**
     * Host activities whose page data was already committed; soft references keep this list from
     * holding destroyed activities in memory.
     */
    private List<SoftReference<Activity>> activityRefs = new ArrayList<>();
    private int mtopCount;
    /**
     * In MB, read once in the constructor from /proc/meminfo and passed to every page and app data
     * object.
     */
    private float totalMemory = -1;
    /**
     * Sum of CPU clock ticks at the previous sample; -1 means no baseline yet, so the next
     * getCpuUsage call only records one.
     */
    private long lastCpuTime = -1;
    private int actionCount = 0;
    private int eventCount = 0;
    /**
     * Baseline for isHeatingUp: set in the constructor and lowered whenever a colder reading
     * arrives, never raised.
     */
    private float lastTemperature = -1;

    private LowCarbonTracker() {
        // Field initializers such as receiver and splashActivities run before this body, so
        // receiver is already non-null when it is registered below.
        totalMemory = getTotalMemory();
        lastTemperature = getBatteryTemperature();
        this.handler = new Handler(Looper.getMainLooper());
        // The session id is a signature of the device id plus the current time, so each tracker
        // instance, and so each process, gets its own id shared by all page and app data.
        sessionId = SignWorker.sign(UniApi.getEnvironment().getUtdid() + System.currentTimeMillis()).toLowerCase();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.trip.foreground");
        filter.addAction("com.taobao.trip.background");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(StaticContext.context()).registerReceiver(receiver, filter);
    }

    /**
     * Only the background action has an effect: sampling stops and any open appData window is
     * reported with reason "background". Sampling resumes only on the next onResumed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, context, intent});
                return;
            }
            String action = intent.getAction();
            if ("com.taobao.trip.background".equals(action)) {
                stopMonitoring();
                reportAppData("background");
            }
        }
    };

    /**
     * Reads the first line of /proc/meminfo, whose second whitespace-separated field is total RAM
     * in kB, and converts it to MB with integer division. Example: "MemTotal: 8000000 kB" gives
     * 7812. On IOException the result is 0.
     */
    private float getTotalMemory() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return ((Float) surgeon.surgeon$dispatch("15", new Object[]{this})).floatValue();
        }
        long totalMemory = 0;
        try {
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            String line = bufferedReader.readLine();
            String[] parts = line.split("\\s+");
            totalMemory = Integer.parseInt(parts[1]);
            bufferedReader.close();
            reader.close();
        } catch (IOException e) {
            UniApi.getLogger().e("FLC", "获取内存使用失败", e);
        }

        return totalMemory / 1024;
    }

    private long getBootStartTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return ((Long) surgeon.surgeon$dispatch("16", new Object[]{this})).longValue();
        }
        // the launcher keeps its boot start time in a private static field
        try {
            // The field is static, so getLong takes null as its target; any reflection failure
            // returns -1, and appData then receives -1 as its boot start time.
            Field declaredField = AppPreLauncher.class.getDeclaredField("sBootStartTime");
            declaredField.setAccessible(true);
            return declaredField.getLong(null);
        } catch (Exception e) {
            UniApi.getLogger().e("FLC", e.getMessage(), e);
            return -1;
        }
    }

    /**
     * Fields 14 to 17 of /proc/<pid>/stat (utime, stime, cutime, cstime) sit at split indexes 13
     * to 16. The rate is the difference from the previous call, converted from clock ticks to
     * milliseconds, divided by 3000 and scaled to percent. Example: at 100 ticks per second, a
     * difference of 150 gives 50.0. The first call only stores the baseline and
     * returns -1. lastCpuTime is not reset when monitoring stops, so the first sample after a
     * pause spans the whole pause.
     */
    private float getCpuUsage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return ((Float) surgeon.surgeon$dispatch("13", new Object[]{this})).floatValue();
        }
        try {
            int pid = android.os.Process.myPid();
            RandomAccessFile reader = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            String line = reader.readLine();
            reader.close();

            if (line != null) {
                String[] parts = line.split("\\s+");
                if (parts.length >= 17) {
                    long utime = Long.parseLong(parts[13]);
                    long stime = Long.parseLong(parts[14]);
                    long cutime = Long.parseLong(parts[15]);
                    long cstime = Long.parseLong(parts[16]);

                    long totalTime = utime + stime + cutime + cstime;

                    if (lastCpuTime != -1) {
                        float usage = (totalTime - lastCpuTime) * 1000.0f / Os.sysconf(OsConstants._SC_CLK_TCK) / 3000.0f * 100.0f;
                        lastCpuTime = totalTime;
                        return usage;
                    } else {
                        lastCpuTime = totalTime;
                        return -1;
                    }
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("FLC", "获取CPU使用率失败，尝试备用方法", e);
        }

        return -1;
    }

    /**
     * Scans /proc/<pid>/status for the VmRSS line (resident set size in kB) and returns it in MB
     * with integer division. Example: "VmRSS: 153600 kB" gives 150. It returns 0 if the line is
     * missing or the read fails.
     */
    private float getMemoryUsage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return ((Float) surgeon.surgeon$dispatch("14", new Object[]{this})).floatValue();
        }
        long pss = 0;
        try {
            int pid = android.os.Process.myPid();
            RandomAccessFile reader = new RandomAccessFile("/proc/" + pid + "/status", "r");
            String line;

            while ((line = reader.readLine()) != null) {
                if (line.startsWith("VmRSS:")) {
                    String[] parts = line.split("\\s+");
                    pss = Long.parseLong(parts[1]);
                    break;
                }
            }
            reader.close();
        } catch (Exception e) {
            UniApi.getLogger().e("FLC", "获取内存使用失败", e);
            return 0;
        }

        return pss / 1024;
    }

    /**
     * Maps the monitor's speed class to a label: Fast gives "fast", Slow gives "poor", and any
     * other value gives "normal".
     */
    private String getNetworkSpeedLevel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return (String) surgeon.surgeon$dispatch("26", new Object[]{this});
        }
        FNetworkSpeed networkSpeed = FNetBandWidthMonitor.getInstance().getNetworkSpeed();
        return networkSpeed == FNetworkSpeed.Fast ? "fast" :
                networkSpeed == FNetworkSpeed.Slow ? "poor" : "normal";
    }

    /**
     * Bytes received plus bytes sent by this app's uid as TrafficStats counts them; callers take
     * differences or divide by 1048576 for MB.
     */
    private long getTotalTraffic() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return ((Long) surgeon.surgeon$dispatch("25", new Object[]{this})).longValue();
        }
        int uid = android.os.Process.myUid();

        long rx = TrafficStats.getUidRxBytes(uid);

        long tx = TrafficStats.getUidTxBytes(uid);

        return rx + tx;
    }

    /**
     * Returns brightness as a percentage. The window's own value is used unless it is -1 (follow
     * the system), in which case the system setting on its 0 to 255 scale is used instead.
     * Example: a setting of 128 gives 128 / 255 ≈ 0.502, so 50. A null activity gives -1.
     */
    private int getScreenBrightness(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return ((Integer) surgeon.surgeon$dispatch("24", new Object[]{this, activity})).intValue();
        }
        if (activity != null) {
            float screenBrightness = activity.getWindow().getAttributes().screenBrightness;
            if (screenBrightness == -1) {
                try {
                    screenBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
                } catch (Settings.SettingNotFoundException ignored) {
                }
            }
            return (int) (screenBrightness * 100);
        }
        return -1;
    }

    /**
     * Reads the sticky battery broadcast without registering a receiver. EXTRA_TEMPERATURE is in
     * tenths of a degree Celsius, so 315 becomes 31.5. It returns 0 when no broadcast is available
     * or the read throws, and sampleMetrics ignores readings that are not positive.
     */
    private float getBatteryTemperature() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return ((Float) surgeon.surgeon$dispatch("17", new Object[]{this})).floatValue();
        }
        try {
            Intent batteryStatus = StaticContext.application().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryStatus != null) {
                int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                return temp / 10.0f;
            }
        } catch (Exception e) {
            UniApi.getLogger().e("FLC", "获取温度失败", e);
        }
        return 0;
    }

    /**
     * Prunes references whose activity has been collected, so activityRefs holds only live entries
     * before it is scanned or added to.
     */
    private void clearDeadActivities() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        Iterator<SoftReference<Activity>> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            SoftReference<Activity> next = iterator.next();
            if (next.get() == null) {
                iterator.remove();
            }
        }
    }

    private boolean isSplashPage(ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return ((Boolean) surgeon.surgeon$dispatch("20", new Object[]{this, page})).booleanValue();
        }
        // Matches the host activity's exact class name against splashActivities; subclasses of
        // those classes do not match. A null page or host counts as not a splash page.
        return page != null && page.getHostActivity() != null && splashActivities.contains(page.getHostActivity().getClass().getName());
    }

    private void startMonitoring(String pageUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, pageUrl});
        } else {
            DebugLogWithLogger.logDebugWith("startMonitoring: ", pageUrl, UniApi.getLogger(), "FLC");
            // Cancelling the previous timer keeps a single sampler running when onResumed fires
            // again without a pause in between.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer("FLC");
            timer.schedule(new TimerTask() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    // The sample runs on the Timer's own thread and holds the tracker's lock, so
                    // it cannot interleave with reportAppData, which locks the same object.
                    synchronized (LowCarbonTracker.this) {
                        sampleMetrics(LowCarbonTracker.this);
                    }
                }
            }, 3000, 3000);
        }
    }

    /**
     * Returns true once the temperature exceeds the baseline by more than 0.1, for example a
     * baseline of 30.0 and a reading of 30.2. A lower reading, such as 29.5, becomes the new
     * baseline and returns false.
     */
    private boolean isHeatingUp(float temperature) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return ((Boolean) surgeon.surgeon$dispatch("27", new Object[]{this, Float.valueOf(temperature)})).booleanValue();
        }
        if (temperature < lastTemperature) {
            lastTemperature = temperature;
            return false;
        }
        return temperature - lastTemperature > 0.1d;
    }

    /**
     * Requires appData to be non-null; sampleMetrics calls it only inside its appData branch. For
     * example, if maxTemp() returns 35.0, a reading of 34.8 counts as cooling.
     */
    private boolean isCoolingDown(float temperature) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return ((Boolean) surgeon.surgeon$dispatch("28", new Object[]{this, Float.valueOf(temperature)})).booleanValue();
        }
        return appData.maxTemp() - temperature > 0.1d;
    }

    /**
     * Static and invoked from the Timer task while it holds the tracker's lock. Each tick feeds
     * one sample of every metric into whichever of pageData and appData exist.
     */
    static void sampleMetrics(LowCarbonTracker lowCarbonTracker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{lowCarbonTracker});
            return;
        }
        float temperature = lowCarbonTracker.getBatteryTemperature();
        // While no window is open, a heating reading opens appData and snapshots the
        // start-of-window values that reportAppData later pairs with end values. While a window is
        // open, the reading is added and the window is reported as "normal" once it cools.
        if (temperature > 0) {
            if (lowCarbonTracker.pageData != null) {
                lowCarbonTracker.pageData.addTempSample(temperature);
            }
            if (lowCarbonTracker.appData == null) {
                if (lowCarbonTracker.isHeatingUp(temperature)) {
                    UniApi.getLogger().d("FLC", "应用开始升温");
                    String sessionId = lowCarbonTracker.sessionId;
                    float totalMemory = lowCarbonTracker.totalMemory;
                    lowCarbonTracker.appData = new LowCarbonAppData(sessionId, totalMemory, lowCarbonTracker.getBootStartTime());
                    lowCarbonTracker.appData.setScreenBrightness(lowCarbonTracker.getScreenBrightness(RunningPageStack.getTopActivity()));
                    lowCarbonTracker.appData.setNetworkStartQuality(lowCarbonTracker.getNetworkSpeedLevel());
                    lowCarbonTracker.appData.setNetworkStartType(EnvironUtils.getNetworkType());
                    lowCarbonTracker.appData.setThreadStartCount(Thread.activeCount());
                    lowCarbonTracker.appData.setBridgeStartCallCount(lowCarbonTracker.eventCount);
                    lowCarbonTracker.appData.setMtopStartCount(lowCarbonTracker.mtopCount);
                    lowCarbonTracker.appData.setLocationStartCount(lowCarbonTracker.actionCount);
                    // Traffic is converted from bytes to MB; 1048576 is 1024 × 1024.
                    lowCarbonTracker.appData.setNetworkStartTraffic(((float) lowCarbonTracker.getTotalTraffic()) / 1048576.0f);
                    lowCarbonTracker.appData.addTempSample(temperature);
                }
            } else {
                lowCarbonTracker.appData.addTempSample(temperature);
                if (lowCarbonTracker.isCoolingDown(temperature)) {
                    UniApi.getLogger().d("FLC", "应用开始降温");
                    lowCarbonTracker.reportAppData("normal");
                }
            }
        }

        float cpuUsage = lowCarbonTracker.getCpuUsage();
        // The first CPU reading after construction returns -1 because it only sets the baseline,
        // so it is left out of both data sets.
        if (cpuUsage >= 0) {
            if (lowCarbonTracker.pageData != null) {
                lowCarbonTracker.pageData.addCpuSample(cpuUsage);
            }
            if (lowCarbonTracker.appData != null) {
                lowCarbonTracker.appData.addCpuSample(cpuUsage);
            }
        }

        float memoryUsage = lowCarbonTracker.getMemoryUsage();
        // Unlike CPU, a memory reading is added even when it is 0 from a failed read.
        if (lowCarbonTracker.pageData != null) {
            lowCarbonTracker.pageData.addMemSample(memoryUsage);
        }
        if (lowCarbonTracker.appData != null) {
            lowCarbonTracker.appData.addMemSample(memoryUsage);
        }

        long totalTraffic = lowCarbonTracker.getTotalTraffic();
        long deltaTraffic = 0;
        if (lowCarbonTracker.pageData != null) {
            // The page data turns the running byte total into a per-sample amount; when there is
            // no pageData, the log shows 0.
            deltaTraffic = lowCarbonTracker.pageData.addTrafficSample(totalTraffic);
        }

        UniApi.getLogger().d("FLC", String.format("CPU: %.1f%%, Memory: %.1fMB, Temp: %.1f°C, Network: %s",
                cpuUsage, memoryUsage, temperature, StringUtils.formatBytes(deltaTraffic)));
    }

    /**
     * BatteryManager.isCharging exists only from API 23, so on older versions the device is always
     * reported as not charging.
     */
    private boolean isCharging() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return ((Boolean) surgeon.surgeon$dispatch("29", new Object[]{this})).booleanValue();
        }
        BatteryManager batteryManager = (BatteryManager) StaticContext.context().getSystemService(Context.BATTERY_SERVICE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? batteryManager.isCharging() : false;
    }

    /**
     * Exact class names of the launch and splash activities whose pages are skipped by onResumed
     * and onDestroyed.
     */
    private List<String> splashActivities = new ArrayList<String>() {
        {
            add("com.alipay.mobile.quinox.LauncherActivity");
            add("com.taobao.trip.splash.ui.ImageSplashActivity");
            add("com.taobao.trip.splash.ui.VideoSplashActivity");
        }
    };

    public static LowCarbonTracker getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LowCarbonTracker) surgeon.surgeon$dispatch("2", new Object[0]);
        }
        // Double-checked creation: the unlocked check avoids taking the class lock on every call
        // after the first.
        if (instance == null) {
            synchronized (LowCarbonTracker.class) {
                if (instance == null) {
                    instance = new LowCarbonTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Set only after a successful registration, so calling init() before a navigator exists can be
     * retried later.
     */
    private boolean registered;

    /**
     * Registers for the navigator's page events once; later calls do nothing.
     */
    public void init() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else if (!registered && UniApi.getNavigator() != null) {
            registered = true;
            UniApi.getNavigator().registerLifecycleCallbacks(this);
        }
    }

    @Override
    public void onDestroyed(ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, page});
        } else {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "18")) {
                surgeon1.surgeon$dispatch("18", new Object[]{this, page});
                return;
            }
            // Splash pages never get page data, so their destruction is ignored.
            if (isSplashPage(page)) {
                return;
            }
            Activity hostActivity = page.getHostActivity();
            if (hostActivity != null) {
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "21")) {
                    if (((Boolean) surgeon2.surgeon$dispatch("21", new Object[]{this, hostActivity})).booleanValue()) {
                        return;
                    }
                } else {
                    // If this host activity was already committed once, return early so that a
                    // second destroy callback for the same activity does not report twice.
                    clearDeadActivities();
                    Iterator<SoftReference<Activity>> it = activityRefs.iterator();
                    while (it.hasNext()) {
                        Activity activity = it.next().get();
                        if (activity != null && activity == hostActivity) {
                            return;
                        }
                    }
                }
            }
            if (pageData != null) {
                Map<String, String> metrics = pageData.buildMetrics(false);
                metrics.put("device_charging", String.valueOf(isCharging()));
                // The commit happens only when the built map has both CPU and memory keys. The
                // summary is attached to the page's properties and the detailed map is sent as an
                // "flc_page" event.
                if (metrics.containsKey("cpu_avg_usage") && metrics.containsKey("mem_usage")) {
                    UniApi.getUserTracker().updatePageProperties(page.getHostActivity(), metrics);
                    UniApi.getLogger().d("FLC", StringBuilderFactory2.newBuilder("trackPageData: ").append(JSON.toJSONString(metrics)).toString());
                    Map<String, String> detailedMetrics = pageData.buildMetrics(true);
                    UniApi.getUserTracker().trackCommitEvent("flc_page", null, detailedMetrics);
                    UniApi.getLogger().d("FLC", StringBuilderFactory2.newBuilder("trackPageData: ").append(JSON.toJSONString(detailedMetrics)).toString());
                    if (hostActivity != null) {
                        ISurgeon surgeon3 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon3, "23")) {
                            surgeon3.surgeon$dispatch("23", new Object[]{this, hostActivity});
                        } else {
                            // The host is remembered only after a successful commit, which is what
                            // makes the duplicate check above work.
                            clearDeadActivities();
                            activityRefs.add(new SoftReference<>(hostActivity));
                        }
                    }
                }
                // pageData is cleared even when nothing was committed, so the next resumed page
                // starts fresh.
                pageData = null;
            }
        }
    }

    @Override
    public void onResumed(ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, page});
        } else {
            try {
                if (isSplashPage(page)) {
                    return;
                }
                // pageData is replaced only after onDestroyed clears it, so a page resumed while
                // the previous one is still open keeps adding to the same object. The initial
                // memory sample of 0 is recorded first.
                if (pageData == null) {
                    pageData = new LowCarbonPageData(sessionId, totalMemory);
                    pageData.addMemSample(0);
                }
                String pageUrl = page.getPageUrl();
                // When the page supplies no URL, one is taken from the tracking utilities for
                // activities; the URL is only passed on to startMonitoring, which logs it.
                if (TextUtils.isEmpty(pageUrl) && page instanceof Activity) {
                    pageUrl = UserTrackUtils.getPageUrl((Activity) page);
                }
                startMonitoring(pageUrl);
            } catch (Exception ex) {
                UniApi.getLogger().d("FLC", ex.getMessage(), ex);
            }
        }
    }

    @Override
    public void onPaused(ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, page});
        } else if (RunningPageStack.getTopActivity() == page.getHostActivity()) {
            stopMonitoring();
        }
    }

    @Override
    public void onCreated(ZenvelixPage page) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, page});
        } else {
            // Posting to the main looper defers the brightness read until after the current
            // callback. pageData is read when the runnable runs, so if it is still null then, no
            // brightness is stored.
            handler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    LowCarbonPageData lowCarbonPageData = pageData;
                    if (lowCarbonPageData != null) {
                        lowCarbonPageData.setScreenBrightness(getScreenBrightness(page.getHostActivity()));
                    }
                }
            });
        }
    }

    /** A tracked event counts like a bridge call: every one adds to the event count. */
    public void track(String name, JSONObject jsParams) {
        onBridgeCall(name, jsParams);
    }

    public void onBridgeCall(String name, JSONObject jsParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, name, jsParams});
            return;
        }
        eventCount++;
        // For call_service, jsParams must be non-null; a call without a "url" string is not
        // counted as mtop. The counters are never reset and serve as the start and end values for
        // appData.
        if ("mtop".equals(name)) {
            mtopCount++;
        } else if ("call_service".equals(name) && jsParams.getString("url") != null && jsParams.getString("url").startsWith("native://biz/mtop")) {
            mtopCount++;
        }
        // Reading the field once into a local keeps the null check and the call on the same
        // object.
        LowCarbonPageData lowCarbonPageData = pageData;
        if (lowCarbonPageData != null) {
            lowCarbonPageData.onBridgeCall(name, jsParams);
        }
    }

    /**
     * Counts location requests; the same counter becomes appData's location start and end values.
     */
    public void countLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        actionCount++;
        LowCarbonPageData lowCarbonPageData = pageData;
        if (lowCarbonPageData != null) {
            lowCarbonPageData.countLocation();
        }
    }

    /** Reports the window recorded so far now, ending it with reason "report". */
    public void report() {
        reportAppData("report");
    }

    /**
     * Only cancels the timer. pageData and appData stay intact, and so does lastCpuTime, so the
     * next tick after a restart measures across the pause.
     */
    public void stopMonitoring() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        UniApi.getLogger().d("FLC", "stopMonitoring");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Records end-of-window values to mirror the start values captured in sampleMetrics, sends the
     * map as an "flc_app" event, and clears appData so that the next heating reading opens a new
     * window. With no open window it does nothing.
     */
    private void reportAppData(String endReason) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, endReason});
        } else {
            synchronized (this) {
                if (appData != null) {
                    appData.setNetworkEndQuality(getNetworkSpeedLevel());
                    appData.setNetworkEndType(EnvironUtils.getNetworkType());
                    appData.setThreadEndCount(Thread.activeCount());
                    appData.setBridgeEndCallCount(eventCount);
                    appData.setMtopEndCount(mtopCount);
                    appData.setLocationEndCount(actionCount);
                    appData.setNetworkEndTraffic(((float) getTotalTraffic()) / 1048576);
                    appData.setEndReason(endReason);
                    Map<String, String> data = appData.toMap();
                    data.put("device_charging", String.valueOf(isCharging()));
                    UniApi.getUserTracker().trackCommitEvent("flc_app", null, data);
                    UniApi.getLogger().d("FLC", "trackAppData: " + JSON.toJSONString(data));
                    appData = null;
                }
            }
        }
    }
}
