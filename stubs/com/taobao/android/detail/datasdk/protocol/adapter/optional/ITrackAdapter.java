// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.optional): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.activity.base.TaobaoBaseActivity;
import java.util.Map;
import java.util.Properties;

public class ITrackAdapter {
    public void commitEvent(Context p0, String p1, String p2, Properties p3) {
        
    }
    public void commitEvent(String p0, String p1, Properties p2) {
        
    }
    public void appearTrack(String p0, int p1, Object p2, Object p3, Object p4, String[] p5) {
        
    }
    public void commitEvent(Context p0, String p1, int p2, Object p3, Object p4, Object p5, String[] p6) {
        
    }
    public void commitEvent(String p0, int p1, Object p2, Object p3, Object p4, String[] p5) {
        
    }
    public void ctrlClickedOnPage(Context p0, String p1, String p2, Pair[] p3) {
        
    }
    public void customEvent(String p0, String p1, Map p2) {
        
    }
    public void disappearTrack(String p0, int p1, Object p2, Object p3, Object p4, String[] p5) {
        
    }
    public void newPageUpdate(Activity p0, String p1, Map p2) {
        
    }
    public void pageDestroy(String p0) {
        
    }
    public void pageEnter(Activity p0, String p1, String p2, String p3) {
        
    }
    public void pageLeave(Activity p0, String p1, String p2) {
        
    }
    public void pageUpdate(Activity p0, String p1, Properties p2) {
        
    }
    public void pageUpdate(Activity p0, String p1, Map p2) {
        
    }
    public void pageLeave(TaobaoBaseActivity p0, String p1, String p2) {
        
    }
    public void pageEnter(TaobaoBaseActivity p0, String p1, String p2, String p3) {
        
    }
    public void commitEvent(DetailCoreActivity p0, String p1, int p2, String p3, Object p4, Object p5, String p6) {
        
    }
    public void commitEvent(Context p0, String p1, int p2, String p3, Object p4, Object p5, Object p6) {
        
    }
    public String getExtra(Object p0) {
        return null;
    }

    public static class TrackExtra {
    }
}
