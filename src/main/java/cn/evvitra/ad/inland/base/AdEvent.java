/*
 * Holds one ad event record, meaning its slot, event name, creation time, expiry timestamp and a
 * JSON extras string, and turns that string into a key/value map. The first constructor stamps a
 * new event with the current time and a fresh id. The second rebuilds an event from values stored
 * earlier and keeps them exactly as given.
 */
package cn.evvitra.ad.inland.base;

import android.text.TextUtils;
import android.util.ArrayMap;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdEvent {
    //唯一id：创建时间毫秒值_UUID
    public String id;
    /**
     * 广告位id
     */
    public String slotId;
    //事件名称
    public String eventName;
    //创建时间
    public long createTime;
    //扩展参数
    public String extrasJson;
    //过期时间戳
    public long expireTime;

    public AdEvent(String slotId, String eventName, String extrasJson, long expireTime) {
        this.createTime = System.currentTimeMillis();
        //唯一id
        this.id = createTime + "_" + UUID.randomUUID().toString();
        this.slotId = slotId;
        this.eventName = eventName;
        this.extrasJson = extrasJson;
        this.expireTime = expireTime;
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("素材:  EvvitraAdAdxEvent= 设置过期时间戳--= " + this.expireTime);
        }
    }

    public AdEvent(String id, String slotId, String eventName, long createTime, String extrasJson, long expireTime) {
        this.id = id;
        this.slotId = slotId;
        this.eventName = eventName;
        this.createTime = createTime;
        this.extrasJson = extrasJson;
        this.expireTime = expireTime;
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("素材:  queryAdEvent = 过期时间戳--= " + this.expireTime);
        }
    }

    public final ArrayMap<String, String> parseParams() {
        try {
            if (!TextUtils.isEmpty(extrasJson)) {
                // extrasJson must be a JSON array of objects with "key" and "value" fields, e.g.
                // [{"key":"a","value":"1"}] gives {a=1}; a repeated key keeps its last value.
                JSONArray jsonArray = new JSONArray(extrasJson);
                ArrayMap<String, String> p = new ArrayMap<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    p.put(obj.get("key").toString(), obj.get("value").toString());
                }
                return p;
            }
        } catch (Throwable ignored) {
        }
        // Null is returned both for empty extras and for any parse failure, such as an element
        // missing "key", so a single bad entry discards the whole map rather than giving a partial
        // one.
        return null;
    }

}
