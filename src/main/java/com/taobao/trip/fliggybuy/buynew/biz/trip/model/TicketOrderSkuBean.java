/*
 * Wraps a ticket SKU payload at ticketOrderSku.data and exposes its date ranges and SKU maps
 * through getters that create any missing piece on first access. getTicketOrderSkuData builds the
 * outer TicketOrderSku and its data when absent. The other four getters call it before filling
 * their own field. Each getter first checks the static ISurgeon handler for its key. If the key is
 * supported, it returns the handler's result without touching any field.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TicketOrderSkuBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    public TicketOrderSku ticketOrderSku;

    /**
     * On the local path it never returns null. A missing dateRange becomes an empty DateRangeBean
     * whose dates are null, and that instance is kept, so later calls return the same object.
     */
    public DateRangeBean getDateRange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (DateRangeBean) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // getTicketOrderSkuData is called up to three times here. After the first call,
        // ticketOrderSku and data are already set, so every call yields the same object.
        if (getTicketOrderSkuData().dateRange == null) {
            getTicketOrderSkuData().dateRange = new DateRangeBean();
        }
        return getTicketOrderSkuData().dateRange;
    }

    public DateRangeBean getDisplayDateRange() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (DateRangeBean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        if (getTicketOrderSkuData().displayDateRange == null) {
            getTicketOrderSkuData().displayDateRange = new DateRangeBean();
        }
        return getTicketOrderSkuData().displayDateRange;
    }

    /**
     * Unlike skuMap, a missing displaySkuMap becomes a HashMap, so its keys come back in no fixed
     * order.
     */
    public Map<String, List<SkuMapBean>> getDisplaySkuMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Map) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        if (getTicketOrderSkuData().displaySkuMap == null) {
            getTicketOrderSkuData().displaySkuMap = new HashMap<>();
        }
        return getTicketOrderSkuData().displaySkuMap;
    }

    /**
     * A LinkedHashMap iterates in insertion order, so entries come back in the order they were
     * put.
     */
    public LinkedHashMap<String, List<SkuMapBean>> getSkuMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LinkedHashMap) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (getTicketOrderSkuData().skuMap == null) {
            getTicketOrderSkuData().skuMap = new LinkedHashMap<>();
        }
        return getTicketOrderSkuData().skuMap;
    }

    /**
     * Base of the lazy chain. If ticketOrderSku is null, the first call creates both levels. If
     * only data is null, only data is created. The created objects are stored, so they are built
     * once unless something resets the fields to null.
     */
    public TicketOrderSkuData getTicketOrderSkuData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TicketOrderSkuData) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        if (ticketOrderSku == null) {
            ticketOrderSku = new TicketOrderSku();
        }
        if (ticketOrderSku.data == null) {
            ticketOrderSku.data = new TicketOrderSkuData();
        }
        return ticketOrderSku.data;
    }

    public static class DateRangeBean implements Serializable {
        public String endDate;
        public String startDate;
    }

    public static class SkuMapBean implements Serializable {
        public String date;
        public String finalPrice;
        public String pvId;
        public String pvValue;
        /**
         * skuId is the only numeric field. The date and finalPrice are kept as strings.
         */
        public long skuId;
    }

    public static class TicketOrderSkuData implements Serializable {
        public DateRangeBean dateRange;
        public DateRangeBean displayDateRange;
        public Map<String, List<SkuMapBean>> displaySkuMap;
        public LinkedHashMap<String, List<SkuMapBean>> skuMap;
    }

    public static class TicketOrderSku implements Serializable {
        public TicketOrderSkuData data;
    }

}
