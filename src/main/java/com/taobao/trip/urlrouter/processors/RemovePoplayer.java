/*
 * Routing filter that, when navigation starts from an Activity, asks the Poplayer obtained from
 * GetIt to remove that activity's layer, passing true as the second argument, and then hands the
 * intent on to the chain.
 */
package com.taobao.trip.urlrouter.processors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;

import mivevan.android.getit.GetIt;
import mivevan.android.poplayer.Poplayer;

/**
 * 在页面跳转的时候，删除当前页面的弹层
 *
 */
public class RemovePoplayer implements RouterIntentFilter{
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain routerChain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, intent, routerChain});
        }
        // Only an Activity context has a layer to remove; other contexts, or a null Poplayer, go
        // straight to the chain.
        if (context instanceof Activity){
            Poplayer poplayer = GetIt.get(Poplayer.class);
            if (poplayer != null){
                poplayer.removePoplayer((Activity) context,true);
            }
        }
        return routerChain.doFilter(context, intent);
    }
}
