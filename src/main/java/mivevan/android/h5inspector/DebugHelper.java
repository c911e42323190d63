/*
 * Holds the debugging state of one web page: its URL, title label, timing marks, captured errors,
 * bridge records and per-URL resource records. `ErrorListener` pushes the current error count to
 * registered observers. Loading events enter through abstract hooks that a subclass implements. A
 * second set of concrete methods only forwards to those hooks or setters under the names the web
 * view code calls. `destroy()` detaches the error observers when the page goes away.
 */
package mivevan.android.h5inspector;

import android.webkit.ConsoleMessage;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.h5inspector.model.AtsResource;
import mivevan.android.h5inspector.model.Bridge;
import mivevan.android.h5inspector.model.ErrorInfo;
import mivevan.android.h5inspector.ui.DebugView;

import java.util.LinkedList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class DebugHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * An `Observable` whose notification argument is the error count as an `Integer`, so observers
     * receive the total rather than the new error.
     */
    public static class ErrorListener extends Observable {
        private static transient ISurgeon $surgeonFlag;

        public void notifyErrorCount(int count) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, count});
                return;
            }
            // `Observable` only notifies while its changed flag is set, so without this call
            // `notifyObservers` would do nothing.
            setChanged();
            notifyObservers(Integer.valueOf(count));
        }
    }

    protected ErrorListener errorListener;

    public boolean enabled;

    public DebugView.ViewType viewType;
    public final JSONObject extras = new JSONObject();

    /** The same object as extras, under the name the web view code uses. */
    public final JSONObject debugInfo = extras;

    /**
     * Timing marks, each 0 until its setter runs. The implementation reports `t1`, `t2` and
     * `loadStart` as "T1", "T2" and "startLoad".
     */
    public long loadStart = 0;

    public long navigationStart = 0;
    public long t1 = 0;

    public long t2 = 0;
    public String url;
    public String label = "";

    public LinkedList<ErrorInfo> errors;

    public LinkedList<Bridge> bridges;

    public Map<String, AtsResource> resources;

    public abstract void addError(String tag, String message, String tips);

    public abstract void addObserver(Observer observer);

    public abstract Bridge createBridge(String beforeText, String bridge);

    public abstract AtsResource getResource(String tag);

    public abstract String getUrl();

    public abstract void onConsoleMessage(ConsoleMessage message);

    public abstract void onPageFinished(String url);

    public abstract void onRequest(String tag, WebResourceRequest message);

    public abstract void onResourceStatus(String tag, int message, String tips);

    public abstract void onResponseReceived(String tag, WebResourceResponse message);

    public abstract void report();

    public abstract long getTotalBytes();

    public abstract void setUrl(String url);

    /**
     * Each setter stores its value unless the hook accepts its key. In that case the hook gets the
     * receiver and the value, and the field is left unchanged.
     */
    public void setLoadStart(long t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, t});
        } else {
            this.loadStart = t;
        }
    }

    public void setNavigationStart(long t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, t});
        } else {
            this.navigationStart = t;
        }
    }

    public void setT1(long t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, t});
        } else {
            this.t1 = t;
        }
    }

    public void setT2(long t) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, t});
        } else {
            this.t2 = t;
        }
    }

    public abstract String getParamsText();

    // Other names the web view code uses for the same records.

    public void recordPageStart(long t) {
        // `recordPageStart` fills `navigationStart`, while `recordT0` fills `loadStart`.
        setNavigationStart(t);
    }

    public void recordT0(long t) {
        setLoadStart(t);
    }

    public void recordT1(long t) {
        setT1(t);
    }

    public void recordT2(long t) {
        setT2(t);
    }

    public void updateTitle(String title) {
        this.label = title;
    }

    public void addConsoleMessage(ConsoleMessage message) {
        onConsoleMessage(message);
    }

    public void onInterceptRequest(String url, WebResourceRequest request) {
        onRequest(url, request);
    }

    public void onInterceptResponse(String url, WebResourceResponse response) {
        onResponseReceived(url, response);
    }

    public void logResponse(String url, WebResourceResponse response) {
        // Same target as `onInterceptResponse`: both names end in `onResponseReceived`.
        onResponseReceived(url, response);
    }

    public void logResourceLoad(String url, int cacheState, String tips) {
        // The int passed here is the cache state the implementation stores on the resource and
        // counts in its report.
        onResourceStatus(url, cacheState, tips);
    }

    public AtsResource findResource(String url) {
        return getResource(url);
    }

    public void onError(String tag, String message, String tips) {
        addError(tag, message, tips);
    }

    public void onLoadError(String tag, String message, String tips) {
        addError(tag, message, tips);
    }

    /** The page is gone: its error observers are dropped. */
    public void destroy() {
        // Removes every observer added through `addObserver`, so later error counts reach no one.
        // A null listener is skipped.
        if (errorListener != null) {
            errorListener.deleteObservers();
        }
    }
}
