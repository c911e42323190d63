/*
 * Declares an empty class with no fields or methods.
 */
package com.taobao.trip.home.innertab.ai;

public class AiConstants {
}
