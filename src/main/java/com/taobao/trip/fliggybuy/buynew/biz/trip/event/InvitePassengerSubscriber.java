/*
 * Shares an invite card when this component's event fires. A card cached under a fixed DBManager
 * key is reused if its inviteCardUrl equals the one in the component fields. Otherwise a request
 * is built from the layout and invitePageInfo fields and sent. On a usable reply, the returned URL
 * and id are written into the fields, the fields are cached, and the card is shared. Sharing opens
 * the shareV2 page with title, content, link and image, and a fixed channel list.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.InvitePassengerNet;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class InvitePassengerSubscriber extends ZenvelixBuyBaseSubscriber {

    /**
     * Reads text and image from invitePageInfo but the link from the top-level inviteCardUrl, so
     * it accepts the cached field set and the live component fields alike. A missing key or any
     * other failure is only logged, and no page opens.
     */
    final void shareInviteCard(JSONObject jsonObject) {
        try {
            JSONObject inviteCard = jsonObject.getJSONObject("invitePageInfo");
            String title = inviteCard.getString("nativeShareTitle");
            String image = inviteCard.getString("itemImage");
            String content = inviteCard.getString("content");
            String url = jsonObject.getString("inviteCardUrl");

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("h5_url", url);
            bundle.putString("img_url", image);
            // The channel list is always these two entries, whatever the input holds.
            ArrayList<String> channels = new ArrayList<>();
            channels.add("weixin_friend");
            channels.add("ding_talk");
            bundle.putStringArrayList("channels", channels);
            UniApi.getNavigator().openPage(mContext, "page://shareV2", bundle);
        } catch (Throwable e) {
            UniApi.getLogger().e("InvitePassengerSubscriber", e.getMessage());
        }
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try{
            // The key is fixed, so the cached card is reused only when this component's own fields
            // carry the same card URL. The cached value is a full field set that includes
            // invitePageInfo, which is the shape shareInviteCard reads.
            String jsonString = DBManager.getInstance().getValueFromKey("PASSENGER_V2_TITLE_PARAMS");
            if(!TextUtils.isEmpty(jsonString)){
                JSONObject passengersObject =  JSON.parseObject(jsonString);
                String cachedUrl = passengersObject.getString("inviteCardUrl");
                if(!TextUtils.isEmpty(cachedUrl)
                        && TextUtils.equals(cachedUrl, mComponent.getFields().getString("inviteCardUrl"))){
                    shareInviteCard(passengersObject);
                    return;
                }
            }
        }catch (Throwable e){
            UniApi.getLogger().e("InvitePassengerSubscriber", e.getMessage());
        }
        // Final so the callback can write into this same fields map once the reply arrives.
        final JSONObject fields = mComponent.getFields();
        try {
            InvitePassengerNet.Request request = new InvitePassengerNet.Request();
            String layout = fields.getString("layout");
            JSONObject inviteCard = fields.getJSONObject("invitePageInfo");
            request.layout = layout;
            // A missing invitePageInfo throws here. The error is only logged and no request is
            // sent.
            request.itemTitle = inviteCard.getString("itemTitle");
            request.inviteCardTitle = inviteCard.getString("title");
            request.inviteCardImage = inviteCard.getString("itemImage");
            request.inviteCardContent = inviteCard.getString("content");
            InvitePassengerNet.sendInvite(request, new FusionCallBack() {
                @Override
                public void onFailed(FusionMessage message) {
                    // A failed request only runs the base handling; no share page opens.
                    super.onFailed(message);
                }

                @Override
                public void onFinish(FusionMessage message) {
                    super.onFinish(message);
                    // Each missing level of the reply ends the callback without sharing. Only a
                    // non-empty inviteCardUrl continues, while inviteId may be null.
                    if (message == null) {
                        return;
                    }
                    InvitePassengerNet.Response responseData = (InvitePassengerNet.Response)message.getResponseData();
                    if (responseData == null) {
                        return;
                    }
                    JSONObject data = responseData.getData();
                    if (data == null) {
                        return;
                    }
                    JSONObject module = data.getJSONObject("module");
                    if (module == null) {
                        return;
                    }
                    String inviteId = module.getString("inviteId");
                    String inviteCardUrl =  module.getString("inviteCardUrl");
                    if (TextUtils.isEmpty(inviteCardUrl)) {
                        return;
                    }
                    // The fields are updated before caching, so the stored JSON carries the new
                    // URL. That lets the cache check match on a later event while the component
                    // fields still hold this URL.
                    fields.put("inviteCardUrl", inviteCardUrl);
                    fields.put("inviteId", inviteId);
                    DBManager.getInstance().setKeyValue("PASSENGER_V2_TITLE_PARAMS", fields.toJSONString());
                    shareInviteCard(fields);
                }
            });
        } catch (Throwable e) {
            UniApi.getLogger().e("InvitePassengerSubscriber", e.getMessage());
        }
    }
}
