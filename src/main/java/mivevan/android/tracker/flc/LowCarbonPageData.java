/*
 * Collects resource samples and call counters for one page, then turns them into a string map for
 * reporting. While the page is live, callers feed the add*Sample methods, onBridgeCall,
 * countLocation and setScreenBrightness. buildMetrics reads the collected lists and counters
 * without clearing them. Each public method and average first checks the static $surgeonFlag with
 * its own string key; when InstrumentAPI.support accepts the key, the method returns what
 * surgeon$dispatch gives and skips its own body. The sample lists are plain ArrayLists that every
 * method shares, with no locking.
 */
package mivevan.android.tracker.flc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.network_monitor.FNetBandWidthMonitor;
import mivevan.android.network_monitor.FNetworkSpeed;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ReverseListIndexer;

public class LowCarbonPageData {

    // Hot-patch hook, set by the Surgeon framework by name
    private static transient ISurgeon $surgeonFlag;

    private String appUniqueId;

    private String pageUniqueId;

    /**
     * Divisor for mem_usage_rate; a value of 0 makes the float division give Infinity or NaN,
     * which String.format prints as text rather than throwing.
     */
    private float memTotal;

    private List<Float> cpuSamples;

    private List<Float> memSamples;

    private List<Float> tempSamples;

    /**
     * Holds cumulative traffic readings; differences are always taken against the first entry, not
     * the previous one.
     */
    private List<Long> networkTrafficSamples;

    private int mtopCount;

    private int bridgeCallCount;

    private int locationCount;

    private int threadEnterCount;

    /**
     * Stays 0 unless set, and buildMetrics emits it whenever it is not negative, so only a
     * negative value leaves out screen_brightness.
     */
    private int screenBrightness;

    public LowCarbonPageData(String appUniqueId, float memTotal) {
        this.appUniqueId = appUniqueId;
        this.memTotal = memTotal;
        // The page id is a signature of the device utdid joined with the current millisecond time,
        // lowercased.
        pageUniqueId = SignWorker.computeSign(UniApi.getEnvironment().getUtdid() + System.currentTimeMillis()).toLowerCase();
        // Thread count at creation, reported later beside the live count as thread_enter_count.
        threadEnterCount = Thread.activeCount();
        memSamples = new ArrayList<>();
        cpuSamples = new ArrayList<>();
        tempSamples = new ArrayList<>();
        networkTrafficSamples = new ArrayList<>();
    }

