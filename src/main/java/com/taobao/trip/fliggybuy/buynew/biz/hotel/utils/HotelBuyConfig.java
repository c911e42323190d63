/*
 * Declares HotelBuyConfig, an empty class with no fields or methods.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.utils;

public class HotelBuyConfig {
}
