/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.trip.multimedia.pano.video.weex;

public class WXInteractiveModel  {
}
