/*
 * Describes an insurance section: titles, an email label and placeholder, a rule URL and a list of
 * InsuranceListBean options. Both classes are get/set holders that keep values as given and do no
 * validation or defaulting, so unset strings and the list read back as null. Every accessor checks
 * its own string key against that class's static $surgeonFlag. When InstrumentAPI.support accepts
 * the key, surgeon$dispatch receives this plus any argument, and its result replaces the field
 * access.
 */
package com.taobao.trip.fliggybuy.biz.bus.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class ZenvelixTrainBusInsuranceBean implements Serializable {
    private static final long serialVersionUID = 5926885386790397692L;
    /**
     * Keys here are not in field order. The email placeholder accessors use "1" and "2", while
     * subTitle starts at "3". Each key must stay tied to its own method, because dispatch is
     * chosen by key alone.
     */
    private static transient ISurgeon $surgeonFlag;
    private String emailLabel;
    private String emailPlaceholder;
    private List<InsuranceListBean> insuranceList;
    private String ruleUrl;
    private String subTitle;
    private String title;

    /**
     * One selectable option in the insurance list. It defines no equals or hashCode, so
     * comparisons and list lookups such as contains use object identity.
     */
    public static class InsuranceListBean implements Serializable {
        private static final long serialVersionUID = 3318061212111719218L;
        private static transient ISurgeon $surgeonFlag;
        /**
         * Kept as a String, while premium is a long. This class does no conversion between the
         * two, so they are set independently.
         */
        private String amount;
        /**
         * Primitive fields start at 0 or false on a new instance. Any int is accepted, including
         * negative values.
         */
        private int buyCount;
        /**
         * No scale or unit is applied here, and callers format the stored long themselves.
         */
        private long premium;
        private long productNo;
        private boolean selected;
        private String title;

        public String getAmount() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.amount;
        }

        public void setAmount(String amount) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, amount});
                return;
            }
            this.amount = amount;
        }

        /**
         * On the dispatched path the result is cast to Integer and unboxed, so a null from the
         * dispatcher throws NullPointerException.
         */
        public int getBuyCount() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this})).intValue();
            }
            return this.buyCount;
        }

        public void setBuyCount(int buyCount) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                // Primitive arguments are boxed with valueOf because surgeon$dispatch takes an
                // Object array.
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(buyCount)});
                return;
            }
            this.buyCount = buyCount;
        }

        public long getPremium() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return ((Long) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).longValue();
            }
            return this.premium;
        }

        public void setPremium(long premium) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Long.valueOf(premium)});
                return;
            }
            this.premium = premium;
        }

        public long getProductNo() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return ((Long) $surgeonFlag.surgeon$dispatch("7", new Object[]{this})).longValue();
            }
            return this.productNo;
        }

        public void setProductNo(long productNo) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Long.valueOf(productNo)});
                return;
            }
            this.productNo = productNo;
        }

        /**
         * Unlike getTitle, this flag has a primitive default, so an option that was never set
         * reads as unselected.
         */
        public boolean getSelected() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[]{this})).booleanValue();
            }
            return this.selected;
        }

        public void setSelected(boolean selected) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Boolean.valueOf(selected)});
                return;
            }
            this.selected = selected;
        }

        public String getTitle() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            return this.title;
        }

        public void setTitle(String title) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, title});
                return;
            }
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, subTitle});
            return;
        }
        this.subTitle = subTitle;
    }

    public String getTitle() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public String getEmailLabel() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.emailLabel;
    }

    public void setEmailLabel(String emailLabel) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, emailLabel});
            return;
        }
        this.emailLabel = emailLabel;
    }

    public String getRuleUrl() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, ruleUrl});
            return;
        }
        this.ruleUrl = ruleUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so toggling getSelected on its entries changes
     * this bean's options. It returns null when no list has been set.
     */
    public List<InsuranceListBean> getInsuranceList() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (List) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.insuranceList;
    }

    public void setInsuranceList(List<InsuranceListBean> insuranceList) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, insuranceList});
            return;
        }
        this.insuranceList = insuranceList;
    }

    /**
     * Uses key "1" even though it is the last accessor, so the key numbering does not follow the
     * order of methods in the class.
     */
    public String getEmailPlaceholder() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.emailPlaceholder;
    }

    public void setEmailPlaceholder(String emailPlaceholder) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, emailPlaceholder});
            return;
        }
        this.emailPlaceholder = emailPlaceholder;
    }
}
