/*
 * Changes how many units of one SKU in the component's "skuList" are bought. extraParams[1] names
 * the action (decrease, increase or change) and extraParams[2] holds the SKU index as a string.
 * Each action is checked against that SKU's buyMinLimit, buyUpperLimit and stepNum, and against
 * buyLimit for the total buyAllCount across all SKUs. A rejected step shows a toast and returns
 * without writing. An accepted or clamped amount is stored back into the list, which is then
 * written to the component and passed to linkage. Any exception, such as a non-numeric index or
 * typed amount, is caught in onEventReady and tracked.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FSkuSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onEventReady(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        super.onEventReady(event);
        try {
            changeSkuAmount(event);
        }catch (Exception e){
            LogUtils.a("FSkuSubscriber",e.getMessage());
            TrackTripUtil.trackError(mComponent,e,"FSkuSubscriber");
        }
    }

    public void changeSkuAmount(TradeEvent tradeEvent){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, tradeEvent});
            return;
        }
        if(tradeEvent == null || mComponent == null) {
            return;
        }
        // This is set before any of the early returns below, so the event has the handler even
        // when nothing is changed.
        tradeEvent.o(new DefaultRollbackHandler(mComponent, mPresenter));
        // Missing fields fall back to no overall limit and a total of 1.
        int buyLimit = Integer.MAX_VALUE;
        int buyAllCount = 1;
        JSONArray skuList = null;
        JSONObject fields = mComponent.getFields();
        if(fields != null){
            if(fields.containsKey("skuList")){
                skuList = fields.getJSONArray("skuList");
            }
            if (fields.containsKey("buyLimit")) {
                buyLimit = fields.getIntValue("buyLimit");
            }
            if (fields.containsKey("buyAllCount")) {
                buyAllCount = fields.getIntValue("buyAllCount");
            }
        }
        Object[] extraParams = (Object[])tradeEvent.e("extraParams");
        if(extraParams == null || extraParams.length <= 2){
            return;
        }
        // A non-numeric string throws here. An index past the end of the list returns on the next
        // check with nothing changed.
        int skuIndex = Integer.parseInt((String) extraParams[2]);
        if(skuList == null || skuList.size() <= skuIndex) {
            return;
        }
        int buyAmount = 0;
        int buyMinLimit = 0;
        int buyUpperLimit = Integer.MAX_VALUE;
        int stepNum = 1;
        String minLimitTips = null;
        JSONObject skuObj = skuList.getJSONObject(skuIndex);
        if(skuObj != null){
            if (skuObj.containsKey("buyAmount")) {
                buyAmount = skuObj.getIntValue("buyAmount");
            }
            if (skuObj.containsKey("buyMinLimit")) {
                buyMinLimit = skuObj.getIntValue("buyMinLimit");
            }
            if (skuObj.containsKey("buyUpperLimit")) {
                buyUpperLimit = skuObj.getIntValue("buyUpperLimit");
            }
            if (skuObj.containsKey("stepNum")) {
                // Read through toString, so stepNum can be either a number or numeric text in the
                // JSON.
                stepNum = Integer.parseInt(skuObj.get("stepNum").toString());
            }
            if(skuObj.containsKey("minLimitTips")){
                minLimitTips = skuObj.getString("minLimitTips");
            }
        }
        if(TextUtils.equals("decrease", (String) extraParams[1])){
            // Example: buyAmount 2 and buyMinLimit 2 shows the minimum toast (or minLimitTips when
            // set) and keeps 2.
            if(buyAmount <= buyMinLimit) {
                if (TextUtils.isEmpty(minLimitTips)) {
                    UIHelper.showToast(mContext, "亲，最少购买" + buyMinLimit + "份哦~", Toast.LENGTH_SHORT);
                } else {
                    UIHelper.showToast(mContext, minLimitTips, Toast.LENGTH_SHORT);
                }
                return;
            }
            // When the whole order is exactly one step, removing it would leave nothing, so the
            // decrease is refused. For example, buyAllCount 1 and stepNum 1 is refused.
            if (buyAllCount == stepNum) {
                if (TextUtils.isEmpty(minLimitTips)) {
                    UIHelper.showToast(mContext, "亲，最少购买" + stepNum + "份哦~", Toast.LENGTH_SHORT);
                } else {
                    UIHelper.showToast(mContext, minLimitTips, Toast.LENGTH_SHORT);
                }
                return;
            }
            // Example: buyAmount 5 with stepNum 2 becomes 3.
            buyAmount -= stepNum;
        } else if(TextUtils.equals("increase", (String) extraParams[1])){
            // The per-SKU upper limit is checked first, then the total across SKUs against
            // buyLimit; either one blocks the step.
            if(buyAmount >= buyUpperLimit) {
                UIHelper.showToast(mContext, "亲，最多购买" + buyUpperLimit + "份哦~", Toast.LENGTH_SHORT);
                return;
            }
            if (buyAllCount >= buyLimit) {
                UIHelper.showToast(mContext, "亲，最多购买" + buyLimit + "份哦~", Toast.LENGTH_SHORT);
                return;
            }
            buyAmount += stepNum;
        } else if(TextUtils.equals("change", (String) extraParams[1])){
            // For "change", element 1 of viewParams holds the typed text. If that list is missing
            // or too short, buyAmount keeps its current value and is still written back.
            ArrayList paramsList = (ArrayList) tradeEvent.e("viewParams");
            if(paramsList != null && paramsList.size() > 1){
                SpannableStringBuilder inputAmount = (SpannableStringBuilder) paramsList.get(1);
                if (TextUtils.isEmpty(inputAmount.toString())) {
                    UIHelper.showToast(mContext, "亲，最少购买1份哦~", Toast.LENGTH_SHORT);
                    buyAmount = 1;
                } else {
                    int newAmount = Integer.parseInt(inputAmount.toString());
                    // Typing 0 is raised to 1 only when this SKU holds the whole order total, so
                    // the order does not drop to zero.
                    if(buyAllCount == buyAmount && newAmount == 0) {
                        UIHelper.showToast(mContext, "亲，最少购买1份哦~", Toast.LENGTH_SHORT);
                        newAmount = 1;
                    } else if (newAmount > buyUpperLimit) {
                        newAmount = buyUpperLimit;
                        UIHelper.showToast(mContext, "亲，最多购买" + buyUpperLimit + "份哦~", Toast.LENGTH_SHORT);
                    } else {
                        // amount bought on the other SKUs counts towards the overall limit
                        int otherAmount = buyAllCount - buyAmount;
                        if(otherAmount + newAmount > buyLimit) {
                            // Example: buyLimit 10, buyAllCount 7, buyAmount 3 gives otherAmount
                            // 4. Typing 8 makes 12, which is over 10, so newAmount becomes 6.
                            newAmount = buyLimit - otherAmount;
                            UIHelper.showToast(mContext, "亲，最多购买" + buyLimit + "份哦~", Toast.LENGTH_SHORT);
                        }
                    }
                    buyAmount = newAmount;
                }
            }
        }
        if (skuObj != null) {
            // Stored as a string and written into the same list, which is then sent back as the
            // full "skuList" field.
            skuObj.put("buyAmount", "" + buyAmount);
            skuList.set(skuIndex, skuObj);
        }

        Map<String,Object> map = new HashMap<>();
        map.put("skuList",skuList);

        if (map.isEmpty()) {
            return;
        }

        // Without a data manager, neither the write-back nor the linkage happens, so the changed
        // skuObj stays only in the fields object read above.
        if (mPresenter.getDataManager() != null) {
            writeDataBackToComponent(map);

            mPresenter.getDataManager().respondToLinkage(mComponent, tradeEvent);
        }
    }
}
