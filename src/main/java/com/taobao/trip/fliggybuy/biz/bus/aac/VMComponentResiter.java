package com.taobao.trip.fliggybuy.biz.bus.aac;

/**
 * A view model that is handed the component it shows.
 */
public interface VMComponentResiter<T> {
    void setComponent(T component);
}
