package com.taobao.trip.destination.calendar.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of CalendarGroupBean as the server sends it; fields are read by name.
 */
public class CalendarGroupBean implements Serializable {
    public ModuleBean module;

    public static class ModuleBean implements Serializable {
        public List<PropertyListBean> propertyList;
    }

    public static class PropBean implements Serializable {
        public List<CalendarPriceBean.ModuleBean.CalendarListBean> calendarList;
    }

    public static class PropertyListBean implements Serializable {
        public String propId;
        public List<PropBean> propList;
    }
}
