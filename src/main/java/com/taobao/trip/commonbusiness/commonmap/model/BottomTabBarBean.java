package com.taobao.trip.commonbusiness.commonmap.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class BottomTabBarBean implements Serializable {

    public List<BottomTabBarItemBean> itemList;
    public int itemNum;
    public int selectedPos;

    public static class BottomTabBarItemBean implements Serializable {

        public String title;
    }
}
