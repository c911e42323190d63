/*
 * Parses a float; non-numeric text throws NumberFormatException, and extra precision is rounded.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class FloatConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Float.parseFloat(arg);
    }
}
