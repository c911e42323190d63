/*
 * Dispatches tap events from the DinamicX container to order-list actions. The constructor
 * registers one event object per action name. handleEvent reads the name from argument 4, records
 * a click-tracking hit from arguments 1 to 3, binds the root view to the chosen event and then
 * runs it with the full argument array. release detaches every event from the business object and
 * view and empties the map, after which taps dispatch nothing.
 */
package com.taobao.trip.ultronbusiness.orderlist.event;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.event.DXFTapEventHandler;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.tao.log.TLog;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;
import com.taobao.trip.ultronbusiness.orderlist.controller.SpmOrderListHelper;

import java.util.HashMap;
import java.util.Map;

public class OrderListEventHandler extends DXFTapEventHandler {

    private IOrderListBiz biz;
    /**
     * Keyed by the action name from argument 4. One event instance serves every tap on its action,
     * so per-tap data comes only from the bound view and the arguments.
     */
    private Map<String, BaseEvent> eventMap;

    public OrderListEventHandler(IOrderListBiz biz){
        this.biz=biz;
        eventMap=new HashMap<>();
        eventMap.put("handleOrderOperations",new OrderOperationsEvent(this.biz));
        eventMap.put("showMoreOperation",new MoreBottomButtonEvent(this.biz));
        eventMap.put("toggleExpend",new ToggleExpendEvent(this.biz));
        eventMap.put("jumpH5Url", new JumpH5UrlEvent(this.biz));
        eventMap.put("openMiniProgram",new OpenMiniProgram(this.biz));
        eventMap.put("hideComponent",new HideComponent(this.biz));
        eventMap.put("openPush",new OpenPushEvent(this.biz));
    }
    public void release(){
        try{
            String saveKey=null;
            for(String key:eventMap.keySet()){
                saveKey=key;
                BaseEvent event=eventMap.get(saveKey);
                if(event!=null){
                    // Drops each event's references to the business object and view so the events
                    // no longer keep them reachable.
                    event.biz=null;
                    event.view=null;
                }
            }
            // Once the map is empty, handleEvent finds no event for any name.
            eventMap.clear();
            biz=null;
        } catch (Throwable e) {
            TLog.loge("OrderListEventHandler", "error", e);
        }
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {

        //判断event是不是自定义的事件
        String name=null;
        // A missing or non-string name makes the lookup use null, which matches no registered key.
        if(args!=null&&args.length>=5&&(args[4] instanceof String)){
            name=(String)args[4];
        }
        BaseEvent baseEvent=eventMap.get(name);
        if(baseEvent!=null){
            DXRootView view=null;
            if(context!=null){
                view=context.getRootView();
            }
            //add spm track
            uploadSpmBeforExecute(view,args);
            // The view must be bound before execute, because events such as the extra-button popup
            // read it to track and anchor.
            baseEvent.bindView(view);
            baseEvent.execute(args);
        }
    }
    /**
     * Called only after a registered name was found, which needs at least five arguments, so
     * indexes 1 to 3 exist. Any exception while tracking is logged, and the event still runs.
     */
    private void uploadSpmBeforExecute(DXRootView dxRootView, Object[] args){
        if(args!=null){
            try {
                String spmUrl =  "";
                String clickName="";
                HashMap<String,String> hashMap = new HashMap<String, String>();
                if( args[1] instanceof String){
                    spmUrl = (String)args[1];
                }
                if( args[2] instanceof String){
                    clickName = (String)args[2];
                }
                // Parameter values are stored as strings, e.g. {"orderId":123} becomes orderId ->
                // "123".
                if(args[3] instanceof JSONObject){
                    JSONObject ja = (JSONObject)args[3];
                    String key=null;
                    for(String k:ja.keySet()){
                        key=k;
                        String d=ja.getString(key);
                        hashMap.put(key,d);
                    }
                }
                // A blank or whitespace-only spm skips tracking.
                if(spmUrl!=null&&!TextUtils.isEmpty(spmUrl.trim())){
                    SpmOrderListHelper.trackClickBySpm(dxRootView,hashMap,clickName,spmUrl);
                }
            }catch (Exception e){
                Log.e("OrderListEventHandler",e.getMessage());
            }

        }
    }
}
