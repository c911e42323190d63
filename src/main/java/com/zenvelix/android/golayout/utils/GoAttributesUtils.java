package com.zenvelix.android.golayout.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

/** Reads the drawing attributes of a layout tag: every attribute whose name starts with "_". */
public class GoAttributesUtils {

    public static GoAttributes getGoAttributes(AttributeSet attributeSet) {
        GoAttributes attributes = new GoAttributes();
        if (attributeSet == null) {
            return attributes;
        }
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            String name = attributeSet.getAttributeName(i);
            if (name != null && name.startsWith("_")) {
                attributes.uiAttrs.put(name, attributeSet.getAttributeValue(i));
            }
        }
        return attributes;
    }

    /** The number the value starts with ("12", "12dp" and "12px" all give 12); defaultValue when none. */
    public static int parseIntAttribute(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        int end = 0;
        while (end < value.length() && (Character.isDigit(value.charAt(end)) || (end == 0 && value.charAt(0) == '-'))) {
            end++;
        }
        try {
            return Integer.parseInt(value.substring(0, end));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A "#RRGGBB" or "#AARRGGBB" colour; defaultValue when missing or unparsable. */
    public static int parseColorAttribute(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
