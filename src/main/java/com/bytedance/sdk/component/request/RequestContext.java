/*
 * Holds one step of an event flow: the step itself, the trigger JSON and a state map shared with
 * the rest of the flow. resolve reads the step's scheme as a URI, takes its host as the dispatch
 * key and turns the query into params, evaluating values of the form ${...} against the trigger.
 * It then either calls the resolve listener or passes itself to EventDispatcher keyed by host.
 * setOperation sorts an operation into one of two slots, and notifyBefore and notifyAfter call
 * onEnter and onExit on the callbacks those operations create.
 */
package com.bytedance.sdk.component.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.adsdk.expression.core.ExpressionParser;
import com.bytedance.sdk.component.flow.callback.Callback;
import com.bytedance.sdk.component.flow.callback.DispatchCallback;
import com.bytedance.sdk.component.event2.Operation;
import com.bytedance.sdk.component.flow.callback.ResolveCallback;
import com.bytedance.sdk.component.event.config.EventStep;
import com.bytedance.sdk.component.event.EventDispatcher;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RequestContext {
    private String host;
    private ResolveCallback listener;
    private Operation operation;
    private Operation opposite;
    private Map<String, Object> params;
    private String path;
    /**
     * 1 for step-based contexts; the constructor without a step sets 2, which lets resolve run
     * without a step.
     */
    private int requestType = 1;
    private String scheme;
    /**
     * Stored by reference, so writes by handlers or callbacks reach whoever built the map.
     */
    private Map<String, Object> state;
    private EventStep step;
    private JSONObject trigger;

    public RequestContext(EventStep eventStep, JSONObject trigger, Map<String, Object> state) {
        this.step = eventStep;
        this.trigger = trigger;
        this.state = state;
    }

    public EventStep getSource() {
        return this.step;
    }

    public Map<String, Object> getExtras() {
        return this.state;
    }

    public void setListener(ResolveCallback resolveCallback) {
        this.listener = resolveCallback;
    }

    /**
     * A RequestTask fills the operation slot and any other operation fills opposite; a second call
     * of the same kind replaces the earlier one.
     */
    public void setOperation(Operation operation) {
        if (operation instanceof RequestTask) {
            this.operation = operation;
        } else {
            this.opposite = operation;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The RequestTask callback is notified first, then the other operation's; for a RequestTask,
     * onExit dispatches the group's success steps with the given map.
     */
    public void notifyAfter(Map<String, Object> map) {
        if (this.operation != null) {
            Callback createCallback = this.operation.createCallback();
            if (createCallback != null) {
                createCallback.onExit(this, map);
            }
        }
        if (this.opposite != null) {
            Callback createCallback2 = this.opposite.createCallback();
            if (createCallback2 != null) {
                createCallback2.onExit(this, map);
            }
        }
    }

    public Map<String, Object> getParams() {
        return this.params;
    }

    /**
     * The RequestTask callback receives the context's own state map rather than the argument,
     * which only the other operation's callback gets; for a RequestTask, onEnter dispatches fail
     * steps.
     */
    public void notifyBefore(Map<String, Object> map) {
        if (this.operation != null) {
            Callback createCallback = this.operation.createCallback();
            if (createCallback != null) {
                createCallback.onEnter(this, this.state);
            }
        }
        if (this.opposite != null) {
            Callback createCallback2 = this.opposite.createCallback();
            if (createCallback2 != null) {
                createCallback2.onEnter(this, map);
            }
        }
    }

    public Operation getOperation() {
        return this.operation;
    }

    public String getPath() {
        return this.path;
    }

    public void resolve() {
        // A step-based context without a step skips parsing, leaving params as left by any earlier
        // call, but the listener or dispatcher below is still reached.
        if (this.requestType == 2 || this.step != null) {
            if (this.requestType != 2) {
                this.scheme = this.step.getScheme();
            }
            if (!TextUtils.isEmpty(this.scheme)) {
                this.host = Uri.parse(this.scheme).getHost();
            }
            if (!TextUtils.isEmpty(this.host)) {
                // Keeps the text before any slash and cuts a port, so "a.b:8080" becomes "a.b".
                this.host = this.host.split("/")[0];
                int end = this.host.indexOf(":");
                if (end == -1) {
                    end = this.host.length();
                }
                this.host = this.host.substring(0, end);
            }
            String str = this.scheme;
            JSONObject jSONObject = new JSONObject();
            try {
                str = URLDecoder.decode(str, "UTF-8");
                int indexOf = str.indexOf('?');
                if (indexOf != -1) {
                    // Each match is key = value, where the value is either a whole ${...}
                    // placeholder or a run up to the next &; "?id=${x.y}&n=1" gives id as "${x.y}"
                    // and n as "1", and a repeated key keeps its last value.
                    Matcher matcher = Pattern.compile("([^&=]+)=((?:\\$\\{[^}]+\\})|[^&]+)").matcher(str.substring(indexOf + 1));
                    while (matcher.find()) {
                        jSONObject.put(matcher.group(1), matcher.group(2));
                    }
                }
            } catch (Throwable th) {
            }
            Iterator<String> keys = jSONObject.keys();
            // Params are rebuilt from scratch on every resolve.
            this.params = new HashMap<>();
            while (keys.hasNext()) {
                String next = keys.next();
                if (!TextUtils.isEmpty(next)) {
                    Object opt = jSONObject.opt(next);
                    if (opt instanceof String) {
                        String value = (String) opt;
                        // Placeholders are evaluated only for non-empty string values when a
                        // trigger exists; a failed evaluation leaves the raw string as the param
                        // value.
                        if (!(TextUtils.isEmpty(value) || this.trigger == null)) {
                            try {
                                // "${expr}" values are evaluated against the trigger JSON.
                                if (value.startsWith("${") && value.endsWith("}")) {
                                    // Strips the leading ${ and trailing } and replaces the value
                                    // with the expression's result against the trigger.
                                    opt = ExpressionParser.parse(value.substring(2, value.length() - 1)).evaluate(this.trigger);
                                }
                            } catch (Throwable th2) {
                            }
                        }
                    }
                    this.params.put(next, opt);
                }
            }
        }
        // A listener takes precedence, so the dispatcher is reached only when none was set; the
        // host used as the key may be null.
        if (this.listener != null) {
            this.listener.onResolve();
        } else {
            EventDispatcher.getInstance().dispatch(this.host, this, new DispatchCallback() {
            });
        }
    }

    public JSONObject getJson() {
        return this.trigger;
    }

    /**
     * Context with no step: resolve skips the step's scheme and goes straight to host and query
     * handling.
     */
    public RequestContext(JSONObject trigger, Map state) {
        this.requestType = 2;
        this.trigger = trigger;
        this.state = state;
    }
}
