// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.optional): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import java.util.Map;
import java.util.Properties;

/**
 * Every method is a default that does nothing, and getExtra gives null, so an implementation only
 * needs to override the calls it uses.
 */
public interface ITrackAdapter {
    default void commitEvent(Context p0, String p1, String p2, Properties p3) {
        
    }
    default void commitEvent(String p0, String p1, Properties p2) {
        
    }
    default void appearTrack(String p0, int p1, Object p2, Object p3, Object p4, String[] p5) {
        
    }
    default void commitEvent(Context p0, String p1, int p2, Object p3, Object p4, Object p5, String[] p6) {
        
    }
    default void commitEvent(String p0, int p1, Object p2, Object p3, Object p4, String[] p5) {
        
    }
    default void ctrlClickedOnPage(Context p0, String p1, String p2, Pair[] p3) {
        
    }
    default void customEvent(String p0, String p1, Map p2) {
        
    }
    default void disappearTrack(String p0, int p1, Object p2, Object p3, Object p4, String[] p5) {
        
    }
    default void newPageUpdate(Activity p0, String p1, Map p2) {
        
    }
    default void pageDestroy(String p0) {
        
    }
    default void pageEnter(Activity p0, String p1, String p2, String p3) {
        
    }
    default void pageLeave(Activity p0, String p1, String p2) {
        
    }
    default void pageUpdate(Activity p0, String p1, Properties p2) {
        
    }
    default void pageUpdate(Activity p0, String p1, Map p2) {
        
    }
    default void pageLeave(TaobaoBaseActivity p0, String p1, String p2) {
        
    }
    default void pageEnter(TaobaoBaseActivity p0, String p1, String p2, String p3) {
        
    }
    default void commitEvent(DetailCoreActivity p0, String p1, int p2, String p3, Object p4, Object p5, String p6) {
        
    }
    default void commitEvent(Context p0, String p1, int p2, String p3, Object p4, Object p5, Object p6) {
        
    }
    default String getExtra(Object p0) {
        return null;
    }

    public static class TrackExtra {
    }
}
