package app.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java9.util.function.Function;

/**
 * The steps that read a resource config response, as the home page's SSR config reader does:
 * response, its "data", the "data" that maps each rid to its entry, then the entry's "data",
 * which the server may send as a JSON string. A step that finds nothing gives null, which ends
 * the Optional chain.
 */
public final class ResultSelectors {

    /** The response object as JSON. */
    public static final Function<Object, Object> firstMapper = new Function<Object, Object>() {
        @Override
        public Object apply(Object response) {
            return JSON.toJSON(response);
        }
    };

    /** The response JSON as an object. */
    public static final Function<Object, Object> secondMapper = new Function<Object, Object>() {
        @Override
        public Object apply(Object json) {
            return asJSONObject(json);
        }
    };

    /** The response's "data". */
    public static final Function<Object, Object> thirdMapper = new Function<Object, Object>() {
        @Override
        public Object apply(Object result) {
            return ((JSONObject) result).getJSONObject("data");
        }
    };

    /** The "data" that holds the entries by rid. */
    public static final Function<Object, Object> fourthMapper = new Function<Object, Object>() {
        @Override
        public Object apply(Object data) {
            return ((JSONObject) data).getJSONObject("data");
        }
    };

    /** The chosen entry's "data", as sent. */
    public static final Function<Object, Object> fifthMapper = new Function<Object, Object>() {
        @Override
        public Object apply(Object entry) {
            return ((JSONObject) entry).get("data");
        }
    };

    /** That "data" as an object. */
    public static final Function<Object, Object> sixthMapper = new Function<Object, Object>() {
        @Override
        public Object apply(Object data) {
            return asJSONObject(data);
        }
    };

    private ResultSelectors() {
    }

    /** A JSONObject as is, a JSON string parsed, anything else null. */
    static JSONObject asJSONObject(Object value) {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return null;
    }
}
