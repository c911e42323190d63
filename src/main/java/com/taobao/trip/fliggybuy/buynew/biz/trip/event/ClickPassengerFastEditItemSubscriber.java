/*
 * Dispatches a passenger fast-edit event on the action string held in extraParams[1], after
 * attaching a DefaultRollbackHandler to the event. The phone-prefix and credential actions open a
 * page through openPageWithObserver; when that page returns an intent, respondToLinkage runs with
 * the same event. The credential result is also written into a passenger item located by
 * findPassengerItem. The other actions open the edit URL, respond to or close a popup tip, or
 * route the right icon to OCR scanning or contact-phone handling. Each action branch can be taken
 * over by its own surgeon hook id and logs its own failures instead of rethrowing them.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.eventcenter.OpenPageData;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Objects;

public class ClickPassengerFastEditItemSubscriber extends ZenvelixVacationFastEditBaseSubscriber {
    /**
     * Hook checked at the start of onEventReady, each action branch and each observer. A supported
     * id replaces that body with surgeon$dispatch.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        // The base handling runs first, and the rollback handler is attached before any action
        // branch runs.
        super.onEventReady(tradeEvent);
        tradeEvent.o(new DefaultRollbackHandler(this.mComponent, this.mPresenter));
        Object[] params = (Object[]) tradeEvent.e("extraParams");
        // The action is extraParams[1] only when at least two params exist and that element is a
        // String; otherwise it is null.
        String action = (params == null || params.length <= 1 || !(params[1] instanceof String)) ? null : (String) params[1];
        // A null action throws NullPointerException here, outside every try block, so such an
        // event fails instead of reaching the default case.
        Objects.requireNonNull(action);
        switch (action) {
            case "showPhonePrefixList":
                ISurgeon surgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon2, "3")) {
                    surgeon2.surgeon$dispatch("3", new Object[]{this, tradeEvent});
                    return;
                }
                try {
                    // A debuggable app loads the pre-release variant of the nation-code page; any
                    // other build loads the production one.
                    String url = Utils.isDebugable(StaticContext.context()) ? "https://h5-pre.shop.example/trip/buy-subpage/nation-code/index.html" : "https://h5.shop.example/trip/buy-subpage/nation-code/index.html";
                    OpenPageData openPageData = new OpenPageData();
                    // Uses the same action value and request code 1011 as the credential page
                    // opened below.
                    openPageData.action = 3;
                    openPageData.pageName = "act_webview";
                    openPageData.requestCode = 1011;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    openPageData.bundle = bundle;
                    // Runs when the opened page reports back. A null result or a result without an
                    // intent does nothing.
                    openPageWithObserver(openPageData, new Observer<OpenPageData>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onChanged(OpenPageData result) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, result});
                                return;
                            }
                            if (result != null) {
                                Intent intent = result.intent;
                                if (intent != null) {
                                    // getExtras() is read without a null check. The outer try has
                                    // already finished by the time this callback runs, so it does
                                    // not cover failures here.
                                    JSON.parseObject(intent.getExtras().getString("value"));
                                    mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
                                }
                            }
                        }
                    });
                    return;
                } catch (Throwable th) {
                    UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th);
                    return;
                }
            case "showCredentialList":
                ISurgeon surgeon3 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon3, "2")) {
                    surgeon3.surgeon$dispatch("2", new Object[]{this, tradeEvent});
                    return;
                }
                try {
                    Object[] credentialParams = (Object[]) tradeEvent.e("extraParams");
                    // Needs at least four params: [2] is the title list and [3] the current value,
                    // both passed as their toString forms. With fewer params no page opens.
                    if (credentialParams != null && credentialParams.length > 3) {
                        Object titleList = credentialParams[2];
                        Object selectValue = credentialParams[3];
                        Bundle credentialBundle = new Bundle();
                        credentialBundle.putString("titleList", titleList.toString());
                        credentialBundle.putString("selectValue", selectValue.toString());
                        credentialBundle.putBoolean("_fli_background_transparent", true);
                        OpenPageData credentialPage = new OpenPageData();
                        credentialPage.action = 3;
                        credentialPage.pageName = "page://flutter_view/fbuy_vacation/credentials_list_page";
                        credentialPage.requestCode = 1011;
                        credentialPage.bundle = credentialBundle;
                        openPageWithObserver(credentialPage, new Observer<OpenPageData>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onChanged(OpenPageData result) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, result});
                                    return;
                                }
                                if (result != null) {
                                    try {
                                        Intent intent = result.intent;
                                        if (intent != null) {
                                            JSONObject value = JSON.parseObject(intent.getExtras().getString("value"));
                                            Object[] itemParams = (Object[]) tradeEvent.e("extraParams");
                                            // Params [5] and [6] locate the passenger item, so at
                                            // least seven are needed. The chosen result object is
                                            // stored as the item's selectValue before linkage
                                            // runs.
                                            if (itemParams != null && itemParams.length > 6) {
                                                String itemKey = (String) itemParams[5];
                                                JSONObject passengerItem = findPassengerItem((String) itemParams[5], (String) itemParams[6]);
                                                passengerItem.put("selectValue", value.getJSONObject("result"));
                                                mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
                                                // For item keys "1" and "3", openButtonUrl also runs
                                                // after the update, with an empty bundle.
                                                if (itemKey.equals("1") || itemKey.equals("3")) {
                                                    Bundle bundle = new Bundle();
                                                    openButtonUrl(bundle, tradeEvent);
                                                }
                                            }
                                        }
                                    } catch (Throwable th) {
                                        // Failures inside the callback are logged here, separately
                                        // from the outer catch.
                                        UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th);
                                    }
                                }
                            }
                        });
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th2);
                    return;
                }
            case "jumpToEditPage":
                ISurgeon surgeon4 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon4, "7")) {
                    surgeon4.surgeon$dispatch("7", new Object[]{this, tradeEvent});
                    return;
                }
                try {
                    // Delegates to the inherited openButtonUrl with an empty bundle and this
                    // event.
                    openButtonUrl(new Bundle(), tradeEvent);
                    return;
                } catch (Throwable th3) {
                    UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th3);
                    return;
                }
            case "tipsClick":
                ISurgeon surgeon5 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon5, "4")) {
                    surgeon5.surgeon$dispatch("4", new Object[]{this, tradeEvent});
                    return;
                }
                try {
                    Object[] tipsParams = (Object[]) tradeEvent.e("extraParams");
                    // Needs at least five params: [2] is the detail key, [3] the tips object and
                    // [4] the tips type.
                    if (tipsParams != null && tipsParams.length > 4) {
                        // Each param is cast directly, so a value of another type throws
                        // ClassCastException, which the catch logs.
                        String detailKey = (String) tipsParams[2];
                        JSONObject poptips = (JSONObject) tipsParams[3];
                        String tipsType = (String) tipsParams[4];
                        findPassengerDetail(detailKey);
                        Bundle tipsBundle = new Bundle();
                        // respondToLinkage runs before and again after the optional openButtonUrl.
                        // Tips types "2" and "3" open the URL between the two calls; other types
                        // only relink twice.
                        this.mPresenter.getDataManager().respondToLinkage(this.mComponent, tradeEvent);
                        if (tipsType.equals("2") || tipsType.equals("3")) {
                            openButtonUrl(tipsBundle, tradeEvent);
                        }
                        this.mPresenter.getDataManager().respondToLinkage(this.mComponent, tradeEvent);
                        return;
                    }
                    return;
                } catch (Throwable th4) {
                    UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th4);
                    return;
                }
            case "tipsClose":
                ISurgeon surgeon6 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon6, "5")) {
                    surgeon6.surgeon$dispatch("5", new Object[]{this, tradeEvent});
                    return;
                }
                try {
                    Object[] closeParams = (Object[]) tradeEvent.e("extraParams");
                    if (closeParams != null && closeParams.length > 3) {
                        String firstKey = (String) closeParams[2];
                        String secondKey = (String) closeParams[3];
                        // Puts a null value under the item's poptips key, then relinks the
                        // component with this event.
                        findPassengerItem(firstKey, secondKey).put("poptips", null);
                        this.mPresenter.getDataManager().respondToLinkage(this.mComponent, tradeEvent);
                        return;
                    }
                    return;
                } catch (Throwable th5) {
                    UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th5);
                    return;
                }
            case "rightIcon":
                ISurgeon surgeon7 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon7, "6")) {
                    surgeon7.surgeon$dispatch("6", new Object[]{this, tradeEvent});
                    return;
                }
                try {
                    Object[] iconParams = (Object[]) tradeEvent.e("extraParams");
                    // The icon type in [2] chooses the handler: "1" starts OCR scanning, "2"
                    // handles the contact phone, and any other value returns without action.
                    if (iconParams != null && iconParams.length > 4) {
                        String iconType = (String) iconParams[2];
                        String secondParam = (String) iconParams[3];
                        String thirdParam = (String) iconParams[4];
                        if (iconType.equals("1")) {
                            openOcrScan(tradeEvent);
                            return;
                        } else if (iconType.equals("2")) {
                            handleContactPhone(tradeEvent);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } catch (Throwable th6) {
                    UniApi.getLogger().e("ClickPassengerFastEditItemSubscriber", th6);
                    return;
                }
            // Unrecognised actions are ignored.
            default:
                return;
        }
    }
}
