package com.taobao.trip.destination.poi.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data of PoiPlayAroundTabBarBean as the server sends it; fields are read by name.
 */
public class PoiPlayAroundTabBarBean implements Serializable {
    public List<BottomTabBarItemBean> itemList;
    public int itemNum;
    public int selectedPos;

    public static class BottomTabBarItemBean implements Serializable {
        public String title;

        public BottomTabBarItemBean(String title) {
            this.title = title;
        }
    }
}
