/*
 * Customizes the base cashier presenter. e() supplies a ZenvelixCashierStatusManager, which lets
 * the activity switch suppression off before submitting. initEventSubscriber adds the subscribers
 * from ZenvelixCashierEventSubscribeUtil after the base ones. trackRequestError sends each failed
 * request to a report chosen by its request type.
 */
package com.taobao.trip.fliggybuy.cashier;

import android.app.Activity;

import com.alibaba.android.core.CashierPresenter;
import com.alibaba.android.status.StatusManager;
import com.alibaba.android.ultron.trade.event.base.ISubscriber;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixCashierPresenter extends CashierPresenter {

    public ZenvelixCashierPresenter(Activity activity) {
        super(activity);
    }

    @Override
    protected StatusManager e() {
        return new ZenvelixCashierStatusManager(this);
    }

    @Override
    protected void initEventSubscriber() {
        // The base subscribers are registered first, so entries added here follow them.
        super.initEventSubscriber();
        ZenvelixCashierEventSubscribeUtil zenvelixCashierEventSubscribeUtil = new ZenvelixCashierEventSubscribeUtil();
        Map<String, Class<? extends ISubscriber>> map = zenvelixCashierEventSubscribeUtil.getSubscriberMap();
        if (map != null && !map.isEmpty()) {
            // Each class is created with its no-argument constructor. A failure stops the loop, so
            // entries not yet reached in the unspecified HashMap order stay unregistered.
            try {
                Set<Map.Entry<String, Class<? extends ISubscriber>>> entries = map.entrySet();
                for (Map.Entry<String, Class<? extends ISubscriber>> entry : entries) {
                    mTradeEventHandler.a(entry.getKey(), entry.getValue().newInstance());
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The map is empty when the response is null, and the trace is added only when Mtop stats are
     * present.
     */
    protected void trackRequestError(int dataRequestType, MtopResponse mopResponse) {
        HashMap<String, String> monitorMap = new HashMap<String, String>();
        if (mopResponse != null) {
            monitorMap.put("errorMsg", mopResponse.getRetMsg());
            monitorMap.put("errorCode", mopResponse.getRetCode());
            if (mopResponse.getMtopStat() != null) {
                monitorMap.put("trace", mopResponse.getMtopStat().eagleEyeTraceId);
            }
        }
        // Type 0 goes to the render report, 1 to the async report and 2 to the submit report; any
        // other type is tracked nowhere. For example, a failed submit request of type 2 calls
        // reportSubmitFailure.
        switch (dataRequestType) {
            case 0:
                ZenvelixCashierTrackUtils.reportRenderFailure(monitorMap);
                break;
            case 1:
                ZenvelixCashierTrackUtils.reportAsyncFailure(monitorMap);
                break;
            case 2:
                ZenvelixCashierTrackUtils.reportSubmitFailure(monitorMap);
                break;
            default:
                break;
        }
    }
}
