/*
 * Parses a short; non-numeric text or values outside -32768 to 32767 throw NumberFormatException.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class ShortConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Short.parseShort(arg);
    }
}
