/*
 * Serializable data holder for display strings, selection and enable flags, a refund switch, an
 * int distance and a list of nested CarriageItemBean entries. Every getter and setter first asks
 * InstrumentAPI.support whether the static $surgeonFlag handler takes that method's key. If it
 * does, the call and its arguments go to surgeon$dispatch, and that result replaces the field read
 * or write. copy() builds an independent duplicate of the whole tree by writing it to a byte array
 * with Java serialization and reading it back, so both classes and everything they hold must stay
 * Serializable.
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

public class CarriageBean implements Serializable {
    /**
     * Static, so one handler is shared by every CarriageBean and serialization never writes it.
     * Each method passes its own key, "1" through "21", and no key repeats within this class.
     */
    private static transient ISurgeon $surgeonFlag;

    private String title;
    /**
     * Starts at 0 until setStashDistance stores a value.
     */
    private int stashDistance;

    private String tip;
    private String showPrice;
    /**
     * Kept by reference: setList stores the caller's list and getList returns that same list, so
     * changes made through either one show up in this bean; it is null until set.
     */
    private ArrayList<CarriageItemBean> list;

    private String customType;
    private boolean selected;
    private boolean enable;
    private String disableTip;
    private boolean openRefundSwitch;

    /**
     * These public fields skip the dispatch check entirely, but copy() still duplicates them
     * because they are non-static instance fields.
     */
    public String disabledCarriageItemToast;
    public String maxSelectToast;
    public int maxSelectCount;
    public boolean selectedBorder;
    public boolean isRefund;
    public String itemInfo;

    public String getTitle() {
        // When the key is supported, the handler gets this bean as its only argument and its
        // result is cast to String; the title field is then never read.
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (String) $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
        }
        return title;
    }

    // Deep copy through serialization
    public CarriageBean copy() throws IOException, ClassNotFoundException {
        // A supported key returns the handler's result in place of a freshly serialized copy.
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (CarriageBean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        // Writes the whole object graph, including list and every CarriageItemBean, into an
        // in-memory buffer; any reachable field whose type is not Serializable makes writeObject
        // throw NotSerializableException, which is an IOException.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(stream);
        oos.writeObject(this);
        // Reading the bytes back creates new instances, so the copy shares no list or item with
        // this bean: calling setSelected(true) on copy().getList().get(0) leaves this bean's first
        // item unchanged. readObject can also throw ClassNotFoundException.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(stream.toByteArray());
        ObjectInputStream ois = new ObjectInputStream(inputStream);
        return (CarriageBean) ois.readObject();
    }

    public int getStashDistance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The dispatched value is cast to Integer and unboxed, so a null result throws
            // NullPointerException and a non-Integer result throws ClassCastException.
            return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
        }
        return stashDistance;
    }

    public void setStashDistance(int stashDistance) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // The int is boxed with Integer.valueOf because surgeon$dispatch takes an Object
            // array; the return after dispatch skips the assignment, so stashDistance keeps its
            // old value.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(stashDistance)});
            return;
        }
        this.stashDistance = stashDistance;
    }

    public String getCustomType() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (String) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
        return customType;
    }

    public void setCustomType(String customType) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, customType});
            return;
        }
        this.customType = customType;
    }

    public boolean isOpenRefundSwitch() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            // The same unboxing rule applies to Boolean: a null dispatch result throws
            // NullPointerException here.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return openRefundSwitch;
    }

    public void setOpenRefundSwitch(boolean openRefundSwitch) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(openRefundSwitch)});
            return;
        }
        this.openRefundSwitch = openRefundSwitch;
    }

    public boolean isEnable() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})).booleanValue();
        }
        return enable;
    }

    public void setEnable(boolean enable) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        this.enable = enable;
    }

    public boolean isSelected() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        this.selected = selected;
    }

    public String getDisableTip() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (String) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        return disableTip;
    }

    public void setDisableTip(String disableTip) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, disableTip});
            return;
        }
        this.disableTip = disableTip;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getShowPrice() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return (String) $surgeonFlag.surgeon$dispatch("16", new Object[]{this});
        }
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            $surgeonFlag.surgeon$dispatch("17", new Object[]{this, showPrice});
            return;
        }
        this.showPrice = showPrice;
    }

    public String getTip() {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            return (String) $surgeonFlag.surgeon$dispatch("18", new Object[]{this});
        }
        return tip;
    }

    public void setTip(String tip) {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this, tip});
            return;
        }
        this.tip = tip;
    }

    public ArrayList<CarriageItemBean> getList() {
        if (InstrumentAPI.support($surgeonFlag, "20")) {
            // The cast to raw ArrayList is unchecked, so the element types of a dispatched list
            // are only checked when an element is used as a CarriageItemBean.
            return (ArrayList) $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
        }
        return list;
    }

    public void setList(ArrayList<CarriageItemBean> list) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, list});
            return;
        }
        // No defensive copy is made; null is accepted and later returned by getList.
        this.list = list;
    }

    /**
     * Serializable entry held in the outer list. It has its own $surgeonFlag and its own keys "1"
     * to "10", so the same key here and in CarriageBean names different methods.
     */
    public static class CarriageItemBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private String showNumber;
        private String tag;
        private String text;
        private boolean enable;
        private boolean selected;

        public String getShowNumber() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return showNumber;
        }

        public void setShowNumber(String showNumber) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, showNumber});
                return;
            }
            this.showNumber = showNumber;
        }

        public boolean isEnable() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
            }
            return enable;
        }

        public void setEnable(boolean enable) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                // The boolean is boxed for the Object array; after dispatch the field write is
                // skipped.
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(enable)});
                return;
            }
            this.enable = enable;
        }

        public String getTag() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return tag;
        }

        public void setTag(String tag) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, tag});
                return;
            }
            this.tag = tag;
        }

        public String getText() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            return text;
        }

        public void setText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        public boolean isSelected() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).booleanValue();
            }
            return selected;
        }

        public void setSelected(boolean selected) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Boolean.valueOf(selected)});
                return;
            }
            this.selected = selected;
        }
    }
}
