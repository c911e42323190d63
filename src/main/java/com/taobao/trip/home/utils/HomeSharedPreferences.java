/*
 * Declares an empty class with no fields or methods.
 */
package com.taobao.trip.home.utils;

public class HomeSharedPreferences {
}
