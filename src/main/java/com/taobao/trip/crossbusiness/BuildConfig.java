package com.taobao.trip.crossbusiness;

public final class BuildConfig {
}
