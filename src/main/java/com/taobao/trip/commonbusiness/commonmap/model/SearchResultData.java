/*
 * Holds one search result row, whose title is stored already styled after the server's highlight
 * markup is turned into coloured text.
 */
package com.taobao.trip.commonbusiness.commonmap.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.io.Serializable;

public class SearchResultData implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    public Spanned title;
    public String subTitle;
    public String poiId;
    public String destId;
    public String isAbroad;

    public void setTitle(String spannedStr) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, spannedStr});
            return;
        }

        // Null or empty input leaves the earlier title untouched. The replacements turn <span
        // class="highlight">West</span> into <font color='#FCA500'>West</font>, which
        // Html.fromHtml renders in colour; every literal "span" is replaced, not only tag names.
        if (!TextUtils.isEmpty(spannedStr)) {
            title = Html.fromHtml(spannedStr.replaceAll("class=\"highlight\"", "color='#FCA500'").
                    replaceAll("span", "font"));
        }
    }

    /**
     * Starts as a transparent drawable, so a row whose icon is never set shows nothing visible.
     */
    public int typeIconRes = R.drawable.transparent;


}
