/*
 * Parses a decimal int; non-numeric or out-of-range text throws NumberFormatException.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class IntegerConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Integer.parseInt(arg);
    }
}
