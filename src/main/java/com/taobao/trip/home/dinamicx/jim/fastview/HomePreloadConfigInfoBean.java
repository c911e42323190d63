package com.taobao.trip.home.dinamicx.jim.fastview;

import java.util.List;

/**
 * Saved layout measures of the last home page, used to lay out the next one before its data.
 */
public class HomePreloadConfigInfoBean {
    public int smallModeOffset;
    public List<InnerContainerItemBean> innerContainerItem;

    public static class InnerContainerItemBean {
        public String identifier;
        public Integer itemHeight;
    }
}
