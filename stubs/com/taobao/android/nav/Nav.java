// Stand-in for the Nav router SDK (com.taobao.android.nav): only the members the app calls; no service behind it.
package com.taobao.android.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import java.util.List;
import mivevan.android.router.Anim;

public interface Nav {
    static void registerPriorHooker(Object p0, int p1) {
        
    }
    static void registerAfterProcessor(Object p0) {
        
    }
    static void setNavResolver(Object p0) {
        
    }
    static void registerNavMonitor(Object p0) {
        
    }
    static Nav from(Context p0) {
        return null;
    }
    default void forResult(int p0) {
        
    }
    default Nav withExtras(Bundle p0) {
        return null;
    }
    default boolean getContext() {
        return false;
    }
    static void setTransition(int p0, int p1) {
        
    }
    default void disableTransition() {
        
    }
    static Nav from(Activity p0) {
        return null;
    }
    default void toUri(Uri p0) {
        
    }
    default Nav skipHooker() {
        return null;
    }
    default Nav skipPriorHooker() {
        return null;
    }
    default Nav skipPreprocess() {
        return null;
    }

    public static interface NavHooker {
        Context none = null;
        Object city_guide = null;
        Object present = null;
        Object present_inverse = null;
        Object push = null;
        Object push_inverse = null;
        Object slide = null;
        Object slide_inverse = null;
        Object fade = null;

        default boolean afterNavTo(Nav p0, Intent p1) {
            return false;
        }
        default boolean navigateForResult(Context p0, String p1, Bundle p2, Object p3) {
            return false;
        }
        boolean hook(Context p0, Intent p1);
        default void onTimeConsuming(Context p0, String p1, int p2, long p3, long p4, long p5) {
            
        }
        List queryIntentActivities(PackageManager p0, Intent p1, int p2);
        ResolveInfo resolveActivity(PackageManager p0, Intent p1, int p2);
        ResolveInfo resolveActivity(PackageManager p0, Intent p1, int p2, boolean p3);
        default void onNavException(Context p0, String p1, Exception p2, boolean p3) {
            
        }
        default boolean navigateForResult(Context p0, String p1, Bundle p2, Anim p3) {
            return false;
        }
        default Context valueOf(String p0) {
            return null;
        }
    }

    public static interface NavResolver {
    }

    public static interface NavigationTimeMonitor {
    }

    public static interface NavAfterProcessor {
    }
}
