/*
 * Serializable holder for enable and selected flags, a type string, a disable tip, a title, tips
 * text and a list of nested OnlineBookingItemBackBean entries. Each entry carries max and current
 * integers, a label and a string named list. Every accessor first asks InstrumentAPI.support
 * whether the class's static $surgeonFlag handler takes that method's key. If it does, a getter
 * returns the dispatched result and a setter skips the field write. The list is kept by reference,
 * so the caller and the bean share it.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineBookingBackBean implements Serializable {
    /**
     * Static and transient, so serialization never writes it. Keys "1" to "14" are unique in this
     * class and separate from the nested class's keys.
     */
    private static transient ISurgeon $surgeonFlag;
    private boolean enable;
    private boolean selected;
    private String customType;
    private String disableTip;
    /**
     * Null until setList runs; it is stored and returned as the same instance, with no copy.
     */
    private ArrayList<OnlineBookingItemBackBean> list;

    private String tips;
    private String title;

    public boolean isEnable() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            // The dispatched result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException.
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).booleanValue();
        }
        return enable;
    }

    public void setEnable(boolean enable) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            // The boolean is boxed because surgeon$dispatch takes an Object array; the return
            // after dispatch leaves enable unchanged.
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Boolean.valueOf(enable)});
            return;
        }
        this.enable = enable;
    }

    public boolean isSelected() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        this.selected = selected;
    }

    public String getDisableTip() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return disableTip;
    }

    public void setDisableTip(String disableTip) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, disableTip});
            return;
        }
        this.disableTip = disableTip;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getTips() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return tips;
    }

    public void setTips(String tips) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, tips});
            return;
        }
        this.tips = tips;
    }

    public String getCustomType() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return customType;
    }

    public void setCustomType(String customType) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, customType});
            return;
        }
        this.customType = customType;
    }

    public ArrayList<OnlineBookingItemBackBean> getList() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            // The cast to raw ArrayList is unchecked, so a dispatched list with other element
            // types fails only when an element is used as OnlineBookingItemBackBean.
            return (ArrayList) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return list;
    }

    public void setList(ArrayList<OnlineBookingItemBackBean> list) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, list});
            return;
        }
        this.list = list;
    }

    /**
     * Nested serializable entry with its own $surgeonFlag and keys "1" to "8", independent of the
     * outer class. No code here relates current to max, so a pair such as current 5 with max 3 is
     * stored exactly as given.
     */
    public static class OnlineBookingItemBackBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        private int max;
        private int current;
        private String label;
        /**
         * A plain String, unlike the outer class's ArrayList field of the same name, so getList
         * here returns text, not a collection.
         */
        private String list;

        public int getMax() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                // Keys do not follow field order: current and label use "1" to "4", while max and
                // list use "5" to "8".
                return ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue();
            }
            return max;
        }

        public void setMax(int max) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                // The int is boxed with Integer.valueOf for the Object array; after dispatch, max
                // is not written.
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(max)});
                return;
            }
            this.max = max;
        }

        public int getCurrent() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("1", new Object[]{this})).intValue();
            }
            return current;
        }

        public void setCurrent(int current) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(current)});
                return;
            }
            this.current = current;
        }

        public String getLabel() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return label;
        }

        public void setLabel(String label) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, label});
                return;
            }
            this.label = label;
        }

        public String getList() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            return list;
        }

        public void setList(String list) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, list});
                return;
            }
            this.list = list;
        }
    }

}
