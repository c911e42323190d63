/*
 * Routes actions from DX card templates to an AI-ask overlay container. args[0] picks the action
 * and args[4] carries its value, which is sent as a message, added as an input hint, used as the
 * index of a card to delete, or forwarded to the web view as an "ai_ask_input_event". After the
 * switch, a click is tracked from args[1] to args[3]. The container is held weakly, so once it is
 * gone the handler does nothing.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.aiask.view.AIAskDXOverLayContainer;
import com.zenvelix.android.fliggyai.utils.TrackArgsUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DXAIAskEventHandler extends DXAbsEventHandler {
    public static final long DX_EVENT_AIASK = 12261002626158L;

    /**
     * Held weakly so that the handler does not keep the container alive.
     */
    private WeakReference<AIAskDXOverLayContainer> containerRef;

    public DXAIAskEventHandler(AIAskDXOverLayContainer container) {
        this.containerRef = new WeakReference<>(container);
    }


    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(args, dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        if (args == null || args.length == 0) {
            return;
        }

        int length = args.length;
        String type = args[0] != null ? String.valueOf(args[0]) : "";
        // The value comes from the fifth argument; with fewer arguments it is "".
        String value = length > 4 && args[4] != null ? String.valueOf(args[4]) : "";
        // Unknown action types still reach clickTrack, as long as the container exists.
        if (containerRef.get() != null) {
            AIAskDXOverLayContainer container = containerRef.get();
            switch (type) {
                case "inputSug": {
                    container.getAIAskInputView().sendMessage(value);
                    break;
                }
                case "appendText": {
                    // The trailing space separates the hint from any text typed after it.
                    container.getAIAskInputView().addPrefixHint(value + " ");
                    break;
                }
                case "deleteCard": {
                    // The value must parse as an integer; a negative index skips the deletion.
                    int index = Integer.parseInt(value);
                    if (index < 0) {
                        break;
                    }
                    container.deleteContextCard(index);
                    break;
                }
                case "toolBarClick": {
                    container.getWebView().fireEvent("ai_ask_input_event", value);
                    break;
                }
            }
            clickTrack(args);
        }
    }

    /**
     * Builds click properties from args[3], merges in its "content" field through buildBizArgs,
     * and copies every entry into the map as a string. Any cast or lookup failure is caught and
     * logged, so a tracking error does not break the click.
     */
    private void clickTrack(Object[] args) {
        try {
            //上报点击事件
            String page = String.valueOf(args[1]);
            String argValue = String.valueOf(args[2]);
            JSONObject dxbizArgs = (JSONObject) args[3];
            HashMap<String, String> map = new HashMap<>();
            String content = dxbizArgs.getString("content");
            JSONObject zcontent = new JSONObject();
            zcontent.put("content", content);
            dxbizArgs = TrackArgsUtil.buildBizArgs(dxbizArgs, zcontent);
            for (String key : dxbizArgs.keySet()) {
                map.put(key, dxbizArgs.getString(key));
            }
            // The input view is used as the source view of the click event.
            UniApi.g().uploadClickProps(this.containerRef.get().getAIAskInputView(), argValue,  map, page);
        } catch (Exception e) {
            UniApi.c()
                    .e("DXAIAskEventHandler", "clickTrack error", e);
        }
    }

}
