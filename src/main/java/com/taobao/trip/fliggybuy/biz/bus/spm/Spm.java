package com.taobao.trip.fliggybuy.biz.bus.spm;

/**
 * A tracked control: its click name and its spm code.
 */
public interface Spm {
    String getName();

    String getSpm();
}
