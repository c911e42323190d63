package com.anythink.network.qumeng;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
