/*
 * Format descriptors for a passenger's basic fields: each field holds one
 * ZenvelixTrafficPassengerFormat, except additionalName, which is a plain String. The values for
 * these fields are carried by ZenvelixTrafficPassengerBasicValues.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

public class ZenvelixTrafficPassengerField implements Serializable {
    private static final long serialVersionUID = 2970320725880729713L;
    public String additionalName;
    public ZenvelixTrafficPassengerFormat birthday;
    public ZenvelixTrafficPassengerFormat firstName;
    public ZenvelixTrafficPassengerFormat lastName;
    public ZenvelixTrafficPassengerFormat mobileCountryCode;
    public ZenvelixTrafficPassengerFormat name;
    public ZenvelixTrafficPassengerFormat nationality;
    public ZenvelixTrafficPassengerFormat sex;
    public ZenvelixTrafficPassengerFormat telephone;

    /**
     * Pairs an int index with a title; it is not the type of the additionalName field above.
     */
    public static class AdditionalName implements Serializable {
        public int index;
        public String title;
    }
}
