/*
 * Coalesces concurrent login requests. The first message to arrive starts login through
 * LoginHandler. Any message arriving meanwhile is queued and its thread blocks. When startLogin
 * returns, the first caller clears the response data of every queued message, empties the queue
 * and wakes all waiters, so one startLogin call serves the whole burst.
 */
package com.taobao.trip.login.fusion;

import android.os.Bundle;

import com.taobao.trip.login.v2.LoginHandler;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LoginActor extends FusionActor {

    /**
     * Shared by all instances. A non-empty list means a login is in progress, and the list is also
     * the monitor for wait and notifyAll.
     */
    private static final List<FusionMessage> pendingMessages = new ArrayList<>();

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        synchronized (pendingMessages) {
            if (!pendingMessages.isEmpty()) {
                try {
                    pendingMessages.add(fusionMessage);
                    // Blocks until the starting caller clears the list. If interrupted, the error
                    // is logged and this message falls through and starts login itself.
                    pendingMessages.wait();
                    return true;
                } catch (InterruptedException e) {
                    UniApi.getLogger().e("LoginActor", e.toString(), e);
                }
            } else {
                pendingMessages.add(fusionMessage);
            }
        }
        Boolean showUI = false;
        if (fusionMessage.containParam("showUI")) {
            showUI = (Boolean) fusionMessage.getParam("showUI");
        }
        Integer requestCode = -1;
        if (fusionMessage.containParam("requestCode")) {
            requestCode = (Integer) fusionMessage.getParam("requestCode");
        }
        Bundle args = null;
        if (fusionMessage.containParam("extraInfo")) {
            args = (Bundle) fusionMessage.getParam("extraInfo");
        }
        LoginHandler.getInstance().startLogin(showUI, args, requestCode);
        synchronized (pendingMessages) {
            if (pendingMessages.isEmpty()) {
                return true;
            }
            for (FusionMessage consumerFusionMessage : pendingMessages) {
                consumerFusionMessage.setResponseData(null);
            }
            pendingMessages.clear();
            pendingMessages.notifyAll();
        }
        return true;
    }
}
