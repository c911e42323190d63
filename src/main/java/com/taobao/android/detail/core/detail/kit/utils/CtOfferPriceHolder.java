/*
 * Fills a current-price TextView and a struck-through origin-price TextView; init must run first
 * to bind both from the layout. setupCurrentPrice cuts the price text to its leading number with
 * processPrice, formats it, and shrinks the text size with getDesiredTextSize until it fits a
 * screen-derived width. getPriceSpannableStringBuilder then makes the whole part bold and shows
 * the decimals smaller. setupOriginPrice follows the same route for the first list entry, with a
 * "¥" prefix and a fixed 60 dp width.
 */
package com.taobao.android.detail.core.detail.kit.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.android.detail.datasdk.model.datamodel.node.PriceNode;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;

import java.util.ArrayList;

import app.util.FloatSolver;
import app.util.StringConcat3;

public class CtOfferPriceHolder {
    private TextView originPrice;
    private TextView currentPrice;

    public void init(View view) {
        originPrice = (TextView) view.findViewById(R.id.origin_price);
        currentPrice = (TextView) view.findViewById(R.id.current_price);
    }

    public void setupCurrentPrice(PriceNode.PriceData priceData) {
        String pristring = processPrice(priceData);
        if (TextUtils.isEmpty(pristring)) {
            currentPrice.setVisibility(View.INVISIBLE);
            return;
        }
        pristring = PriceFormater.formatPrice(pristring);
        // 40 dp expressed in pixels, for example 120 px at density 3.
        float originTextSize = 40 * CommonUtils.screen_density;
        // Available width is the solveLinear result minus 95 dp in pixels, which is 285 px at
        // density 3.
        int viewWidth = (int) (FloatSolver.solveLinear((float) CommonUtils.screen_density, 10f, (float) CommonUtils.screen_width, 2f) - 95 * CommonUtils.screen_density);
        // The view's paint must start at the full size, because getDesiredTextSize shrinks that
        // same paint in place.
        currentPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize);
        float finalTextSize = getDesiredTextSize(currentPrice,
                pristring, viewWidth, originTextSize);
        SpannableStringBuilder ssb = getPriceSpannableStringBuilder(pristring, finalTextSize);
        currentPrice.setText(ssb);
        currentPrice.setVisibility(View.VISIBLE);
    }

    /**
     * Lowers the view's own paint size by one density step at a time until the measured text fits
     * within realWidth minus 30 px, then returns that size, capped at originTextSize. The nested
     * call runs the same loop on the same paint, so when it returns the text already fits and the
     * outer loop stops. A null view returns originTextSize unchanged.
     */
    public static float getDesiredTextSize(TextView beCalculateTextView, String calculateText,
                                            int realWidth, float originTextSize) {
        if (null == beCalculateTextView) {
            return originTextSize;
        }
        TextPaint mTextPaint = beCalculateTextView.getPaint();
        while (mTextPaint.measureText(calculateText) > realWidth - 30) {// 消除误差
            mTextPaint.setTextSize(mTextPaint.getTextSize() - CommonUtils.screen_density);
            getDesiredTextSize(beCalculateTextView, calculateText, realWidth, originTextSize);

        }
        if (mTextPaint.getTextSize() > originTextSize) {
            return originTextSize;
        } else {
            return mTextPaint.getTextSize();
        }
    }

    /**
     * The second argument is used as a text size in pixels. Text with no "." is sized and bolded
     * throughout. Otherwise the part before "." gets the full size and bold, and the part from "."
     * on gets 22/40 of it. For example, "12.50" at 120 gives "12" bold at 120 px and ".50" at 66
     * px.
     */
    public static SpannableStringBuilder getPriceSpannableStringBuilder(String calculateText,
                                                                         float desiredWidth) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(calculateText);

        if (!calculateText.contains(".")) {
            ssb.setSpan(new AbsoluteSizeSpan((int) desiredWidth), 0, calculateText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, calculateText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(new AbsoluteSizeSpan((int) desiredWidth), 0, calculateText.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, calculateText.indexOf("."), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan((int) desiredWidth * 22 / 40), calculateText.indexOf("."), calculateText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ssb;
    }

    public void setupOriginPrice(ArrayList<PriceNode.PriceData> priceDataList) {
        // A null or empty list returns before touching the origin view, so it keeps whatever it
        // showed before.
        if (priceDataList == null || priceDataList.isEmpty()) {
            return;
        }
        PriceNode.PriceData priceData = priceDataList.get(0);
        String pristring = priceData.priceText;
        if (TextUtils.isEmpty(pristring)) {
            originPrice.setVisibility(View.INVISIBLE);
            return;
        }
        // For example, "99.00" becomes "¥99.00 ".
        pristring = StringConcat3.concat3("¥", pristring, " ");
        float originTextSize = 16 * CommonUtils.screen_density;
        originPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize);
        float finalTextSize = getDesiredTextSize(originPrice,
                pristring, 60 * CommonUtils.screen_density, originTextSize);
        SpannableStringBuilder ssb = getPriceSpannableStringBuilder(pristring, finalTextSize);
        originPrice.setText(ssb);
        // The strike-through marks this as the price before discount.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Keeps the leading run of digits and dots: "128.00-198.00" stops at '-' with lastIndex 5 and
     * returns "128.00". If the first character is neither, as in "¥12", the string comes back
     * whole. Null data gives null, and empty text is returned as it is.
     */
    public static String processPrice(PriceNode.PriceData priceData) {
        if (priceData == null) {
            return null;
        }
        String priceString = priceData.priceText;
        if (TextUtils.isEmpty(priceString)) {
            return priceString;
        }
        int lastIndex = -1;
        char temp;
        for (int i = 0; i < priceString.length(); i++) {
            temp = priceString.charAt(i);
            if (temp >= '0' && temp <= '9' || temp == '.') {
                lastIndex = i;
            } else {
                break;
            }
        }
        if (lastIndex == -1) {
            return priceString;
        }
        return priceString.substring(0, lastIndex + 1).trim();
    }
}
