/*
 * Maps one parsed price row, with its optional sub-rows and flight-group description, onto
 * observable view models. toPriceListItemModel is the entry point: it converts name and total
 * through PriceBarListItemBean, then converts the description through PriceBarDescForActionBean
 * and each sub-row through SubModelListBean, and each of those builds its own model. Every method,
 * in the outer and the nested classes, first checks its own class's static $surgeonFlag for its
 * string id, so the same id, such as "1", names different methods in different classes. Parts that
 * are absent are mostly skipped rather than written as null.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PriceListItemBean implements Serializable {
    // Hot-patch hook; when it supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;
    private PriceBarDescForActionBean flightGroupPriceDescForAction;
    private PriceBarListItemBean name;
    /**
     * Copied into the model even when null or empty, unlike SubModelListBean.jumpUrl, which is
     * copied only when non-empty.
     */
    public String jumpUrl;
    private ArrayList<SubModelListBean> subModuleList;
    private PriceBarListItemBean total;


    /**
     * One coloured text fragment of a flight-group description; toPriceBarDescForActionItem copies
     * text and color into observables and passes nulls straight through.
     */
    public static class PriceBarDescForActionItemBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private String color;
        private String text;

        public String getColor() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.color;
        }

        public String getText() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (String) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.text;
        }

        public void setColor(String color) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, color});
            } else {
                this.color = color;
            }
        }

        public void setText(String text) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, text});
            } else {
                this.text = text;
            }
        }

        public PriceBarDescForActionModel.PriceBarDescForActionItem toPriceBarDescForActionItem() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                return (PriceBarDescForActionModel.PriceBarDescForActionItem) iSurgeon.surgeon$dispatch("5", new Object[]{this});
            }
            PriceBarDescForActionModel.PriceBarDescForActionItem priceBarDescForActionItem = new PriceBarDescForActionModel.PriceBarDescForActionItem();
            priceBarDescForActionItem.text.set(this.text);
            priceBarDescForActionItem.color.set(this.color);
            return priceBarDescForActionItem;
        }
    }

    /**
     * One sub-row of a price row. toSubModelModel puts name into primaryItem, value into
     * secondaryItem and jumpUrl into label, and converts each non-null valueDesc entry into items.
     */
    public static class SubModelListBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        public String jumpUrl;
        public PriceBarListItemBean name;
        public PriceBarListItemBean value;
        public List<PriceBarListItemBean> valueDesc;

        public SubModelModel toSubModelModel() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (SubModelModel) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            SubModelModel subModelModel = new SubModelModel();
            if (this.name != null) {
                subModelModel.primaryItem.set(this.name.toPriceBarListItemModel());
            }
            if (this.value != null) {
                subModelModel.secondaryItem.set(this.value.toPriceBarListItemModel());
            }
            // An empty jumpUrl leaves label unset. For example, with jumpUrl "" and only value
            // present, the model ends with secondaryItem set while primaryItem and label stay
            // empty.
            if (!TextUtils.isEmpty(this.jumpUrl)) {
                subModelModel.label.set(this.jumpUrl);
            }
            List list = this.valueDesc;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < this.valueDesc.size(); i++) {
                    PriceBarListItemBean priceBarListItemBean = this.valueDesc.get(i);
                    if (priceBarListItemBean != null) {
                        subModelModel.items.add(this.valueDesc.get(i).toPriceBarListItemModel());
                    }
                }
            }
            return subModelModel;
        }
    }

    /**
     * An icon URL plus an ordered list of text fragments for a flight-group price description.
     */
    public static class PriceBarDescForActionBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        public String iconUrl;
        public ArrayList<PriceBarDescForActionItemBean> textInfoList;

        public PriceBarDescForActionModel toPriceBarDescForActionModel() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return (PriceBarDescForActionModel) iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
            PriceBarDescForActionModel priceBarDescForActionModel = new PriceBarDescForActionModel();
            // iconUrl is written into the model's descText field, and only when it is non-null.
            String str = this.iconUrl;
            if (str != null) {
                priceBarDescForActionModel.descText.set(str);
            }
            ArrayList<PriceBarDescForActionItemBean> arrayList = this.textInfoList;
            // Entries here are dereferenced with no null check, unlike the other lists in this
            // file, so textInfoList must hold no null elements.
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < this.textInfoList.size(); i++) {
                    priceBarDescForActionModel.descItems.add(this.textInfoList.get(i).toPriceBarDescForActionItem());
                }
            }
            return priceBarDescForActionModel;
        }
    }

    /**
     * Each getter and setter below only reads or writes its field unless the hook takes the call.
     */
    public PriceBarDescForActionBean getFlightGroupPriceDescForAction() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (PriceBarDescForActionBean) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.flightGroupPriceDescForAction;
    }

    public PriceBarListItemBean getName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (PriceBarListItemBean) iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.name;
    }

    public ArrayList<SubModelListBean> getSubModuleList() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (ArrayList) iSurgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.subModuleList;
    }

    public PriceBarListItemBean getTotal() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (PriceBarListItemBean) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.total;
    }

    public void setFlightGroupPriceDescForAction(PriceBarDescForActionBean flightGroupPriceDescForAction) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, flightGroupPriceDescForAction});
        } else {
            this.flightGroupPriceDescForAction = flightGroupPriceDescForAction;
        }
    }

    public void setName(PriceBarListItemBean name) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public void setSubModuleList(ArrayList<SubModelListBean> subModuleList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, subModuleList});
        } else {
            this.subModuleList = subModuleList;
        }
    }

    public void setTotal(PriceBarListItemBean total) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, total});
        } else {
            this.total = total;
        }
    }

    public PriceListItemModel toPriceListItemModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            return (PriceListItemModel) iSurgeon.surgeon$dispatch("9", new Object[]{this});
        }
        PriceListItemModel priceListItemModel = new PriceListItemModel();
        // name and total are each converted only when present; otherwise the matching observable
        // stays empty.
        PriceBarListItemBean priceBarListItemBean = this.name;
        if (priceBarListItemBean != null) {
            priceListItemModel.name.set(priceBarListItemBean.toPriceBarListItemModel());
        }
        PriceBarListItemBean priceBarListItemBean2 = this.total;
        if (priceBarListItemBean2 != null) {
            priceListItemModel.total.set(priceBarListItemBean2.toPriceBarListItemModel());
        }
        priceListItemModel.jumpUrl.set(this.jumpUrl);
        PriceBarDescForActionBean priceBarDescForActionBean = this.flightGroupPriceDescForAction;
        if (priceBarDescForActionBean != null) {
            priceListItemModel.flightGroupPriceDescForAction.set(priceBarDescForActionBean.toPriceBarDescForActionModel());
        }
        // Null sub-rows are skipped, and the rest keep their order in the model's subModuleList.
        ArrayList arrayList = this.subModuleList;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < this.subModuleList.size(); i++) {
                if (this.subModuleList.get(i) != null) {
                    priceListItemModel.subModuleList.add(this.subModuleList.get(i).toSubModelModel());
                }
            }
        }
        return priceListItemModel;
    }
}
