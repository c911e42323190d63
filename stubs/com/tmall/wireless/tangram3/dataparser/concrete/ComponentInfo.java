// Stand-in for ComponentInfo from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

import com.alibaba.fastjson.JSONObject;

/** A component template's description, read from its JSON: id, name, version, url and renderer type. */
public class ComponentInfo {
    private final JSONObject data;
    private String type;

    public ComponentInfo() {
        this(new JSONObject());
    }

    public ComponentInfo(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    /** The component's id. */
    public String a() {
        return data.getString("id");
    }

    /** The template's name. */
    public String b() {
        return data.getString("name");
    }

    /** The renderer type, as set with {@link #h(String)}. */
    public String c() {
        return type;
    }

    /** The template's url. */
    public String d() {
        return data.getString("url");
    }

    /** The template's version; 0 when it has none. */
    public long e() {
        return data.getLongValue("version");
    }

    public void h(String type) {
        this.type = type;
    }
}
