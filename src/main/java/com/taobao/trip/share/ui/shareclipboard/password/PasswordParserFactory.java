/*
 * Chooses the parser for a piece of clipboard text, or returns null when no parser accepts it.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

import android.content.Context;
import android.text.TextUtils;

import mivevan.android.context.StaticContext;

public class PasswordParserFactory {

    public static IPasswordParser createParser(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // Text containing either brand keyword and one of the bracketed markers first goes to
        // TripPasswordParser, which is returned only if parseClipboard accepts it. Otherwise, and
        // for all other text, a TaoPasswordParser is returned when isPasswordValid accepts the
        // text; if it does not, the result is null.
        if ((content.contains("阿里旅行") || content.contains("飞猪"))) {
            Context context = StaticContext.getContext();
            if (content.contains("【飞猪") || content.contains("【阿里旅行口令】")) {
                TripPasswordParser tripPasswordParser = new TripPasswordParser();
                if (tripPasswordParser.parseClipboard(content)) {
                    return tripPasswordParser;
                }
            }
            TaoPasswordParser taoPasswordParser = new TaoPasswordParser(context);
            if (taoPasswordParser.isPasswordValid(content)) {
                return taoPasswordParser;
            }
        } else {
            Context context = StaticContext.getContext();
            TaoPasswordParser taoPasswordParser = new TaoPasswordParser(context);
            if (taoPasswordParser.isPasswordValid(content)) {
                return taoPasswordParser;
            }
        }
        return null;
    }
}
