/*
 * Holds one bus route's text fields as a plain serializable value object, with a getter and a
 * setter for each field. Every accessor first reads the class-wide ISurgeon reference and asks
 * InstrumentAPI.support whether that hook handles the accessor's string key. If it does, the call
 * is handed to surgeon$dispatch with the receiver (and, for setters, the new value) and the normal
 * body is skipped. Otherwise the accessor just returns or assigns its field. Nothing here
 * validates, parses or links fields to each other, so callers decide what each string holds.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

/**
 * Serializable covers only the twelve public String fields; the static hook reference below is
 * never part of an instance's serialized form.
 */
public class ZenvelixTravelBusRouteBean implements Serializable{
    /**
     * One hook reference shared by every instance; each accessor copies it into a local once, so
     * the support check and the dispatch act on the same object even if the field is replaced
     * between them.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fields are public, so code that reads or writes them directly bypasses the accessors and any
     * hook dispatch; times are kept as raw strings with no format enforced here.
     */
    public String arrivalTime;
    public String departTime;
    public String depTitle;
    public String fromAddress;
    public String fromStation;
    public String journeyTags;
    public String name;
    public String toAddress;
    public String toStation;
    public String transStation;
    public String transitTags;
    public String transitTip;


    /**
     * Dispatch keys are unique within this class and run from 1 to 24, with each setter using the
     * number right after its getter's (here 13 and 14). Because both the check and the dispatch go
     * by this string alone, a new accessor needs a key that no other method here uses.
     */
    public String getArrivalTime() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "13")) {
            // The hook's result is cast to String, so a hook that returns another type makes this
            // throw ClassCastException rather than fall back to the field.
            return (String) surgeon$tool.surgeon$dispatch("13", new Object[]{this});
        }
        // Returns null until a value is assigned, since the fields have no initialiser.
        return this.arrivalTime;
    }

    public String getDepTitle() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "3")) {
            return (String) surgeon$tool.surgeon$dispatch("3", new Object[]{this});
        }
        return this.depTitle;
    }

    public String getDepartTime() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "5")) {
            return (String) surgeon$tool.surgeon$dispatch("5", new Object[]{this});
        }
        return this.departTime;
    }

    public String getFromAddress() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "9")) {
            return (String) surgeon$tool.surgeon$dispatch("9", new Object[]{this});
        }
        return this.fromAddress;
    }

    public String getFromStation() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "7")) {
            return (String) surgeon$tool.surgeon$dispatch("7", new Object[]{this});
        }
        return this.fromStation;
    }

    /**
     * journeyTags and transitTags are single strings; this class does no splitting or joining of
     * them.
     */
    public String getJourneyTags() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "19")) {
            return (String) surgeon$tool.surgeon$dispatch("19", new Object[]{this});
        }
        return this.journeyTags;
    }

    public String getName() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "1")) {
            return (String) surgeon$tool.surgeon$dispatch("1", new Object[]{this});
        }
        return this.name;
    }

    public String getToAddress() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "17")) {
            return (String) surgeon$tool.surgeon$dispatch("17", new Object[]{this});
        }
        return this.toAddress;
    }

    public String getToStation() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "15")) {
            return (String) surgeon$tool.surgeon$dispatch("15", new Object[]{this});
        }
        return this.toStation;
    }

    public String getTransStation() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "11")) {
            return (String) surgeon$tool.surgeon$dispatch("11", new Object[]{this});
        }
        return this.transStation;
    }

    public String getTransitTags() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "21")) {
            return (String) surgeon$tool.surgeon$dispatch("21", new Object[]{this});
        }
        return this.transitTags;
    }

    public String getTransitTip() {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "23")) {
            return (String) surgeon$tool.surgeon$dispatch("23", new Object[]{this});
        }
        return this.transitTip;
    }

    /**
     * Setters build the argument array with the receiver first and the new value second, extending
     * the one-element array the getters pass.
     */
    public void setArrivalTime(String arrivalTime) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "14")) {
            surgeon$tool.surgeon$dispatch("14", new Object[]{this, arrivalTime});
            // Returning here leaves the field untouched, so when the hook takes the key the stored
            // value changes only if the hook itself writes it.
            return;
        }
        // Null and empty strings are stored as given; no check happens on the way in.
        this.arrivalTime = arrivalTime;
    }

    public void setDepTitle(String depTitle) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "4")) {
            surgeon$tool.surgeon$dispatch("4", new Object[]{this, depTitle});
            return;
        }
        this.depTitle = depTitle;
    }

    public void setDepartTime(String departTime) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "6")) {
            surgeon$tool.surgeon$dispatch("6", new Object[]{this, departTime});
            return;
        }
        this.departTime = departTime;
    }

    public void setFromAddress(String fromAddress) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "10")) {
            surgeon$tool.surgeon$dispatch("10", new Object[]{this, fromAddress});
            return;
        }
        this.fromAddress = fromAddress;
    }

    public void setFromStation(String fromStation) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "8")) {
            surgeon$tool.surgeon$dispatch("8", new Object[]{this, fromStation});
            return;
        }
        this.fromStation = fromStation;
    }

    public void setJourneyTags(String journeyTags) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "20")) {
            surgeon$tool.surgeon$dispatch("20", new Object[]{this, journeyTags});
            return;
        }
        this.journeyTags = journeyTags;
    }

    public void setName(String name) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "2")) {
            surgeon$tool.surgeon$dispatch("2", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setToAddress(String toAddress) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "18")) {
            surgeon$tool.surgeon$dispatch("18", new Object[]{this, toAddress});
            return;
        }
        this.toAddress = toAddress;
    }

    public void setToStation(String toStation) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "16")) {
            surgeon$tool.surgeon$dispatch("16", new Object[]{this, toStation});
            return;
        }
        this.toStation = toStation;
    }

    public void setTransStation(String transStation) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "12")) {
            surgeon$tool.surgeon$dispatch("12", new Object[]{this, transStation});
            return;
        }
        this.transStation = transStation;
    }

    /**
     * Setting transitTags does not touch journeyTags or transitTip; each setter writes only its
     * own field.
     */
    public void setTransitTags(String transitTags) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "22")) {
            surgeon$tool.surgeon$dispatch("22", new Object[]{this, transitTags});
            return;
        }
        this.transitTags = transitTags;
    }

    public void setTransitTip(String transitTip) {
        ISurgeon surgeon$tool = ZenvelixTravelBusRouteBean.$surgeonFlag;
        if (InstrumentAPI.support(surgeon$tool, "24")) {
            surgeon$tool.surgeon$dispatch("24", new Object[]{this, transitTip});
            return;
        }
        this.transitTip = transitTip;
    }
}
