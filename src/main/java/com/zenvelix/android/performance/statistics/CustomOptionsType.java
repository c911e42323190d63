package com.zenvelix.android.performance.statistics;

/** How a custom metric is aggregated: average per report, or average per user. */
public enum CustomOptionsType {
    avg,
    avg_uv
}
