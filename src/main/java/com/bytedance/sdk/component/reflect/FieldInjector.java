/*
 * Sets a field on an object from a loosely typed parameter map, converting the value when the
 * types don't match. injectField first assigns the raw value, then tries reflective construction
 * of the field type, then parses the value's string form with the converter registered for the
 * field's class. Assignment failures are swallowed, so a field that can't take the value keeps its
 * old one.
 */
package com.bytedance.sdk.component.reflect;

import com.bytedance.sdk.component.reflect.converter.ByteConverter;
import com.bytedance.sdk.component.reflect.converter.BooleanConverter;
import com.bytedance.sdk.component.reflect.converter.CharConverter;
import com.bytedance.sdk.component.reflect.converter.DoubleConverter;
import com.bytedance.sdk.component.reflect.converter.FloatConverter;
import com.bytedance.sdk.component.reflect.converter.IntegerConverter;
import com.bytedance.sdk.component.reflect.converter.LongConverter;
import com.bytedance.sdk.component.reflect.converter.ShortConverter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FieldInjector {
    /**
     * Boxed and primitive classes map to the same converter, so int and Integer fields are parsed
     * the same way.
     */
    private static final Map<Class, StringConverter> converters = new HashMap<>();

    static {
        StringConverter integerConverter = new IntegerConverter();
        StringConverter shortConverter = new ShortConverter();
        StringConverter longConverter = new LongConverter();
        StringConverter byteConverter = new ByteConverter();
        StringConverter doubleConverter = new DoubleConverter();
        StringConverter floatConverter = new FloatConverter();
        StringConverter boolConverter = new BooleanConverter();
        StringConverter charConverter = new CharConverter();
        converters.put(Integer.class, integerConverter);
        converters.put(int.class, integerConverter);
        converters.put(Short.class, shortConverter);
        converters.put(short.class, shortConverter);
        converters.put(Long.class, longConverter);
        converters.put(long.class, longConverter);
        converters.put(Byte.class, byteConverter);
        converters.put(byte.class, byteConverter);
        converters.put(Double.class, doubleConverter);
        converters.put(double.class, doubleConverter);
        converters.put(Float.class, floatConverter);
        converters.put(float.class, floatConverter);
        converters.put(Boolean.class, boolConverter);
        converters.put(boolean.class, boolConverter);
        converters.put(Character.class, charConverter);
        converters.put(char.class, charConverter);
    }

    public static void injectField(Object obj, Map<String, Object> params, Field f, String fieldName) {
        // The field's entry is looked up by name in params; a missing or null entry leaves the
        // field untouched.
        Object value = params.get(fieldName);
        if (value == null) {
            return;
        }

        // 直接赋值
        f.setAccessible(true);
        try {
            // Succeeds when the value already fits the field type, for example an Integer into an
            // int field.
            f.set(obj, value);
            return;
        } catch (Throwable e) {
            // ignore
        }

        // 构造器创建
        Class<?> clazz = f.getType();
        try {
            value = clazz.getConstructor().newInstance(value); // 用包装类实例化
        } catch (Throwable e) {
            // 是否针对JDK类进行进行转型
            String valStrVal = String.valueOf(value);
            if (String.class.equals(clazz)) {
                value = valStrVal;
            } else {
                StringConverter converter = converters.get(clazz);
                if (converter != null) {
                    value = converter.parse(clazz, valStrVal);
                }
            }
        }

        try {
            f.setAccessible(true);
            f.set(obj, value);
        } catch (Throwable e) {
            // ignore
        }
    }

}
