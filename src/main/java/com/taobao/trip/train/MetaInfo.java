/*
 * Holds an empty nested TMS class and a static initializer.
 */
package com.taobao.trip.train;

public class MetaInfo {
    static {
        Integer.parseInt("23");
    }

    public static class TMS {
    }
}
