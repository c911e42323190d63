/*
 * Handles a tap on the free-return entry of the buy page. When the component's enablePackageSwitch
 * is missing or false, it opens a Flutter dialog showing freeReturnContent and stops. Otherwise it
 * finds the component tagged trainSwitchPackageLayer, stamps the presenter's instanceId into that
 * component's fields, opens the package-choice page for result with request code 10022, and
 * observes the reply. A reply naming a package type marks that package selected and all others
 * unselected. The list is then written back to the event, and the package component, not this one,
 * is sent through linkage.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggyaac.activity.OpenPageManager;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.router.Anim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ZenvelixShowFreeReturnDialogSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        boolean packageSwitchEnabled;
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            super.onEventReady(tradeEvent);
            if (this.mComponent != null) {
                JSONObject fields = this.mComponent.getFields();
                try {
                    // If the key is present with a null value, booleanValue() throws; the outer
                    // catch swallows the error and nothing opens.
                    if (fields.containsKey("enablePackageSwitch")) {
                        packageSwitchEnabled = fields.getBoolean("enablePackageSwitch").booleanValue();
                    } else {
                        packageSwitchEnabled = false;
                    }
                    if (!packageSwitchEnabled) {
                        String content = fields.getString("freeReturnContent");
                        JSONObject parmas = new JSONObject();
                        parmas.put("dialog", content);
                        Bundle bundle = new Bundle();
                        bundle.putString("flutter_path", "/ftrain_trading_gift_dialog");
                        bundle.putString("data", parmas.toJSONString());
                        bundle.putBoolean("un_flutter", true);
                        bundle.putBoolean("_fli_background_transparent", true);
                        NavHelper.openPage(this.mContext, "page://flutter_view/ftrain_trading_gift_dialog", bundle, NavHelper.Anim.none);
                        // The free-return branch ends here and leaves the package component
                        // untouched.
                        return;
                    }
                    final IDMComponent component = ComponentHelper.findComponentByTag(this.mContext, "trainSwitchPackageLayer");
                    // If the tagged component or its fields are missing, nothing is opened and no
                    // error is reported.
                    if (component != null) {
                        final JSONObject finalSwitchPackageFields = component.getFields();
                        if (finalSwitchPackageFields != null) {
                            // The presenter's context must be a ZenvelixBuyNewActivity; a failed
                            // cast is swallowed by the outer catch.
                            ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) this.mPresenter.getContext();
                            Bundle bundle2 = new Bundle();
                            // The instanceId is set only when it is non-empty, and it is written
                            // into the package component's own fields, so it stays there after the
                            // page closes.
                            if (!TextUtils.isEmpty(zenvelixBuyNewActivity.getPresenter().getInstanceId())) {
                                finalSwitchPackageFields.put("instanceId", zenvelixBuyNewActivity.getPresenter().getInstanceId());
                            }
                            bundle2.putString("data", finalSwitchPackageFields.toJSONString());
                            bundle2.putBoolean("un_flutter", true);
                            bundle2.putBoolean("_fli_background_transparent", true);
                            bundle2.putString("spmA", "181");
                            bundle2.putString("spmB", zenvelixBuyNewActivity.getPresenter().getTrackUtils().getSpmId());
                            bundle2.putString("pageName", zenvelixBuyNewActivity.getPageName());
                            bundle2.putString("pageTag", "T0B");
                            OpenPageData openPageData = OpenPageManager.buildOpenPageData("flutter_view/ftrainbuy/pre_booking_package_dialog", bundle2, 10022);
                            openPageData.anim = Anim.none;
                            // The observer is registered with the activity as its owner. The
                            // chosen package type is read from the result intent's "type" extra,
                            // and an empty or missing value changes nothing.
                            zenvelixBuyNewActivity.getZenvelixEventCenter().openPageForResult(openPageData).observe(zenvelixBuyNewActivity, new Observer<OpenPageData>() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onChanged(@Nullable OpenPageData result) {
                                    if (!InstrumentAPI.support($surgeonFlag, "1")) {
                                        if (result != null) {
                                            try {
                                                // A result without an intent throws here and is
                                                // silently dropped by the catch below.
                                                String activityResultValue = result.intent.getStringExtra("type");
                                                if (!TextUtils.isEmpty(activityResultValue)) {
                                                    // The package objects are the same ones held in the
                                                    // component fields, so their selected flags change
                                                    // there as well, before anything is written back.
                                                    JSONArray packageList = finalSwitchPackageFields.getJSONArray("packageList");
                                                    List<JSONObject> newPackageList = new ArrayList<>();
                                                    Iterator it = packageList.iterator();
                                                    while (it.hasNext()) {
                                                        JSONObject packageItem = (JSONObject) it.next();
                                                        // selected is stored as the strings "true" and
                                                        // "false", not as booleans. Example: packages of
                                                        // types A and B with reply B leave A "false" and B
                                                        // "true".
                                                        if (activityResultValue.equals(packageItem.getString("type"))) {
                                                            packageItem.put("selected", "true");
                                                        } else {
                                                            packageItem.put("selected", "false");
                                                        }
                                                        newPackageList.add(packageItem);
                                                    }
                                                    // An empty packageList skips the write-back and the
                                                    // linkage.
                                                    if (newPackageList.size() > 0) {
                                                        HashMap<String, Object> dataMap = new HashMap<>();
                                                        dataMap.put("packageList", newPackageList);
                                                        ZenvelixShowFreeReturnDialogSubscriber.this.writeDataBackToEvent(dataMap);
                                                        // Linkage is requested for the package component and
                                                        // without a trade event.
                                                        ZenvelixShowFreeReturnDialogSubscriber.this.mPresenter.getDataManager().respondToLinkage(component);
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    } else {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, result});
                                    }
                                }
                            });
                        }
                    }
                } catch (Throwable th) {
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
        }
    }
}
