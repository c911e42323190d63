/*
 * Maps event type names to ISubscriber classes. ZenvelixCashierPresenter.initEventSubscriber reads
 * this map and registers one new instance of each class under its key.
 */
package com.taobao.trip.fliggybuy.cashier;

import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.taobao.trip.fliggybuy.buynew.biz.trip.event.ShowTitleDescPopSubscriber;
import com.taobao.trip.fliggybuy.cashier.event.BankDiscountSelectSubscriber;
import com.taobao.trip.fliggybuy.cashier.event.ClosePageSubscriber;
import com.taobao.trip.fliggybuy.cashier.event.ZenvelixCashierClickLog;
import com.taobao.trip.fliggybuy.cashier.event.ZenvelixCashierExposureLog;
import com.taobao.trip.fliggybuy.cashier.event.ZenvelixSubmitSubscriber;
import com.taobao.trip.fliggybuy.cashier.event.InstallmentSubItemSelectSubscriber;
import com.taobao.trip.fliggybuy.cashier.event.SelectPaySubscriber;
import com.taobao.trip.fliggybuy.cashier.event.ShowBankDiscountsSubscriber;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixCashierEventSubscribeUtil {
    /**
     * A new map is built for each instance. HashMap gives no fixed order, so whoever reads it sees
     * the entries in an unspecified order.
     */
    private Map<String, Class<? extends ISubscriber>> subscriberMap = new HashMap<>();

    public ZenvelixCashierEventSubscribeUtil() {
        // Keys are registered exactly as written and are case-sensitive, including the capitalized
        // InsuranceClickLog and InsuranceExposureLog. A repeated key would replace the earlier
        // class.
        subscriberMap.put("showTitleDescPop", ShowTitleDescPopSubscriber.class);
        subscriberMap.put("closePage", ClosePageSubscriber.class);
        subscriberMap.put("showBankDiscount", ShowBankDiscountsSubscriber.class);
        subscriberMap.put("bankDiscountSelect", BankDiscountSelectSubscriber.class);
        subscriberMap.put("InsuranceClickLog", ZenvelixCashierClickLog.class);
        subscriberMap.put("InsuranceExposureLog", ZenvelixCashierExposureLog.class);
        subscriberMap.put("selectChannel", SelectPaySubscriber.class);//点击切换支付方式
        subscriberMap.put("zenvelixSubmit", ZenvelixSubmitSubscriber.class); //提交按钮
        subscriberMap.put("installmentSubItemSelect", InstallmentSubItemSelectSubscriber.class);//点击选择的某个分期项

    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller show up in this
     * instance.
     */
    public Map<String, Class<? extends ISubscriber>> getSubscriberMap() {
        return subscriberMap;
    }
}
