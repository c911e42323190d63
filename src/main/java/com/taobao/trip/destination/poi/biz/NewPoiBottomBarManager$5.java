package com.taobao.trip.destination.poi.biz;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.destination.poi.view.gudieview.GuideBuilder;

/**
 * Declares no listener methods, only the hot-patch hook.
 */
public class NewPoiBottomBarManager$5 implements GuideBuilder.OnVisibilityChangedListener {
    private static transient ISurgeon $surgeonFlag;
}
