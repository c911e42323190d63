/*
 * Opens a web page for adding insurance when the banner event fires, and marks the component and
 * requests linkage once that page reports a successful add. Before the page opens, the component's
 * fields are written as JSON to the DBManager key BUY_TRIP_INUSRANCE_ADD_BUY. openAddInsurancePage
 * opens the page through the buy activity's event center. The result observer sets
 * addBuyGuideBarStatus only when the returned extras hold an add_buy_status that parses as true.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class ZenvelixVacationBannerAddInsuranceSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(final TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        tradeEvent.o(new DefaultRollbackHandler(mComponent, mPresenter));
        // The key is first set to an empty string and then overwritten, so the stored value ends
        // as this event's component fields.
        DBManager.getInstance().setKeyValue("BUY_TRIP_INUSRANCE_ADD_BUY", "");
        DBManager.getInstance().setKeyValue("BUY_TRIP_INUSRANCE_ADD_BUY", mComponent.getFields().toJSONString());

        // 跳转加推页面
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // Unlike id 1, a handler for id 2 replaces only the page-opening part, so the stored
            // fields and rollback handler set above stay in place.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tradeEvent});
        } else {
            try {
                String debugurl ="https://market.debug.example/app/trip/rx-buy-subpage/pages/simple-banner-pad?titleBarHidden=1&_fli_background_transparent=true&animeType=-1";
                String onlineurl= "https://market.example/app/trip/rx-buy-subpage/pages/simple-banner-pad?titleBarHidden=1&_fli_background_transparent=true&animeType=-1";
                // Utils.isDebugable on StaticContext.c() chooses the address: the debug host when
                // it returns true and the online host otherwise. Both addresses share the same
                // path and query.
                String openUrl = Utils.isDebugable(StaticContext.c()) ? debugurl:onlineurl;
                OpenPageData openPageData = new OpenPageData();
                openPageData.action = 3;
                openPageData.pageName = "act_webview";
                // Request code 1013 identifies this page's result, while the insurance timeline
                // subscriber uses 1014 and 1015 for its calendars.
                openPageData.requestCode = 1013;

                Bundle bundle = new Bundle();
                bundle.putString("url", openUrl);
                openPageData.bundle = bundle;
                openAddInsurancePage(openPageData, new Observer<OpenPageData>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onChanged(OpenPageData openPageData) {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, openPageData});
                            return;
                        }
                        if(openPageData == null){
                            return;
                        }
                        Intent intent = openPageData.intent;
                        if(intent == null){
                            return;
                        }
                        Bundle bundle = intent.getExtras();
                        // A missing intent, missing extras or a missing add_buy_status key leaves
                        // the component untouched and sends no linkage request.
                        if(bundle==null || !bundle.containsKey("add_buy_status")){
                            return;
                        }
                       // add_buy_status is read as a string, and Boolean.parseBoolean accepts only
                       // "true" in any case. So "TRUE" passes, while "1", "yes" or a non-string
                       // value that reads as null stop here.
                       if(!Boolean.parseBoolean(bundle.getString("add_buy_status")) ){
                           return;
                       }
                        // The flag is stored as the string "true". Then the data manager responds
                        // to linkage with the same tradeEvent whose rollback handler was set
                        // above.
                        mComponent.getFields().put("addBuyGuideBarStatus","true");
                        mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
                    }
                });
            } catch (Throwable e) {
                UniApi.c().e("ClickPassengerFastEditItemSubscriber", e);
            }
        }
    }

    /**
     * Forces action to 3. Returns without opening the page or calling the observer when the
     * context is not a ZenvelixBuyNewActivity or it has no event center.
     */
    public void openAddInsurancePage(OpenPageData openPageData, Observer<OpenPageData> observer) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, openPageData, observer});
            return;
        }
        ZenvelixBuyNewActivity zenvelixBuyNewActivity = null;
        FliggyEventCenter zenvelixEventCenter = null;
        if((mPresenter.getContext() instanceof ZenvelixBuyNewActivity)){
            zenvelixBuyNewActivity   = (ZenvelixBuyNewActivity) mPresenter.getContext();
            zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
        }

        if(zenvelixBuyNewActivity==null || zenvelixEventCenter==null) {
            return;
        }

        openPageData.action = 3;
        zenvelixEventCenter.openPageForResult(openPageData).observe(zenvelixBuyNewActivity, observer);
    }
    private static transient ISurgeon $surgeonFlag;
}
