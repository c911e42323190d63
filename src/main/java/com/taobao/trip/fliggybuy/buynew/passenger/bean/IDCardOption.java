/*
 * Serializable value holding two public strings: an option id and its description text.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.bean;

import java.io.Serializable;

public class IDCardOption implements Serializable {
    private static final long serialVersionUID = -1217666123362542373L;
    public String desc;
    public String id;
}
