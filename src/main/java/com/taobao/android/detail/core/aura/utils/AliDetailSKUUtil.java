/*
 * Attaches a non-empty pvPath to an AURA event's model, turns that event into a trade event
 * through the shared route table, and posts it to the event center for the context. Each step
 * returns silently on a null input or result, so nothing is posted unless every lookup succeeds.
 */
package com.taobao.android.detail.core.aura.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.aura.service.event.AURAEventIO;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventCenterCluster;

public class AliDetailSKUUtil {
    public static final String KEY_PV_PATH = "pvPath";
    
    /**
     * 携带 pvPath 生成路由事件，并投递到事件中心
     *
     * @param context 需为 DetailCoreActivity
     * @param eventIO 事件输入
     * @param pvPath  为空时不处理
     */
    public static void notifyUpdateSKU(Context context, AURAEventIO eventIO, String pvPath) {
        if (context == null || eventIO == null) {
            return;
        }
        // A null or empty pvPath skips all the work, so no event is posted.
        if (!TextUtils.isEmpty(pvPath)) {
            if (!(context instanceof DetailCoreActivity)) {
                return;
            }
            // Checked before the put below, which would otherwise throw a NullPointerException.
            if (eventIO.getEventModel().c() == null) {
                return;
            }
            eventIO.getEventModel().c().put(KEY_PV_PATH, pvPath); //attach pvPath to the event model
            // The cast relies on the instanceof check above; a null result means nothing is
            // routed.
            Event event = AliDetailEventRouteUtils.generateRouteEvent((DetailCoreActivity) context, eventIO, AliDetailEventRouteUtils.ROUTE_TABLE);
            if (event == null) {
                return;
            }
            EventCenter eventCenter = EventCenterCluster.getInstance(context);
            if (eventCenter == null) {
                return;
            }
            eventCenter.postEvent(event);
        }
    }
}
