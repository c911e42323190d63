// Stand-in for the fastjson library (com.alibaba.fastjson): value conversion; bean mapping hands on to JSON's Gson-based cast.
package com.alibaba.fastjson.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.ParserConfig;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * Converts loosely typed JSON values to Java numbers, booleans, strings and dates, and hands bean
 * mapping to JSON.cast.
 */
public class TypeUtils {
    public static <T> T castToJavaBean(Object obj, Class<T> clazz) {
        return JSON.cast(obj, clazz, JSON.DEFAULT_PARSER_FEATURE);
    }

    /**
     * The ParserConfig argument is ignored in this stub, whereas fastjson looks up deserializers
     * through it.
     */
    public static <T> T cast(Object obj, Class<T> clazz, ParserConfig config, int features) {
        return JSON.cast(obj, clazz, features);
    }

    public static String castToString(Object value) {
        if (value == null) {
            return null;
        }
        return value instanceof JSON ? ((JSON) value).toJSONString() : value.toString();
    }

    private static boolean isNullText(String text) {
        return text.isEmpty() || "null".equalsIgnoreCase(text) || "NULL".equals(text);
    }

    public static BigDecimal castToBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String text = value.toString().trim().replace(",", "");
        if (isNullText(text)) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new JSONException("can not cast to number, value : " + value, e);
        }
    }

    public static Integer castToInt(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.intValue();
    }

    public static Long castToLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.longValue();
    }

    public static Double castToDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.doubleValue();
    }

    public static Float castToFloat(Object value) {
        if (value instanceof Float) {
            return (Float) value;
        }
        BigDecimal number = castToBigDecimal(value);
        return number == null ? null : number.floatValue();
    }

    public static Boolean castToBoolean(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() == 1;
        }
        String text = value.toString().trim();
        if (isNullText(text)) {
            return null;
        }
        if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        throw new JSONException("can not cast to boolean, value : " + value);
    }

    /**
     * Here a string is read only as epoch milliseconds, so text that is not a number throws a
     * JSONException; fastjson also parses formatted date strings.
     */
    public static Date castToDate(Object value) {
        if (value == null || value instanceof Date) {
            return (Date) value;
        }
        Long millis = castToLong(value);
        return millis == null ? null : new Date(millis);
    }
}
