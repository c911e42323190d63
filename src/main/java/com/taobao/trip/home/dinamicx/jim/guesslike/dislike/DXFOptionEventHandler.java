/*
 * Receives a dislike event from a template, reads its positional arguments with defaults for the
 * optional ones, and forwards them to the provider together with the parent of the template's root
 * view, which is where the dislike panel gets attached.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike.dislike;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXFOptionEventHandler extends DXAbsEventHandler {

    private JimGuessDislikeProvider provider;

    public void setProvider(JimGuessDislikeProvider provider) {
        this.provider = provider;
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // Fewer than three arguments drop the event. An argument of the wrong type stays null
        // instead of failing.
        if (args != null && args.length > 2) {
            String window = null;
            JSONObject columId = null;
            String spm = null;
            if (args[0] instanceof String) {
                window = (String) args[0];
            }
            if (args[1] instanceof JSONObject) {
                columId = (JSONObject) args[1];
            }
            if (args[2] instanceof String) {
                spm = (String) args[2];
            }
            // trailing arguments are optional and fall back to defaults
            String name = "";
            if (args.length > 3 && args[3] instanceof String) {
                name = (String) args[3];
            }
            // Example: four arguments leave scene as "superGul" and the card flag false.
            String scene = "superGul";
            if (args.length > 4 && args[4] instanceof String) {
                scene = (String) args[4];
            }
            boolean isShowSuperGulCard = false;
            if (args.length > 5 && args[5] instanceof String) {
                // Only the exact String "true" turns the card on. A Boolean true fails the
                // instanceof check and leaves it false.
                isShowSuperGulCard = "true".equals(args[5]);
            }
            // If setProvider was never called, or there is no root view, the event is silently
            // ignored. The parent is cast to View, and showDislike returns early on null.
            if (dxRuntimeContext != null && dxRuntimeContext.getRootView() != null && provider!=null) {
                provider.showDislike(window, columId, spm, (View) dxRuntimeContext.getRootView().getParent(), name, scene,isShowSuperGulCard);
            }
        }
    }

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(args, dxRuntimeContext);
    }
}
