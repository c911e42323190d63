/*
 * Sends an exposure tracking event the first time each component is bound. needTrackOnceForModule
 * remembers the component ids from the bound data in a set, so binding the same id again is
 * ignored until reset clears the set. Arguments carry the spm in position 0, an optional page name
 * in position 1 and extra parameters in position 2.
 */
package com.taobao.trip.ultronbusiness.orderlist.event;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.event.DXFbindEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class OrderListExposureEventHandler extends DXFbindEventHandler {

    private final Set<String> exposedIds = new HashSet<>();

    /**
     * After clearing, every component is tracked again on its next bind.
     */
    public void reset(){
        exposedIds.clear();
    }
    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        boolean isExpose=needTrackOnceForModule(context);
        if (isExpose) {
            HashMap<String,String> hashMap=new HashMap<String, String>();
            String spmUrl=null;
            String pageName=null;
            if(args!=null){
                if( args.length>0&&(args[0] instanceof String)){
                    spmUrl = (String)args[0];
                }
                if( args.length>1&&(args[1] instanceof String)){
                    pageName = (String)args[1];
                }
                // An empty page name falls back to the spm, e.g. arguments ["a.b.c", ""] report
                // the page name "a.b.c".
                if(TextUtils.isEmpty(pageName)){
                    pageName=spmUrl;
                }
                if(args.length>2&&(args[2] instanceof JSONObject)){
                    JSONObject object=(JSONObject)args[2];
                    for(String key:object.keySet()){
                        String d=object.getString(key);
                        hashMap.put(key,d);
                    }
                }
            }

            // Written after the copied parameters, so an "spm" key among them is replaced by the
            // spm argument.
            hashMap.put("spm",spmUrl);
            UniApi.getTracker().trackExposure(spmUrl,"new_order_list",pageName,hashMap);
        }
    }
    private boolean needTrackOnceForModule(DXRuntimeContext dxRuntimeContext){
        if(dxRuntimeContext!=null){
            JSONObject data= dxRuntimeContext.getData();
            if(data!=null){
                String id=data.getString("id");
                // The id is added whether or not it was already present. Components without an id
                // all count as null, so only the first of them is tracked.
                boolean has=exposedIds.contains(id);
                exposedIds.add(id);
                return !has;
            }
        }
        // Without a context or bound data, nothing is tracked.
        return false;
    }
}
