package com.taobao.trip.login;

import android.content.Context;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class LoginContext implements Serializable {

    private static Context context;

    public static Context getContext() {
        return context;
    }
}
