package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

/**
 * Data of ZenvelixTrafficCertValue as the server sends it; fields are read by name.
 */
public class ZenvelixTrafficCertValue implements Serializable {
    public String certName;
    public String certType;
    public FieldsBean fields;
    public boolean isSelected;

    public static class FieldsBean implements Serializable {
        public String certNo;
    }
}
