/*
 * Parses one event step from JSON: its name, scheme, string parameters and three transition lists.
 * The next list drives the normal flow, while the callback success and fail lists hold follow-ups
 * that EventGroup filters by condition. A null event leaves every list and map empty and leaves
 * the name and scheme null.
 */
package com.bytedance.sdk.component.event.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStep {

    /**
     * Parameter values are stored as strings through optString, whatever their JSON type.
     */
    private final Map<String, String> params = new HashMap<>();

    private List<Transition> nextSteps = new ArrayList<>();

    private final List<Transition> successSteps = new ArrayList<>();

    private final List<Transition> failSteps = new ArrayList<>();
    //执行的事件名称
    private String name;
    private String scheme;

    public EventStep(JSONObject event) {
        if (event != null) {
            name = event.optString("name");
            event.optInt("index");
            scheme = event.optString("scheme");
            JSONObject p = event.optJSONObject("params");
            // A missing params object gives an empty key set, so the loop body never reads the
            // null p.
            Iterator<String> keys = p != null ? p.keys() : new JSONObject().keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, p.optString(key));
            }
            // next may be an array of transition objects or a single object. optJSONArray returns
            // null for a non-array, so the single-object form is tried next; for example,
            // {"name":"b"} gives one transition to b.
            Object n = event.optJSONArray("next");
            if (n != null) {
                JSONArray array = (JSONArray) n;
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        this.nextSteps.add(new Transition(item.optString("name"), item.optString("condition")));
                    }
                }
            } else {
                JSONObject item = event.optJSONObject("next");
                if (item != null) {
                    this.nextSteps.add(new Transition(item.optString("name"), item.optString("condition")));
                }
            }
            // A missing callback, success or fail entry is replaced by empty JSON so the loops
            // below run zero times; array items that aren't objects are skipped.
            JSONObject callback = event.optJSONObject("callback");
            if (callback == null) {
                callback = new JSONObject();
            }
            JSONArray success = callback.optJSONArray("success");
            if (success == null) {
                success = new JSONArray();
            }
            for (int i = 0; i < success.length(); ++i) {
                JSONObject item = success.optJSONObject(i);
                if (item != null) {
                    this.successSteps.add(new Transition(item.optString("name"), item.optString("condition")));
                }
            }
            JSONArray fail = callback.optJSONArray("fail");
            if (fail == null) {
                fail = new JSONArray();
            }
            for (int i = 0; i < fail.length(); ++i) {
                JSONObject item = fail.optJSONObject(i);
                if (item != null) {
                    this.failSteps.add(new Transition(item.optString("name"), item.optString("condition")));
                }
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public String getScheme() {
        return this.scheme;
    }

    public List<Transition> getSuccessSteps() {
        return this.successSteps;
    }

    public List<Transition> getNextSteps() {
        return this.nextSteps;
    }

    public List<Transition> getFailSteps() {
        return this.failSteps;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Links a step to a target step name with a condition string. optString turns absent fields
     * into empty strings, and EventGroup treats an empty condition as always passing.
     */
    public static class Transition {

        private String target;
        private String condition; // DSL

        public Transition(String target, String condition) {
            this.target = target;
            this.condition = condition;
        }

        public String getTarget() {
            return this.target;
        }

        public String getCondition() {
            return this.condition;
        }
    }
}
