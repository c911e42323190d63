/*
 * Handles fast-edit actions for a buy-page component: picking a phone contact, opening an OCR scan
 * page, opening a web page from the component's button URL, and finding passenger fast-edit
 * entries in the component's fields. Pages are opened for a result through the event center of a
 * ZenvelixBuyNewActivity. Each result observer writes data back or reads it, then asks the
 * presenter's data manager to respond to linkage for the component and event. The methods read
 * mComponent and mPresenter, inherited from the base subscriber, so these must be set before any
 * handler runs.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.basic.model.ScanInfo;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.StringBundleFactory;

public class ZenvelixVacationFastEditBaseSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    // True when the event's second extra parameter asks only for the phone value to be refreshed.
    static boolean isRefreshPhoneValue(ZenvelixVacationFastEditBaseSubscriber zenvelixVacationFastEditBaseSubscriber, TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{zenvelixVacationFastEditBaseSubscriber, tradeEvent});
        }
        try {
            Object[] objArr = (Object[]) tradeEvent.e("extraParams");
            // Missing params, fewer than two entries, or a second entry that is not a string all
            // count as false. A ClassCastException from a value that is not an array is also
            // turned into false by the catch.
            if (objArr == null || objArr.length <= 1 || !(objArr[1] instanceof String)) {
                return false;
            }
            return TextUtils.equals("refreshPhoneValue", (String) objArr[1]);
        } catch (Exception ignored) {
            return false;
        }
    }

    public void handleContactPhone(final TradeEvent tradeEvent) {
        ZenvelixBuyNewActivity activity;
        FliggyEventCenter zenvelixEventCenter;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, tradeEvent});
            return;
        }
        IPresenter iPresenter = this.mPresenter;
        // With a null presenter or a null component nothing happens at all: no rollback handler is
        // attached and no picker opens.
        if (iPresenter != null && this.mComponent != null) {
            // The rollback handler is attached to the event before the picker opens. It is built
            // from the same component and presenter that the picked contact is later written into.
            tradeEvent.o(new DefaultRollbackHandler(this.mComponent, iPresenter));
            Activity activityContext = this.mPresenter.getContext();
            // A context that is not a ZenvelixBuyNewActivity passes null activity and event center
            // to the picker helper.
            if (activityContext instanceof ZenvelixBuyNewActivity) {
                ZenvelixBuyNewActivity zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) activityContext;
                zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
                activity = zenvelixBuyNewActivity;
            } else {
                activity = null;
                zenvelixEventCenter = null;
            }
            // The observer runs when the picker returns for request code 1002. It reads the
            // contact through the presenter context as it is at that moment, not through the
            // activity captured here.
            VacationBuyHelp.pickContactWithPermission(activity, zenvelixEventCenter, new Observer<OpenPageData>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChanged(@Nullable OpenPageData data) {
                    ISurgeon observerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(observerSurgeon, "1")) {
                        observerSurgeon.surgeon$dispatch("1", new Object[]{this, data});
                        return;
                    }
                    Uri uri = null;
                    // A missing result or intent leaves uri null, and getContactInfo is still
                    // called with that null uri.
                    if (!(data == null || data.intent == null)) {
                        uri = data.intent.getData();
                    }
                    // Checked again inside the callback, which runs after the picker closes; if
                    // either is null by then, the picked contact is dropped.
                    if (ZenvelixVacationFastEditBaseSubscriber.this.mComponent != null && ZenvelixVacationFastEditBaseSubscriber.this.mPresenter != null) {
                        String[] contactInfo = VacationBuyHelp.getContactInfo(uri, ZenvelixVacationFastEditBaseSubscriber.this.mPresenter.getContext());
                        String keptValue = null;
                        JSONObject fields = ZenvelixVacationFastEditBaseSubscriber.this.mComponent.getFields();
                        // contactType holds the name of another key in the fields, and that key's
                        // value is kept. For example, contactType "mobile" with fields.mobile
                        // "abc" gives keptValue "abc", which the non-refresh branch writes back as
                        // value.
                        if (fields != null && fields.containsKey("contactType")) {
                            String contactType = fields.getString("contactType");
                            if (fields.containsKey(contactType)) {
                                keptValue = fields.getString(contactType);
                            }
                        }
                        HashMap hashMap = new HashMap();
                        // Index 0 is used as the contact name and index 1 as the phone, so
                        // getContactInfo must return at least two entries.
                        String phone = contactInfo[1];
                        if (!TextUtils.isEmpty(phone)) {
                            phone = phone.replace(" ", "");
                        }
                        // A refresh request only replaces value, and possibly phoneCode. Any other
                        // request writes name, phoneNumber and needReset, and keeps the current
                        // value when one was found.
                        if (ZenvelixVacationFastEditBaseSubscriber.isRefreshPhoneValue(ZenvelixVacationFastEditBaseSubscriber.this, tradeEvent)) {
                            if (!TextUtils.isEmpty(phone)) {
                                hashMap.put("value", phone);
                                // Extra cleanup runs only for a "hotelPhone" component of type
                                // "dinamicx$buyfliggyphoneinput" whose space-free phone is longer
                                // than 11 characters. In every other case, value stays as the
                                // space-free phone.
                                if (ZenvelixVacationFastEditBaseSubscriber.this.mComponent != null && "hotelPhone".equals(ZenvelixVacationFastEditBaseSubscriber.this.mComponent.getTag()) && "dinamicx$buyfliggyphoneinput".equals(ZenvelixVacationFastEditBaseSubscriber.this.mComponent.getType()) && phone.length() > 11) {
                                    // Removes every character other than digits and parentheses.
                                    // For "+86 123 4567 8901", removing spaces gives
                                    // "+8612345678901" (14 characters), this step gives
                                    // "8612345678901", and the branches below make value
                                    // "12345678901".
                                    String replaceAll = phone.replaceAll("[^(0-9)]", "");
                                    // If nothing survives the cleanup, value keeps the space-free
                                    // phone put into the map above.
                                    if (!TextUtils.isEmpty(replaceAll)) {
                                        // With showPhoneCode set, the leading 86 moves into
                                        // phoneCode "+86". Without it, the 86 is dropped from
                                        // value and a toast tells the user that the country code
                                        // was removed.
                                        if (ZenvelixVacationFastEditBaseSubscriber.this.mComponent.getFields().getBooleanValue("showPhoneCode")) {
                                            if (replaceAll.startsWith("86") && replaceAll.length() > 2) {
                                                String substring = replaceAll.substring(2);
                                                hashMap.put("phoneCode", "+86");
                                                hashMap.put("value", substring);
                                            } else {
                                                hashMap.put("value", replaceAll);
                                            }
                                        } else if (replaceAll.startsWith("86") && replaceAll.length() > 2) {
                                            hashMap.put("value", replaceAll.substring(2));
                                            ZenvelixToast.makeText(ZenvelixVacationFastEditBaseSubscriber.this.mContext, "已为您自动去除中国国家码86", Toast.LENGTH_LONG).show();
                                        } else {
                                            hashMap.put("value", replaceAll);
                                        }
                                    }
                                }
                            }
                        } else {
                            hashMap.put("name", contactInfo[0]);
                            hashMap.put("phoneNumber", phone);
                            hashMap.put("needReset", "true");
                            if (!TextUtils.isEmpty(keptValue)) {
                                hashMap.put("value", keptValue);
                            }
                        }
                        // The map is empty only on a refresh whose picked phone is empty, and then
                        // nothing is written. The fields are written before respondToLinkage so
                        // that the linkage sees the new values.
                        if (!hashMap.isEmpty() && ZenvelixVacationFastEditBaseSubscriber.this.mPresenter.getDataManager() != null) {
                            ZenvelixVacationFastEditBaseSubscriber.this.writeDataBackToComponent(hashMap);
                            ZenvelixVacationFastEditBaseSubscriber.this.mPresenter.getDataManager().respondToLinkage(ZenvelixVacationFastEditBaseSubscriber.this.mComponent, tradeEvent);
                        }
                    }
                }
            }, 1002);
        }
    }

    /**
     * Returns the item whose id equals itemId inside the passenger detail for fastEditId. Returns
     * null when either is missing, when itemId is null, or when any lookup fails; failures are
     * logged.
     */
    public JSONObject findPassengerItem(String fastEditId, String itemId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (JSONObject) surgeon.surgeon$dispatch("5", new Object[]{this, fastEditId, itemId});
        }
        try {
            // A null detail from findPassengerDetail makes this chain throw, and the catch turns
            // that into null.
            JSONArray jSONArray = findPassengerDetail(fastEditId).getJSONArray("passengerFastEditItemsList");
            // The first item with a matching id wins; later items with the same id are never
            // returned.
            for (int i = 0; i < jSONArray.size(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (itemId != null && itemId.equals(jSONObject.getString("passengerFastEditItemId"))) {
                    return jSONObject;
                }
            }
            return null;
        } catch (Throwable th) {
            UniApi.getLogger().e("ZenvelixVacationFastEditBaseSubscriber", th);
            return null;
        }
    }

    /**
     * Returns the detail entry whose id equals fastEditId, or null. A null fastEditId, missing
     * fields or a missing list throw inside the try and are logged, then null is returned.
     */
    public JSONObject findPassengerDetail(String fastEditId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (JSONObject) surgeon.surgeon$dispatch("4", new Object[]{this, fastEditId});
        }
        try {
            // Reads fields, then zenvelixTravelPassengerFastEditVO, then
            // zenvelixTravelPassengerFastEditDetailList. The loop below returns the first entry
            // whose id matches, so duplicates after it are ignored.
            JSONArray jSONArray = this.mComponent.getFields().getJSONObject("zenvelixTravelPassengerFastEditVO").getJSONArray("zenvelixTravelPassengerFastEditDetailList");
            for (int i = 0; i < jSONArray.size(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                if (fastEditId.equals(jSONObject.getString("passengerFastEditId"))) {
                    return jSONObject;
                }
            }
            return null;
        } catch (Throwable th) {
            UniApi.getLogger().e("ZenvelixVacationFastEditBaseSubscriber", th);
            return null;
        }
    }

    public void openOcrScan(final TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, tradeEvent});
            return;
        }
        // The bundle starts with appkey "flight". The scan settings are serialised to a JSON
        // string under "scanInfo" rather than stored as an object.
        Bundle stringBundle = StringBundleFactory.stringBundle("appkey", "flight");
        ScanInfo scanInfo = new ScanInfo();
        scanInfo.setCode("113");
        scanInfo.setDefaultType("0");
        ArrayList arrayList = new ArrayList();
        // Only one document type entry is offered, and it carries the title shown to the user
        // while framing the document.
        ScanInfo.TypeArray typeArray = new ScanInfo.TypeArray();
        typeArray.setName("护照");
        typeArray.setType("1");
        typeArray.setTitle("请将证件边缘对齐方框以便拍摄");
        arrayList.add(typeArray);
        scanInfo.setTypeArray(arrayList);
        stringBundle.putString("scanInfo", JSON.toJSONString(scanInfo));
        OpenPageData openPageData = new OpenPageData();
        openPageData.action = 3;
        openPageData.pageName = "commbiz_ocr_scan";
        // Request code 1012 identifies this page's result. Action is set to 3 here, and
        // openPageWithObserver sets it to 3 again.
        openPageData.requestCode = 1012;
        openPageData.bundle = stringBundle;
        openPageWithObserver(openPageData, new Observer<OpenPageData>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChanged(OpenPageData result) {
                ISurgeon observerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(observerSurgeon, "1")) {
                    observerSurgeon.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                // A result with no extras returns before linkage, so the component is not
                // refreshed in that case.
                if (result == null || result.intent == null || result.intent.getExtras() == null) {
                    return;
                }
                // Malformed JSON in the "value" extra makes parseObject throw here, so the linkage
                // call below does not run.
                JSON.parseObject(result.intent.getExtras().getString("value"));
                ZenvelixVacationFastEditBaseSubscriber.this.mPresenter.getDataManager().respondToLinkage(ZenvelixVacationFastEditBaseSubscriber.this.mComponent, tradeEvent);
            }
        });
    }

    public void openButtonUrl(Bundle bundle, final TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, bundle, tradeEvent});
            return;
        }
        // The URL comes from the component's "btnUrl" field and is put into the caller's bundle
        // under "url". The passed bundle is therefore changed, and it must not be null.
        String string = this.mComponent.getFields().getString("btnUrl");
        OpenPageData openPageData = new OpenPageData();
        openPageData.action = 3;
        openPageData.pageName = "act_webview";
        openPageData.requestCode = 1003;
        bundle.putString("url", string);
        openPageData.bundle = bundle;
        openPageWithObserver(openPageData, new Observer<OpenPageData>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChanged(OpenPageData result) {
                ISurgeon observerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(observerSurgeon, "1")) {
                    observerSurgeon.surgeon$dispatch("1", new Object[]{this, result});
                    return;
                }
                if (result != null && result.intent != null && result.intent.getExtras() != null) {
                    JSON.parseObject(result.intent.getExtras().getString("value"));
                }
                // Unlike openOcrScan, linkage runs for every result, including a null one or one
                // without extras.
                ZenvelixVacationFastEditBaseSubscriber.this.mPresenter.getDataManager().respondToLinkage(ZenvelixVacationFastEditBaseSubscriber.this.mComponent, tradeEvent);
            }
        });
    }

    /**
     * Silently does nothing unless the presenter context is a ZenvelixBuyNewActivity with an event
     * center. The action is forced to 3 whatever the caller set.
     */
    public void openPageWithObserver(OpenPageData openPageData, Observer<OpenPageData> observer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, openPageData, observer});
            return;
        }
        ZenvelixBuyNewActivity activityContext = this.mPresenter.getContext() instanceof ZenvelixBuyNewActivity ? (ZenvelixBuyNewActivity) this.mPresenter.getContext() : null;
        FliggyEventCenter zenvelixEventCenter = activityContext != null ? activityContext.getZenvelixEventCenter() : null;
        if (activityContext != null && zenvelixEventCenter != null) {
            openPageData.action = 3;
            // openPageForResult receives the page data, and the observer is attached to what it
            // returns, with the activity as owner.
            zenvelixEventCenter.openPageForResult(openPageData).observe(activityContext, observer);
        }
    }
}
