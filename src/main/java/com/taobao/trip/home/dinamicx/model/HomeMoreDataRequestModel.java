/*
 * Carries the parameters for loading more data for one guess tab: its position, its tab id, the
 * algorithm params, whether it is a second-level tab, a page number and a request key. The page
 * number and the key are read and written under the object's lock, while isRequesting is only
 * volatile.
 */
package com.taobao.trip.home.dinamicx.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class HomeMoreDataRequestModel implements Serializable {

    private static final long serialVersionUID = 1990304117674141535L;
    /**
     * tab索引
     */
    public int tabIndex;

    public boolean isSecondTab = false;

    public String gulTabId;

    public JSONObject algoParams;

    private volatile long uniqueRequestKey;

    /**
     * Starts at 2, but both parse methods in HomeCommonDataUtils reset it to 1; addNum then moves
     * it forward one at a time.
     */
    private volatile int pageNo = 2;

    /**
     * 是否正在请求更多数据中
     */
    public volatile boolean isRequesting = false;

    public synchronized void addNum() {
        pageNo++;
    }

    public synchronized int getPageNo() {
        return pageNo;
    }

    public synchronized void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public synchronized long getUniqueRequestKey() {
        return uniqueRequestKey;
    }

    public synchronized void setUniqueRequestKey(long uniqueRequestKey) {
        this.uniqueRequestKey = uniqueRequestKey;
    }
}
