/*
 * Field set for one certificate type: its name, type code, tip text and a ZenvelixTrafficCertField
 * describing the fields.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

public class ZenvelixTrafficPassengerCertFields implements Serializable {
    private static final long serialVersionUID = -7936884715230488263L;
    public String certName;
    public String certType;
    public ZenvelixTrafficCertField fields;
    public String tips;
}
