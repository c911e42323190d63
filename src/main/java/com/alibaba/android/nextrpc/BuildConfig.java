package com.alibaba.android.nextrpc;

public final class BuildConfig {
}
