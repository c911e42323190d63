/*
 * Static helpers that return the application Context held by StaticContext, and that Context's
 * Resources.
 */
package com.taobao.trip.multimedia.oss;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;

public class AppUtils {
    private static transient ISurgeon $surgeonFlag;

    public static Context getAppContext(){
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Context) $surgeonFlag.surgeon$dispatch("3", new Object[0]);
        }
        return StaticContext.getContext();
    }

    public static Resources getAppResources(){
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (Resources) $surgeonFlag.surgeon$dispatch("2", new Object[0]);
        }
        // Returns null rather than throwing when StaticContext gives no Context.
        Context c=getAppContext();
        if(c!=null){
            return c.getResources();
        }
        return null;
    }

}
