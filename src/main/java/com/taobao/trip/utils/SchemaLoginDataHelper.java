package com.taobao.trip.utils;

import android.os.Bundle;

/**
 * Holds the login data that a scheme link brought (token and source) until the launch task logs
 * in with it.
 */
public class SchemaLoginDataHelper {
    private static final SchemaLoginDataHelper INSTANCE = new SchemaLoginDataHelper();

    private Bundle loginData;

    public static SchemaLoginDataHelper getInstance() {
        return INSTANCE;
    }

    public synchronized Bundle getLoginData() {
        return loginData;
    }

    public synchronized void setLoginData(Bundle loginData) {
        this.loginData = loginData;
    }

    /** Keeps a link's login data, replacing any that was not used yet. */
    public void saveLoginData(Bundle loginData) {
        setLoginData(loginData);
    }
}
