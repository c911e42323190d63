package com.taobao.trip.home.dinamicx.jim.autorefresh.net.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.TopServiceDataModel;

import java.io.Serializable;
import java.util.List;

/**
 * The travel card progress answer: the common card data and the cards; exchangeData keeps them
 * converted to card models once.
 */
public class TopServiceProgressData implements Serializable {
    public InnerData data;
    public transient List<TopServiceDataModel> exchangeData;

    public static class InnerData implements Serializable {
        public JSONObject commonVO;
        public JSONArray cardList;
    }
}
