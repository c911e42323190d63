package com.taobao.trip.commonbusiness.commonrate.model;

import com.taobao.trip.commonbusiness.commonrate.bean.PictureRateListReview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter row: the filters the server offers and a tab for each of them.
 */
public class FilterAndRankWidgetModel extends BaseRateWidgetModel {

    public String spmB;
    public String pageName;
    public List<PictureRateListReview.FilterBean> filterData = new ArrayList<>();
    public List<TabBean> filterTabs = new ArrayList<>();

    /** A filter tab: its title and whether it is on. */
    public static class TabBean implements Serializable {
        public String title;
        public boolean isSelected;
    }
}
