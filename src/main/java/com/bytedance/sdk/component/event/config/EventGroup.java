/*
 * Holds one named group of event steps read from JSON and works out which steps follow a given
 * step. The constructor either parses the group's events at once or, when lazyLoad is set, keeps
 * the JSON and parses it inside getMainEvent and each target lookup. Steps are stored by name.
 * Each transition names a target and a condition string, and checkCondition decides whether it
 * fires by evaluating ${...} expressions over the caller's data merged with the dsl map.
 */
package com.bytedance.sdk.component.event.config;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.parser.ExpressionParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventGroup {
    //事件列表
    private final Map<String, EventStep> events = new HashMap<>();
    //事件名称
    private String name;
    //主要事件
    private EventStep mainEvent;

    private boolean lazyLoad = false;

    private JSONObject pendingJson;

    /**
     * The group name is the first key of groupJson, so the object needs at least one key;
     * EventRegistry passes single-key objects.
     */
    public EventGroup(JSONObject groupJson) {
        this.name = groupJson.keys().next();
        //事件内容
        JSONObject eventGroup = groupJson.optJSONObject(this.name);
        //版本标识
        eventGroup.optString("version");
        lazyLoad = eventGroup.optBoolean("lazyLoad");
        if (!lazyLoad) {
            parseEvents(eventGroup);
        } else {
            pendingJson = eventGroup;
        }
    }

    /**
     * Shared by the success and fail lookups. A transition adds its step only when its target name
     * is among the parsed steps and its condition passes, so unknown names are dropped.
     */
    private List<EventStep> collectTargets(JSONObject data, Map<String, Object> dsl, List<EventStep.Transition> t) {
        List<EventStep> targets = new ArrayList<>();
        if (t.isEmpty()) {
            return targets;
        }
        for (EventStep.Transition transition : t) {
            if (transition != null) {
                String alias = transition.getTarget();
                if (lazyLoad) {
                    parseEvents(pendingJson);
                }
                EventStep nextStep = this.events.get(alias);
                if (nextStep != null) {
                    if (checkCondition(transition.getCondition(), data, dsl)) {
                        targets.add(nextStep);
                    }
                }
            }
        }
        return targets;
    }

    /**
     * Each parsed step replaces any earlier step with the same name, and the step whose name
     * equals the group's main value becomes mainEvent.
     */
    private void parseEvents(JSONObject eventGroup) {//事件列表
        JSONArray eventList = eventGroup.optJSONArray("events");
        for (int i = 0; i < eventList.length(); ++i) {
            //单个事件json
            JSONObject event = eventList.optJSONObject(i);
            //解析单个事件
            EventStep step = new EventStep(event);
            //事件名称
            this.events.put(step.getName(), step);
            //标示的主事件名称
            String mainEventName = eventGroup.optString("main");
            //解析匹配的事件
            if (step.getName().equals(mainEventName)) {
                this.mainEvent = step;
            }
        }
    }

    /**
     * An empty condition or a null dsl counts as a pass. Otherwise the dsl entries with non-empty
     * keys are written into data, which changes the caller's object, and only a condition of the
     * form ${...} is evaluated, using the text between the braces; for example, ${a == 1}
     * evaluates a == 1 against data. Any other form, or any exception, yields false.
     */
    private static boolean checkCondition(String condition, JSONObject data, Map<String, Object> dsl) {
        if (TextUtils.isEmpty(condition) || dsl == null) {
            return true;
        }
        try {
            for (Map.Entry<String, Object> entry : dsl.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    data.put(key, entry.getValue());
                }
            }
            //如果表达式以${开头以}结尾的话表示使用ES表达式
            if (condition.startsWith("${") && condition.endsWith("}")) {
                //使用ES表达式这边解析
                Object result = ExpressionParser.parse(condition.substring(2, condition.length() - 1)).evaluate(data);
                //解析后判断是true还是false
                return Boolean.parseBoolean(result.toString());
            }
        } catch (Throwable t) {
        }
        return false;
    }

    public EventStep getMainEvent() {
        if (lazyLoad) {
            parseEvents(pendingJson);
        }
        return this.mainEvent;
    }

    public List<EventStep> getSuccessEvents(EventStep step, JSONObject data, Map<String, Object> dsl) {
        return collectTargets(data, dsl, step.getSuccessSteps());
    }

    public String getName() {
        return this.name;
    }

    public List<EventStep> getFailEvents(EventStep step, JSONObject data, Map<String, Object> dsl) {
        return collectTargets(data, dsl, step.getFailSteps());
    }

    /**
     * Unlike collectTargets, this tests the condition before it looks up the target.
     */
    public List<EventStep> getNextEvents(EventStep step, JSONObject data, Map<String, Object> dsl) {
        List<EventStep.Transition> next = step.getNextSteps();
        List<EventStep> list = new ArrayList<>();
        for (EventStep.Transition transition : next) {
            if (transition != null) {
                if (checkCondition(transition.getCondition(), data, dsl)) {
                    String alias = transition.getTarget();
                    if (lazyLoad) {
                        parseEvents(pendingJson);
                    }
                    list.add(this.events.get(alias));
                }
            }
        }
        return list;
    }
}
