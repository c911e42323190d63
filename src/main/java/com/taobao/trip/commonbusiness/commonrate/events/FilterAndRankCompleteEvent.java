package com.taobao.trip.commonbusiness.commonrate.events;

/**
 * Posted when the user confirmed filters or a ranking, so the rate list loads again; it tells
 * whether the hot words are reset too.
 */
public class FilterAndRankCompleteEvent {

    public final boolean isResetHotword;

    public FilterAndRankCompleteEvent(boolean isResetHotword) {
        this.isResetHotword = isResetHotword;
    }
}
