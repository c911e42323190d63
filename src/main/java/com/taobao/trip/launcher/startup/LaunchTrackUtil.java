/*
 * Holds LaunchTrackBean, an empty nested type with no fields or behaviour.
 */
package com.taobao.trip.launcher.startup;

public class LaunchTrackUtil {

    public static class LaunchTrackBean {
    }
}
