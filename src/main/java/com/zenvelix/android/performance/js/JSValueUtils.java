/*
 * Converts values in both directions between Java objects and JSI values within a given JSContext.
 * toJavaValue and toJSValue dispatch on type and recurse through the list and map helpers, so
 * nested lists and maps convert element by element.
 */
package com.zenvelix.android.performance.js;

import com.alibaba.jsi.standard.JSContext;
import com.alibaba.jsi.standard.js.JSArray;
import com.alibaba.jsi.standard.js.JSBoolean;
import com.alibaba.jsi.standard.js.JSMap;
import com.alibaba.jsi.standard.js.JSNumber;
import com.alibaba.jsi.standard.js.JSObject;
import com.alibaba.jsi.standard.js.JSString;
import com.alibaba.jsi.standard.js.JSValue;
import com.alibaba.jsi.standard.js.JSVoid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSValueUtils {

    public static JSNumber toJSNumber(int value) {
        return new JSNumber(value);
    }

    public static JSNumber toJSNumber(double value) {
        return new JSNumber(value);
    }

    public static Boolean toJavaBoolean(JSBoolean jsBoolean) {
        return jsBoolean.i();
    }

    public static JSBoolean toJSBoolean(boolean value) {
        return new JSBoolean(value);
    }

    public static String toJavaString(JSContext context, JSValue jsValue) {
        return jsValue.g(context);
    }

    public static JSString toJSString(String value) {
        return new JSString(value);
    }

    /**
     * Iterates the keys array and reads each property by its string key; properties whose
     * converted value is null are left out, and a null object gives an empty map.
     */
    public static Map<String, Object> toJavaMap(JSContext context, JSObject jsobject) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsobject != null) {
            JSArray keys = jsobject.n(context);
            for (int i = 0; i < keys.u(context); i++) {
                JSValue jsKey = keys.k(context, i);

                String key = jsKey.g(context);
                Object value = JSValueUtils.toJavaValue(context, jsobject.l(context, key));
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Every entry is written, including null values, which toJSValue turns into JSVoid; a null map
     * gives an empty JSMap.
     */
    public static JSMap toJSMap(JSContext context, Map<String, Object> map) {
        JSMap jsMap = new JSMap(context);
        if (map != null) {
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                jsMap.s(context, key, JSValueUtils.toJSValue(context, map.get(key)));
            }
        }

        return jsMap;

    }

    /**
     * Unlike toJavaMap, elements are added even when their converted value is null, so positions
     * are kept; a null array gives an empty list.
     */
    public static List toJavaList(JSContext context, JSArray array) {
        ArrayList<Object> list = new ArrayList<>();
        if (array != null) {
            int length = array.u(context);
            for (int i = 0; i < length; i++) {
                JSValue jsValue = array.k(context, i);
                list.add(JSValueUtils.toJavaValue(context, jsValue));
            }
        }
        return list;
    }

    /**
     * A null list gives an empty JSArray; each element goes through toJSValue, so nested lists and
     * maps recurse.
     */
    public static JSArray toJSArray(JSContext context, List<Object> list) {
        JSArray jsArray = new JSArray(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                jsArray.r(context, i,toJSValue(context, list.get(i)));
            }
        }
        return jsArray;
    }

    /**
     * JSArray is tested before the f branch, so arrays always become lists and never maps.
     */
    public static Object toJavaValue(JSContext context, JSValue jsValue) {
        // Numbers and strings both go through toJavaString, so a JS number never comes back as a
        // Java Number.
        if (jsValue instanceof JSNumber || jsValue instanceof JSString) {
            return toJavaString(context, jsValue);
        } else if (jsValue instanceof JSBoolean) {
            return toJavaBoolean((JSBoolean) jsValue);
        } else if (jsValue instanceof JSArray) {
            return toJavaList(context, (JSArray) jsValue);
        } else if(jsValue.f()){
            return toJavaMap(context,jsValue.c());
        }
        else {
            // Any other value also falls back to toJavaString.
            return toJavaString(context, jsValue);
        }

    }


    /**
     * The checks run in order: null gives JSVoid, and Float is widened to double, e.g. 1.5f
     * becomes the JS number 1.5.
     */
    public static JSValue toJSValue(JSContext context, Object object) {
        if (object == null) {
            return new JSVoid();
        } else if (object instanceof Map) {
            return toJSMap(context, (Map) object);
        } else if (object instanceof List) {
            return toJSArray(context, (List) object);
        }
        else if (object instanceof Boolean) {
            return toJSBoolean((Boolean) object);
        }  else if (object instanceof Integer) {
            return toJSNumber((Integer) object);
        }  else if (object instanceof Double) {
            return toJSNumber((Double) object);
        }  else if (object instanceof Float) {
            return toJSNumber(((Float) object).doubleValue());
        }
        else  {
            // Any type not listed above is cast to String, so a Long or any other non-String
            // object throws ClassCastException.
            return toJSString((String) object);
        }

    }
}
