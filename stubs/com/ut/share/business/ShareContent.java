// Stand-in for the UT share SDK (com.ut.share): what a share carries.
package com.ut.share.business;

import com.alibaba.fastjson.JSONObject;

public class ShareContent {
    public String businessId;
    public String title;
    public String description;
    public String imageUrl;
    public String url;
    public String isActivity;
    public String needSaveContent;
    public String weixinAppId;
    public String weixinMsgType;
    public String suId;
    public String shareId;
    public Boolean disableBackToClient;
    public String contentType;
    public JSONObject qrConfig;
}
