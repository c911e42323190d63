/*
 * Saves the component fields to DBManager under GET_UPC_LIST_PARAMS, registers a result callback
 * on the activity, and opens a web page for result with request code 10021. The URL is the
 * third-from-last extra param. When the result has rawdata with passengerNeedRefresh true and code
 * 10021, travellerList in the component fields is replaced and linkage is triggered. The full
 * result is also stored under PASSENGER_V2_TITLE_PARAMS when inviteCardUrl is non-empty.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.OnActivityResult;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.taobao.trip.fliggybuy.internal.OpenPageHelper;

import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * 旅行添加联系人事件
 */
public class FPassengeOpenUrlSubscriber extends ZenvelixBuyBaseSubscriber {
    //Log前缀
    private final String logTag = "FPassengeOpenUrlSubscriber";

    @Override
    protected void onEventReady(final TradeEvent event) {
        super.onEventReady(event);
        // A missing presenter, event, component or fields ends the event before anything is
        // stored.
        if (null == mPresenter || null == event || null == mComponent || null == mComponent.getFields()) { return; }
        try {
            event.o(new DefaultRollbackHandler(this.mComponent, mPresenter));
            //将组件 fields 写入 GET_UPC_LIST_PARAMS
            DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", "");
            // The fields are saved as a JSON string, so later changes to the component are not
            // reflected in the stored copy.
            DBManager.getInstance().setKeyValue("GET_UPC_LIST_PARAMS", mComponent.getFields().toJSONString());

            Object[] params = (Object[]) event.e("extraParams");
            String url = "";
            if (null != params && params.length > 3) {
                // mContext must be a ZenvelixBuyNewActivity. Otherwise the cast throws and the page
                // does not open, though the fields are already saved.
                ZenvelixBuyNewActivity fluggyBuyActivity = (ZenvelixBuyNewActivity) mContext;
                //注册页面返回结果的回调监听
                fluggyBuyActivity.registerOnActivityResult(mComponent, new OnActivityResult() {
                    @Override
                    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
                        if (null == data) {return;}
                        Bundle bundle = data.getExtras();
                        if (null == bundle) { return; }
                        // The rawdata extra is cast unchecked to a Map; a missing extra ends the
                        // callback.
                        Map<String, Object> rawData = ((Map<String, Object>) bundle.getSerializable("rawdata"));
                        if (null == rawData) { return; }
                        JSONObject result = new JSONObject(rawData);
                        // getBooleanValue gives false for a missing key, so a result without
                        // passengerNeedRefresh changes nothing.
                        boolean passengerNeedRefresh = result.getBooleanValue("passengerNeedRefresh");
                        // requestCode must equal the 10021 passed to openComponentPage below.
                        if (passengerNeedRefresh && 10021 == requestCode) {
                            JSONObject fields = mComponent.getFields();
                            try {
                                // travellerList is replaced outright; an absent key stores null.
                                fields.put("travellerList", result.getJSONArray("travellerList"));
                                if (!TextUtils.isEmpty(result.getString("inviteCardUrl"))) {
                                    DBManager.getInstance().setKeyValue("PASSENGER_V2_TITLE_PARAMS", result.toJSONString());
                                }
                            } catch (Throwable e) {
                                UniApi.c().e(logTag, e.getMessage());
                            }
                            //触发联动
                            mPresenter.getDataManager().respondToLinkage(mComponent, event);
                        }
                    }
                });
                // With more than three params, e.g. 4 params gives params[1] and 5 params gives
                // params[2].
                url = (String) params[params.length - 3];//该值固定为倒数第三个值
                Bundle backupbundle = new Bundle();
                backupbundle.putString("url", url);
                OpenPageHelper.openComponentPage(mContext, mComponent,backupbundle, "page://act_webview", 10021);
            }

        } catch (Exception e) {
            UniApi.c().e(logTag, e.getMessage());
        }
    }
}
