/*
 * Process-wide logger that forwards events to a registered callback. init stores the sink,
 * callback, extra JSON and the enabled and debug flags on the single shared instance. log then
 * hands each non-null event's tag and string form to the callback. Until init runs no callback is
 * set, so log calls made before it reach no listener.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.callback.LogCallback;
import com.kwai.adclient.kscommerciallogger.callback.LogSink;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;

public final class CommercialLogger {
    private LogSink sink;
    private LogCallback listener;
    private JSONObject extras;
    private boolean enabled = false;

    // 调试模式的开关
    private boolean debug = false;

    /**
     * Creates the instance on the first getInstance call and returns that same object on every
     * later call.
     */
    static final class SingletonHolder {
        private static CommercialLogger instance;

        public static CommercialLogger getInstance() {
            if (instance == null) {
                instance = new CommercialLogger();
            }
            return instance;
        }
    }

    public static CommercialLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    public JSONObject getExtras() {
        return extras;
    }

    public boolean isDebug() {
        return debug;
    }

    private CommercialLogger() {

    }

    /**
     * Every field is overwritten, so a second init replaces the earlier sink, callback, extras and
     * flags; extras may be null, which getExtras then returns.
     */
    public void init(@NonNull LogSink sink,
                     @NonNull LogCallback listener, @Nullable JSONObject extras, boolean enabled,
                     boolean debug) {

        this.sink = sink;
        this.listener = listener;
        this.extras = extras;
        this.enabled = enabled;
        this.debug = debug;
    }

    public void log(LogEvent event) {

        // A null event returns at once, before any sink or listener is touched.
        if (event == null) return;

        if (sink != null) {
            if (event.getType() != null) {
                String value = event.getType().value;
            }
            if (event.getSubType() != null) {
                event.getSubType().getValue();
            }
            JSONObject message = event.getMessage();
            if (message != null) {
                message.toString();
            }
            JSONObject extraParams = event.getExtraParams();
            if (extraParams != null) {
                extraParams.toString();
            }
        }
        // The callback runs only when init has supplied a listener.
        if (listener != null) {
            listener.onLog(event.getTag(), event.toString());
        }
    }

    /**
     * log does not read this flag; it is only reported to callers.
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
