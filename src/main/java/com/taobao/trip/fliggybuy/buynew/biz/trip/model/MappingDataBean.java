/*
 * Holds a three-level serializable model: a page bean with title texts and a currency symbol, a
 * list of DetailsBean entries with order and shop strings, and under each entry a list of
 * OptionsBean entries. Every getter and setter first asks InstrumentAPI.support whether the
 * class's static ISurgeon handles its string key. If it does, the call goes to surgeon$dispatch
 * with the instance, and for setters the new value as well. Otherwise the plain field is read or
 * written. Each class has its own handler and its own key numbering, so one key string names
 * different accessors in different classes.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

public class MappingDataBean implements Serializable {
    /**
     * Each accessor copies this into a local before using it. Being static, it covers every
     * instance of this class. Being static, it is also outside serialized state whatever the
     * transient mark says.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * No field has a default, so on the local path each getter returns null until its setter has
     * run.
     */
    private String poundageTitle;
    private String creditTip;
    private String pageTitle;
    private String totalPayTitle;
    private String title;
    private String currencySymbol;

    /**
     * The setter stores the given list reference itself on the local path, so changes a caller
     * later makes to that list show up through getDetails.
     */
    private List<DetailsBean> details;

    /**
     * When support is false the field is returned directly. When it is true the dispatch result is
     * cast to String, so a handler returning another type fails here with ClassCastException.
     */
    public String getCreditTip() {
        ISurgeon surgeon = $surgeonFlag;
        return (String) (!InstrumentAPI.support(surgeon, "3") ? this.creditTip : surgeon.surgeon$dispatch("3", new Object[]{this}));
    }

    public String getCurrencySymbol() {
        ISurgeon surgeon = $surgeonFlag;
        return (String) (!InstrumentAPI.support(surgeon, "7") ? this.currencySymbol : surgeon.surgeon$dispatch("7", new Object[]{this}));
    }

    /**
     * The dispatch result is cast to the raw List type, so element types are not checked at this
     * point. A wrong element type would only fail when an element is later read as a DetailsBean.
     */
    public List<DetailsBean> getDetails() {
        ISurgeon surgeon = $surgeonFlag;
        return (List) (!InstrumentAPI.support(surgeon, "13") ? this.details : surgeon.surgeon$dispatch("13", new Object[]{this}));
    }

    public String getPageTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return (String) (!InstrumentAPI.support(surgeon, "5") ? this.pageTitle : surgeon.surgeon$dispatch("5", new Object[]{this}));
    }

    /**
     * In this class each field's getter uses an odd key and its setter the next even key:
     * poundageTitle uses "1" and "2", and details uses "13" and "14". An accessor given a key
     * already in use would be routed the same way as the existing one whenever the handler
     * supports that key.
     */
    public String getPoundageTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return (String) (!InstrumentAPI.support(surgeon, "1") ? this.poundageTitle : surgeon.surgeon$dispatch("1", new Object[]{this}));
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return (String) (!InstrumentAPI.support(surgeon, "11") ? this.title : surgeon.surgeon$dispatch("11", new Object[]{this}));
    }

    public String getTotalPayTitle() {
        ISurgeon surgeon = $surgeonFlag;
        return (String) (!InstrumentAPI.support(surgeon, "9") ? this.totalPayTitle : surgeon.surgeon$dispatch("9", new Object[]{this}));
    }

    /**
     * Each setter does exactly one of two things: it stores the value, or it hands this and the
     * value to the handler. In the dispatch branch the field is not written by this method.
     */
    public void setCreditTip(String creditTip) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            this.creditTip = creditTip;
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{this, creditTip});
        }
    }

    public void setCurrencySymbol(String currencySymbol) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            this.currencySymbol = currencySymbol;
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{this, currencySymbol});
        }
    }

    public void setDetails(List<DetailsBean> details) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            this.details = details;
        } else {
            surgeon.surgeon$dispatch("14", new Object[]{this, details});
        }
    }

    public void setPageTitle(String pageTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            this.pageTitle = pageTitle;
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this, pageTitle});
        }
    }

    public void setPoundageTitle(String poundageTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            this.poundageTitle = poundageTitle;
        } else {
            surgeon.surgeon$dispatch("2", new Object[]{this, poundageTitle});
        }
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            this.title = title;
        } else {
            surgeon.surgeon$dispatch("12", new Object[]{this, title});
        }
    }

    public void setTotalPayTitle(String totalPayTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            this.totalPayTitle = totalPayTitle;
        } else {
            surgeon.surgeon$dispatch("10", new Object[]{this, totalPayTitle});
        }
    }


    /**
     * One element of details. Its shop and order values, including price and selected count, are
     * all kept as strings, with no parsing or arithmetic anywhere in the class.
     */
    public static class DetailsBean implements Serializable {
        /**
         * Separate from the outer class's handler, so supporting a key on one does not affect the
         * other. Here "11" is getOptions, while in the outer class it is getTitle.
         */
        private static transient ISurgeon $surgeonFlag;

        private String orderPrice;
        private String selectedNum;
        private String outOrderId;
        private String shopIcon;
        private String shopName;

        private List<OptionsBean> options;

        /**
         * Same raw List cast as the outer getDetails. Elements are only typed as OptionsBean when
         * a caller reads them.
         */
        public List<OptionsBean> getOptions() {
            ISurgeon surgeon = $surgeonFlag;
            return (List) (!InstrumentAPI.support(surgeon, "11") ? this.options : surgeon.surgeon$dispatch("11", new Object[]{this}));
        }

        public String getOrderPrice() {
            ISurgeon surgeon = $surgeonFlag;
            return (String) (!InstrumentAPI.support(surgeon, "1") ? this.orderPrice : surgeon.surgeon$dispatch("1", new Object[]{this}));
        }

        public String getOutOrderId() {
            ISurgeon surgeon = $surgeonFlag;
            return (String) (!InstrumentAPI.support(surgeon, "5") ? this.outOrderId : surgeon.surgeon$dispatch("5", new Object[]{this}));
        }

        public String getSelectedNum() {
            ISurgeon surgeon = $surgeonFlag;
            return (String) (!InstrumentAPI.support(surgeon, "3") ? this.selectedNum : surgeon.surgeon$dispatch("3", new Object[]{this}));
        }

        public String getShopIcon() {
            ISurgeon surgeon = $surgeonFlag;
            return (String) (!InstrumentAPI.support(surgeon, "7") ? this.shopIcon : surgeon.surgeon$dispatch("7", new Object[]{this}));
        }

        public String getShopName() {
            ISurgeon surgeon = $surgeonFlag;
            return (String) (!InstrumentAPI.support(surgeon, "9") ? this.shopName : surgeon.surgeon$dispatch("9", new Object[]{this}));
        }

        /**
         * The options list takes the top key pair, "11" and "12", while the five string fields use
         * "1" through "10" in odd/even getter-setter pairs.
         */
        public void setOptions(List<OptionsBean> options) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "12")) {
                this.options = options;
            } else {
                surgeon.surgeon$dispatch("12", new Object[]{this, options});
            }
        }

        /**
         * Like every setter here, it gives no return value, so a handled call gives the caller no
         * sign of whether the field changed.
         */
        public void setOrderPrice(String orderPrice) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                this.orderPrice = orderPrice;
            } else {
                surgeon.surgeon$dispatch("2", new Object[]{this, orderPrice});
            }
        }

        public void setOutOrderId(String outOrderId) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                this.outOrderId = outOrderId;
            } else {
                surgeon.surgeon$dispatch("6", new Object[]{this, outOrderId});
            }
        }

        public void setSelectedNum(String selectedNum) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                this.selectedNum = selectedNum;
            } else {
                surgeon.surgeon$dispatch("4", new Object[]{this, selectedNum});
            }
        }

        public void setShopIcon(String shopIcon) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                this.shopIcon = shopIcon;
            } else {
                surgeon.surgeon$dispatch("8", new Object[]{this, shopIcon});
            }
        }

        public void setShopName(String shopName) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "10")) {
                this.shopName = shopName;
            } else {
                surgeon.surgeon$dispatch("10", new Object[]{this, shopName});
            }
        }

        /**
         * The innermost level: one option of a detail entry, with display, count, poundage, rate,
         * sell-percent and subtitle values, all strings.
         */
        public static class OptionsBean implements Serializable {
            /**
             * A third independent handler. Its keys run from "1" for getDisplay to "12" for
             * setSubtitle, and the numbers repeat those used by both enclosing classes.
             */
            private static transient ISurgeon $surgeonFlag;

            private String rate;
            private String num;
            private String subtitle;
            private String sellPrecent;
            private String display;
            private String poundage;

            /**
             * For every getter in this class the local path returns the field as it stands, so an
             * option built without setters reads back as all nulls.
             */
            public String getDisplay() {
                ISurgeon surgeon = $surgeonFlag;
                return (String) (!InstrumentAPI.support(surgeon, "1") ? this.display : surgeon.surgeon$dispatch("1", new Object[]{this}));
            }

            public String getNum() {
                ISurgeon surgeon = $surgeonFlag;
                return (String) (!InstrumentAPI.support(surgeon, "3") ? this.num : surgeon.surgeon$dispatch("3", new Object[]{this}));
            }

            public String getPoundage() {
                ISurgeon surgeon = $surgeonFlag;
                return (String) (!InstrumentAPI.support(surgeon, "5") ? this.poundage : surgeon.surgeon$dispatch("5", new Object[]{this}));
            }

            public String getRate() {
                ISurgeon surgeon = $surgeonFlag;
                return (String) (!InstrumentAPI.support(surgeon, "7") ? this.rate : surgeon.surgeon$dispatch("7", new Object[]{this}));
            }

            public String getSellPrecent() {
                ISurgeon surgeon = $surgeonFlag;
                return (String) (!InstrumentAPI.support(surgeon, "9") ? this.sellPrecent : surgeon.surgeon$dispatch("9", new Object[]{this}));
            }

            public String getSubtitle() {
                ISurgeon surgeon = $surgeonFlag;
                return (String) (!InstrumentAPI.support(surgeon, "11") ? this.subtitle : surgeon.surgeon$dispatch("11", new Object[]{this}));
            }

            public void setDisplay(String display) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "2")) {
                    this.display = display;
                } else {
                    surgeon.surgeon$dispatch("2", new Object[]{this, display});
                }
            }

            public void setNum(String num) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "4")) {
                    this.num = num;
                } else {
                    surgeon.surgeon$dispatch("4", new Object[]{this, num});
                }
            }

            public void setPoundage(String poundage) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "6")) {
                    this.poundage = poundage;
                } else {
                    surgeon.surgeon$dispatch("6", new Object[]{this, poundage});
                }
            }

            public void setRate(String rate) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "8")) {
                    this.rate = rate;
                } else {
                    surgeon.surgeon$dispatch("8", new Object[]{this, rate});
                }
            }

            public void setSellPrecent(String sellPrecent) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "10")) {
                    this.sellPrecent = sellPrecent;
                } else {
                    surgeon.surgeon$dispatch("10", new Object[]{this, sellPrecent});
                }
            }

            /**
             * This is the last accessor of the innermost class. Keys "11" and "12" route subtitle
             * reads and writes to the handler when it supports them.
             */
            public void setSubtitle(String subtitle) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "12")) {
                    this.subtitle = subtitle;
                } else {
                    surgeon.surgeon$dispatch("12", new Object[]{this, subtitle});
                }
            }
        }
    }
}
