// Stand-in for the fastjson library (com.alibaba.fastjson): a JSON object as a Map with typed getters.
package com.alibaba.fastjson;

import com.alibaba.fastjson.util.TypeUtils;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a java.util.Map so that a parsed JSON object can be used as a map. Each Map method
 * delegates to the wrapped map, and the typed getters convert values through TypeUtils, JSON.cast
 * or JSON parsing.
 */
public class JSONObject extends JSON implements Map<String, Object>, Cloneable, Serializable {
    private final Map<String, Object> map;

    /**
     * The no-argument constructor keeps insertion order here by using a LinkedHashMap, whereas
     * fastjson's defaults to an unordered HashMap.
     */
    public JSONObject() {
        this(16, true);
    }

    public JSONObject(int initialCapacity) {
        this(initialCapacity, true);
    }

    public JSONObject(boolean ordered) {
        this(16, ordered);
    }

    public JSONObject(int initialCapacity, boolean ordered) {
        this.map = ordered ? new LinkedHashMap<>(initialCapacity) : new HashMap<>(initialCapacity);
    }

    /** Wraps the given map; changes go through to it, as in fastjson. */
    @SuppressWarnings("unchecked")
    public JSONObject(Map<String, ?> map) {
        // A null map gives an empty LinkedHashMap in this stub, whereas fastjson throws
        // IllegalArgumentException.
        this.map = map == null ? new LinkedHashMap<>() : (Map<String, Object>) map;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    // ---- Map ----

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        return map.get(key);
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    public JSONObject fluentPut(String key, Object value) {
        put(key, value);
        return this;
    }

    public JSONObject fluentPutAll(Map<? extends String, ?> m) {
        putAll(m);
        return this;
    }

    public JSONObject fluentRemove(Object key) {
        remove(key);
        return this;
    }

    @Override
    public Object clone() {
        // This stub always copies into a LinkedHashMap, whereas fastjson's clone keeps a HashMap
        // for unordered objects.
        return new JSONObject(new LinkedHashMap<>(map));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || map.equals(o instanceof JSONObject ? ((JSONObject) o).map : o);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    // ---- typed getters ----

    @SuppressWarnings("unchecked")
    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            return new JSONObject((Map<String, Object>) value);
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        return (JSONObject) JSON.toJSON(value);
    }

    @SuppressWarnings("unchecked")
    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            return new JSONArray((List<Object>) value);
        }
        if (value instanceof String) {
            return JSON.parseArray((String) value);
        }
        return (JSONArray) JSON.toJSON(value);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return JSON.cast(get(key), clazz, JSON.DEFAULT_PARSER_FEATURE);
    }

    public <T> T getObject(String key, Type type) {
        return JSON.cast(get(key), type, JSON.DEFAULT_PARSER_FEATURE);
    }

    public <T> T getObject(String key, TypeReference<T> typeReference) {
        return getObject(key, typeReference.getType());
    }

    public <T> T getObject(String key, Class<T> clazz, com.alibaba.fastjson.parser.Feature... features) {
        int mask = JSON.DEFAULT_PARSER_FEATURE;
        for (com.alibaba.fastjson.parser.Feature feature : features) {
            mask |= feature.mask;
        }
        return JSON.cast(get(key), clazz, mask);
    }

    public String getString(String key) {
        return TypeUtils.castToString(get(key));
    }

    public Boolean getBoolean(String key) {
        return TypeUtils.castToBoolean(get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = getBoolean(key);
        return value != null && value;
    }

    public Integer getInteger(String key) {
        return TypeUtils.castToInt(get(key));
    }

    public int getIntValue(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return TypeUtils.castToLong(get(key));
    }

    public long getLongValue(String key) {
        Long value = getLong(key);
        return value == null ? 0L : value;
    }

    public Double getDouble(String key) {
        return TypeUtils.castToDouble(get(key));
    }

    public double getDoubleValue(String key) {
        Double value = getDouble(key);
        return value == null ? 0D : value;
    }

    public Float getFloat(String key) {
        return TypeUtils.castToFloat(get(key));
    }

    public float getFloatValue(String key) {
        Float value = getFloat(key);
        return value == null ? 0F : value;
    }

    public BigDecimal getBigDecimal(String key) {
        return TypeUtils.castToBigDecimal(get(key));
    }

    public Date getDate(String key) {
        return TypeUtils.castToDate(get(key));
    }
}
