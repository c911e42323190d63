package com.zenvelix.android.performance.statistics;

/** The custom metric fields a page load report can fill; the name is what is reported. */
public enum CustomMetrics {
    i4,
    i5
}
