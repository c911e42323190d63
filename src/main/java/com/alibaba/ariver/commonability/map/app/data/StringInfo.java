/*
 * Holds a start and end index plus an Android color int, built by a factory that parses a color
 * string into that int.
 */
package com.alibaba.ariver.commonability.map.app.data;

import android.graphics.Color;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import app.util.StringJoin;

public class StringInfo {
    public int start;
    public int end;
    public int color;

    public static StringInfo initStringInfo(int start, int end, String color) {
        StringInfo res = new StringInfo();
        res.start = start;
        res.end = end;
        int parsedColor;
        try {
            parsedColor = Color.parseColor(color);
        } catch (Throwable throwable) {
            // Any Throwable from parsing, such as an unrecognized color string, leaves the color
            // black and logs it at debug level instead of propagating.
            parsedColor = Color.BLACK;
            RVLogger.d("RVEmbedMapView", StringJoin.join("parseColor error, color=", color));
        }
        res.color = parsedColor;
        return res;
    }

}
