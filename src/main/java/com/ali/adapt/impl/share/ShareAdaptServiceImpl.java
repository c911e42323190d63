/*
 * Adapts share requests to ShareBusiness. showShareWindow copies recognised keys from the
 * content's extra-info map into a ShareContent and sets the basic text, image and link fields. It
 * also turns each requested item into its share-type value string for the query list.
 * getSupportShareItemList builds a fresh list holding one item for each share type this adapter
 * offers.
 */
package com.ali.adapt.impl.share;

import android.app.Activity;

import com.ali.adapt.api.share.AliShareAdaptService;
import com.ali.adapt.api.share.AliShareCallback;
import com.ali.adapt.api.share.AliShareContent;
import com.ali.adapt.api.share.AliShareItem;
import com.ali.adapt.api.share.AliShareType;
import com.alibaba.fastjson.JSONObject;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareAdaptServiceImpl implements AliShareAdaptService {
    @Override
    public void showShareWindow(Activity activity, AliShareContent shareContent, List<AliShareItem> shareItemList, String businessid) {
        // Extra-info values are cast by key: most to String, disableBackToClient to Boolean and
        // qrConfig to a fastjson JSONObject. A value of another type throws ClassCastException,
        // and an absent or null key leaves that ShareContent field at its default.
        HashMap<String, Object> ei = shareContent.getExtraInfo();
        ShareContent sc = new ShareContent();

        if(ei != null){
            String isActivity = (String)ei.get("isActivity");
            if(isActivity != null){
                sc.isActivity = isActivity;
            }

            String needSaveContent = (String)ei.get("needSaveContent");
            if(needSaveContent != null){
                sc.needSaveContent = needSaveContent;
            }

            String weixinAppId = (String)ei.get("weixinAppId");
            if(weixinAppId  != null){
                sc.weixinAppId = weixinAppId;
            }

            String weixinMsgType = (String)ei.get("weixinMsgType");
            if(weixinMsgType != null){
                sc.weixinMsgType = weixinMsgType;
            }

            String suId = (String)ei.get("suId");
            if(suId != null){
                sc.suId = suId;
            }

            String shareId = (String)ei.get("shareId");
            if(shareId != null){
                sc.shareId = shareId;
            }

            Boolean disableBackToClient = (Boolean)ei.get("disableBackToClient");
            if(disableBackToClient != null){
                sc.disableBackToClient = disableBackToClient;
            }

            String contentType = (String)ei.get("contentType");
            if(contentType != null){
                sc.contentType = contentType;
            }

            JSONObject qrConfig = (JSONObject)ei.get("qrConfig");
            if(qrConfig != null){
                sc.qrConfig = qrConfig;
            }
        }

        // These five fields are set whether or not extra info exists, copied directly even when
        // the source value is null.
        sc.title = shareContent.getTitle();
        sc.businessId =businessid;
        sc.description = shareContent.getContent();
        sc.imageUrl = shareContent.getImgUrl();
        sc.url = shareContent.getUrl();

        ArrayList<String> query = new ArrayList<String >();
        // Share types keep the order of shareItemList. A null list, or an item with no share type,
        // throws NullPointerException here.
        for (AliShareItem item: shareItemList){
            query.add(item.getShareType().getValue());
        }

        // The activity, the ordered type strings and the filled content are all that ShareBusiness
        // receives from this call.
        ShareBusiness.share(activity,query,sc);

    }

    @Override
    public ArrayList<AliShareItem> getSupportShareItemList() {

        // A new list is built on each call, so a caller may change it without affecting later
        // calls. It holds thirteen items, one per share type, in the order added below.
        ArrayList<AliShareItem> list = new ArrayList<AliShareItem>();

        AliShareItem item1 = new AliShareItem();
        item1.setShareType(AliShareType.Share2SinaWeibo);
        list.add(item1);

        AliShareItem item2 = new AliShareItem();
        item2.setShareType(AliShareType.Share2WeixinTimeline);
        list.add(item2);

        AliShareItem item3 = new AliShareItem();
        item3.setShareType(AliShareType.Share2Wangxin);
        list.add(item3);


        AliShareItem item4 = new AliShareItem();
        item4.setShareType(AliShareType.Share2QQ);
        list.add(item4);

        AliShareItem item5 = new AliShareItem();
        item5.setShareType(AliShareType.Share2Qzone);
        list.add(item5);

        AliShareItem momoItem = new AliShareItem();
        momoItem.setShareType(AliShareType.Share2Momo);
        list.add(momoItem);

        AliShareItem item6 = new AliShareItem();
        item6.setShareType(AliShareType.Share2Copy);
        list.add(item6);

        AliShareItem item7 = new AliShareItem();
        item7.setShareType(AliShareType.Share2QRCode);
        list.add(item7);

        AliShareItem item8 = new AliShareItem();
        item8.setShareType(AliShareType.Share2Contact);
        list.add(item8);

        AliShareItem item9 = new AliShareItem();
        item9.setShareType(AliShareType.Share2ContactTimeline);
        list.add(item9);

        AliShareItem item10 = new AliShareItem();
        item10.setShareType(AliShareType.Share2Alipay);
        list.add(item10);

        AliShareItem item11 = new AliShareItem();
        item11.setShareType(AliShareType.Share2DingTalk);
        list.add(item11);

        AliShareItem item12 = new AliShareItem();
        item12.setShareType(AliShareType.Share2Other);
        list.add(item12);

        return list;
    }

    @Override
    public void share(Activity activity, AliShareType aliShareType, AliShareContent shareContent, AliShareCallback shareCallback, String businessid) {

    }
}
