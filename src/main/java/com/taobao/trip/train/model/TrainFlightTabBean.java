/*
 * Serializable data holder for a tab: departure and arrival city codes and names, two separately
 * kept city names, a flight H5 address, a show string and an array of TabVOBean tabs. Each
 * TabVOBean holds a key, a title, a subtitle, yellow text and an optional SubTabInfo with a text
 * and two colour strings. The classes only store and return values; nothing here checks or
 * converts them. Each getter, setter and toString first offers the call to its own class's
 * $surgeonFlag through InstrumentAPI.support, using a key that is unique within that class.
 */
package com.taobao.trip.train.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import app.util.StringBuilderFactory2;

public class TrainFlightTabBean implements Serializable {
    /**
     * Static, so it is shared by all instances and is not part of the serialized state. When it
     * accepts a key, its dispatch replaces that method's body, with this passed first in the
     * argument array.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The city code and name pairs for the arrival and departure ends; toString prints all four.
     */
    private String arrCityCode;
    private String arrCityName;
    private String depCityCode;
    private String depCityName;
    /**
     * Stored and returned unchanged; toString leaves it out.
     */
    private String flightH5Url;
    /**
     * Kept apart from arrCityName and depCityName; toString prints neither of these two.
     */
    private String planeArrCityName;
    private String planeDepCityName;
    /**
     * Kept as a string rather than a boolean; the class puts no rule on its value.
     */
    private String show;
    /**
     * May be null. setTabVOList stores the array and getTabVOList returns that same array, so
     * changing an element through either reference changes it for this bean too.
     */
    private TabVOBean[] tabVOList;

    /**
     * One tab entry. Its toString prints empty text for null or empty fields, so the output never
     * contains "null".
     */
    public static class TabVOBean implements Serializable {
        /**
         * Own hook for this nested class; its keys run from "1" to "11", separately from the outer
         * class's keys.
         */
        private static transient ISurgeon $surgeonFlag;
        /**
         * Printed first by toString, as an empty string when it is null or empty.
         */
        private String key;
        /**
         * Optional extra info; toString does not include it.
         */
        private SubTabInfo subTabInfo;
        private String subTitle;
        private String title;
        private String yellow;

        /**
         * Dispatch keys come in pairs. getKey uses "3" and setKey "4", and each other field's
         * getter and setter take an odd key and the next even one: subTabInfo 1/2, title 5/6,
         * yellow 7/8, subTitle 9/10.
         */
        public String getKey() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return this.key;
        }

