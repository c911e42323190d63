/*
 * Handles the DinamicX event keyed by DX_EVENT_FOPTION. The template passes an id, a jump-info
 * JSON object and a component model id as event arguments. handleEvent forwards them, together
 * with the parent of the runtime root view, to the provider given through setProvider, which shows
 * the floating dislike panel. If no provider has been set, or the root view is missing, the event
 * is dropped without error.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.dislike;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.event.DXCEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXFOptionEventHandler extends DXCEventHandler {

    /**
     * Key under which JimGuessDislikeProvider.init registers this handler with the container
     * engine.
     */
    public static final long DX_EVENT_FOPTION = 4837484560135516902l;

    /**
     * 真正处理事件的地方
     *
     * @param dxEvent  事件
     * @param objects  dx 模板事件绑定的参数
     * @param runtimeContext 运行时上下文
     */
    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext runtimeContext) {
        String id = null;
        JSONObject jumpInfo = null;
        String modeId = null;
        // At least three arguments are required. Each is type-checked, so a wrong type becomes
        // null instead of throwing: a numeric first argument gives id == null, while jumpInfo and
        // modeId still pass through.
        if (objects!=null && objects.length> 2){
            id = objects[0] instanceof String ? (String)objects[0] : null; //id
            jumpInfo = objects[1] instanceof JSONObject ? (JSONObject)objects[1] : null;//跳转链接
            modeId = objects[2] instanceof String ? (String)objects[2] : null; //组件model id

            if (runtimeContext != null && runtimeContext.getRootView()!=null && provider!=null) {
                // The root view's parent is passed because the provider only attaches the panel
                // when that parent is a DXCRootView.
                provider.showFloatingView(id, jumpInfo, modeId, (View)runtimeContext.getRootView().getParent());
            }
        }

    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(objects, runtimeContext);
    }

    private JimGuessDislikeProvider provider;

    public void setProvider(JimGuessDislikeProvider provider) {
        this.provider = provider;
    }
}
