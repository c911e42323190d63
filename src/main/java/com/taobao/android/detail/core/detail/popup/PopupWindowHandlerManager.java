/*
 * Maps business-type strings to popup handlers. The map is created on the first valid register.
 * destroy drops the map, so lookups return null until something is registered again.
 */
package com.taobao.android.detail.core.detail.popup;

import android.text.TextUtils;

import java.util.HashMap;

public class PopupWindowHandlerManager {
    HashMap<String, IPopupWindowHandler> popupWindowHandlerMap;

    public void destroy() {
        if (popupWindowHandlerMap != null) {
            popupWindowHandlerMap.clear();
            popupWindowHandlerMap = null;
        }
    }

    public IPopupWindowHandler getPopupWindowHandler(String biztype) {
        if (popupWindowHandlerMap == null) {
            return null;
        }
        return popupWindowHandlerMap.get(biztype);
    }

    public void register(String biztype, IPopupWindowHandler popupWindowHandler) {
        // Empty keys and null handlers are ignored. Registering an existing key replaces its
        // handler.
        if(!TextUtils.isEmpty(biztype) && popupWindowHandler != null) {
            if(popupWindowHandlerMap == null) {
                popupWindowHandlerMap = new HashMap<>();
            }

            popupWindowHandlerMap.put(biztype, popupWindowHandler);
        }
    }
}
