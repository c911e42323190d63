/*
 * Yields the first character of the text, so abc gives a; null or empty text gives a space.
 */
package com.bytedance.sdk.component.reflect.converter;

import android.text.TextUtils;

import com.bytedance.sdk.component.reflect.StringConverter;

public class CharConverter implements StringConverter {


    @Override
    public Object parse(Class cls, String arg) {
        if (TextUtils.isEmpty(arg)) {
            return ' ';
        }
        return arg.charAt(0);
    }
}
