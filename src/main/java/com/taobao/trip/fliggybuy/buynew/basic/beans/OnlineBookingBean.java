/*
 * Holds serializable data for a booking option. The top level carries a title, tips, a disable
 * tip, a custom type and selected and enable flags, plus a list of OnlineBookingItemBean rows.
 * Each row carries a label, current and max counts, a String list and a list of
 * OnlineChooseSeatListBean entries. Every accessor reads the class's static $surgeonFlag and asks
 * InstrumentAPI.support whether its string key is handled. If it is, the call goes to
 * surgeon$dispatch with this (and the new value, for setters) and the field is left alone;
 * otherwise the field is read or written directly. No call order is required: fields hold Java
 * defaults (null, 0, false) until set.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data nests two levels deep: list holds OnlineBookingItemBean, whose objectList holds
 * OnlineChooseSeatListBean. All three types implement Serializable, so default Java serialization
 * can write the whole tree; an element that was not Serializable in either list would make writing
 * fail with NotSerializableException.
 */
public class OnlineBookingBean implements Serializable{
    /**
     * Static, so one value is shared by every OnlineBookingBean and is never part of an instance's
     * serialized state. The nested OnlineBookingItemBean has its own $surgeonFlag, which is why
     * both classes can use the same keys, such as "1", without clashing.
     */
    private static transient ISurgeon $surgeonFlag;
    private String customType;
    private String disableTip;

    private String tips;
    private String title;
    private boolean selected;
    private boolean enable;
    /**
     * Passed in and out by reference on the direct path of getList and setList, so a caller that
     * changes the returned list changes this bean's contents; it is null until setList is called.
     */
    private ArrayList<OnlineBookingItemBean> list;

    /**
     * Static nested, so an item holds no reference to an enclosing OnlineBookingBean and can be
     * created, kept or serialized on its own.
     */
    public static class OnlineBookingItemBean implements Serializable{
        private static transient ISurgeon $surgeonFlag;
        private int current;
        private String label;
        private int max;
        /**
         * A String list kept beside the typed objectList; the two are set independently and
         * nothing here keeps them consistent.
         */
        private String list;
        private ArrayList<OnlineChooseSeatListBean> objectList;

        /**
         * All fields keep their defaults after construction: current and max are 0, label, list
         * and objectList are null.
         */
        public OnlineBookingItemBean() {
        }

        public ArrayList<OnlineChooseSeatListBean> getObjectList() {
            ISurgeon surgeon = $surgeonFlag;
            // Keys in this nested class run from "1" to "10", and each getter's odd key is
            // followed by its setter's even key: current uses "1"/"2", label "3"/"4", max "5"/"6",
            // list "7"/"8", objectList "9"/"10". The dispatched result is cast to a raw ArrayList,
            // so element types are not checked until an element is read.
            return !InstrumentAPI.support(surgeon, "9") ? this.objectList : (ArrayList)surgeon.surgeon$dispatch("9", new Object[]{this});
        }

        public void setObjectList(ArrayList<OnlineChooseSeatListBean> objectList) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this, objectList});
            } else {
                this.objectList = objectList;
            }
        }

        public String getList() {
            ISurgeon surgeon = $surgeonFlag;
            return !InstrumentAPI.support(surgeon, "7") ? this.list : (String)surgeon.surgeon$dispatch("7", new Object[]{this});
        }

        public void setList(String list) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, list});
            } else {
                this.list = list;
            }
        }

        public int getMax() {
            ISurgeon surgeon = $surgeonFlag;
            // The dispatched result is cast to Integer and auto-unboxed to int, so a null result
            // would throw NullPointerException instead of yielding 0.
            return !InstrumentAPI.support(surgeon, "5") ? this.max : (Integer)surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        public void setMax(int max) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                // Because the argument array holds only objects, max is autoboxed to an Integer
                // before it is handed to the dispatcher.
                surgeon.surgeon$dispatch("6", new Object[]{this, max});
            } else {
                this.max = max;
            }
        }

        public int getCurrent() {
            ISurgeon surgeon = $surgeonFlag;
            return !InstrumentAPI.support(surgeon, "1") ? this.current : (Integer)surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        public void setCurrent(int current) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, current});
            } else {
                this.current = current;
            }
        }

        public String getLabel() {
            ISurgeon surgeon = $surgeonFlag;
            return !InstrumentAPI.support(surgeon, "3") ? this.label : (String)surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        public void setLabel(String label) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, label});
            } else {
                this.label = label;
            }
        }
    }

    public String getCustomType() {
        ISurgeon surgeon = $surgeonFlag;
        // The outer class numbers its keys "1" to "14" on its own, independent of the nested
        // class. customType takes "1"/"2", enable "3"/"4", selected "5"/"6", disableTip "7"/"8",
        // title "9"/"10", tips "11"/"12" and list "13"/"14".
        return !InstrumentAPI.support(surgeon, "1") ? this.customType : (String)surgeon.surgeon$dispatch("1", new Object[]{this});
    }

    public void setCustomType(String customType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, customType});
        } else {
            this.customType = customType;
        }
    }

    public String getDisableTip() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "7") ? this.disableTip : (String)surgeon.surgeon$dispatch("7", new Object[]{this});
    }

    public void setDisableTip(String disableTip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, disableTip});
        } else {
            this.disableTip = disableTip;
        }
    }

    public boolean isEnable() {
        ISurgeon surgeon = $surgeonFlag;
        // The result is cast to Boolean and then unwrapped with booleanValue(), so the dispatcher
        // must return a non-null Boolean for this getter to return.
        return !InstrumentAPI.support(surgeon, "3") ? this.enable : ((Boolean)surgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue();
    }

    public void setEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // The primitive flag is passed as the shared Boolean.TRUE or Boolean.FALSE constant,
            // which boxes it without allocating a new object.
            surgeon.surgeon$dispatch("4", new Object[]{this, enable ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.enable = enable;
        }
    }

    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "5") ? this.selected : ((Boolean)surgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue();
    }

    public void setSelected(boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, selected ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.selected = selected;
        }
    }

    public String getTips() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "11") ? this.tips : (String)surgeon.surgeon$dispatch("11", new Object[]{this});
    }

    public void setTips(String tips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, tips});
        } else {
            this.tips = tips;
        }
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "9") ? this.title : (String)surgeon.surgeon$dispatch("9", new Object[]{this});
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public ArrayList<OnlineBookingItemBean> getList() {
        ISurgeon surgeon = $surgeonFlag;
        // The cast to a raw ArrayList is unchecked. A list holding other element types would only
        // fail with ClassCastException when an element is later used as OnlineBookingItemBean.
        return !InstrumentAPI.support(surgeon, "13") ? this.list : (ArrayList)surgeon.surgeon$dispatch("13", new Object[]{this});
    }

    public void setList(ArrayList<OnlineBookingItemBean> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, list});
        } else {
            this.list = list;
        }
    }
}
