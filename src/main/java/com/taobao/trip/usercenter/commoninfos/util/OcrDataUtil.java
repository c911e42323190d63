/*
 * Converts text read from scanned documents into the forms the form fields use: compact dates
 * split into parts, category codes mapped to labels, and dates reformatted as yyyy-MM-dd. Each
 * method first asks the hotpatch hook, then falls back to its own conversion. Inputs it cannot
 * handle give null, or for normalizeDate the unchanged source.
 */
package com.taobao.trip.usercenter.commoninfos.util;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.SubstringBuilder;
import app.util.SubstringSuffixAppender;

public class OcrDataUtil {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public OcrDataUtil() {
    }

    /**
     * Only lengths 6 and 8 are handled, and null, empty or any other length gives null. For an
     * 8-character value such as "12345678", the pieces "1234", "56" and "78" are added to one
     * builder, and the method returns whatever SubstringBuilder.appendSubstring returns.
     */
    public static String formatCompactDate(String compactDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String)surgeon.surgeon$dispatch("1", new Object[]{compactDate});
        } else {
            StringBuilder resBuilder = new StringBuilder();
            if (TextUtils.isEmpty(compactDate)) {
                return null;
            } else if (compactDate.length() == 6) {
                return "";
            } else if (compactDate.length() == 8) {
                // The year and month pieces take a suffix, and the last piece is added without one
                // by the call that yields the result.
                SubstringSuffixAppender.appendSubstringWithSuffix(compactDate, 0, 4, resBuilder, "");
                SubstringSuffixAppender.appendSubstringWithSuffix(compactDate, 4, 6, resBuilder, "");
                return SubstringBuilder.appendSubstring(compactDate, 6, 8, resBuilder);
            } else {
                return null;
            }
        }
    }

    public static String mapCategory(String category) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String)surgeon.surgeon$dispatch("2", new Object[]{category});
        } else {
            // The literals are tried in order and the first equal one decides the result. A null,
            // empty or unmatched category falls through to null.
            if (!TextUtils.isEmpty(category)) {
                if (category.equals("")) {
                    return "";
                }

                if (category.equals("")) {
                    return "";
                }

                if (category.equals("")) {
                    return "";
                }

                if (category.equals("")) {
                    return "";
                }
            }

            return null;
        }
    }

    public static String normalizeDate(String source) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String)surgeon.surgeon$dispatch("3", new Object[]{source});
        } else {
            try {
                // Both formatters are created on every call, so no SimpleDateFormat instance,
                // which is not thread-safe, is shared between callers.
                Date date = new SimpleDateFormat("", Locale.CHINA).parse(source);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                return sdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return source;
            }
        }
    }
}
