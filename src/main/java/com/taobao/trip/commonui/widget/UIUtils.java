package com.taobao.trip.commonui.widget;

/**
 * The widget package's name for {@link com.taobao.trip.commonui.util.UIUtils}; its helpers are
 * inherited.
 */
public class UIUtils extends com.taobao.trip.commonui.util.UIUtils {
}
