package com.taobao.trip.commonbusiness.commonrate.events;

/**
 * Posted when the filter window of the rate list opens or closes; an opening window tells how
 * far from the top it starts.
 */
public class FilterWindowEvent {

    public final boolean isShow;
    public final int topOffset;

    public FilterWindowEvent(boolean isShow) {
        this(isShow, 0);
    }

    public FilterWindowEvent(boolean isShow, int topOffset) {
        this.isShow = isShow;
        this.topOffset = topOffset;
    }
}
