/*
 * Holds shared string keys for detail-page business data: the item id, main picture URL, detail
 * version and source.
 */
package com.taobao.android.detail.core.performance;

/**
 * 详情页与业务相关的数据
 */

public class DetailTrackArgsConstants {

    public static final String ITEM_ID      = "itemId";
    public static final String MAIN_PIC_URL = "mainPicUrl";
    public static final String DETAIL_VERSION = "detailVersion";
    public static final String FROM_SOURCE = "fromSource";
}
