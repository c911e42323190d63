package com.taobao.trip.common.app;

/**
 * An activity that hosts page fragments and can tell which one is on top.
 */
public interface IPageSwitcher {

    boolean isFragmentTop(String pageName);
}
