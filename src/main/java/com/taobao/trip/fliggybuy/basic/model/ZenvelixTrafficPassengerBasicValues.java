/*
 * Basic field values for one passenger, all kept as strings, with no parsing or checks. Birthday
 * and telephone are text too. Most names match ZenvelixTrafficPassengerField, which holds a format
 * for each field.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.io.Serializable;

public class ZenvelixTrafficPassengerBasicValues implements Serializable {
    private static final long serialVersionUID = 4216796945232331107L;
    public String additionalName;
    public String birthday;
    public String firstName;
    public String lastName;
    public String mobileCountryCode;
    public String name;
    public String nationality;
    public String rarePinyin;
    public String sex;
    public String telephone;
    public String type;
}
