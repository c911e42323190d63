/*
 * Collects resource metrics for one app session and flattens them into a string map for reporting.
 * CPU, memory and temperature readings are appended as float samples. toMap reports the first
 * sample as the start value and the list maximum as the high value, plus a mean for CPU and
 * memory. Counters, network traffic, quality and type, and the end reason are plain start and end
 * snapshots set by the caller. The start time is fixed at construction, while the end time is read
 * each time toMap runs.
 */
package mivevan.android.tracker.flc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.ReverseListIndexer;

public class LowCarbonAppData {
    private int locationStartCount;
    private int locationEndCount;
    private int mtopStartCount;
    private int mtopEndCount;
    private String uniqueId;
    /**
     * Divisor for the memory usage rates; a zero total makes those rates format as Infinity, or
     * NaN when the sample is also zero.
     */
    private float totalMemory;
    private long startTs;
    private long launchTs;
    private List<Float> cpuSamples;
    private List<Float> memSamples;
    /**
     * Defaults to 0, so brightness is reported unless a negative value is set, which leaves the
     * key out.
     */
    private int screenBrightness;
    private List<Float> tempSamples;
    private int bridgeEndCallCount;
    private int bridgeStartCallCount;
    private float networkStartTraffic;
    private float networkEndTraffic;
    private String networkStartQuality;
    private String networkEndQuality;
    private String networkStartType;
    private String networkEndType;
    private int threadStartCount;
    private int threadEndCount;
    private String endReason;

    public LowCarbonAppData(String uniqueId, float totalMemory, long launchTs) {
        this.uniqueId = uniqueId;
        this.totalMemory = totalMemory;
        this.launchTs = launchTs;
        // Taken at construction and reported as start_ts; launchTs instead comes from the caller.
        this.startTs = System.currentTimeMillis();
        // 初始化列表
        this.memSamples = new ArrayList<Float>();
        this.cpuSamples = new ArrayList<Float>();
        this.tempSamples = new ArrayList<Float>();
    }

    /**
     * Returns the arithmetic mean, or 0 for an empty list; for samples 10, 20 and 30 the sum is 60
     * and the result 20.0.
     */
    private float averageOf(List<Float> samples) {
        if (samples.isEmpty()) {
            return 0;
        }
        float sum = 0.0f;
        for (float value : samples) {
            sum += value;
        }
        return sum / samples.size();
    }

    /**
     * Two decimals using the default locale, so 3.14159 gives 3.14 and 0.5 gives 0.50; some
     * locales use a comma as the separator.
     */
    private String formatValue(float usage) {
        return String.format("%.2f", usage);
    }

    /**
     * Samples are kept in call order, which matters because toMap takes the first one as the start
     * value.
     */
    public void addCpuSample(float value) {
        cpuSamples.add(value);
    }
    public void addTempSample(float value){
        tempSamples.add(value);
    }
    public void addMemSample(float value) {
        memSamples.add(value);
    }

