/*
 * Declares an empty class with no fields or methods.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

public class JimHomeSearchBtnRecordSP {
}
