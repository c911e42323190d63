package com.taobao.trip.home.dinamicx.jim.datacenter;

/**
 * What caused a home data request; its name is sent with the request as trigger_type.
 */
public enum TriggerType {
    NONE,
    CACHE,
    PreloadHomeOnLaunch,
    FirstHomeDidAppear,
    PullRefresh,
    GuesslikeLoadMore,
    SMART,
    PARTIAL_REFRESH,
    EVENTCHAIN_REFRESH,
    TRAVEL_CARD_REAL_TIME,
    ServerTrigger,
    OverShowTimeInterval,
    LocationChange,
    CacheTagTrigger,
    KingKongTrigger,
    EXCEPTION_REFRESH,
    UserLoginStatusChange,
    XingzhongCardSwitch,
    HomeRealTimeRefreshAction,
    SIZE_CHANGED,
    NETWORK_CHANGED
}
