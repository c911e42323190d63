/*
 * Runs a named event flow. Building in the default mode registers any extras JSON with
 * EventRegistry, and run looks up the event group by name and dispatches its main step. Each
 * dispatched step gets a fresh RequestContext that shares one state map and the task's JSON
 * trigger; the context is resolved, then the group's next steps for that result are dispatched
 * recursively, depth first. Callbacks created for a context dispatch the group's fail steps on
 * enter and its success steps on exit, so RequestContext's notify methods feed further steps into
 * the same flow. The mode 2 branch instead runs one preset context.
 */
package com.bytedance.sdk.component.request;

import android.text.TextUtils;

import com.bytedance.sdk.component.flow.callback.Callback;
import com.bytedance.sdk.component.event2.Operation;
import com.bytedance.sdk.component.flow.callback.RequestListener;
import com.bytedance.sdk.component.event.config.EventGroup;
import com.bytedance.sdk.component.event.config.EventRegistry;
import com.bytedance.sdk.component.event.config.EventStep;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestTask implements Operation {
    private int mode = 1;
    private String name;
    private Map<String, Object> params;
    private RequestListener listener;
    private JSONObject json;
    private RequestContext request;

    /**
     * Collects the settings for a task; each setter stores its argument and returns the builder
     * for chaining.
     */
    public static class Builder {
        private JSONObject extras;
        private JSONObject json;
        private int mode = 1;
        private String name;
        private Map<String, Object> params;
        private RequestListener listener;

        public Builder(String name) {
            this.name = name;
            this.mode = 1;
        }

        public Builder listener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public RequestTask build() {
            return new RequestTask(this);
        }

        public Builder extras(JSONObject extras) {
            this.extras = extras;
            return this;
        }
    }

    /**
     * Extras are loaded into the registry at build time, before run needs to look the group up by
     * name.
     */
    private RequestTask(Builder builder) {
        this.mode = builder.mode;
        if (builder.mode == 2) {
            this.request = new RequestContext(builder.json, builder.params);
            this.mode = 2;
        } else {
            this.name = builder.name;
            if (builder.extras != null) {
                EventRegistry.INSTANCE.loadEvents(builder.extras);
            }
        }
        // json becomes the trigger of every context this task creates, so ${...} params are
        // evaluated against it.
        this.json = builder.json;
        this.params = builder.params;
        this.listener = builder.listener;
    }

    /**
     * A null step is ignored. A null map is replaced by one new map that is then passed to this
     * step's context and to every recursive call, so state written at one step is seen by the
     * steps after it.
     */
    private void dispatch(EventStep eventStep, Map<String, Object> map) {
        if (eventStep != null) {
            Map<String, Object> hashMap;
            if (map == null) {
                hashMap = new HashMap<>();
            } else {
                hashMap = map;
            }
            RequestContext requestContext = new RequestContext(eventStep, this.json, hashMap);
            requestContext.setPath(this.name);
            requestContext.setOperation(this);
            // The listener sees the context before resolve, so it can attach a resolve listener
            // that replaces the EventDispatcher route.
            if (this.listener != null) {
                this.listener.onRequest(requestContext);
            }
            requestContext.resolve();
            // Next steps are chosen after resolve from the trigger and the shared map, and each
            // one is fully dispatched, including its own next steps, before the following sibling
            // starts.
            for (EventStep nextStep : EventRegistry.INSTANCE.findEvent(this.name).getNextEvents(eventStep, requestContext.getJson(), hashMap)) {
                if (nextStep != null) {
                    dispatch(nextStep, hashMap);
                }
            }
        }
    }

    /**
     * Default mode does nothing when the name is empty or no group is registered under it; the
     * builder's params become the starting state.
     */
    public void run() {
        if (this.mode == 2) {
            if (this.listener != null) {
                this.listener.onRequest(this.request);
            }
            this.request.resolve();
        } else if (!TextUtils.isEmpty(this.name)) {
            EventGroup findEvent = EventRegistry.INSTANCE.findEvent(this.name);
            if (findEvent == null) {
                return;
            }
            dispatch(findEvent.getMainEvent(), this.params);
        }
    }

    @Override
    public Callback createCallback() {
        // A new callback object on each call, tied to this task's group name.
        return new Callback() {
            @Override
            public void onEnter(RequestContext requestContext, Map<String, Object> map) {
                // Fail steps are picked using the context's source step, its trigger and the given
                // map, and dispatched with that same map.
                for (EventStep eventStep : EventRegistry.INSTANCE.findEvent(RequestTask.this.name).getFailEvents(requestContext.getSource(), requestContext.getJson(), map)) {
                    RequestTask.this.dispatch(eventStep, map);
                }
            }

            @Override
            public void onExit(RequestContext requestContext, Map<String, Object> map) {
                // Success steps are picked the same way and dispatched with the given map.
                for (EventStep eventStep : EventRegistry.INSTANCE.findEvent(RequestTask.this.name).getSuccessEvents(requestContext.getSource(), requestContext.getJson(), map)) {
                    RequestTask.this.dispatch(eventStep, map);
                }
            }
        };
    }
}
