/*
 * Holds the text, flags and lists for one VIP ticket option, plus a nested bean for each sell
 * entry in its list. Every accessor and both copy methods follow one pattern: read the class's
 * static hook into a local, and if the hook reports support for that method's id, pass the call to
 * it in an Object array and return its result. Otherwise they read or write the field directly.
 * The copy methods build an independent deep copy by writing the object with Java serialization
 * and reading it back.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The ids 1 through 37 each appear exactly once across this class's methods. They are checked
 * against this class's own hook, so they do not clash with the nested class's ids.
 */
public class VipTicketBean implements Serializable {
    // hot-patch hook; when it supports a method id, the call is dispatched to it
    private static transient ISurgeon $surgeonFlag;
    private String customType;
    /**
     * Public field with no accessor, so reads and writes never pass through the hook. It is still
     * serialized, so copy() carries it over.
     */
    public boolean isRefund;
    private String changeMessage;
    private String radioMessage;
    private String defaultDescPictureUrl;
    private String addMsg;
    private boolean allCancelSupport;
    private boolean openRefundSwitch;
    private boolean selected;
    private boolean enable;
    private String disableTip;
    private String subMsg;
    /**
     * copy() rebuilds this list and its strings in the new graph, so adding or removing tips on a
     * copy leaves the original's list unchanged.
     */
    private ArrayList<String> vipTicketTips;
    /**
     * Elements are serialized with this bean. A copy therefore holds new VipTicketSellBean
     * instances, not references to the original entries.
     */
    private ArrayList<VipTicketSellBean> vipTicketSells;
    private String desc;
    private String title;
    private String titleBg;
    private String helpUrl;
    private String textRefund;

    /**
     * Deep-copies the whole bean, including both lists and every sell entry, by a serialization
     * round trip through an in-memory byte array. If the hook handles id 37, its result is
     * returned instead and no serialization happens.
     */
    public VipTicketBean copy() throws IOException, ClassNotFoundException {
        // The static field is read once into a local so the support check and the dispatch use the
        // same hook reference, even if the field is reassigned between them.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            // The hook's result is cast, so an object that is not a VipTicketBean throws
            // ClassCastException here.
            return (VipTicketBean) surgeon.surgeon$dispatch("37", new Object[]{this});
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // If any object reachable from the instance fields is not serializable, writeObject throws
        // NotSerializableException, which the IOException in the signature covers.
        new ObjectOutputStream(bos).writeObject(this);
        ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
        // readObject creates fresh objects for the whole graph. ClassNotFoundException is thrown
        // if a class in the stream cannot be resolved.
        return (VipTicketBean) new ObjectInputStream(bis).readObject();
    }