    public void addCpuSample(float sample) {
        ISurgeon surgeon = $surgeonFlag;
        // The local body runs only when support rejects this method's key; otherwise the call and
        // its arguments go to surgeon$dispatch.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, sample});
            return;
        }
        cpuSamples.add(sample);
    }

    public void addTempSample(float sample) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, sample});
            return;
        }
        tempSamples.add(sample);
    }

    public void addMemSample(float sample) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, sample});
            return;
        }
        memSamples.add(sample);
    }

    /**
     * 采集总流量，返回差值
     * @param traffic 总流量
     * @return 网络流量
     */
    public long addTrafficSample(long traffic) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Long) surgeon.surgeon$dispatch("4", new Object[]{this, traffic});
        }
        networkTrafficSamples.add(traffic);
        // The first reading only sets the baseline and returns 0; later readings return the total
        // change since it, e.g. readings 1000, 1500, 2000 return 0, 500, 1000.
        return networkTrafficSamples.size() > 1 ? traffic - networkTrafficSamples.get(0) : 0;
    }

    /**
     * When enter is true the map gets entry, peak and exit values, the counters and the network
     * state; when false it gets only the ids, average CPU, memory rate and baseline-relative
     * memory and temperature.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> buildMetrics(boolean enter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Map<String, String>) surgeon.surgeon$dispatch("11", new Object[]{this, enter});
        }
        Map<String, String> metrics = new HashMap<>();
        metrics.put("page_unique_id", pageUniqueId);
        if (!TextUtils.isEmpty(appUniqueId)) {
            metrics.put("app_unique_id", appUniqueId);
        }
        if (cpuSamples.size() > 0) {
            float cpuAvgUsage = average(cpuSamples);
            // CPU keys appear only when the average is above 0, so a list of all-zero samples adds
            // nothing.
            if (cpuAvgUsage > 0) {
                metrics.put("cpu_avg_usage", String.format("%.2f", cpuAvgUsage));
                if (enter) {
                    metrics.put("cpu_enter_usage", String.format("%.2f", cpuSamples.get(0)));
                    metrics.put("cpu_high_usage", String.format("%.2f", Collections.max(cpuSamples)));
                }
            }
        }
        if (memSamples.size() > 0) {
            float memAvgUsage = average(memSamples);
            if (enter) {
                metrics.put("mem_enter_usage", String.format("%.2f", memSamples.get(0)));
                metrics.put("mem_avg_usage", String.format("%.2f", memAvgUsage));
                metrics.put("mem_exit_usage", String.format("%.2f", ReverseListIndexer.getReverseElement(memSamples, 1)));
            } else {
                // Without enter, mem_usage is the average above the lowest sample, e.g. samples
                // 100, 120, 140 give 120 - 100 = 20.00.
                metrics.put("mem_usage", String.format("%.2f", memAvgUsage - Collections.min(memSamples)));
            }

            metrics.put("mem_usage_rate", String.format("%.2f", memAvgUsage / memTotal));
        }
        if (tempSamples.size() > 0) {
            if (enter) {
                metrics.put("temp_enter_level", String.format("%.2f", tempSamples.get(0)));
                metrics.put("temp_high_level", String.format("%.2f", Collections.max(tempSamples)));
                metrics.put("temp_exit_level", String.format("%.2f", ReverseListIndexer.getReverseElement(tempSamples, 1)));
            } else {
                float min = Collections.min(tempSamples);
                // Temperature uses the same baseline: samples 30, 33, 36 give 33 - 30 = 3.00.
                float avg = average(tempSamples) - min;
                metrics.put("temp_avg_level", String.format("%.2f", avg));
            }
        }
        if (enter) {
            if (screenBrightness >= 0) {
                metrics.put("screen_brightness", String.valueOf(screenBrightness));
            }
            metrics.put("bridge_call_count", String.valueOf(bridgeCallCount));
            metrics.put("mtop_count", String.valueOf(mtopCount));
            // A difference needs two readings; dividing by 1048576 turns a difference of 3145728
            // into 3.00.
            if (networkTrafficSamples.size() > 1) {
                metrics.put("network_traffic", String.format("%.2f", (float)(ReverseListIndexer.getReverseElement(networkTrafficSamples, 1) - networkTrafficSamples.get(0)) / (1024 * 1024)));
            }
            metrics.put("location_count", String.valueOf(locationCount));
            metrics.put("thread_enter_count", String.valueOf(threadEnterCount));
            metrics.put("thread_exit_count", String.valueOf(Thread.activeCount()));
            FNetworkSpeed networkSpeed = FNetBandWidthMonitor.getInstance().getNetworkSpeed();
            // Any speed other than Fast or Slow, including null, is reported as normal.
            metrics.put("network_quality", networkSpeed == FNetworkSpeed.Fast ? "fast" : (networkSpeed == FNetworkSpeed.Slow ? "poor" : "normal"));
            metrics.put("network_type", EnvironUtils.getNetworkType());
        }
        return metrics;
    }

    private float average(List<Float> samples) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (Float) surgeon.surgeon$dispatch("10", new Object[]{this, samples});
        }
        // An empty list averages to 0 instead of dividing by zero.
        if (samples.isEmpty()) {
            return 0;
        }

        float sum = 0;
        for (float sample : samples) {
            sum += sample;
        }

        return sum / samples.size();
    }

    public void onBridgeCall(String name, JSONObject jsParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, name, jsParams});
            return;
        }
        bridgeCallCount++;
        if ("mtop".equals(name)) {
            mtopCount++;
        } else if ("call_service".equals(name)) {
            String urlAction = jsParams.getString("url");
            if (urlAction != null && urlAction.startsWith("native://biz/mtop")) {
                mtopCount++;
            }
        }
    }

    public void countLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        locationCount++;
    }

    public void setScreenBrightness(int screenBrightness) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, screenBrightness});
            return;
        }
        this.screenBrightness = screenBrightness;
    }
}
