/*
 * Carries a price-bar entry made of an icon and two lists of PriceBarListItemBean, one for the
 * title and one for the description, and turns it into a bindable DescListItemModel. Every
 * accessor, and the conversion too, first asks InstrumentAPI whether $surgeonFlag supports its own
 * key string. If it does, the call goes to surgeon$dispatch with this and any argument, and the
 * field code below it is skipped.
 */
package com.taobao.trip.fliggybuy.buynew.basic.model.pricebar;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class DescListItemBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    private String icon;
    private ArrayList<PriceBarListItemBean> desc;
    private ArrayList<PriceBarListItemBean> title;

    public String getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return icon;
    }

    public void setIcon(String icon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    public ArrayList<PriceBarListItemBean> getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (ArrayList) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return title;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getTitle and through any later conversion.
     */
    public void setTitle(ArrayList<PriceBarListItemBean> title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public ArrayList<PriceBarListItemBean> getDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (ArrayList) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return desc;
    }

    public void setDesc(ArrayList<PriceBarListItemBean> desc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    /**
     * Builds a fresh model on every call: the icon is set directly, and each list is walked in
     * order and only its non-null entries are converted, so desc [a, null, b] yields two
     * descItems, from a and b.
     */
    public DescListItemModel toDescListItemModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (DescListItemModel) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        DescListItemModel model = new DescListItemModel();
        model.icon.set(icon);
        // Title and desc are handled on their own, so a null list only leaves its matching
        // observable list empty and does not stop the other list from being copied.
        if (desc != null) {
            for (PriceBarListItemBean item : desc) {
                if (item != null) {
                    model.descItems.add(item.toPriceBarListItemModel());
                }
            }
        }
        if (title != null) {
            for (PriceBarListItemBean item : title) {
                if (item != null) {
                    model.titleItems.add(item.toPriceBarListItemModel());
                }
            }
        }
        return model;
    }
}
