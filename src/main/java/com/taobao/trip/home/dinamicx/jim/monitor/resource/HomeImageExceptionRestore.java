/*
 * Collects home-page image load outcomes and reports them as monitoring events.
 * recordImageException keeps each distinct failed URL in a shared JSONArray, then on the global
 * executor parses the URL's host and reads the network strategy's isLocalDns flag by reflection,
 * only to log it. recordImageSuccess counts successes. trackImageLoadEvent sends the counts and
 * success rate, resets the counter and, if any failures exist, sends and clears the URL list. The
 * enabled flag, read from the config center when the singleton is built, gates the recording and
 * reporting work.
 */
package com.taobao.trip.home.dinamicx.jim.monitor.resource;

import anet.channel.strategy.IStrategyInstance;
import anet.channel.strategy.StrategyCenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeImageExceptionRestore {

    /**
     * Returns the singleton held by SingletonHolder, which is built on first use, so the
     * constructor's config reads run once, at that point. When InstrumentAPI.support accepts key
     * "1", the instance returned by the dispatcher is used instead; the other methods forward to
     * $surgeonFlag under their own keys in the same way.
     */
    public static HomeImageExceptionRestore getInstance() {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            return (HomeImageExceptionRestore)$surgeonFlag.surgeon$dispatch("1",new Object[0]);
        }
        return SingletonHolder.INSTANCE;
    }

    private boolean enabled = true;
    /**
     * The constructor replaces this default from config. shouldRefresh is true only while this is
     * zero or less, and nothing shown changes it after construction.
     */
    private int triggerRefreshNum = 10;
    /**
     * Reset to zero each time trackImageLoadEvent sends its metrics event.
     */
    private int successCount = 0;// 只记录成功数，最后成功率直接上报
    /**
     * Failed URLs, kept unique and in arrival order. The list is cleared only after it has been
     * reported.
     */
    private final JSONArray exceptionUrls = new JSONArray(); // 记录失败图片url
    public void recordImageException(String url, String bizKey) {
        if(InstrumentAPI.support($surgeonFlag, "3")){
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this, url, bizKey});
            return;
        }
        if (!enabled) {
            return;
        }
        try {
            //url去重
            if (!exceptionUrls.contains(url)) {
                exceptionUrls.add(url);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeImageExceptionRestore", "addOnceException error");
        }

        // The host lookup runs off the calling thread, so recording a failure returns without
        // waiting for reflection or logging.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private transient static ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if(InstrumentAPI.support($surgeonFlag, "1")){
                    $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
                    return;
                }
                try {
                    // url中没有域名后的路径时抛出异常，跳过后续检测
                    String domain = url.substring(url.indexOf("//") + 2, url.indexOf("/", url.indexOf("//") + 2));
                    // The concrete class is loaded by name so that its field can be read
                    // reflectively. If the class is absent, ClassNotFoundException goes to the
                    // outer catch.
                    Class<?> strategyInstance = Class.forName("anet.channel.strategy.StrategyInstance");
                    try {
                        IStrategyInstance strategyInstance1 = StrategyCenter.getInstance();
                        // getField finds only public fields. A missing field or a failed cast is
                        // caught by the inner catch and logged.
                        Field localDnsField = strategyInstance.getField("isLocalDns");
                        final AtomicBoolean isLocalDns = (AtomicBoolean)localDnsField.get(strategyInstance1);
                        // A missing flag is treated the same as a set flag.
                        boolean isTrue = isLocalDns==null ||isLocalDns.get();
                        UniApi.getLogger().d("HomeImageExceptionRestore","isLocalDns: "+isTrue);
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomeImageExceptionRestore", "addOnceException error");
                    }
                }catch (Exception e) {
                    UniApi.getLogger().e("HomeImageExceptionRestore", "addOnceException error");
                }
            }
        });
    }

    public void recordImageSuccess() {// 不需要记录成功的图片url
        if(InstrumentAPI.support($surgeonFlag, "2")){
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            return;
        }
        if (!enabled) {
            return;
        }
        // Counts every success call, with no URL and no deduplication, unlike failures.
        successCount++;
    }

    public void reportImageRefresh() {
        if(InstrumentAPI.support($surgeonFlag, "4")){
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this});
        }
    }

    public boolean shouldRefresh() {
        if(InstrumentAPI.support($surgeonFlag, "5")){
            return (Boolean)$surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }
        // Both the enabled flag and the threshold come from config, so with the default threshold
        // of 10 this stays false.
        return enabled && triggerRefreshNum <= 0;
    }

    /**
     * Sends the failed and successful counts plus an integer success rate, then resets state. For
     * example, with 3 failed URLs and 7 successes, total is 10 and the rate is (int)(7 * 100.0f /
     * 10) = 70.
     */
    public void trackImageLoadEvent() {
        if(InstrumentAPI.support($surgeonFlag, "6")){
            $surgeonFlag.surgeon$dispatch("6",new Object[]{this});
            return;
        }
        if (!enabled) {
            return;
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            int total = exceptionUrls.size() + successCount;
            // With nothing recorded, no event is sent and the state is left as is.
            if (total == 0) {
                return;
            }
            map.put("imageLoadFailedCount", String.valueOf(exceptionUrls.size()));
            map.put("imageLoadSuccessCount", successCount + "");
            // The cast truncates, so 2 successes out of 3 gives 66, not 67.
            map.put("imageLoadSuccessRate", ((int) (successCount * 100.0f / total)) + "");
            // This count is always sent as "0".
            map.put("amdcExceptionCount", "0");
            FHomeMonitorTrackHelper.getInstance().trackEventWithSample("KEY_METRICS_IMAGE_SUCCESS_RATE", "", map, true);

            // Runs only after the metrics event is sent. If tracking throws first, the counts stay
            // and are included in the next report.
            successCount = 0;
            if (!exceptionUrls.isEmpty()) {
                HashMap<String,String> event = new HashMap<>();
                // The distinct failed URLs are sent as one JSON array string.
                event.put("urlList", JSON.toJSONString(exceptionUrls));
                FHomeMonitorTrackHelper.getInstance().trackEventSimpleWithSample("RESOURCE_IMAGE_DX", "dx image load error",event,false);
                exceptionUrls.clear();
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeImageExceptionRestore", "trackImageLoadEvent error");
        }
    }

    private HomeImageExceptionRestore() {
        // Both settings are read from the same config namespace. The defaults, true and 10, match
        // the field initializers.
        enabled = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "image_exception_restore_enable", true);
        triggerRefreshNum = UniApi.getConfigCenter().getInt("zenvelix_home_page", "image_exception_trigger_refresh_num", 10);
    }

    private static class SingletonHolder {
        private static final HomeImageExceptionRestore INSTANCE = new HomeImageExceptionRestore();
    }
    private transient static ISurgeon $surgeonFlag;
}
