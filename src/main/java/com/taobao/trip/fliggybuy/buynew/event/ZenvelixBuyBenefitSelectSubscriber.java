/*
 * Adjusts a benefit row when the user selects, reduces or adds it: extraParams holds the action at
 * index 1, the row as JSON at index 2 and the row index as a string at index 3. onEventReady
 * parses the row into a BenefitSelectBean, checks forbidEdit, then derives the new count
 * (initValue), remaining times (buyerRemainingTimes) and selected flag, showing a toast and
 * stopping when a limit is hit. applyBenefitChange then writes these results into the component's
 * globalSelectListStr and rights entries at that row and either requests linkage or refreshes the
 * container, depending on the bean's adjust flag. Failures in both methods are caught and logged.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.model.BenefitSelectBean;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

public class ZenvelixBuyBenefitSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    // Hotpatch hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * rowIndex indexes both the parsed globalSelectListStr array and the rights array. If either is
     * too short, the exception is caught and only logged.
     */
    private void applyBenefitChange(String action, BenefitSelectBean benefitSelectBean, int rowIndex, TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, action, benefitSelectBean, Integer.valueOf(rowIndex), tradeEvent});
            return;
        }
        try {
            JSONObject fields = mComponent.getFields();
            // globalSelectListStr holds JSON text, so it is parsed here, edited and serialized
            // back below; edits to the parsed array alone would not reach the field.
            JSONArray jSONArray = (JSONArray) JSON.parse(fields.getString("globalSelectListStr"));
            JSONObject jSONObject = (JSONObject) jSONArray.get(rowIndex);
            // The bean already holds the updated count, so selectedQuality takes it as it is.
            int initValue = Integer.parseInt(benefitSelectBean.getInitValue());
            jSONObject.put("selectedQuality", initValue);
            jSONObject.put("promGid", benefitSelectBean.getCrossId());
            jSONObject.put("selected", Boolean.parseBoolean(benefitSelectBean.getSelected()));
            fields.put("globalSelectListStr", jSONArray.toJSONString());
            JSONArray jSONArray2 = (JSONArray) fields.get("rights");
            // The whole bean, converted to JSON, replaces the row in rights, so rights carries
            // every bean field, including the new count and remaining times.
            jSONArray2.set(rowIndex, (JSONObject) JSON.toJSON(benefitSelectBean));
            fields.put("rights", jSONArray2);
            // An adjust of "true" requests linkage with the event; any other value only redraws
            // the current container.
            if (Boolean.parseBoolean(benefitSelectBean.getAdjust())) {
                mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
            } else {
                mPresenter.getViewManager().refreshCurrentContainer();
            }
        } catch (Throwable th) {
            // Only the message is logged; writes made before the failure, such as
            // globalSelectListStr when rights fails, stay in the fields.
            UniApi.getLogger().e("respondPage", th.getMessage());
        }
    }

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        IDMComponent iComponent;
        if (mPresenter != null && tradeEvent != null && (iComponent = mComponent) != null && iComponent.getFields() != null) {
            try {
                Object[] objArr = (Object[]) tradeEvent.getExtraData("extraParams");
                // At least four entries are needed; index 0 is not read here.
                if (objArr != null && objArr.length > 3) {
                    tradeEvent.setRollbackHandler(new DefaultRollbackHandler(mComponent, mPresenter));
                    // A wrong type at indexes 1 to 3 throws ClassCastException, and a non-numeric
                    // row index throws NumberFormatException; both are caught and logged below.
                    String action = (String) objArr[1];
                    JSONObject jSONObject = (JSONObject) objArr[2];
                    int parseInt = Integer.parseInt((String) objArr[3]);
                    if (jSONObject != null && !TextUtils.isEmpty(action)) {
                        BenefitSelectBean benefitSelectBean = JSON.parseObject(jSONObject.toJSONString(), BenefitSelectBean.class);
                        boolean parseBoolean = Boolean.parseBoolean(benefitSelectBean.getForbidEdit());
                        boolean parseBoolean2 = Boolean.parseBoolean(benefitSelectBean.getSelected());
                        String initValue = benefitSelectBean.getInitValue();
                        // An empty count, remaining or maximum counts as 0; a non-numeric value
                        // throws and is logged.
                        int parseInt2 = !TextUtils.isEmpty(initValue) ? Integer.parseInt(initValue) : 0;
                        String buyerRemainingTimes = benefitSelectBean.getBuyerRemainingTimes();
                        int parseInt3 = !TextUtils.isEmpty(buyerRemainingTimes) ? Integer.parseInt(buyerRemainingTimes) : 0;
                        String maxSelectedTimes = benefitSelectBean.getMaxSelectedTimes();
                        int parseInt4 = !TextUtils.isEmpty(maxSelectedTimes) ? Integer.parseInt(maxSelectedTimes) : 0;
                        // With forbidEdit "true", no action is applied and only the toast is
                        // shown.
                        if (parseBoolean) {
                            UIHelper.showToast(mContext, benefitSelectBean.getForbidEditToast(), Toast.LENGTH_LONG);
                            return;
                        }
                        // c stays 65535 for any other action, which reaches the
                        // IllegalStateException below, where it is caught and logged.
                        char c = 65535;
                        switch (action.hashCode()) {
                            case -934873754:
                                if (action.equals("reduce")) {
                                    c = 1;
                                    break;
                                }
                                break;
                            case -906021636:
                                if (action.equals("select")) {
                                    c = 0;
                                    break;
                                }
                                break;
                            case 96417:
                                if (action.equals("add")) {
                                    c = 2;
                                    break;
                                }
                                break;
                        }
                        boolean selected = false;
                        // Select toggles the flag and moves count and remaining in opposite
                        // directions; for example, unselected with count 0 and remaining 1 becomes
                        // selected with count 1 and remaining 0. With an empty remaining value, no
                        // limit is checked.
                        if (c == 0) {
                            selected = !parseBoolean2;
                            if (selected) {
                                parseInt2++;
                            } else {
                                parseInt2--;
                            }
                            if (!TextUtils.isEmpty(buyerRemainingTimes)) {
                                if (selected) {
                                    parseInt3--;
                                } else {
                                    parseInt3++;
                                }
                                // The toast is shown, and the change does not go on.
                                if (parseInt3 < 0) {
                                    UIHelper.showToast(mContext, benefitSelectBean.getForbidEditToast(), Toast.LENGTH_LONG);
                                    return;
                                }
                            }
                        } else if (c == 1) {
                            // Reduce refuses a count of 0 or less; otherwise a selected count of 2
                            // becomes 1 and stays selected, while a count of 1 becomes 0 and
                            // unselected.
                            if (parseInt2 <= 0) {
                                UIHelper.showToast(mContext, benefitSelectBean.getForbidEditToast(), Toast.LENGTH_LONG);
                                return;
                            } else {
                                parseInt2--;
                                // An empty remaining value becomes 1 here but is not written back.
                                parseInt3++;
                                if (parseInt2 != 0) {
                                    selected = parseBoolean2;
                                }
                            }
                        } else if (c == 2) {
                            // Add stops silently when remaining is exactly 0, including when it
                            // was empty.
                            if (parseInt3 == 0) {
                                return;
                            }
                            // A row is added while count is below the maximum, or whenever
                            // remaining is negative; for example, maximum 3, count 2 and remaining
                            // 5 give count 3 and remaining 4, while count 3 shows the exceed
                            // toast. An empty maximum counts as 0, so with positive remaining
                            // every add shows that toast.
                            if (parseInt2 < parseInt4 || parseInt3 <= 0) {
                                parseInt2++;
                                parseInt3--;
                                selected = true;
                            } else {
                                UIHelper.showToast(mContext, benefitSelectBean.getExceedMaxTimesToast(), Toast.LENGTH_LONG);
                                return;
                            }
                        } else {
                            throw new IllegalStateException("Unexpected value: " + action);
                        }
                        // Remaining is written back only when the bean arrived with one, so rows
                        // without a limit keep an empty value.
                        benefitSelectBean.setInitValue(String.valueOf(parseInt2));
                        if (!TextUtils.isEmpty(buyerRemainingTimes)) {
                            benefitSelectBean.setBuyerRemainingTimes(String.valueOf(parseInt3));
                        }
                        benefitSelectBean.setSelected(String.valueOf(selected));
                        // The bean now holds the new values that applyBenefitChange copies into
                        // the component at row parseInt.
                        applyBenefitChange(action, benefitSelectBean, parseInt, tradeEvent);
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("ZenvelixBuyBenefitSelectSubscriber", e.getMessage());
            }
        }
    }
}
