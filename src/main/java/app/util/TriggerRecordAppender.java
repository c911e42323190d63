/*
 * BiFunction that takes a key and a JSONObject record, sets isTrigger to true, stores params
 * wrapped as a JSONObject, raises triggerTimes by one, and returns the same record.
 */
package app.util;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.BiFunction;

public final class TriggerRecordAppender implements BiFunction {
    
    public final Map params;

    @Override
    public Object apply(Object paramObj1, Object paramObj2) {
        Map params = this.params;
        String str = (String) paramObj1;
        JSONObject triggerData = (JSONObject) paramObj2;
        try {
            triggerData.put("isTrigger", true);
            triggerData.put("params", new JSONObject(params));
            // A missing triggerTimes reads as 0 through getIntValue, so the first call stores 1
            // and the next stores 2.
            triggerData.put("triggerTimes", triggerData.getIntValue("triggerTimes") + 1);
        } catch (Exception e) {
        }
        // If any put throws, the later steps are skipped and the record is returned with only the
        // changes made so far.
        return triggerData;
    }

    public TriggerRecordAppender(Map params) {
        this.params = params;
    }
}
