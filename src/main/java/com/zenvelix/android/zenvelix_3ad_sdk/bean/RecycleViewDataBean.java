/*
 * Holds one row of a RecyclerView list, tagged by dataType as either plain text content or a
 * native ad.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.bean;

import com.anythink.nativead.api.NativeAd;

/**
 * 页面recycleview 数据bean
 */
public class RecycleViewDataBean {

    /// 普通数据 item
    public static final int NORMAL_DATA_TYPE = 1;
    /// 广告类型 item
    public static final int AD_DATA_TYPE = 2;

    public int dataType;


    public String content;
    public NativeAd nativeAd;

}