        public SubTabInfo getSubTabInfo() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (SubTabInfo) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.subTabInfo;
        }

        public String getSubTitle() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
            return this.subTitle;
        }

        public String getTitle() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return this.title;
        }

        public String getYellow() {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            }
            return this.yellow;
        }

        public void setKey(String key) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, key});
                return;
            }
            this.key = key;
        }

        public void setSubTabInfo(SubTabInfo subTabInfo) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, subTabInfo});
                return;
            }
            this.subTabInfo = subTabInfo;
        }

        public void setSubTitle(String subTitle) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this, subTitle});
                return;
            }
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, title});
                return;
            }
            this.title = title;
        }

        public void setYellow(String yellow) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, yellow});
                return;
            }
            this.yellow = yellow;
        }

        public String toString() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
            // Builds the key, subTitle and title parts and the yellow label in one chain; the
            // yellow value itself is appended afterwards.
            StringBuilder builder = StringBuilderFactory2.newBuilder("key: ").append(TextUtils.isEmpty(this.key) ? "" : this.key).append(", subTitle: ").append(TextUtils.isEmpty(this.subTitle) ? "" : this.subTitle).append(", title: ").append(TextUtils.isEmpty(this.title) ? "" : this.title).append(", yellow: ");
            // Starts empty, so a null or empty yellow prints nothing after its label. For example,
            // key "a" with every other field null gives "key: a, subTitle: , title: , yellow: ".
            String yellowText = "";
            if (!TextUtils.isEmpty(this.yellow)) {
                yellowText = this.yellow;
            }
            return builder.append(yellowText).toString();
        }
    }

    /**
     * The outer class pairs its keys the same way: getArrCityCode "7" with setArrCityCode "8", and
     * so on up to tabVOList at "17" and "18". toString takes "19".
     */
    public String getArrCityCode() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
        }
        return this.arrCityCode;
    }

    public String getArrCityName() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
        }
        return this.arrCityName;
    }

    public String getDepCityCode() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        return this.depCityCode;
    }

    public String getDepCityName() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (String) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }
        return this.depCityName;
    }

    public String getFlightH5Url() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
        }
        return this.flightH5Url;
    }

    public String getPlaneArrCityName() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
        return this.planeArrCityName;
    }

    public String getPlaneDepCityName() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        return this.planeDepCityName;
    }

    public String getShow() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            return (String) $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
        }
        return this.show;
    }

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public TabVOBean[] getTabVOList() {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (TabVOBean[]) $surgeonFlag.surgeon$dispatch("17", new Object[]{this});
        }
        return this.tabVOList;
    }

    public void setArrCityCode(String arrCityCode) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, arrCityCode});
            return;
        }
        this.arrCityCode = arrCityCode;
    }

    public void setArrCityName(String arrCityName) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, arrCityName});
            return;
        }
        this.arrCityName = arrCityName;
    }

    public void setDepCityCode(String depCityCode) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, depCityCode});
            return;
        }
        this.depCityCode = depCityCode;
    }

    public void setDepCityName(String depCityName) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, depCityName});
            return;
        }
        this.depCityName = depCityName;
    }

    public void setFlightH5Url(String flightH5Url) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, flightH5Url});
            return;
        }
        this.flightH5Url = flightH5Url;
    }

    public void setPlaneArrCityName(String planeArrCityName) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, planeArrCityName});
            return;
        }
        this.planeArrCityName = planeArrCityName;
    }

    public void setPlaneDepCityName(String planeDepCityName) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, planeDepCityName});
            return;
        }
        this.planeDepCityName = planeDepCityName;
    }

    public void setShow(String show) {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, show});
            return;
        }
        this.show = show;
    }

    /**
     * Keeps the given array reference; passing null clears the tabs.
     */
    public void setTabVOList(TabVOBean[] tabVOList) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, tabVOList});
            return;
        }
        this.tabVOList = tabVOList;
    }

    /**
     * Extra info for a tab: a text plus a background colour string and a text colour string, all
     * stored as given. Nothing here parses the colours.
     */
    public static class SubTabInfo implements Serializable {
        /**
         * Separate hook for this class, with keys "1" to "6": getters odd, setters even.
         */
        private static transient ISurgeon $surgeonFlag;
        private String backColor;
        private String text;
        private String textColor;

        public String getBackColor() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return this.backColor;
        }

        public String getText() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return this.text;
        }

        public String getTextColor() {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                return (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            }
            return this.textColor;
        }

        public void setBackColor(String backColor) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, backColor});
                return;
            }
            this.backColor = backColor;
        }

        public void setText(String text) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, text});
                return;
            }
            this.text = text;
        }

        public void setTextColor(String textColor) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, textColor});
                return;
            }
            this.textColor = textColor;
        }
    }

    /**
     * Prints only the departure, arrival and show fields. Unlike TabVOBean.toString, it appends
     * the values as they are, so an unset field shows as "null". For example, with only
     * depCityName "A" set the result is "dep: A, depCode: null, arr: null, arrCode: null,
     * show:null".
     */
    public String toString() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            return (String) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
        return StringBuilderFactory2.newBuilder("dep: ").append(this.depCityName).append(", depCode: ").append(this.depCityCode).append(", arr: ").append(this.arrCityName).append(", arrCode: ").append(this.arrCityCode).append(", show:").append(this.show).toString();
    }
}
