/*
 * Parses a byte; non-numeric text or values outside -128 to 127 throw NumberFormatException.
 */
package com.bytedance.sdk.component.reflect.converter;

import com.bytedance.sdk.component.reflect.StringConverter;

public class ByteConverter implements StringConverter {

    @Override
    public Object parse(Class cls, String arg) {
        return Byte.parseByte(arg);
    }
}
