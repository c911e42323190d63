package com.taobao.trip.usercenter.home.view.sectionlist;

import com.alibaba.fastjson.JSONObject;

/**
 * A section of the user center home list.
 */
public interface ISection {
    void setData(String sectionName, JSONObject jsonObject);

    void onPageResume();

    void onPagePause();
}
