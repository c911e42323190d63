/*
 * Parses a double with Double.parseDouble, which throws NumberFormatException on non-numeric text.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class DoubleConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Double.parseDouble(arg);
    }
}
