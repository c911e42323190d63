/*
 * Event carrying a page URL and a current address for opening the area picker; the constructor
 * turns null or empty arguments into empty strings, so both getters give "" rather than null for
 * missing input.
 */
package com.taobao.android.detail.datasdk.event.sku;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.event.basic.BaseDetailEvent;

// 打开地址选择的weex页面
public class OpenAreaPickerWeexPageEvent extends BaseDetailEvent{

    String url;
    String currentAddress;

    public OpenAreaPickerWeexPageEvent(String weexUrl, String currentAddress){
        url = "";
        this.currentAddress = "";
        if (!TextUtils.isEmpty(weexUrl)) {
            url = weexUrl;
        }

        if (!TextUtils.isEmpty(currentAddress)) {
            this.currentAddress = currentAddress;
        }
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public String getWeexPageUrl() {
        return url;
    }

    /**
     * Always null; consumers read the URL and address through the two getters instead.
     */
    @Override
    public Object getParam() {
        return null;
    }

}
