/*
 * Before a page opens, finds the activity of this app that would handle the intent and, when that
 * class carries a LayoutFile annotation, hands the named layout to AsyncLayoutInflatePlus, whose
 * finish callback stores the view in AsyncViewPool under the layout name. intercept drives the
 * flow: it checks the switch in isAsyncInflateEnabled, rewrites page links to the zenvelix scheme,
 * resolves the class name with joinSmoothWith, and reads the annotation by reflection. The
 * layoutName field is shared state that each call clears before the annotation lookup.
 */
package com.taobao.trip.prefetch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.thunderbird.api.ITBInterceptor;
import com.zenvelix.thunderbird.asynclayout.AsyncLayoutInflatePlus;
import com.zenvelix.thunderbird.asynclayout.AsyncViewPool;
import com.zenvelix.thunderbird.asynclayout.LayoutFile;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class AsyncLayoutInterceptor implements ITBInterceptor {
    /**
     * Instrumentation hook used by every method of this class. When InstrumentAPI.support reports
     * a method's id as supported, surgeon$dispatch runs with that id in place of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holds the layout name for the intent being handled. It is cleared before each annotation
     * lookup, so a name from an earlier intent is never inflated for a later one.
     */
    private String layoutName = null;

    @Override
    public void intercept(Context context, Intent intent)  {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[] { this, context, intent });
            return;
        }
        // The config-center switch defaults to false, so nothing is inflated unless it is turned
        // on.
        if(!isAsyncInflateEnabled()) {
            return;
        }
        if (intent != null && intent.getData() != null) {

            // page:// links are resolved as zenvelix:// links
            Uri uri = intent.getData();
            if(uri.getScheme() != null && uri.getScheme().equals("page")) {
                uri = uri.buildUpon().scheme("zenvelix").build();
                intent = (Intent) intent.clone();
                intent.setData(uri);
            }

            Context appContext = context.getApplicationContext();
            // A null or empty class name, meaning no activity of this package handles the intent,
            // ends the call.
            String targetClassName = joinSmoothWith(appContext, intent);
            if(TextUtils.isEmpty(targetClassName)){
                return;
            }

            // The target activity declares its layout through @LayoutFile
            layoutName = null;
            try {
                // A class name that cannot be loaded is swallowed here and leaves layoutName null,
                // so nothing is inflated.
                LayoutFile layoutFile = Class.forName(targetClassName).getAnnotation(LayoutFile.class);
                if (layoutFile != null) {
                    layoutName = layoutFile.xml();
                }
            }catch (ClassNotFoundException exception) {
            }

            if(layoutName != null) {
                // getIdentifier returns 0 when this package has no layout of that name, and that
                // case is skipped below.
                int inflateID = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());

                if (inflateID != 0) {
                    // The name is copied to a final local because the callback runs later, and by
                    // then the field may hold another call's value.
                    final String pooledLayoutName = layoutName;
                    new AsyncLayoutInflatePlus(context).inflate(inflateID, null,  new AsyncLayoutInflatePlus.OnInflateFinishedListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onInflateFinished(View view, int resid, ViewGroup parent) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[] { this, view, resid, parent });
                                return;
                            }
                            // A null view is not pooled. A non-null view is stored under the same
                            // name the annotation gave.
                            if(view != null) {
                                AsyncViewPool.putView(pooledLayoutName, view);
                            }
                        }
                    });
                }
            }
        }
    }

    private boolean isAsyncInflateEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[] { this })).booleanValue();
        }
        return UniApi.getConfigCenter().getBoolean("wctrl_alitrip_android_global_prefetch", "pre_async_inflate_switch", false);
    }

    /**
     * Returns the class name of the activity of this app that handles the intent, or null.
     */
    private String joinSmoothWith(Context context, Intent intent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[] { this, context, intent, Integer.valueOf(128) });
        }

        PackageManager pm = context.getPackageManager();
        // Only the first match whose package equals this app's package is used. Activities of
        // other packages are skipped.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 65664);
        if (resolveInfos == null || resolveInfos.size() == 0)
            return null;
        ResolveInfo ri = null;
        for (ResolveInfo rii : resolveInfos) {
            if (!TextUtils.equals(rii.activityInfo.packageName, context.getPackageName()))
                continue;
            ri = rii;
            break;
        }
        // Null results when no candidate belongs to this package or it carries no activity info.
        if ((ri == null) || (ri.activityInfo == null)) {
            return null;
        }
        return ri.activityInfo.name;
    }

}
