// Stand-in for the UT analytics SDK (com.ut.mini): what the app tells the SDK about itself.
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    String getUTChannel();

    boolean isAliyunOsSystem();

    boolean isUTLogEnable();

    IUTRequestAuthentication getUTRequestAuthInstance();

    String getUTAppVersion();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    boolean isUTCrashHandlerDisable();
}
