package app.util;

import com.alibaba.fastjson.JSONObject;

import java9.util.function.Function;

/** Picks, from the resource config entries keyed by rid, the entry of the given rid. */
public final class TemplateIdFilter implements Function<Object, Object> {
    public final String rid;

    public TemplateIdFilter(String rid) {
        this.rid = rid;
    }

    @Override
    public Object apply(Object entries) {
        return ((JSONObject) entries).getJSONObject(rid);
    }
}
