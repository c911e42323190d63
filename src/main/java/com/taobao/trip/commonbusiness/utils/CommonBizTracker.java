package com.taobao.trip.commonbusiness.utils;

import java.util.UUID;

/**
 * Tracking shared by the business lines.
 */
public class CommonBizTracker {

    private static final String LINK_KEY = UUID.randomUUID().toString();

    /** One key for the app's run, sent with business requests so they can be joined with its tracking. */
    public static String getLinkKey() {
        return LINK_KEY;
    }
}
