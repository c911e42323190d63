/*
 * Contains TextView and text helpers for the purchase pages. They null-safely set or hide text and
 * hints, turn a list of ZenvelixTextVO entries into colored, sized and weighted spans, parse font
 * sizes, and show an error toast from a FusionMessage. Each method first offers the call to the
 * static surgeon hook under its own key and skips the local logic when the hook supports that key.
 * A null TextView or a null or empty input leaves views unchanged, except where a method hides the
 * view.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTextVO;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;

import java.util.List;

import app.util.SubstringFromEnd;

public class ZenvelixBuyUtils {
    private static transient ISurgeon $surgeonFlag;

    public static CharSequence nullToEmpty(CharSequence charSequence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (CharSequence) surgeon.surgeon$dispatch("1", new Object[]{charSequence});
        } else if (charSequence == null) {
            return "";
        } else {
            return charSequence;
        }
    }

    public static void setHintText(TextView textView, String hint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{textView, hint});
        } else if (textView == null) {
        } else {
            // An empty hint leaves the view's existing hint unchanged rather than clearing it.
            if (!TextUtils.isEmpty(hint)) {
                textView.setHint(hint);
            }
        }
    }

    public static void setTextOrGone(TextView textView, CharSequence charSequence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{textView, charSequence});
        } else if (textView == null) {
        } else {
            // Empty means null or zero length. The view is made GONE and keeps its old text.
            if (TextUtils.isEmpty(charSequence)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(charSequence);
            }
        }
    }

    public static void appendStyledTexts(SpannableStringBuilder spannableStringBuilder, List<ZenvelixTextVO> list, String defaultColor) {
        AbsoluteSizeSpan absoluteSizeSpan;
        ForegroundColorSpan foregroundColorSpan;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{spannableStringBuilder, list, defaultColor});
        } else if (list != null && list.size() > 0) {
            for (ZenvelixTextVO zenvelixTextVO : list) {
                if (!TextUtils.isEmpty(zenvelixTextVO.value)) {
                    // The start and end offsets bracket only the appended value, so the spans
                    // cover just this entry. For example, appending "ab" to a builder of 3
                    // characters gives the range 3 to 5.
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append((CharSequence) zenvelixTextVO.value);
                    int length2 = spannableStringBuilder.length();
                    try {
                        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(zenvelixTextVO.color));
                    } catch (Exception e) {
                        // A bad item color falls back to defaultColor, or to #333333 when
                        // defaultColor is empty. The fallback is kept in defaultColor for later
                        // entries. An unparsable defaultColor throws out of the method.
                        if (TextUtils.isEmpty(defaultColor)) {
                            defaultColor = "#333333";
                        }
                        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(defaultColor));
                    }
                    // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the start of
                    // the range takes on the style, but text inserted at the end does not.
                    spannableStringBuilder.setSpan(foregroundColorSpan, length, length2, 17);
                    try {
                        // The size is in dp because the second argument is true. parseFontSize
                        // already yields 14 for empty or unparsable sizes.
                        absoluteSizeSpan = new AbsoluteSizeSpan((int) parseFontSize(zenvelixTextVO.fontSize), true);
                    } catch (Exception e) {
                        absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
                    }
                    spannableStringBuilder.setSpan(absoluteSizeSpan, length, length2, 17);
                    if (zenvelixTextVO.weight) {
                        // StyleSpan 1 is Typeface.BOLD and 0 is Typeface.NORMAL, so every entry
                        // gets an explicit weight instead of inheriting one from the spans around
                        // it.
                        spannableStringBuilder.setSpan(new StyleSpan(1), length, length2, 17);
                    } else {
                        spannableStringBuilder.setSpan(new StyleSpan(0), length, length2, 17);
                    }
                }
            }
        }
    }

    public static float parseFontSize(String size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return ((Float) surgeon.surgeon$dispatch("12", new Object[]{size})).floatValue();
        }
        // Null, empty or unparsable input returns 14.0. For example, "18" gives 18.0, and "abc"
        // gives 14.0.
        float fontSize = 14.0f;
        if (!TextUtils.isEmpty(size)) {
            if (size.endsWith("px")) {
                size = SubstringFromEnd.substringOffset(size, -2, 0);
            }
            try {
                fontSize = Float.parseFloat(size);
            } catch (Exception e) {
                // unparsable sizes keep the default
            }
        }
        return fontSize;
    }

    /**
     * When the text is empty, hideWhenEmpty chooses between hiding the view (GONE) and showing
     * it blank.
     */
    public static void setTextOrHide(TextView textView, CharSequence charSequence, boolean hideWhenEmpty) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{textView, charSequence, Boolean.valueOf(hideWhenEmpty)});
            return;
        }
        // A second hook key, "11", is checked with an extra empty-string argument, so either key
        // can take over the call.
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "11")) {
            surgeon2.surgeon$dispatch("11", new Object[]{textView, charSequence, Boolean.valueOf(hideWhenEmpty), ""});
        } else if (textView == null) {
        } else {
            // The text is set before the view is shown. With empty text and hideWhenEmpty false,
            // the text is cleared to "", so old content does not stay visible.
            if (!TextUtils.isEmpty(charSequence)) {
                textView.setText(charSequence);
                textView.setVisibility(View.VISIBLE);
            } else if (hideWhenEmpty) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText("");
            }
        }
    }

    public static void showErrorToast(Context context, FusionMessage fusionMessage) {
        String clientMessage;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{context, fusionMessage});
        } else if (context != null && fusionMessage != null) {
            Object param = fusionMessage.getParam("errMsgForClient");
            // The errMsgForClient parameter is used only when it is a non-empty String. Otherwise
            // getErrorDesp() is shown instead, and both appear as a short toast.
            if ((param instanceof String) && !TextUtils.isEmpty((clientMessage = (String) param))) {
                UIHelper.showToast(context, clientMessage, Toast.LENGTH_SHORT);
            } else {
                UIHelper.showToast(context, fusionMessage.getErrorDesp(), Toast.LENGTH_SHORT);
            }
        }
    }
}
