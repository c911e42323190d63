/*
 * Applies text, color, size and bold style from ZenvelixTextVO and PriceBarListItemModel objects
 * to TextViews and SpannableStringBuilders. The TextView binding paths end in setTextOrHide, which
 * decides visibility, and font sizes go through parseFontSize, which falls back to 14. Each static
 * method first asks InstrumentAPI whether the shared ISurgeon field supports its numeric key. If
 * it does, the method forwards its arguments to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.fliggybuy.internal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTextVO;
import com.taobao.trip.fliggybuy.buynew.basic.model.pricebar.PriceBarListItemModel;

import java.util.List;

import app.util.SubstringFromEnd;

public class TextUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Color comes from data.color; if parsing throws, including for a null color, it falls back to
     * optionalColor or #333333. Size is data.fontSize in dip via parseFontSize, and data.weight
     * picks bold over normal.
     */
    public static void bindTextVO(TextView textView, ZenvelixTextVO data, boolean hideIfEmpty, String optionalColor) {
        if (!InstrumentAPI.support($surgeonFlag, "8")) {
            // A null data with a non-null view hides the view when hideIfEmpty is true and
            // otherwise shows it blank; a null view is only logged.
            if (data == null || textView == null) {
                if (textView != null) {
                    setTextOrHide(textView, null, hideIfEmpty, "");
                } else {
                    Log.e("bindTextView", "textView is null");
                }
            } else {
                try {
                    textView.setTextColor(Color.parseColor(data.color));
                } catch (Exception e) {
                    if (TextUtils.isEmpty(optionalColor)) {
                        textView.setTextColor(Color.parseColor("#333333"));
                    } else {
                        textView.setTextColor(Color.parseColor(optionalColor));
                    }
                    Log.w("Stacktrace", e);
                }
                try {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, parseFontSize(data.fontSize));
                } catch (Exception e2) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    Log.w("Stacktrace", e2);
                }
                // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
                if (data.weight) {
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(0));
                }
                setTextOrHide(textView, data.value, hideIfEmpty, "");
            }
        } else {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{textView, data, Boolean.valueOf(hideIfEmpty), optionalColor});
        }
    }

    /**
     * Reads data.value as the color, data.hintText as the font size, data.disabled as the bold
     * flag and data.title as the text. The defaults are #999999 and 13 dip.
     */
    public static void bindPriceBarText(TextView textView, PriceBarListItemModel data, boolean hideIfEmpty, String optionalColor) {
        if (!InstrumentAPI.support($surgeonFlag, "10")) {
            if (data == null || textView == null) {
                if (textView != null) {
                    setTextOrHide(textView, null, hideIfEmpty, "");
                } else {
                    Log.e("bindTextView", "textView is null");
                }
            } else {
                // Only IllegalArgumentException from a malformed non-empty color is caught here.
                // An empty value skips parsing and goes straight to optionalColor or #999999.
                if (!TextUtils.isEmpty(data.value.get())) {
                    try {
                        textView.setTextColor(Color.parseColor(data.value.get()));
                    } catch (IllegalArgumentException e) {
                        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(optionalColor) ? "#999999" : optionalColor));
                        Log.w("Stacktrace", e);
                    }
                } else if (TextUtils.isEmpty(optionalColor)) {
                    textView.setTextColor(Color.parseColor("#999999"));
                } else {
                    textView.setTextColor(Color.parseColor(optionalColor));
                }
                // An empty hintText gives 13 dip; otherwise parseFontSize converts it, so "16"
                // gives 16 and "abc" gives 14.
                if (TextUtils.isEmpty(data.hintText.get())) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, parseFontSize(data.hintText.get()));
                }
                if (data.disabled.get()) {
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(0));
                }
                setTextOrHide(textView, data.title.get(), hideIfEmpty, "");
            }
        } else {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{textView, data, Boolean.valueOf(hideIfEmpty), optionalColor});
        }
    }

    /**
     * Uses the same field mapping as bindPriceBarText, but the defaults are #333333 and 14 dip.
     */
    public static void bindPriceBarSmallText(TextView textView, PriceBarListItemModel data, boolean hideIfEmpty, String optionalColor) {
        if (!InstrumentAPI.support($surgeonFlag, "9")) {
            if (data == null || textView == null) {
                if (textView != null) {
                    setTextOrHide(textView, null, hideIfEmpty, "");
                } else {
                    Log.e("bindTextView", "textView is null");
                }
            } else {
                if (!TextUtils.isEmpty(data.value.get())) {
                    try {
                        textView.setTextColor(Color.parseColor(data.value.get()));
                    } catch (IllegalArgumentException e) {
                        textView.setTextColor(Color.parseColor(TextUtils.isEmpty(optionalColor) ? "#333333" : optionalColor));
                        Log.w("Stacktrace", e);
                    }
                } else if (TextUtils.isEmpty(optionalColor)) {
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setTextColor(Color.parseColor(optionalColor));
                }
                if (TextUtils.isEmpty(data.hintText.get())) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, parseFontSize(data.hintText.get()));
                }
                if (data.disabled.get()) {
                    textView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    textView.setTypeface(Typeface.defaultFromStyle(0));
                }
                setTextOrHide(textView, data.title.get(), hideIfEmpty, "");
            }
        } else {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{textView, data, Boolean.valueOf(hideIfEmpty), optionalColor});
        }
    }

    /**
     * Shows or hides the view via setTextOrHide with an empty replacement, so empty content leaves
     * a visible blank view when hideIfEmpty is false.
     */
    public static void setText(TextView targetView, CharSequence content, boolean hideIfEmpty) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            setTextOrHide(targetView, content, hideIfEmpty, "");
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{targetView, content, Boolean.valueOf(hideIfEmpty)});
        }
    }

    /**
     * Non-empty text is set and shown. Empty or null text hides the view when hide is true;
     * otherwise the view is shown with replaceStr. A null view makes this a no-op.
     */
    public static void setTextOrHide(TextView t, CharSequence text, boolean hide, String replaceStr) {
        if (!InstrumentAPI.support($surgeonFlag, "11")) {
            if (t != null) {
                if (!TextUtils.isEmpty(text)) {
                    t.setText(text);
                    t.setVisibility(View.VISIBLE);
                } else if (hide) {
                    t.setVisibility(View.GONE);
                } else {
                    t.setVisibility(View.VISIBLE);
                    t.setText(replaceStr);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{t, text, Boolean.valueOf(hide), replaceStr});
        }
    }

    /**
     * Key 6 is checked before key 5, whose dispatch passes null as the optional color, matching
     * the appendTextVOs call below. A null or empty list yields an empty builder, which
     * setTextOrHide treats as empty text.
     */
    public static void setTextSpans(TextView textView, List<ZenvelixTextVO> zenvelixTextVOS, boolean hideIfEmpty) {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{textView, zenvelixTextVOS, Boolean.valueOf(hideIfEmpty), null});
                return;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            appendTextVOs(ssb, zenvelixTextVOS, null);
            setTextOrHide(textView, ssb, hideIfEmpty, "");
        } else {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{textView, zenvelixTextVOS, Boolean.valueOf(hideIfEmpty)});
        }
    }

    /**
     * Appends text and spans it from the builder's old end to its new end; with "ab" already
     * present and text "cde", start is 2 and end is 5. Empty text appends nothing. parseColor has
     * no guard here, so a malformed non-empty color throws to the caller.
     */
    public static void appendStyledText(SpannableStringBuilder ssb, String text, String color, int sp, boolean bold) {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            if (!TextUtils.isEmpty(text)) {
                int start = ssb.length();
                ssb.append(text);
                int end = ssb.length();
                String spanColor = "#333333";
                if (!TextUtils.isEmpty(color)) {
                    spanColor = color;
                }
                // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE and 33 is SPAN_EXCLUSIVE_EXCLUSIVE; the true
                // argument makes the size unit dip.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(spanColor)), start, end, 17);
                ssb.setSpan(new AbsoluteSizeSpan(sp, true), start, end, 17);
                if (bold) {
                    ssb.setSpan(new StyleSpan(1), start, end, 33);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{ssb, text, color, Integer.valueOf(sp), Boolean.valueOf(bold)});
        }
    }

    /**
     * Appends each item that has a non-empty value, giving it its own color, size and style spans;
     * items with empty values add nothing. A null or empty list leaves the builder unchanged.
     */
    public static void appendTextVOs(SpannableStringBuilder ssb, List<ZenvelixTextVO> zenvelixTextVOS, String optionalColor) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            if (zenvelixTextVOS != null && zenvelixTextVOS.size() > 0) {
                for (ZenvelixTextVO textVO : zenvelixTextVOS) {
                    if (!TextUtils.isEmpty(textVO.value)) {
                        int start = ssb.length();
                        ssb.append(textVO.value);
                        int end = ssb.length();
                        // A color that fails to parse, null included, falls back to optionalColor
                        // or #333333.
                        try {
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(textVO.color)), start, end, 17);
                        } catch (Exception e) {
                            String spanColor = "#333333";
                            if (!TextUtils.isEmpty(optionalColor)) {
                                spanColor = optionalColor;
                            }
                            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(spanColor)), start, end, 17);
                        }
                        try {
                            // The parsed size is cast to int, so "15.7" becomes 15 dip.
                            ssb.setSpan(new AbsoluteSizeSpan((int) parseFontSize(textVO.fontSize), true), start, end, 17);
                        } catch (Exception e2) {
                            ssb.setSpan(new AbsoluteSizeSpan(14, true), start, end, 17);
                        }
                        // StyleSpan 0 is applied explicitly, so non-bold items still carry a
                        // normal style span.
                        if (textVO.weight) {
                            ssb.setSpan(new StyleSpan(1), start, end, 17);
                        } else {
                            ssb.setSpan(new StyleSpan(0), start, end, 17);
                        }
                    }
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{ssb, zenvelixTextVOS, optionalColor});
        }
    }

    /**
     * Returns 14 for null, empty or unparsable input, while "12.5" gives 12.5; parse failures are
     * swallowed and leave that default in place.
     */
    public static float parseFontSize(String fontSize) {
        if (!InstrumentAPI.support($surgeonFlag, "13")) {
            float result = 14.0f;
            if (!TextUtils.isEmpty(fontSize)) {
                // When the string ends in "px", it is reassigned to the result of
                // SubstringFromEnd.substringOffset with offset -2 before parsing.
                if (fontSize.endsWith("px")) {
                    fontSize = SubstringFromEnd.substringOffset(fontSize, -2, 0);
                }
                try {
                    result = Float.parseFloat(fontSize);
                } catch (Exception e) {
                }
            }
            return result;
        }
        return ((Float) $surgeonFlag.surgeon$dispatch("13", new Object[]{fontSize})).floatValue();
    }
}
