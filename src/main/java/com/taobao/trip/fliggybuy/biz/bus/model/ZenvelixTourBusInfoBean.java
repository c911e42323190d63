/*
 * Groups a list of ZenvelixTravelBusInfoBean entries, a list of ZenvelixTravelBusRouteBean
 * entries, a link text and a top-corner flag. The getters return fields as stored, so unset lists
 * and the link text come back as null. This differs from ZenvelixBusRulesBean, which substitutes
 * empty values. Each accessor first offers its key to surgeon$dispatch through
 * InstrumentAPI.support and skips the field access when the key is supported.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and any change to
 * its fields or methods changes the serialized identity.
 */
public class ZenvelixTourBusInfoBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * This is a boolean here, while ZenvelixSwitcherBean keeps the setting of the same name as a
     * String.
     */
    private boolean hasBorderRadiusTop;
    private List<ZenvelixTravelBusInfoBean> infoList;
    private String linkText;
    private List<ZenvelixTravelBusRouteBean> routeList;

    /**
     * Returns the stored list itself, so callers share it with this bean and can change it.
     */
    public List<ZenvelixTravelBusRouteBean> getRouteList() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (List) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.routeList;
    }

    public void setRouteList(List<ZenvelixTravelBusRouteBean> routeList) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, routeList});
            return;
        }
        this.routeList = routeList;
    }

    /**
     * The dispatched result is unboxed from Boolean, so it must not be null.
     */
    public boolean isHasBorderRadiusTop() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return this.hasBorderRadiusTop;
    }

    public void setHasBorderRadiusTop(boolean hasBorderRadiusTop) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(hasBorderRadiusTop)});
            return;
        }
        this.hasBorderRadiusTop = hasBorderRadiusTop;
    }

    public String getLinkText() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.linkText;
    }

    public void setLinkText(String linkText) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, linkText});
            return;
        }
        this.linkText = linkText;
    }

    public List<ZenvelixTravelBusInfoBean> getInfoList() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (List) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.infoList;
    }

    public void setInfoList(List<ZenvelixTravelBusInfoBean> infoList) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, infoList});
            return;
        }
        this.infoList = infoList;
    }
}
