/*
 * One passenger entry in a selection list: basic values, certificate values, incidental values,
 * tags, and flags for selection, completeness, self, frequency and ticket type. It only carries
 * data and has no behavior. Its nested beans hold extra display info and the colored tag shown
 * with a passenger.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;
import java.util.List;

public class ZenvelixTrafficPassenger implements Serializable {
    /**
     * Fixed stream version id; changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = -404226199150158388L;
    public ZenvelixTrafficPassengerBasicValues basicInfos;
    public boolean canChangeTicketType;
    public ZenvelixTrafficCashBackTagBean cashBackTag;
    public List<ZenvelixTrafficCertValue> certInfos;
    public String extendInfo;
    public String id;
    public List<ZenvelixTrafficIncidentalValues> incidentalInfo;
    /**
     * Boolean flags default to false, so a freshly built entry reports itself as not complete, not
     * frequent, not selected and not self.
     */
    public boolean isFieldComplete;
    public boolean isFrequently;
    public boolean isPanelSelected;
    public boolean isSelected;
    public boolean isSelf;
    public boolean isTicketPicker;
    public List<ZenvelixTrafficCashBackTagBean> passengerTags;
    public String strategy;
    /**
     * Primitive, so it reads 0 when never set; any int is accepted.
     */
    public int ticketType;
    public String tip;
    public String unavailableReason;

    public static class ExtendInfo implements Serializable {
        public String clickPrompt;
        public boolean showInBox;
    }

    public static class ZenvelixTrafficCashBackTagBean implements Serializable {
        public String backgroundColor;
        public String borderColor;
        public String color;
        public String iconUrl;
        public String text;
    }
}
