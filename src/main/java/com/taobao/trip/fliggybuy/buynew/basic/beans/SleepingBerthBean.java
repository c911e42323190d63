/*
 * Holds serializable data for a berth or seat option: display Strings (title, disable tip, image,
 * no-seat tips, custom type, member-opening text), several flags, a maximum count and a list of
 * TrainCustomItemDetailVOS items. Each item has a name and a count, plus public subCustomType,
 * customType and addMsg fields. Each accessor checks InstrumentAPI.support for its key on the
 * class's static $surgeonFlag and, if handled, forwards to surgeon$dispatch; otherwise it uses the
 * field. The outer class and the nested class each have their own flag and key range. No call
 * order is required, and nothing here links the items' counts to the maximum.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class SleepingBerthBean implements Serializable{
    /**
     * Static, so one value serves every SleepingBerthBean and is excluded from serialized
     * instances; the nested class keeps a separate one.
     */
    private static transient ISurgeon $surgeonFlag;
    private String title;
    private String disableTip;

    private String img;
    private String noSeatTips;
    private boolean changeOffline;
    private boolean enable;
    private boolean selected;
    private String customType;
    /**
     * maxTotalNum and each item's totalNum are independent ints. Nothing here compares them or
     * keeps the sum of item totals within the maximum; a caller that needs that must check it.
     */
    private int maxTotalNum;

    private String openMemberContent;
    /**
     * needOpenMember and openMemberContent are set separately, so the text can be present while
     * the flag is false, or the flag true with null text.
     */
    private boolean needOpenMember;

    /**
     * The list is stored and returned by reference on the direct path, so changes a caller makes
     * to the returned list show up in this bean. It is null until set.
     */
    private ArrayList<TrainCustomItemDetailVOS> trainCustomItemDetailVOS;

    /**
     * Static nested and Serializable, so an item carries no enclosing SleepingBerthBean and can be
     * serialized as an element of trainCustomItemDetailVOS.
     */
    public static class TrainCustomItemDetailVOS implements Serializable{
        private static transient ISurgeon $surgeonFlag;
        private String name;
        private int totalNum;
        /**
         * subCustomType, customType and addMsg are public with no accessors, so they are read and
         * written directly and never pass through the dispatch check.
         */
        public String subCustomType;
        /**
         * This customType belongs to each item and is distinct from the outer bean's private
         * customType; setting one does not change the other.
         */
        public String customType;
        public String addMsg;

        public TrainCustomItemDetailVOS() {
        }

        public String getName() {
            ISurgeon surgeon = $surgeonFlag;
            // Keys in the nested class are "1"/"2" for name and "3"/"4" for totalNum; they do not
            // collide with the outer class's keys because each class checks its own $surgeonFlag.
            return !InstrumentAPI.support(surgeon, "1") ? this.name : (String)surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        public void setName(String name) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, name});
            } else {
                this.name = name;
            }
        }

        public int getTotalNum() {
            ISurgeon surgeon = $surgeonFlag;
            // The dispatched Integer is auto-unboxed, so a null result would throw
            // NullPointerException rather than return 0.
            return !InstrumentAPI.support(surgeon, "3") ? this.totalNum : (Integer)surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        public void setTotalNum(int totalNum) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, totalNum});
            } else {
                this.totalNum = totalNum;
            }
        }
    }

    public String getOpenMemberContent() {
        ISurgeon surgeon = $surgeonFlag;
        // The outer class uses keys "1" to "24". openMemberContent takes "19"/"20" and
        // needOpenMember "17"/"18"; keys follow neither field order nor method order, so the one
        // matching an accessor must be read from that accessor.
        return !InstrumentAPI.support(surgeon, "19") ? this.openMemberContent : (String)surgeon.surgeon$dispatch("19", new Object[]{this});
    }

    public void setOpenMemberContent(String openMemberContent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, openMemberContent});
        } else {
            this.openMemberContent = openMemberContent;
        }
    }

    public boolean isNeedOpenMember() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "17") ? this.needOpenMember : ((Boolean)surgeon.surgeon$dispatch("17", new Object[]{this})).booleanValue();
    }

    public void setNeedOpenMember(boolean needOpenMember) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, needOpenMember ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.needOpenMember = needOpenMember;
        }
    }

    public String getCustomType() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "9") ? this.customType : (String)surgeon.surgeon$dispatch("9", new Object[]{this});
    }

    public void setCustomType(String customType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, customType});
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

    public boolean isChangeOffline() {
        ISurgeon surgeon = $surgeonFlag;
        // changeOffline uses "1"/"2", enable "3"/"4" and selected "5"/"6", each setter passing its
        // flag as a shared Boolean constant.
        return !InstrumentAPI.support(surgeon, "1") ? this.changeOffline : ((Boolean)surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
    }

    public void setChangeOffline(boolean changeOffline) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, changeOffline ? Boolean.TRUE : Boolean.FALSE});
        } else {
            this.changeOffline = changeOffline;
        }
    }

    public boolean isEnable() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "3") ? this.enable : ((Boolean)surgeon.surgeon$dispatch("3", new Object[]{this})).booleanValue();
    }

    public void setEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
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

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "11") ? this.title : (String)surgeon.surgeon$dispatch("11", new Object[]{this});
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getImg() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "13") ? this.img : (String)surgeon.surgeon$dispatch("13", new Object[]{this});
    }

    public void setImg(String img) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, img});
        } else {
            this.img = img;
        }
    }

    public String getNoSeatTips() {
        ISurgeon surgeon = $surgeonFlag;
        return !InstrumentAPI.support(surgeon, "15") ? this.noSeatTips : (String)surgeon.surgeon$dispatch("15", new Object[]{this});
    }

    public void setNoSeatTips(String noSeatTips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, noSeatTips});
        } else {
            this.noSeatTips = noSeatTips;
        }
    }

    public ArrayList<TrainCustomItemDetailVOS> getTrainCustomItemDetailVOS() {
        ISurgeon surgeon = $surgeonFlag;
        // The list accessors use keys "23"/"24", after maxTotalNum's "21"/"22". The raw ArrayList
        // cast leaves element types unchecked until an element is read as
        // TrainCustomItemDetailVOS.
        return !InstrumentAPI.support(surgeon, "23") ? this.trainCustomItemDetailVOS : (ArrayList)surgeon.surgeon$dispatch("23", new Object[]{this});
    }

    public void setTrainCustomItemDetailVOS(ArrayList<TrainCustomItemDetailVOS> trainCustomItemDetailVOS) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, trainCustomItemDetailVOS});
        } else {
            this.trainCustomItemDetailVOS = trainCustomItemDetailVOS;
        }
    }

    public int getMaxTotalNum() {
        ISurgeon surgeon = $surgeonFlag;
        // The Integer from the dispatcher is unboxed to int; with no dispatch the field's default
        // is 0 until setMaxTotalNum is called.
        return !InstrumentAPI.support(surgeon, "21") ? this.maxTotalNum : (Integer)surgeon.surgeon$dispatch("21", new Object[]{this});
    }

    public void setMaxTotalNum(int maxTotalNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            // maxTotalNum is autoboxed to Integer so it can travel in the Object[] argument array.
            surgeon.surgeon$dispatch("22", new Object[]{this, maxTotalNum});
        } else {
            this.maxTotalNum = maxTotalNum;
        }
    }
}
