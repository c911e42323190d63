/*
 * Plain settings holder; cacheSize defaults to 33554432, eventsEnabled to true.
 */
package com.evvolin.ssp.ad.engine.task;

public class SdkConfig {
    String appKey;
    boolean preloadEnabled;
    int firstOption;
    int secondOption;
    boolean cacheEnabled;
    long cacheSize = 16777216 * 2;
    boolean eventsEnabled = true;
}
