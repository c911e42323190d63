/*
 * Empty marker interface; it declares nothing for implementers to provide.
 */
package com.taobao.trip.fliggybuy.buynew.basic.beans;

public interface ISleepingBerthItemChange {

}
