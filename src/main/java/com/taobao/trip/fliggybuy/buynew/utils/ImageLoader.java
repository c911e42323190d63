/*
 * Holds one nested listener interface that declares no methods.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

public class ImageLoader {

	public static interface ImgLoadListner {
	}
}
