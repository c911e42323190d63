/*
 * Carries a price-detail payload whose lists arrive as JSON strings and turns it into a
 * PriceBarDetailModel of observables for display. setDescList and setPriceList store the raw
 * string and at once parse it into typed lists, which toPriceBarDetailModel later walks; the other
 * setters only store their value. Each accessor first asks the shared static $surgeonFlag whether
 * it handles that method's string id, and if it does, returns the hook's result instead of running
 * the local body. averagePriceChangeDesc is public and stays a raw string until conversion, when
 * it is parsed.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.flight.model.AveragePriceChangeDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceDetailBean implements Serializable{
    // Hot-patch hook; when it supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Raw JSON for an AveragePriceChangeDesc; it is parsed only inside toPriceBarDetailModel, and
     * only when non-empty.
     */
    public String averagePriceChangeDesc;
    private String averagePriceDesc;
    private String descList;

    /**
     * Parsed form of descList, assigned only by setDescList.
     */
    private List<DescListItemBean> descLsitList;
    private String priceList;
    private String refactorPriceList;
    private String selectedPassengerDesc;
    private String title;
    /**
     * Parsed form of priceList, assigned only by setPriceList; if priceList is filled any other
     * way this stays null and the model's priceList stays empty.
     */
    private List<PriceListItemBean> priceListList;

    public String getAveragePriceDesc() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (String) iSurgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.averagePriceDesc;
    }

    public String getDescList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (String) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.descList;
    }

    public String getPriceList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.priceList;
    }

    public String getRefactorPriceList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.refactorPriceList;
    }

    public String getSelectedPassengerDesc() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            return (String) iSurgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.selectedPassengerDesc;
    }

    public String getTitle() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return (String) iSurgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.title;
    }

    public void setAveragePriceDesc(String averagePriceDesc) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, averagePriceDesc});
        } else {
            this.averagePriceDesc = averagePriceDesc;
        }
    }

    public void setDescList(String descList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, descList});
            return;
        }
        this.descList = descList;
        // Any parsing exception is swallowed and replaced by an empty list, so a bad string never
        // leaves entries from an earlier call in descLsitList.
        try {
            this.descLsitList = JSON.parseArray(descList, DescListItemBean.class);
        } catch (Exception e) {
            this.descLsitList = new ArrayList();
        }
    }

    public void setPriceList(String priceList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, priceList});
            return;
        }
        this.priceList = priceList;
        // A null or empty string skips parsing and keeps any priceListList parsed earlier. Unlike
        // setDescList, a parse exception here is not caught and reaches the caller.
        if (!TextUtils.isEmpty(priceList)) {
            this.priceListList = JSON.parseArray(priceList, PriceListItemBean.class);
        }
    }

    public void setRefactorPriceList(String refactorPriceList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, refactorPriceList});
        } else {
            this.refactorPriceList = refactorPriceList;
        }
    }

    public void setSelectedPassengerDesc(String selectedPassengerDesc) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this, selectedPassengerDesc});
        } else {
            this.selectedPassengerDesc = selectedPassengerDesc;
        }
    }

    public void setTitle(String title) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public PriceBarDetailModel toPriceBarDetailModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            return (PriceBarDetailModel) iSurgeon.surgeon$dispatch("13", new Object[]{this});
        }
        PriceBarDetailModel priceBarDetailModel = new PriceBarDetailModel();
        priceBarDetailModel.title.set(this.title);
        priceBarDetailModel.subtitle.set(this.averagePriceDesc);
        // A malformed averagePriceChangeDesc is silently ignored and the model gets null, the same
        // result as an empty string.
        AveragePriceChangeDesc averagePriceChangeDesc = null;
        if (!TextUtils.isEmpty(this.averagePriceChangeDesc)) {
            try {
                averagePriceChangeDesc = JSON.parseObject(this.averagePriceChangeDesc, AveragePriceChangeDesc.class);
            } catch (Throwable th) {
            }
        }
        priceBarDetailModel.averagePriceChangeDesc.set(averagePriceChangeDesc);
        priceBarDetailModel.priceChangeTip.set(this.selectedPassengerDesc);
        priceBarDetailModel.footer.set(this.refactorPriceList);
        // Null entries are skipped, so a parsed list [a, null, b] yields two rows in the model's
        // priceList, each built by PriceListItemBean.toPriceListItemModel.
        List list = this.priceListList;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.priceListList.size(); i++) {
                PriceListItemBean priceListItemBean = this.priceListList.get(i);
                if (priceListItemBean != null) {
                    priceBarDetailModel.priceList.add(priceListItemBean.toPriceListItemModel());
                }
            }
        }
        // The description items are converted the same way through toDescListItemModel, and they
        // are added after the price rows.
        List list2 = this.descLsitList;
        if (list2 != null && list2.size() > 0) {
            for (int i2 = 0; i2 < this.descLsitList.size(); i2++) {
                DescListItemBean descListItemBean = this.descLsitList.get(i2);
                if (descListItemBean != null) {
                    priceBarDetailModel.descList.add(descListItemBean.toDescListItemModel());
                }
            }
        }
        return priceBarDetailModel;
    }
}
