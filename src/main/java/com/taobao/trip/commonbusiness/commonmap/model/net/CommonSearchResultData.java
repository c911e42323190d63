package com.taobao.trip.commonbusiness.commonmap.model.net;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenvelix.fast.R;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class CommonSearchResultData implements Serializable{

    public transient Spanned title;
    // The HTML that title was parsed from. Spanned is not serializable, so title is rebuilt
    // from this when the object is read back.
    private String titleHtml;
    public int typeIconRes = R.drawable.transparent;
    public String subTitle;
    public String poiId;
    public String destId;
    public String isAbroad;

    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)){
            // Highlight spans become font tags with a color, which Html.fromHtml renders. An empty
            // title keeps the previous value.
            this.titleHtml = title.replaceAll("class=\"highlight\"","color='#FCA500'").replaceAll("span","font");
            this.title = Html.fromHtml(titleHtml);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (titleHtml != null) {
            title = Html.fromHtml(titleHtml);
        }
    }
}
