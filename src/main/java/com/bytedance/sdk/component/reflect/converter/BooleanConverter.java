/*
 * Parses a boolean; any text other than true, ignoring case, yields false.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class BooleanConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Boolean.parseBoolean(arg);
    }
}
