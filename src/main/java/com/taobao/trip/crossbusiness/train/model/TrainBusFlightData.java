/*
 * Serializable holder for one cross-sell travel entry: from and destination cities, departure
 * date, price, link and link type, label text, icons and a list of promotion tags. The only logic
 * is in toString. toString can hand the call to the ISurgeon in $surgeonFlag before it builds its
 * own text.
 */
package com.taobao.trip.crossbusiness.train.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainBusFlightData implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Keeping this value fixed lets data serialized earlier still deserialize after compatible
     * field changes.
     */
    private static final long serialVersionUID = 2285247713804497602L;

    public String recommendIcon;
    public String recommendSmallIcon;
    public String depDate;
    public String destCityName;
    /**
     * 车次行驶时间、到达时间等
     */
    public String runTimeDesc;
    /**
     * 折扣文案信息
     */
    public String discount;

    public String fromCityName;
    public String href;
    public String hrefType;
    public String price;
    public String textLabel;
    public ArrayList<TrainPromotionTag> trainPromotionTags;


    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        // When key "1" is supported, the surgeon's result is cast to String and returned in place
        // of the built text.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Leaves out the icons, runTimeDesc, discount and trainPromotionTags, and a null field
        // prints as null.
        return "TrainBusFlightData{" +
                "depDate='" + depDate + '\'' +
                ", destCityName='" + destCityName + '\'' +
                ", fromCityName='" + fromCityName + '\'' +
                ", href='" + href + '\'' +
                ", hrefType='" + hrefType + '\'' +
                ", price='" + price + '\'' +
                ", textLabel='" + textLabel + '\'' +
                '}';
    }

    /**
     * Also Serializable, so the trainPromotionTags list can be serialized together with its
     * parent.
     */
    public static class TrainPromotionTag implements Serializable {
        public int index;
        public String tagIconUrl;
        public String tagShowText;

    }
}
