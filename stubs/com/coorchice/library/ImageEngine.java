// Stand-in for com.coorchice.library.ImageEngine of the SuperTextView library (not served); members are the ones the code calls.
package com.coorchice.library;

public class ImageEngine {
    public interface Callback {
        default <R> R a(boolean p0) { return null; }
    }
    public static void b(com.taobao.trip.crossbusiness.home.util.STVImageEngine p0) { }
}
