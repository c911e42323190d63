package com.taobao.trip.commonui.widget.NavigationView;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NavigationPopupItem implements Serializable {

    public String iconFontText;
    public boolean isShowRedPoint;
    public String mTitle;
    public Object onClickListener;
}
