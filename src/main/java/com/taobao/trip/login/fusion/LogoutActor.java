/*
 * Handles a fusion message by asking the shared LoginHandler to log out, ignoring the message
 * contents and always reporting it as handled.
 */
package com.taobao.trip.login.fusion;

import com.taobao.trip.login.v2.LoginHandler;

import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionMessage;

@Deprecated
public class LogoutActor extends FusionActor {

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        LoginHandler.getInstance().logout();
        return true;
    }
}
