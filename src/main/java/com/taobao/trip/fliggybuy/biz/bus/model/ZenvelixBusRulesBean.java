/*
 * Holds an icon string and a list of colored text entries. Its getters turn unset values into an
 * empty string or an empty list, so callers and the equality methods never see null from them.
 * Every accessor, equals and hashCode first asks InstrumentAPI.support whether the class's static
 * $surgeonFlag handles that method's string key. If it does, the call goes to surgeon$dispatch
 * with this and any argument, and the local logic is skipped. The nested TextListBean compares by
 * color and value, and the outer equals compares the icons and then the two text lists as sets.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZenvelixBusRulesBean implements Serializable {
    private static final long serialVersionUID = 4532755562449155422L;
    /**
     * Static, so it is shared by all instances and is never written by serialization. Keys are
     * numbered per class, so "1" here and "1" in TextListBean are checked against different
     * fields.
     */
    private static transient ISurgeon $surgeonFlag;
    private String icon;
    private List<TextListBean> textList;

    public static class TextListBean implements Serializable {
        private static final long serialVersionUID = 3339109260571351619L;
        private static transient ISurgeon $surgeonFlag;
        private String color;
        private String value;

        /**
         * A null color comes back as "", which lets equals and hashCode call String methods
         * without null checks.
         */
        public String getColor() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            } else if (this.color == null) {
                return "";
            } else {
                return this.color;
            }
        }

        public String getValue() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            } else if (this.value == null) {
                return "";
            } else {
                return this.value;
            }
        }

        public void setColor(String color) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, color});
                return;
            }
            this.color = color;
        }

        public void setValue(String value) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, value});
                return;
            }
            this.value = value;
        }

        /**
         * Null fields count as "" through the getters, so a bean with nothing set hashes to 0 + 0
         * = 0, the same as one with both fields set to "".
         */
        public int hashCode() {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{this})).intValue();
            }
            return getValue().hashCode() + getColor().hashCode();
        }

        /**
         * Compares through the getters, so a null field equals an empty one. It requires the exact
         * same runtime class, so an instance of a subclass is never equal to a plain TextListBean.
         */
        public boolean equals(Object obj) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, obj})).booleanValue();
            } else if (this == obj) {
                return true;
            } else {
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                TextListBean textListBean = (TextListBean) obj;
                if (!textListBean.getColor().equals(getColor()) || !textListBean.getValue().equals(getValue())) {
                    return false;
                }
                return true;
            }
        }
    }

    public String getIcon() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        } else if (this.icon == null) {
            return "";
        } else {
            return this.icon;
        }
    }

    /**
     * When the field is null, a new empty ArrayList is returned without being stored, so items
     * added to it are lost; use setTextList to attach a list. Otherwise the stored list itself is
     * returned, and changes to it change this bean.
     */
    public List<TextListBean> getTextList() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (List) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else if (this.textList == null) {
            return new ArrayList();
        } else {
            return this.textList;
        }
    }

    public void setIcon(String icon) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, icon});
            return;
        }
        this.icon = icon;
    }

    public void setTextList(List<TextListBean> textList) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, textList});
            return;
        }
        this.textList = textList;
    }

    /**
     * Adds the icon's hash to List.hashCode of the entries, which depends on their order. A bean
     * with nothing set gives 0 + 1 = 1, because an empty list hashes to 1.
     */
    public int hashCode() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("6", new Object[]{this})).intValue();
        }
        return getIcon().hashCode() + getTextList().hashCode();
    }

    public boolean equals(Object obj) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, obj})).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ZenvelixBusRulesBean zenvelixBusRulesBean = (ZenvelixBusRulesBean) obj;
            boolean equals = zenvelixBusRulesBean.getIcon().equals(getIcon());
            // The two containsAll checks treat the lists as sets, so order and repeats are
            // ignored. For example, [A, A, B] and [B, A] count as equal, while [A] and [A, B] do
            // not, because this second check fails.
            boolean containsAll = getTextList().containsAll(zenvelixBusRulesBean.getTextList());
            boolean containsAll2 = zenvelixBusRulesBean.getTextList().containsAll(getTextList());
            if (!equals || !containsAll || !containsAll2) {
                return false;
            }
            return true;
        }
    }
}
