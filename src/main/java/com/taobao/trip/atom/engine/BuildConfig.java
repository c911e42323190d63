package com.taobao.trip.atom.engine;

public final class BuildConfig {
}
