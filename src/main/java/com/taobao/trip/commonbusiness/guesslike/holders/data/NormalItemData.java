package com.taobao.trip.commonbusiness.guesslike.holders.data;

import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;
import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NormalItemData implements Serializable {

    public String btnDesc;
    public String btnLinkUrl;
    public CharSequence distance;
    public String imgUrl;
    public String infoDesc;
    public String linkUrl;
    public CharSequence price;
    public String priceName;
    public TrackArgs sameTrackArg;
    public CharSequence scoreNum;
    public boolean showInfoBg;
    public boolean showSplitLine;
    public String soldCountDesc;
    public String subTag;
    public String subTitle;
    public List<String> tagList;
    public String title;
    public String titleColor;
    public TrackArgs trackArg;
}
