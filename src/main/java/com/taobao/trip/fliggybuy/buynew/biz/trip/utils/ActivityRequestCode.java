/*
 * Declares an empty public class with no fields, methods or constants.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

public class ActivityRequestCode {
}
