/*
 * Static helpers that fill flight views: they clean text, show it or collapse the view when it is
 * empty, build a colored, rounded tip banner from a module tip and append it to a container, and
 * regroup long ID-card numbers. Every method first asks the surgeon bridge for a replacement under
 * its own string key and, when one exists, dispatches to it instead of running the local body. The
 * date formats are shared static instances.
 */
package com.taobao.trip.fliggybuy.biz.flight.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.CertType;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixBaseRichText;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixTrafficCertValue;
import com.taobao.trip.fliggybuy.biz.flight.model.ZenvelixFlightModuleTip;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util.SubstringAppender;
import app.util.SubstringSuffixAppender;

public class FlightUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * SimpleDateFormat keeps mutable parse state, so these shared instances must not be used by
     * several threads at once.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final SimpleDateFormat chineseFormat1;
    public static final SimpleDateFormat chineseFormat2;
    public static final SimpleDateFormat chineseFormat3;
    public static final SimpleDateFormat chineseFormat4;

    static {
        chineseFormat1 = new SimpleDateFormat("", Locale.CHINA);
        chineseFormat2 = new SimpleDateFormat("", Locale.CHINA);
        chineseFormat3 = new SimpleDateFormat("", Locale.CHINA);
        chineseFormat4 = new SimpleDateFormat("", Locale.CHINA);
    }

    public static String cleanText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            return (String) surgeon.surgeon$dispatch("20", new Object[]{text});
        }

        // Null or empty text is returned unchanged, so callers may pass either.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replaceAll("", "");
    }


    public static void addTipView(ViewGroup parent, ZenvelixFlightModuleTip moduleTip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{parent, moduleTip});
            return;
        }

        // moduleTip must be non-null; a tip without text adds nothing to parent.
        ZenvelixBaseRichText textInfo = moduleTip.textInfo;
        if (textInfo != null && !TextUtils.isEmpty(textInfo.value)) {
            SuperTextView tipView = new SuperTextView(parent.getContext());
            // Color.parseColor throws for a missing or malformed color string, so such a
            // backgroundColor falls back to the fixed pale color.
            try {
                tipView.setBackgroundColor(Color.parseColor(moduleTip.backgroundColor));
            } catch (Exception e) {
                e.printStackTrace();
                tipView.setBackgroundColor(Color.parseColor("#FFFAE7"));
            }
            surgeon = $surgeonFlag;
            // When this key has a handler, all of the text, color, weight and size setup is
            // replaced; corner, padding and layout below still run.
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{tipView, textInfo});
            } else {
                tipView.setText(cleanText(textInfo.value));
                if (!TextUtils.isEmpty(textInfo.color)) {
                    try {
                        tipView.setTextColor(Color.parseColor(textInfo.color));
                    } catch (Exception e) {
                        e.printStackTrace();
                        tipView.setTextColor(Color.parseColor(""));
                    }
                } else {
                    tipView.setTextColor(Color.parseColor(""));
                }
                // Only the exact, case-sensitive value bold gives a bold typeface; anything else,
                // null included, is normal.
                if (TextUtils.equals("bold", textInfo.weight)) {
                    tipView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tipView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                if (!TextUtils.isEmpty(textInfo.fontSize)) {
                    // setTextSize(float) uses scaled-pixel units, so a fontSize of 14 means 14sp;
                    // a non-numeric value makes Float.valueOf throw NumberFormatException, which
                    // is not caught here. Without a size the default is 12dp.
                    tipView.setTextSize(Float.valueOf(textInfo.fontSize).floatValue());
                } else {
                    tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                }
            }
            // Sizes are converted from dp: 2dp corners, 12dp horizontal and 6dp vertical padding.
            tipView.setCorner(UIUtils.dip2px(2));
            tipView.setPadding(UIUtils.dip2px(12), UIUtils.dip2px(6), UIUtils.dip2px(12), UIUtils.dip2px(6));
            // Full width, content height, 14dp left, right and bottom margins and no top margin;
            // LinearLayout params suit a LinearLayout parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(UIUtils.dip2px(14), 0, UIUtils.dip2px(14), UIUtils.dip2px(14));
            tipView.setLayoutParams(params);
            parent.addView(tipView);
        }
    }

    public static void setSpannableTextOrHide(TextView tv, SpannableString value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{tv, value});
            return;
        }

        // TextUtils.isEmpty treats null and zero length alike, so either one hides the view with
        // GONE, freeing its layout space; the previous text stays set while hidden.
        if (!TextUtils.isEmpty(value)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public static void setTextOrHide(TextView tv, String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{tv, value});
            return;
        }

        // Same show-or-collapse rule as the spannable variant, for plain strings.
        if (!TextUtils.isEmpty(value)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 证件类型是身份证且证件号长度超过14位时，分段重组证件号
     *
     * @param certValue
     */
    public static String maskIdCardNo(ZenvelixTrafficCertValue certValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{certValue});
        }

        // certValue and its fields must be non-null, and certType must be a numeric string, since
        // Integer.valueOf throws NumberFormatException otherwise.
        String certNo = certValue.fields.certNo;
        // Any other certificate type, or a number of 14 characters or fewer, returns certNo
        // unchanged.
        if (Integer.valueOf(certValue.certType).intValue() == CertType.IDCARD.intValue()) {
            if ((!TextUtils.isEmpty(certNo)) && certNo.length() > 14) {
                // The number is handed in three index ranges, [0,6), [6,14) and from 14 on, to
                // helpers sharing one StringBuilder; e.g. an 18-character number splits 6 + 8 + 4,
                // and the last helper's return value becomes the result.
                StringBuilder idCardNo = new StringBuilder();
                // 前6位
                SubstringSuffixAppender.appendSubstringWithSuffix(certNo, 0, 6, idCardNo, "");
                // 6～13位
                SubstringSuffixAppender.appendSubstringWithSuffix(certNo, 6, 14, idCardNo, "");
                // 14位之后
                certNo = SubstringAppender.appendSubstring(certNo, 14, idCardNo);
            }
        }
        return certNo;
    }

}
