/*
 * Describes passenger-count choices: adult options, child-seat options with per-option count
 * bounds, and overall limits. The getters for adultInfo, childSeatInfo and both option lists
 * create an empty object or ArrayList when the field is null and store it back. Later direct field
 * reads therefore see the same instance. Each getter first offers its call to its own class's
 * static ISurgeon hook and returns the hook's result when the hook takes the call.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接送机 乘客数量
 */
public class CarPassengerCountBean implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    public boolean hasChildSeat;
    public String rightIcon;
    public String label;
    public String value;
    public AdultInfoBean adultInfo;
    public ChildSeatInfoBean childSeatInfo;  //安全座椅数据
    /**
     * These are three separate limits; maxPassengerNum is the combined total per its comment, and
     * nothing here checks it against the adult and child maxima.
     */
    public int maxAdultNum;
    public int maxChildNum;
    public int maxPassengerNum;  //接送机 人数总共
    public String errDescTpl;

    /**
     * The local path never returns null. An empty AdultInfoBean is created once and kept, and its
     * title and placeholder stay null until they are set.
     */
    public AdultInfoBean getAdultInfo() {
         ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "1")) {
            return (AdultInfoBean) surgeon1.surgeon$dispatch("1", new Object[]{this});
        }
        if (adultInfo == null){
            adultInfo = new AdultInfoBean();
        }
        return adultInfo;
    }

    public ChildSeatInfoBean getChildSeatInfo() {
        ISurgeon surgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon1, "2")) {
            return (ChildSeatInfoBean) surgeon1.surgeon$dispatch("2", new Object[]{this});
        }
        if (childSeatInfo == null){
            childSeatInfo = new ChildSeatInfoBean();
        }
        return childSeatInfo;
    }

    public static class AdultInfoBean implements Serializable {
        private static transient ISurgeon $surgeonFlag;
        public String title;
        public String placeholder;
        public List<OptionsBeanX> options;

        /**
         * The nested classes use id "1" again without a clash, because each holds its own hook
         * field.
         */
        public List<OptionsBeanX> getOptions() {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "1")) {
                return (List<OptionsBeanX>) surgeon1.surgeon$dispatch("1", new Object[]{this});
            }
            if (options == null){
                options = new ArrayList<>();
            }
            return options;
        }


    }

    public static class OptionsBeanX implements Serializable {
        public String text;
        public String id;
        public int value;
    }
    public static class ChildSeatInfoBean implements Serializable{
        private static transient ISurgeon $surgeonFlag;
        public String title;
        public List<OptionsBean> options;

        public List<OptionsBean> getOptions() {
            ISurgeon surgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(surgeon1, "1")) {
                return (List<OptionsBean>) surgeon1.surgeon$dispatch("1", new Object[]{this});
            }
            if (options == null){
                options = new ArrayList<>();
            }
            return options;
        }
    }

    public static class OptionsBean implements Serializable{

        public int count;
        public int min;
        public int max;
        public String text;
        public String id;

    }


}
