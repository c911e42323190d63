/*
 * Turns a DinamicX click event into a ClickListener call: the first argument becomes the from
 * string, an optional second argument is parsed as a JSON object, and the listener gets the native
 * view and data from the runtime context.
 */
package com.alibaba.dinamicx.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class ContainerClickEventHandler extends DXAbsEventHandler {

    private ContainerClickSupport.ClickListener clickListener;

    public ContainerClickEventHandler(ContainerClickSupport.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // With no arguments nothing happens, not even a listener call.
        if (args != null && args.length > 0) {
            // String.valueOf turns a null first argument into the text "null".
            String from = String.valueOf(args[0]);
            JSONObject jsonParams = null;
            if(args.length>1) {
                // A second argument that fails to parse is logged and jsonParams stays null, so
                // the click is still reported.
                try{
                    jsonParams = JSON.parseObject(String.valueOf(args[1]));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(clickListener!= null) {
                clickListener.onItemClick(dxRuntimeContext.getNativeView(), dxRuntimeContext.getData(), from, jsonParams);
            }
        }
    }
}
