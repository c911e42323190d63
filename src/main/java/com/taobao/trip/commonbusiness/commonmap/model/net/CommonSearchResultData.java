package com.taobao.trip.commonbusiness.commonmap.model.net;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenvelix.fast.R;

import java.io.Serializable;

public class CommonSearchResultData implements Serializable{

    public Spanned title;
    public int typeIconRes = R.drawable.transparent;
    public String subTitle;
    public String poiId;
    public String destId;
    public String isAbroad;

    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            // Highlight spans become font tags with a color, which Html.fromHtml renders. An empty
            // title keeps the previous value.
            this.title = Html.fromHtml(title.replaceAll("class=\"highlight\"","color='#FCA500'").replaceAll("span","font"));
        }
    }
}