    public String getAddMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            // Returns whatever the hook yields for id 3 in place of the field.
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.addMsg;
    }

    public String getChangeMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (String) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.changeMessage;
    }

    public String getCustomType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (String) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.customType;
    }

    public String getDefaultDescPictureUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.defaultDescPictureUrl;
    }

    public String getDesc() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            return (String) surgeon.surgeon$dispatch("31", new Object[]{this});
        }
        return this.desc;
    }

    public String getDisableTip() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.disableTip;
    }

    public String getHelpUrl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            return (String) surgeon.surgeon$dispatch("27", new Object[]{this});
        }
        return this.helpUrl;
    }

    public String getRadioMessage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.radioMessage;
    }

    public String getSubMsg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.subMsg;
    }

    public String getTextRefund() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.textRefund;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            return (String) surgeon.surgeon$dispatch("29", new Object[]{this});
        }
        return this.title;
    }

    public String getTitleBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return (String) surgeon.surgeon$dispatch("25", new Object[]{this});
        }
        return this.titleBg;
    }

    /**
     * Returns the stored list itself, not a copy. Changes a caller makes to it are seen by this
     * bean; call copy() first for an independent list.
     */
    public ArrayList<VipTicketSellBean> getVipTicketSells() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            // The raw ArrayList cast checks only the list type. Element types are not checked
            // until an element is read as a VipTicketSellBean.
            return (ArrayList) surgeon.surgeon$dispatch("35", new Object[]{this});
        }
        return this.vipTicketSells;
    }

    /**
     * Like getVipTicketSells, this returns the live list reference.
     */
    public ArrayList<String> getVipTicketTips() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (ArrayList) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return this.vipTicketTips;
    }

    public boolean isAllCancelSupport() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            // The hook must return a non-null Boolean: the result is unboxed, so null throws
            // NullPointerException and another type throws ClassCastException.
            return ((Boolean) surgeon.surgeon$dispatch("21", new Object[]{this})).booleanValue();
        }
        return this.allCancelSupport;
    }

    public boolean isEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            // Same unboxing rule as isAllCancelSupport: the hook must return a non-null Boolean.
            return ((Boolean) surgeon.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        return this.enable;
    }

    public boolean isOpenRefundSwitch() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            // Same unboxing rule: the hook must return a non-null Boolean.
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return this.openRefundSwitch;
    }

    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            // Same unboxing rule: a null result from the hook throws NullPointerException.
            return ((Boolean) surgeon.surgeon$dispatch("19", new Object[]{this})).booleanValue();
        }
        return this.selected;
    }

    public void setAddMsg(String addMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            // Setters pass the instance first and the new value second. When the hook handles the
            // id, the field is left untouched and keeps its old value.
            surgeon.surgeon$dispatch("4", new Object[]{this, addMsg});
            return;
        }
        this.addMsg = addMsg;
    }

    public void setAllCancelSupport(boolean allCancelSupport) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            // The primitive is boxed with Boolean.valueOf because the dispatch takes an Object
            // array.
            surgeon.surgeon$dispatch("22", new Object[]{this, Boolean.valueOf(allCancelSupport)});
            return;
        }
        this.allCancelSupport = allCancelSupport;
    }

    public void setChangeMessage(String changeMessage) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook handles id 12, changeMessage is not written here. A later getChangeMessage
        // then returns the old value unless the hook also handles id 9.
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, changeMessage});
            return;
        }
        this.changeMessage = changeMessage;
    }

    public void setCustomType(String customType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, customType});
            return;
        }
        // Null is stored as given; no setter in this class checks its argument.
        this.customType = customType;
    }

    public void setDefaultDescPictureUrl(String defaultDescPictureUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, defaultDescPictureUrl});
            return;
        }
        this.defaultDescPictureUrl = defaultDescPictureUrl;
    }

    public void setDesc(String desc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public void setDisableTip(String disableTip) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, disableTip});
            return;
        }
        this.disableTip = disableTip;
    }

    public void setEnable(boolean enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            // Boxed for the Object array, as in setAllCancelSupport.
            surgeon.surgeon$dispatch("16", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        this.enable = enable;
    }

    public void setHelpUrl(String helpUrl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, helpUrl});
            return;
        }
        this.helpUrl = helpUrl;
    }

    public void setOpenRefundSwitch(boolean openRefundSwitch) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            // Boxed for the Object array; the hook receives a Boolean, not a boolean.
            surgeon.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(openRefundSwitch)});
            return;
        }
        this.openRefundSwitch = openRefundSwitch;
    }

    public void setRadioMessage(String radioMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, radioMessage});
            return;
        }
        this.radioMessage = radioMessage;
    }

    public void setSelected(boolean selected) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            // Boxed the same way; without the hook, this only writes the private selected field.
            surgeon.surgeon$dispatch("20", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        this.selected = selected;
    }

    public void setSubMsg(String subMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, subMsg});
            return;
        }
        this.subMsg = subMsg;
    }

    public void setTextRefund(String textRefund) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, textRefund});
            return;
        }
        this.textRefund = textRefund;
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public void setTitleBg(String titleBg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, titleBg});
            return;
        }
        this.titleBg = titleBg;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through this
     * bean. Passing null makes getVipTicketSells return null.
     */
    public void setVipTicketSells(ArrayList<VipTicketSellBean> vipTicketSells) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            surgeon.surgeon$dispatch("36", new Object[]{this, vipTicketSells});
            return;
        }
        this.vipTicketSells = vipTicketSells;
    }

    /**
     * Stores the reference as given, with the same sharing rule as setVipTicketSells.
     */
    public void setVipTicketTips(ArrayList<String> vipTicketTips) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, vipTicketTips});
            return;
        }
        this.vipTicketTips = vipTicketTips;
    }

    /**
     * One sell entry of a VipTicketBean. Its own static hook and ids 1 through 17, each used once,
     * are separate from the outer class's, so id 17 here refers to copy() of this class only.
     */
    public static class VipTicketSellBean implements Serializable {
        // hot-patch hook; when it supports a method id, the call is dispatched to it
        private static transient ISurgeon $surgeonFlag;
        /**
         * These four public flags have no accessors, so they bypass the hook entirely. Being
         * non-transient, they are serialized and kept by both copy methods.
         */
        public boolean isAddViewGray;
        public boolean isSelected;
        public boolean isSelectedLastTime;
        public boolean isSubViewGray;
        private String changeMessage;
        private String descPictureUrl;
        private String itemInfo;
        /**
         * Plain int. setNumber takes any value, including zero or negatives.
         */
        private int number;
        /**
         * Stored as a long, separate from the string showPrice. No code here keeps the two values
         * consistent.
         */
        private long price;
        private String radioMessage;
        private String showPrice;
        private String text;
        /**
         * Unlike the outer bean's private addMsg and subMsg, these are public with no accessors,
         * so they are read and written without the hook.
         */
        public String addMsg;
        public String subMsg;

        /**
         * Copies just this entry by the same serialization round trip as the outer copy(). The
         * result shares no objects with the original.
         */
        public VipTicketSellBean copy() throws IOException, ClassNotFoundException {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "17")) {
                return (VipTicketSellBean) surgeon.surgeon$dispatch("17", new Object[]{this});
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            new ObjectOutputStream(bos).writeObject(this);
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            // Strings come back as new instances from the stream, so the copy holds no references
            // into the original.
            return (VipTicketSellBean) new ObjectInputStream(bis).readObject();
        }

        public String getChangeMessage() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            // Returns the hook's result for id 5 when supported, otherwise the field.
            return this.changeMessage;
        }

        public String getDescPictureUrl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return this.descPictureUrl;
        }

        public String getItemInfo() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "15")) {
                return (String) surgeon.surgeon$dispatch("15", new Object[]{this});
            }
            return this.itemInfo;
        }

        public int getNumber() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                // The hook must return a non-null Integer, because the result is unboxed with
                // intValue().
                return ((Integer) surgeon.surgeon$dispatch("7", new Object[]{this})).intValue();
            }
            return this.number;
        }

        public long getPrice() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                // The hook must return a non-null Long; an Integer here would throw
                // ClassCastException, not widen.
                return ((Long) surgeon.surgeon$dispatch("9", new Object[]{this})).longValue();
            }
            return this.price;
        }

        public String getRadioMessage() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            return this.radioMessage;
        }

        public String getShowPrice() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
            }
            return this.showPrice;
        }

        public String getText() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "13")) {
                return (String) surgeon.surgeon$dispatch("13", new Object[]{this});
            }
            return this.text;
        }

        public void setChangeMessage(String changeMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, changeMessage});
                return;
            }
            // Written only when the hook does not handle id 6.
            this.changeMessage = changeMessage;
        }

        public void setDescPictureUrl(String descPictureUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, descPictureUrl});
                return;
            }
            this.descPictureUrl = descPictureUrl;
        }

        public void setItemInfo(String itemInfo) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "16")) {
                surgeon.surgeon$dispatch("16", new Object[]{this, itemInfo});
                return;
            }
            this.itemInfo = itemInfo;
        }

        public void setNumber(int number) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                // The int is boxed with Integer.valueOf so it fits the Object array passed to the
                // hook.
                surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(number)});
                return;
            }
            this.number = number;
        }

        public void setPrice(long price) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                // Boxed with Long.valueOf for the Object array. A hook that handles id 10 decides
                // whether price changes at all.
                surgeon.surgeon$dispatch("10", new Object[]{this, Long.valueOf(price)});
                return;
            }
            this.price = price;
        }

        public void setRadioMessage(String radioMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, radioMessage});
                return;
            }
            this.radioMessage = radioMessage;
        }

        public void setShowPrice(String showPrice) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, showPrice});
                return;
            }
            // Stores the string as given. Nothing here derives it from price or checks the two
            // against each other.
            this.showPrice = showPrice;
        }

        public void setText(String text) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "14")) {
                surgeon.surgeon$dispatch("14", new Object[]{this, text});
                return;
            }
            // Reached only when the hook is absent or does not support id 14.
            this.text = text;
        }
    }
}
