/*
 * Expands an event whose type is a reference such as @name into a full event, built from a
 * template stored in the page's global data under events.name. The template must be an object
 * whose type is a string and whose fields is an object. If any check fails, the original event is
 * returned untouched. The new event takes the template's type and the original components, and its
 * fields are a copy of the template fields with the event's own fields laid over them.
 */
package com.alibaba.android.ultron.ext.event.util;

import com.alibaba.android.ultron.vfw.instance.IUltronInstance;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMEvent;
import com.taobao.android.ultron.datamodel.imp.DMEvent;

public final class PageEventUtils {
    /**
     * No code outside the class can create an instance; it offers only the static method.
     */
    private PageEventUtils() {
    }

    /**
     * 解析event事件。若event的type属性为@event_type，则查找页面global数据中events属性下key为event_type的type与fields字段，
     * 合并后重新生成DMEvent并返回，否则直接返回该event值。
     *
     * @param event       需要解析的事件
     * @param ultronInstance 当前渲染的实例
     *
     * @return 解析完事件
     */
    public static IDMEvent resolveEvent(IDMEvent event, IUltronInstance ultronInstance) {
        // 页面级别events的key属性
        if (ultronInstance.getDataContext() == null || ultronInstance.getDataContext().getGlobal() == null) {
            // Without a data context or global object there is nothing to resolve against.
            return event;
        }
        Object eventCenter = ultronInstance.getDataContext().getGlobal().get("events");
        // An events entry that is absent or not an object leaves the event as it was.
        if (!(eventCenter instanceof JSONObject)) {
            return event;
        }
        JSONObject eventCenterObj = ultronInstance.getDataContext().getGlobal().getJSONObject("events");

        // The leading @ is stripped to form the lookup key, so type @buy reads events.buy, and a
        // type without @ is never looked up. event must be non-null because getType is called on
        // it directly.
        if (event.getType() == null || eventCenterObj == null
                || !event.getType().startsWith("@")
                || !(eventCenterObj.get(event.getType().substring(1)) instanceof JSONObject)
                || !(eventCenterObj.getJSONObject(event.getType().substring(1)).get("type") instanceof String)
                || !(eventCenterObj.getJSONObject(event.getType().substring(1)).get("fields") instanceof JSONObject)) {
            return event;
        }

        //使用事件中心中的type属性生成新事件
        String type = eventCenterObj.getJSONObject(event.getType().substring(1)).getString("type");
        // Merging into a fresh object keeps the template in global data from being altered by the
        // overlay.
        JSONObject fields = new JSONObject();
        JsonUtil.mergeJson(fields, eventCenterObj.getJSONObject(event.getType().substring(1)).getJSONObject("fields"));
        // Applied second so the event's own fields win on clashing keys: template fields
        // {url:a,x:1} and event fields {x:2} give {url:a,x:2}. Null event fields leave the
        // template copy as is.
        JsonUtil.mergeJson(fields, event.getFields());
        // Components are carried over unchanged from the original event.
        return new DMEvent(type, fields, event.getComponents());
    }
}
