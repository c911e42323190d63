package com.taobao.trip.destination.ui.dynamicx;

/**
 * Gives the destination page's shared values (such as "is_from_tab") to its click handlers.
 */
public interface IDestinationCommonInfoCallback {
    String getCommonInfo(String key);
}
