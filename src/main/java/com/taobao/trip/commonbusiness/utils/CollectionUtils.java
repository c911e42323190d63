package com.taobao.trip.commonbusiness.utils;

/**
 * The business layer's name for {@link mivevan.android.common.utils.CollectionUtils}; its
 * null-tolerant checks are inherited.
 */
public class CollectionUtils extends mivevan.android.common.utils.CollectionUtils {
}