    /**
     * CPU, memory and temperature keys appear only when their lists have samples, while counter,
     * network and timestamp keys are always present. String fields that were never set are stored
     * as null values.
     */
    public Map<String, String> toMap() {
        Map<String, String> data = new HashMap<>();
        data.put("unique_id", uniqueId);
        if (cpuSamples.size() > 0) {
            data.put("cpu_start_usage", formatValue(cpuSamples.get(0)));
            data.put("cpu_end_usage", formatValue(ReverseListIndexer.getReverseElement(cpuSamples, 1)));
            // Collections.max is safe here because the size check above guarantees at least one
            // sample.
            data.put("cpu_high_usage", formatValue(Collections.max(cpuSamples)));
            data.put("cpu_avg_usage", formatValue(averageOf(cpuSamples)));
        }
        if (memSamples.size() > 0) {
            float memStartUsage = memSamples.get(0);
            data.put("mem_start_usage", formatValue(memStartUsage));
            float memEndUsage = ReverseListIndexer.getReverseElement(memSamples, 1);
            data.put("mem_end_usage", formatValue(memEndUsage));
            data.put("mem_high_usage", formatValue(Collections.max(memSamples)));
            data.put("mem_avg_usage", formatValue(averageOf(memSamples)));
            // Rate is usage divided by total memory, so a 512 sample with a 2048 total gives 0.25,
            // formatted as 0.25; both must be in the same unit.
            data.put("mem_start_usage_rate", formatValue(memStartUsage / totalMemory));
            data.put("mem_end_usage_rate", formatValue(memEndUsage / totalMemory));
        }
        if(tempSamples.size()>0){
            data.put("temp_start_level", formatValue(tempSamples.get(0)));
            data.put("temp_end_level", formatValue(ReverseListIndexer.getReverseElement(tempSamples,1)));
            data.put("temp_high_level",formatValue(Collections.max(tempSamples)));
        }
        if (screenBrightness >= 0) {
            data.put("screen_brightness", String.valueOf(screenBrightness));
        }

        // Counters never set are reported as 0.
        data.put("bridge_start_call_count", String.valueOf(bridgeStartCallCount));
        data.put("bridge_end_call_count", String.valueOf(bridgeEndCallCount));
        data.put("mtop_start_count", String.valueOf(mtopStartCount));
        data.put("mtop_end_count", String.valueOf(mtopEndCount));
        data.put("location_start_count", String.valueOf(locationStartCount));
        data.put("location_end_count", String.valueOf(locationEndCount));
        data.put("thread_start_count", String.valueOf(threadStartCount));
        data.put("thread_end_count", String.valueOf(threadEndCount));

        // Unset traffic is reported as 0.00.
        data.put("network_start_traffic", formatValue(networkStartTraffic));
        data.put("network_end_traffic", formatValue(networkEndTraffic));
        data.put("network_start_quality", networkStartQuality);
        data.put("network_end_quality", networkEndQuality);
        data.put("network_start_type", networkStartType);
        data.put("network_end_type", networkEndType);

        data.put("start_ts", String.valueOf(startTs));
        // Read at call time, so each call to toMap gives a later end_ts while start_ts stays
        // fixed.
        data.put("end_ts", String.valueOf(System.currentTimeMillis()));
        data.put("end_reason", endReason);

        data.put("launch_ts", String.valueOf(launchTs));
        return data;
    }

    /**
     * Collections.max throws NoSuchElementException on an empty list, so at least one
     * addTempSample must come before this call.
     */
    public float maxTemp() {
        return Collections.max(tempSamples);
    }


    /**
     * The setters below store caller-supplied snapshots as given; toMap reports them without
     * checking them.
     */
    public void setBridgeEndCallCount(int bridgeEndCallCount) {
        this.bridgeEndCallCount = bridgeEndCallCount;
    }

    public void setBridgeStartCallCount(int bridgeStartCallCount) {
        this.bridgeStartCallCount = bridgeStartCallCount;
    }

    public void setEndReason(String endReason) {
        this.endReason = endReason;
    }

    public void setLocationEndCount(int locationEndCount) {
        this.locationEndCount = locationEndCount;
    }

    public void setLocationStartCount(int locationStartCount) {
        this.locationStartCount = locationStartCount;
    }

    public void setMtopEndCount(int mtopEndCount) {
        this.mtopEndCount = mtopEndCount;
    }

    public void setMtopStartCount(int mtopStartCount) {
        this.mtopStartCount = mtopStartCount;
    }

    public void setNetworkEndQuality(String networkEndQuality) {
        this.networkEndQuality = networkEndQuality;
    }

    public void setNetworkEndTraffic(float networkEndTraffic) {
        this.networkEndTraffic = networkEndTraffic;
    }

    public void setNetworkEndType(String networkEndType) {
        this.networkEndType = networkEndType;
    }

    public void setNetworkStartQuality(String networkStartQuality) {
        this.networkStartQuality = networkStartQuality;
    }

    public void setNetworkStartTraffic(float networkStartTraffic) {
        this.networkStartTraffic = networkStartTraffic;
    }

    public void setNetworkStartType(String networkStartType) {
        this.networkStartType = networkStartType;
    }

    public void setScreenBrightness(int screenBrightness) {
        this.screenBrightness = screenBrightness;
    }

    public void setThreadEndCount(int num){
        this.threadEndCount = num;
    }

    public void setThreadStartCount(int num){
        this.threadStartCount = num;
    }
}
