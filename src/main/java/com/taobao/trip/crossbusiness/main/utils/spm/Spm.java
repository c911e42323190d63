package com.taobao.trip.crossbusiness.main.utils.spm;

/**
 * A tracked control of the traffic pages: its click name and its spm code.
 */
public interface Spm {
    String getName();

    String getSpm();
}
