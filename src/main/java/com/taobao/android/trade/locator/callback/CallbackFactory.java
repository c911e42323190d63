/*
 * Routes a JSON command to the listener bound for its action. The "type" field is matched against
 * each LocatorAction's description, the center's callback for that action is fetched, and the
 * callback's runtime listener type picks the handler that runs it.
 */
package com.taobao.android.trade.locator.callback;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.locator.TbLocatorCenter;
import com.taobao.android.trade.locator.helper.Tools;

public class CallbackFactory {

    public static void invokeCallback(JSONObject jsonObject, TbLocatorCenter center) {
        String type = jsonObject.getString("type");
        LocatorAction[] actions = LocatorAction.values();
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.length; i++) {
            if (actions[i] == null) {
                continue;
            }
            // Matching uses equals on the description, so a missing or unknown type invokes
            // nothing, and an action with no bound callback falls through every instanceof check.
            if (actions[i].getDesc().equals(type)) {
                invokeCallback(center.getCallback(actions[i]), center, jsonObject);
            }
        }
    }

    private static void invokeLocator(TbLocatorListener listener, TbLocatorCenter center, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // For locator commands the "value" field holds the target locator id, which a fresh
        // LocatorHandler walks to.
        String locatorId = jsonObject.getString("value");
        if (Tools.isNull(locatorId)) {
            return;
        }
        new LocatorHandler().handleLocatorByLocatorId(locatorId, center, listener);
    }

    private static void invokeLocator(TbActionListener listener, TbLocatorCenter center, JSONObject jsonObject) {
        new ActionHandler().handleAction(listener, center, jsonObject);
    }

    private static void invokeLocator(TbUrlListener listener, TbLocatorCenter center, JSONObject jsonObject) {
        new UrlHandler().handleOpenUrl(listener, center, jsonObject);
    }

    /**
     * Dispatch goes by the callback's runtime type, not the matched action, and each cast selects
     * the matching private overload at compile time.
     */
    private static void invokeCallback(TbLocatorCallback callback, TbLocatorCenter center, JSONObject jsonObject) {
        if (callback instanceof TbLocatorListener) {
            invokeLocator((TbLocatorListener) callback, center, jsonObject);
        } else if (callback instanceof TbActionListener) {
            invokeLocator((TbActionListener) callback, center, jsonObject);
        } else if (callback instanceof TbUrlListener) {
            invokeLocator((TbUrlListener) callback, center, jsonObject);
        }
    }
}
