/*
 * Serializable holder bundling the page's container models, a shared JSON object, a cache flag and
 * a server timestamp.
 */
package com.taobao.trip.home.dinamicx.jim.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;

import java.io.Serializable;

public class JimHomePageModel implements Serializable {
    /**
     * Pinned so that serialized instances stay readable while the fields remain compatible.
     */
    private static final long serialVersionUID = -964457062534525092L;
    //业务数据模型
    public DXContainerModel dataModel;
    //旅行卡片数据
    public DXContainerModel travelCardModel;
    public JSONObject common;
    //本地缓存数据
    public boolean isCache;
    //服务器时间
    public long serverTime;
}
