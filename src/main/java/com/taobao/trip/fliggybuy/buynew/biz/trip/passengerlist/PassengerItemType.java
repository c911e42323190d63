/*
 * Four constants labelling passenger list rows: supported and unsupported passenger items, an add
 * entry and a title.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

public enum PassengerItemType {
    PASSENGER_ITEM_SUPPORT,
    PASSENGER_ITEM_NOT_SUPPORT,
    PASSENGER_ADD,
    PASSENGER_TITLE
}
