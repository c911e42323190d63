/*
 * Fills a contact component from a contact the user picks. selectContact attaches a default
 * rollback handler and starts the pick through VacationBuyHelp.pickContactWithPermission. The
 * observer it passes reads the returned URI and gets name and phone through getContactInfo. It
 * then writes either just a phone value or the name, phone and a contact-type label back to the
 * component, and requests linkage. isRefreshPhoneEvent chooses between the two, based on the
 * event's second extra param.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.widget.ZenvelixToast;

import java.util.HashMap;

public class FSelectContactSubscriber extends ZenvelixBuyBaseSubscriber {
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        try {
            selectContact(tradeEvent);
        } catch (Exception e) {
            LogUtils.a("FSelectContactSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FSelectContactSubscriber");
        }
    }


    public void selectContact(final TradeEvent tradeEvent) {
        // Nothing happens when the event, presenter or component is null.
        if (null != tradeEvent && null != mPresenter && null != mComponent) {
            tradeEvent.o(new DefaultRollbackHandler(mComponent, mPresenter));
            final Activity activity = mPresenter.getContext();
            // When the context is not ZenvelixBuyNewActivity, both the activity and the event center
            // are passed as null.
            ZenvelixBuyNewActivity zenvelixBuyNewActivity = null;
            FliggyEventCenter zenvelixEventCenter = null;
            if (activity instanceof ZenvelixBuyNewActivity) {
                zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) activity;
                zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
            }
            VacationBuyHelp.pickContactWithPermission(zenvelixBuyNewActivity,zenvelixEventCenter,new Observer<OpenPageData>() {
                @Override
                public void onChanged(@Nullable OpenPageData openPageData) {
                    Uri uri = null;
                    if (null != openPageData && null != openPageData.intent) {
                        uri = openPageData.intent.getData();
                    }
                    if (null == mComponent || null == mPresenter) {
                        return;
                    }
                    // The code uses index 0 as the name and index 1 as the phone. A missing intent
                    // or data passes a null uri to getContactInfo.
                    String[] contractInfo = VacationBuyHelp.getContactInfo(uri, mPresenter.getContext());
                    JSONObject fields = mComponent.getFields();
                    // The label is found indirectly: contactType names another field whose value
                    // is the label. For example, contactType "k" with field k set to "Guest" gives
                    // "Guest"; a missing key leaves the label empty.
                    String typeName = "";
                    if (null != fields && fields.containsKey("contactType")) {
                        String type = fields.getString("contactType");
                        if (fields.containsKey(type)) {
                            typeName = fields.getString(type);
                        }
                    }
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    String contractPhone = contractInfo[1];
                    if (!TextUtils.isEmpty(contractPhone)) {
                        //去掉空格
                        contractPhone = contractPhone.replace(" ", "");
                    }
                    // The refresh-phone path writes only value, and sometimes phoneCode. An empty
                    // phone leaves the map empty, so nothing is written and no linkage is sent.
                    if (isRefreshPhoneEvent(FSelectContactSubscriber.this,tradeEvent)) {
                        //只刷新value
                        if (!TextUtils.isEmpty(contractPhone)) {
                            hashMap.put("value", contractPhone);
                            //联系人手机号Component特殊处理
                            if (null != mComponent && "hotelPhone".equals(mComponent.getTag())
                                    && "dinamicx$buyfliggyphoneinput".equals(mComponent.getType())
                                    && contractPhone.length() > 11) {
                                //去掉非数字字符
                                contractPhone = contractPhone.replaceAll("[^(0-9)]", "");
                                if (!TextUtils.isEmpty(contractPhone)) {
                                    // With showPhoneCode on, a leading 86 moves into phoneCode
                                    // "+86" and the rest becomes value: "8613800000000" gives
                                    // "+86" and "13800000000". With it off, the 86 is dropped and
                                    // a toast tells the user it was removed.
                                    if (mComponent.getFields().getBooleanValue("showPhoneCode")) {
                                        //支持86
                                        if (contractPhone.startsWith("86") && contractPhone.length() > 2) {
                                            //去掉86
                                            String peopleNumber = contractPhone.substring(2);
                                            hashMap.put("phoneCode", "+86");
                                            hashMap.put("value", peopleNumber);
                                        } else {
                                            hashMap.put("value", contractPhone);
                                        }
                                    } else {
                                        //不支持86
                                        if (contractPhone.startsWith("86") && contractPhone.length() > 2) {
                                            contractPhone = contractPhone.substring(2);
                                            hashMap.put("value", contractPhone);
                                            ZenvelixToast.makeText(mContext, "已为您自动去除中国国家码86", Toast.LENGTH_LONG).show();
                                        } else {
                                            hashMap.put("value", contractPhone);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The contact path always writes name, phone and needReset "true". value
                        // is set to the type label only when a label was found.
                        hashMap.put("name", contractInfo[0]);
                        hashMap.put("phoneNumber", contractPhone);
                        hashMap.put("needReset", "true");
                        if (!TextUtils.isEmpty(typeName)) {
                            hashMap.put("value", typeName);
                        }
                    }
                    // The write and the linkage happen only when something was collected and a
                    // data manager exists.
                    if (!hashMap.isEmpty() && null != mPresenter.getDataManager()) {
                        writeDataBackToComponent(hashMap);
                        mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
                    }
                }
            }, 1002);
        }
    }

    /**
     * Returns true only when the second extra param is the string "refreshPhoneValue". Missing
     * params, a non-string value or any exception give false.
     */
    private boolean isRefreshPhoneEvent(FSelectContactSubscriber fSelectContactSubscriber,TradeEvent tradeEvent) {
        try {
            Object[] paramArray = (Object[]) tradeEvent.e("extraParams");
            if (paramArray != null && paramArray.length > 1) {
                Object object = paramArray[1];
                if (object instanceof String) {
                    String eventName = (String) object;
                    if (TextUtils.equals("refreshPhoneValue", eventName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

}
