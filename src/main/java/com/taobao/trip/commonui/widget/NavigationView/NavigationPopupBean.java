package com.taobao.trip.commonui.widget.NavigationView;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class NavigationPopupBean implements Serializable {

    public String iconUrl;
    public boolean isHide;
    public String pageTitle;
    public String pageUrl;
    public String spmName;
}
