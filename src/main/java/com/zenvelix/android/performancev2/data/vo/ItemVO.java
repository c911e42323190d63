/*
 * Holds one cached item: its id, a type derived from the id, the raw and full payloads, extra
 * info, an update time and its Option. create derives the type and attaches default options, and
 * copy duplicates the fields.
 */
package com.zenvelix.android.performancev2.data.vo;

import android.text.TextUtils;

import com.zenvelix.android.performancev2.config.Option;

import java.io.Serializable;
import java.util.Map;

public class ItemVO implements Serializable {

    public String id;
    public String type;
    public Object data;
    public Object fullData;
    public Object fullWebData;
    public Map<String, Object> extraInfo;
    public long updateTime;
    public Option option;

    public ItemVO(String id) {
        this.id = id;
    }

    /**
     * The type is every segment of the id except the last, joined again with "_". So
     * "feed_home_42" gets type "feed_home" and "_x" gets type "". An id with no "_", or with only
     * a trailing one such as "abc_" (which splits to one segment), keeps a null type.
     */
    public static ItemVO create(String id) {
        if (!TextUtils.isEmpty(id) && id.contains("_")) {
            String[] ari = id.split("_");
            if (ari.length > 1) {
                StringBuilder type = new StringBuilder();
                for (int i = 0; i < ari.length - 1; i ++) {
                    type.append(ari[i]).append("_");
                }
                if (type.length() > 0) {
                    type.deleteCharAt(type.length() - 1);
                }
                ItemVO ret = new ItemVO(id);
                ret.type = type.toString();
                ret.option = Option.defaultOption();
                return ret;
            }
        }
        ItemVO ret = new ItemVO(id);
        ret.option = Option.defaultOption();
        return ret;
    }

    /**
     * Shallow copy: the new item shares its data, fullData, fullWebData, extraInfo and option
     * objects with this one.
     */
    public ItemVO copy() {
        ItemVO result = new ItemVO(this.id);
        result.type = this.type;
        result.data = this.data;
        result.fullData = this.fullData;
        result.fullWebData = this.fullWebData;
        result.extraInfo = this.extraInfo;
        result.updateTime = this.updateTime;
        result.option = this.option;
        return result;
    }
}
