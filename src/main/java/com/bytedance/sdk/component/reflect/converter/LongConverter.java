/*
 * Parses a decimal long; non-numeric or out-of-range text throws NumberFormatException.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class LongConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Long.parseLong(arg);
    }
}
