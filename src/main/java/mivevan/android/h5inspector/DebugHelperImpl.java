/*
 * Records one page's loading activity for inspection. `onRequest` creates a resource record keyed
 * by the request URL, and `onResponseReceived` and `onResourceStatus` fill in that same record.
 * Errors are appended and their count is pushed to observers. `report()` closes the page debugger
 * and reduces all resource records to counts, an average duration and cache figures. It sends each
 * figure to a receiver class found by reflection, then unregisters this helper from the manager's
 * map two seconds later on the main thread. Nearly every method first offers the call to the
 * `$surgeonFlag` hook under its own key.
 */
package mivevan.android.h5inspector;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.context.StaticContext;
import mivevan.android.h5inspector.coeus.CoeusWebViewDebuger;
import mivevan.android.h5inspector.model.AtsResource;
import mivevan.android.h5inspector.model.Bridge;
import mivevan.android.h5inspector.model.ErrorInfo;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Observer;

public class DebugHelperImpl extends DebugHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shared by all instances. It stays null when the reflective lookup fails, and every
     * performance figure is then only written to the logger.
     */
    private static Object performanceReceiver;

    private CoeusWebViewDebuger webViewDebugger;

    /**
     * Cleared in `loadPerformanceReceiver`'s finally block, so the class lookup is tried once per
     * process whether or not it succeeds.
     */
    private static boolean receiverLookupPending = true;

    public DebugHelperImpl() {
        this.errors = new LinkedList<>();
        this.bridges = new LinkedList<>();
        this.resources = new LinkedHashMap();
        this.errorListener = new DebugHelper.ErrorListener();
        new ArrayList();
        // Passes this helper to the debugger. It lives until `report()` closes it and sets the
        // field to null.
        this.webViewDebugger = new CoeusWebViewDebuger(this);
    }

    /**
     * Removes every entry of the manager's helper map whose value is this exact instance
     * (identity, not equals), under any number of keys. A null helper throws before the hook
     * check. A manager of another type is left untouched.
     */
    static void unregister(DebugHelperImpl helper) {
        Objects.requireNonNull(helper);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{helper});
            return;
        }
        if (ZenvelixInspectorManager.getInstance() instanceof ZenvelixInspectorManagerImpl) {
            ZenvelixInspectorManagerImpl zenvelixInspectorManagerImpl = (ZenvelixInspectorManagerImpl) ZenvelixInspectorManager.getInstance();
            Map helpers = zenvelixInspectorManagerImpl.helperMap;
            // Removing through the iterator lets entries go while the key set is being walked,
            // which a direct map removal in this loop would not allow.
            Iterator it = helpers.keySet().iterator();
            while (it.hasNext()) {
                if (helpers.get(it.next()) == helper) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The first record for a tag wins: a repeated request for the same URL keeps the original
     * start time and headers. Null tags are dropped, and the lock on the map matches the one in
     * `getResource` and `getTotalBytes`.
     */
    private void putResource(String tag, AtsResource r) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, tag, r});
            return;
        }
        if (tag == null) {
            return;
        }
        synchronized (this.resources) {
            if (this.resources.get(tag) != null) {
                return;
            }
            this.resources.put(tag, r);
        }
    }

    /**
     * Cuts the query, then the fragment. For example, "a/b.html?x=1#top" becomes "a/b.html". A '?'
     * or '#' at index 0 is kept, because only positive indexes cut, so "?x=1" is returned
     * unchanged. Null returns null.
     */
    public static String stripUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{url});
        }
        if (url != null) {
            int k = url.indexOf("?");
            if (k > 0) {
                url = url.substring(0, k);
            }
            int k2 = url.indexOf("#");
            if (k2 > 0) {
                url = url.substring(0, k2);
            }
        }
        return url;
    }

    private void loadPerformanceReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        try {
            if (receiverLookupPending) {
                // The receiver is built by reflection with the app context. If the class or
                // constructor is absent, the throwable is printed and the field stays null.
                Class<?> receiverClass = Class.forName("com.taobao.aboat.ReceivePerformance");
                Constructor<?> constructor = receiverClass.getDeclaredConstructor(Context.class);
                performanceReceiver = constructor.newInstance(StaticContext.getContext());
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            receiverLookupPending = false;
        }
    }

    /**
     * Skips empty keys and null values. Otherwise it logs "key = value", wraps the pair as one
     * JSON object and passes its text with a fixed category string to the receiver's
     * `onReceiveWindmillPerformanceLog`. Any failure, including a missing method, is logged and
     * swallowed.
     */
    private void sendPerformanceLog(String key, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, key, value});
            return;
        }
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (value == null) {
                return;
            }
            UniApi.getLogger().d("sendAtsPerformanceLog", String.format("%s = %s", key, value.toString()));

            loadPerformanceReceiver();
            if (performanceReceiver != null) {
                JSONObject data = new JSONObject();
                data.put(key, value);

                Method method = performanceReceiver.getClass().getDeclaredMethod("onReceiveWindmillPerformanceLog", String.class, String.class);
                if (method != null) {
                    method.invoke(performanceReceiver, "windvane_performance_statistics", data.toJSONString());
                }
            }
        } catch (Throwable t) {
            UniApi.getLogger().e("sendAtsPerformanceLog", t.getMessage(), t);
        }
    }

    @Override
    public Bridge createBridge(String tag, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Bridge) surgeon.surgeon$dispatch("8", new Object[]{this, tag, message});
        }
        // Every bridge is appended to `bridges` and also returned, so the caller can keep filling
        // in the same object.
        Bridge bridge = new Bridge(tag, message);
        this.bridges.add(bridge);
        return bridge;
    }

    /**
     * Sums `dataSize` only over records that are not cache hits. With an empty map it returns 0.
     */
    @Override
    public long getTotalBytes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return ((Long) surgeon.surgeon$dispatch("19", new Object[]{this})).longValue();
        }
        long total = 0;
        synchronized (this.resources) {
            for (AtsResource res : this.resources.values()) {
                if (!res.isCacheHit()) {
                    total += res.dataSize;
                }
            }
        }
        return total;
    }

    @Override
    public void report() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Closing first and nulling the field makes later `setUrl` and `onPageFinished` calls skip
        // the debugger. A second `report()` does not close it again.
        if (this.webViewDebugger != null) {
            this.webViewDebugger.close();
            this.webViewDebugger = null;
        }
        ISurgeon analyzeSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(analyzeSurgeon, "22")) {
            analyzeSurgeon.surgeon$dispatch("22", new Object[]{this});
        } else {
            try {
                String fcacheInfo = "";
                long durationTotal = 0;
                long durationCount = 0;
                long successCount = 0;
                long failedCount = 0;
                long zcacheCount = 0;
                long zcacheHitCount = 0;
                long averageDuration = 0;
                int htmlZCacheState = 0;
                // The loop makes a single pass over the records and gathers every figure sent
                // below. Any exception aborts the remaining sends but still lets the delayed
                // unregister be scheduled.
                for (AtsResource ats : this.resources.values()) {
                    if (ats != null) {
                        // Only records whose end time is after their start time count toward the
                        // average. A request with no response keeps `endTime` at its default and
                        // is left out.
                        if (ats.startTime < ats.endTime) {
                            durationTotal += ats.endTime - ats.startTime;
                            durationCount++;
                        }
                        // Classified by the first digit of the decimal code. For example, 204 is a
                        // success, 404 and 503 are failures, and 0 or 302 counts as neither.
                        String statusCode = String.valueOf(ats.statusCode);
                        if (statusCode.startsWith("2")) {
                            successCount++;
                        } else if (statusCode.startsWith("4") || statusCode.startsWith("5")) {
                            failedCount++;
                        }
                        // `success` marks the record whose stripped URL matched the page URL in
                        // `onRequest`. Its cache state and info become the html figures, and the
                        // last such record seen wins. Other records count toward usage for state
                        // 1, and toward both usage and hits for state 2.
                        if (ats.success) {
                            htmlZCacheState = ats.cacheState;
                            if (ats.fcacheInfo != null) {
                                fcacheInfo = ats.fcacheInfo;
                            }
                        } else if (ats.cacheState == 1) {
                            zcacheCount++;
                        } else if (ats.cacheState == 2) {
                            zcacheCount++;
                            zcacheHitCount++;
                        }
                    }
                }
                // Integer division guarded against zero. For example, durations 100 and 151 give
                // 251 / 2 = 125.
                if (durationCount > 0) {
                    averageDuration = durationTotal / durationCount;
                }
                sendPerformanceLog("T1", this.t1);
                sendPerformanceLog("T2", this.t2);
                sendPerformanceLog("startLoad", this.loadStart);
                sendPerformanceLog("resourceTotalCount", (long) this.resources.size());
                sendPerformanceLog("resourceSuccessfulCount", successCount);
                sendPerformanceLog("resourceFailedCount", failedCount);
                sendPerformanceLog("resourceAverageTime", averageDuration);
                sendPerformanceLog("zcacheUsageCount", zcacheCount);
                sendPerformanceLog("zcacheHitCount", zcacheHitCount);
                sendPerformanceLog("htmlZCacheState", htmlZCacheState);
                sendPerformanceLog("htmlZCacheInfo", fcacheInfo);
                sendPerformanceLog("page-resources", this.resources);
            } catch (Throwable t) {
                UniApi.getLogger().e("analyzeResources", t.getMessage(), t);
            }
        }
        // The helper leaves the manager's map only after the 2000 ms delay and on the main
        // looper's thread, not inside `report()` itself.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                } else {
                    DebugHelperImpl.unregister(DebugHelperImpl.this);
                }
            }
        }, 2000);
    }

    /**
     * Lists each query parameter as "key: value", with a blank line between pairs. For example,
     * "p?a=1&b=2" gives "a: 1\n\nb: 2". If parsing or reading throws, as for a null URL, the text
     * built so far is returned, possibly empty.
     */
    @Override 
    public String getParamsText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        try {
            Uri uri = Uri.parse(getUrl());
            Iterator<String> args = uri.getQueryParameterNames().iterator();
            while (args.hasNext()) {
                String key = args.next();
                if (sb.length() > 0) {
                    sb.append("\n\n");
                }
                String value = uri.getQueryParameter(key);
                sb.append(key).append(": ").append(value);
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public String getUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.url;
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void setUrl(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        this.url = url;
        // Passes the new URL to the debugger with an empty second argument. `onPageFinished` later
        // passes the finished tag in that position.
        CoeusWebViewDebuger coeusWebViewDebuger = this.webViewDebugger;
        if (coeusWebViewDebuger != null) {
            coeusWebViewDebuger.setPageInfo(url, "");
        }
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void addError(String tag, String message, String tips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, tag, message, tips});
            return;
        }
        // A non-empty tag is added as a URL line. For example, tips "timeout" with tag "a.js"
        // becomes "timeout\nurl: a.js".
        if (!TextUtils.isEmpty(tag)) {
            tips = tips + "\nurl: " + tag;
        }
        ErrorInfo error = new ErrorInfo();
        error.title = message;
        error.detail = tips;
        this.errors.add(error);
        // Observers receive the new total, so the first error notifies 1.
        this.errorListener.notifyErrorCount(this.errors.size());
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void onResponseReceived(String tag, WebResourceResponse response) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, tag, response});
            return;
        }
        try {
            // A response whose URL has no record from `onRequest` is ignored.
            AtsResource resources = getResource(tag);
            if (resources == null) {
                return;
            }
            resources.endTime = System.currentTimeMillis();
            if (response != null) {
                // The size is what `available()` on the response stream reports at this moment. A
                // response without a stream gets 0.
                if (response.getData() != null) {
                    resources.dataSize = response.getData().available();
                } else {
                    resources.dataSize = 0;
                }
                resources.statusCode = response.getStatusCode();
                // Headers are merged into any existing map, so a repeated response for one URL
                // adds to or overwrites earlier entries.
                if (resources.responseHeaders == null) {
                    resources.responseHeaders = new HashMap<>();
                }
                if (response.getResponseHeaders() != null) {
                    resources.responseHeaders.putAll(response.getResponseHeaders());
                }
            }
        } catch (Throwable t) {
            UniApi.getLogger().e("h5inspector", t.getMessage(), t);
        }
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void onResourceStatus(String tag, int cacheState, String fcacheInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, tag, Integer.valueOf(cacheState), fcacheInfo});
            return;
        }
        // Cache state and info are stored only on an existing record. Unknown URLs are ignored.
        AtsResource resources = getResource(tag);
        if (resources == null) {
            return;
        }
        resources.cacheState = cacheState;
        resources.fcacheInfo = fcacheInfo;
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void onRequest(String tag, WebResourceRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, tag, request});
            return;
        }
        try {
            AtsResource resources = new AtsResource();
            resources.startTime = System.currentTimeMillis();
            resources.url = tag;
            ISurgeon matchSurgeon = $surgeonFlag;
            // The record is marked as the page's own document when the request URL and the page
            // URL are equal after both are stripped of query and fragment. The hook may decide
            // this instead under key "9".
            if (!InstrumentAPI.support(matchSurgeon, "9") ? TextUtils.equals(stripUrl(tag), stripUrl(this.url)) : ((Boolean) matchSurgeon.surgeon$dispatch("9", new Object[]{this, tag})).booleanValue()) {
                resources.success = true;
            }
            if (resources.requestHeaders == null) {
                resources.requestHeaders = new HashMap<>();
            }
            // A null request throws here, the exception is logged, and no record is stored for
            // that URL.
            if (request.getRequestHeaders() != null) {
                resources.requestHeaders.putAll(request.getRequestHeaders());
            }
            putResource(tag, resources);
        } catch (Exception e) {
            UniApi.getLogger().e("h5inspector", e.getMessage(), e);
        }
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void addObserver(Observer observer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, observer});
        } else {
            this.errorListener.addObserver(observer);
        }
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void onPageFinished(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, tag});
            return;
        }
        CoeusWebViewDebuger coeusWebViewDebuger = this.webViewDebugger;
        if (coeusWebViewDebuger != null) {
            coeusWebViewDebuger.setPageInfo(this.url, tag);
        }
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public AtsResource getResource(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (AtsResource) surgeon.surgeon$dispatch("11", new Object[]{this, tag});
        }
        // A null tag returns null without locking, matching `putResource`, which never stores one.
        if (tag == null) {
            return null;
        }
        synchronized (this.resources) {
            return this.resources.get(tag);
        }
    }

    @Override // mivevan.android.h5inspector.DebugHelper

    public void onConsoleMessage(ConsoleMessage consoleMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            return;
        }
        surgeon.surgeon$dispatch("15", new Object[]{this, consoleMessage});
    }
}
