package com.taobao.trip.login;

import android.content.Context;
import java.io.Serializable;

import mivevan.android.context.StaticContext;

/**
 * The context the login code works in: the application.
 */
public class LoginContext implements Serializable {

    public static Context getContext() {
        return StaticContext.getContext();
    }
}
