/*
 * Takes input events from form fields and writes the entered value back to the event's component
 * through writeDataBackToComponent. The field name comes from element 1 of the event's
 * "extraParams" and the value from element 1 of its "viewParams". That name chooses the branch:
 * "left" and "right" store leftValue or rightValue, flight contact phones are cleaned by
 * checkPhoneEvent, and other fields pass their text through. In the pass-through branch, hotel
 * phone input may have non-digits stripped and a leading 86 removed. Before each write,
 * addTouchedData compares the value with the component's stored "oldNum" to set a "touched" flag,
 * so it has to run before writeDataBackToComponent or the flag would be lost.
 */
package com.taobao.trip.fliggybuy.buynew.biz.flight.event;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.utils.PreloadRewriteUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.widget.ZenvelixToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FinishInputSubscriber extends BaseSubscriber {
    // Patch dispatcher; a call whose id it supports is handed to it instead.
    private static transient ISurgeon $surgeonFlag;

    private String logTag = "FinishInputSubscriber";

    @Override
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        // Exceptions from handling, including failed casts of event data, are logged and
        // swallowed, so a malformed event writes nothing back.
        try {
            handleInputEvent(event);
        } catch (Exception e) {
            LogUtils.a(logTag, e.getMessage());
        }

    }

    /**
     * True only for a non-null event.a() tagged "hotelPhone" whose type is one of the two listed
     * dinamicx types; a null event.a() yields false.
     */
    private boolean isHotelPhoneEvent(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (boolean) surgeon.surgeon$dispatch("3", new Object[]{this, event});
        }
        if (event.a() != null && "hotelPhone".equals(event.a().getTag()) && ("dinamicx$buyfliggyphoneinput".equals(event.a().getType()))) {
            return true;
        }
        if (event.a() != null && "hotelPhone".equals(event.a().getTag()) && ("dinamicx$buyfliggyhotelphone".equals(event.a().getType()))) {
            return true;
        }
        return false;
    }


    private void handleInputEvent(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, event});
            return;
        }
        if (event == null) return;
        // An empty name, kept when "extraParams" is missing, has fewer than two elements or fails
        // the cast, falls through to the generic branch at the end.
        String fieldName = "";
        try {
            Object[] objects = (Object[]) event.e("extraParams");
            if (objects != null && objects.length > 1) {
                fieldName = (String) objects[1];
            }
        } catch (Exception e) {
            LogUtils.a(logTag, e.getMessage());
            // Failures here are logged and tracked but do not stop handling; the event then goes
            // down the empty-name path.
            TrackTripUtil.trackError(mComponent, e, logTag);
        }
        if ("left".equals(fieldName)) {
            Map<String, Object> paramsMap = new HashMap<>();
            ArrayList<Object> pc = (ArrayList) event.e("viewParams");
            // Without a non-null value at index 1 nothing is written and oldNum is left unchanged.
            if (pc != null && pc.size() > 1 && pc.get(1) != null) {
                paramsMap.put("leftValue", pc.get(1).toString());
                addTouchedData(paramsMap, pc.get(1).toString());
                writeDataBackToComponent(paramsMap);
            }
        } else if (("right".equals(fieldName))) {
            Map<String, Object> paramsMap = new HashMap<>();
            ArrayList<Object> pc = (ArrayList) event.e("viewParams");
            if (pc != null && pc.size() > 1 && pc.get(1) != null) {
                paramsMap.put("rightValue", pc.get(1).toString());
                addTouchedData(paramsMap, pc.get(1).toString());
                writeDataBackToComponent(paramsMap);
            }
        } else if (isFlightContactPhone(fieldName, event)) {
            //联系人手机号码
            ArrayList<Object> pc = (ArrayList) event.e("viewParams");
            if (pc != null && pc.size() > 1 && pc.get(1) != null) {
                String value = pc.get(1).toString();
                // A null or empty result means no correction applies, so the raw text is stored.
                String newPhone = checkPhoneEvent(value, event);
                Map<String, Object> paramsMap = new HashMap<>();
                if (TextUtils.isEmpty(newPhone)) {
                    paramsMap.put("value", pc.get(1).toString());
                    addTouchedData(paramsMap, pc.get(1).toString());
                } else {
                    // needRefresh is set on event.a()'s fields before event.f().respondToLinkage
                    // is called with event.a(), so that call sees the flag.
                    event.a().getFields().put("needRefresh", "true");
                    event.f().respondToLinkage(event.a());
                    paramsMap.put("value", newPhone);
                    addTouchedData(paramsMap, newPhone);
                }
                writeDataBackToComponent(paramsMap);
            }
        } else {
            ArrayList<Object> pc = (ArrayList) event.e("viewParams");
            if (pc != null && pc.size() > 1 && pc.get(1) != null) {
                // The value must be a SpannableStringBuilder here; any other type throws a
                // ClassCastException, which is caught in onHandleEvent.
                SpannableStringBuilder value = (SpannableStringBuilder) pc.get(1);
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("value", value.toString());
                String eventType = (String) pc.get(0);
                boolean isNeedRefresh = false;
                // Non-hotel-phone fields, and hotel phone fields whose event type (index 0) is
                // "finish", take this path; a hotel phone event of any other type goes to the
                // digit cleanup below.
                if (!isHotelPhoneEvent(event) || TextUtils.equals(eventType, "finish")) {
                    if (TextUtils.equals(eventType, "finish")) {//结束输入的时候抛出错误码
                        // With a third element, showError is that element's string, or is left
                        // unset if it is null; with exactly two elements, showError is "false".
                        if (pc.size() > 2) {
                            if (pc.get(2) != null) {
                                paramsMap.put("showError", pc.get(2).toString());
                            }
                        } else {
                            paramsMap.put("showError", "false");//结束输入
                        }
                        // A finished hotel phone updates the phone popup instead of refreshing the
                        // component.
                        if (mPresenter instanceof ZenvelixBuyPresenter) {
                            if (isHotelPhoneEvent(event)) {
                                ZenvelixBuyPresenter presenter = ((ZenvelixBuyPresenter) mPresenter);
                                presenter.updatePhonePopup();
                            } else {
                                ((ZenvelixBuyPresenter) mPresenter).refreshComponent(mComponent);
                            }
                        }
                    }
                } else {
                    //酒店手机号码
                    PreloadRewriteUtil.getInstance().setPendingValue(value.toString());
                    // The raw text, before any cleanup, has just been passed to
                    // PreloadRewriteUtil. Cleanup runs only on input longer than 12 characters.
                    // For example, "+86 138 0013 8000" (17 characters) becomes the digits
                    // "8613800138000" (13 digits), which starts with 86 and is stored as
                    // "13800138000".
                    if (value.length() > 12) {
                        String newValue = value.toString().replaceAll("[^0-9]", "");
                        // If fewer than 13 digits remain after stripping, the raw text stays as
                        // the value.
                        if (newValue.length() > 12 && !TextUtils.isEmpty(newValue)) {
                            // When the component's showPhoneCode field is true, the 86 prefix
                            // becomes phoneCode "+86". Otherwise the prefix is dropped and a toast
                            // tells the user.
                            if (event.a().getFields().getBooleanValue("showPhoneCode")) {
                                if (newValue.startsWith("86") && newValue.length() > 2) {
                                    String newValue86 = newValue.substring(2);
                                    isNeedRefresh = true;
                                    paramsMap.put("phoneCode", "+86");
                                    paramsMap.put("value", newValue86);
                                } else {
                                    // Digit strings longer than 12 that do not start with 86 are
                                    // stored stripped but otherwise unchanged.
                                    paramsMap.put("value", newValue);
                                }
                            } else {
                                if (newValue.startsWith("86") && newValue.length() > 2) {
                                    String newValue86 = newValue.substring(2);
                                    isNeedRefresh = true;
                                    paramsMap.put("value", newValue86);
                                    ZenvelixToast.makeText(event.b(), "已为您自动去除中国国家码86", Toast.LENGTH_LONG).show();
                                } else {
                                    paramsMap.put("value", newValue);
                                }
                            }
                        }
                    }

                }

                // The touched check uses the final, possibly normalized, value, not the raw text.
                addTouchedData(paramsMap, (String) paramsMap.get("value"));
                writeDataBackToComponent(paramsMap);
                // A refresh follows only when a leading 86 was removed, so the view shows the
                // rewritten number and phone code.
                if (isNeedRefresh && mComponent != null && mPresenter != null) {
                    if (mPresenter instanceof ZenvelixBuyPresenter) {
                        ((ZenvelixBuyPresenter) mPresenter).refreshComponent(mComponent);
                    } else {
                        mPresenter.getViewManager().refreshCurrentContainer();
                    }
                }
            }
        }
    }


    private boolean isFlightContactPhone(String fieldName, TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (boolean) surgeon.surgeon$dispatch("4", new Object[]{this, fieldName, event});
        }
        // A flight contact phone needs the field name "phone" and one of the two contact-phone
        // tags on a non-null event.a().
        return TextUtils.equals("phone", fieldName) && event.a() != null && (TextUtils.equals(event.a().getTag(), "zenvelixContactPhone") || TextUtils.equals(event.a().getTag(), "zenvelixTripNewContactPhone"));
    }

    private String checkPhoneEvent(String value, TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, value, event});
        }
        // Non-digits are stripped. Eleven digits not starting with 86 are returned only if the
        // input had other characters, so "138-0013-8000" gives "13800138000" while "13800138000"
        // gives null. Thirteen digits starting with 86 always return the last eleven. Any other
        // length, or no digits at all, returns null.
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(value);
        String destStr = matcher.replaceAll("");
        if (!TextUtils.isEmpty(destStr)) {
            if (destStr.length() == 11 && !destStr.startsWith("86")) {
                if (!TextUtils.equals(value, destStr)) {
                    ZenvelixToast.makeText(mContext, "已为您自动更正号码信息，请关注更正结果", Toast.LENGTH_LONG).show();
                    return destStr;
                }
            } else if (destStr.length() == 13 && destStr.startsWith("86")) {
                String resultString = destStr.substring(2, 13);
                ZenvelixToast.makeText(mContext, "已为您自动更正号码信息，请关注更正结果", Toast.LENGTH_LONG).show();
                return resultString;
            }
        }
        return null;
    }

    private void addTouchedData(Map<String, Object> paramsMap, String inputValue) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, paramsMap, inputValue});
            return;
        }
        try {
            // touched is set only when an earlier non-empty oldNum differs from the new value, so
            // the first input never counts as touched. oldNum is overwritten on every call, and
            // errors such as a null component are only logged.
            JSONObject fields = mComponent.getFields();
            String oldNum = fields.getString("oldNum");
            if (!TextUtils.isEmpty(oldNum) && !TextUtils.equals(inputValue, oldNum)) {
                paramsMap.put("touched", true);
            }
            fields.put("oldNum", inputValue);
        } catch (Throwable e) {
            UnifyLog.e("addTouchedData", e.toString());

        }
    }
}
