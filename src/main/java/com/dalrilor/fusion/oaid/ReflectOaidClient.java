/*
 * Reads the OAID through reflection on com.android.id.impl.IdProviderImpl. The constructor
 * resolves the class, an instance and getOAID(Context); getOaid invokes them.
 */
package com.dalrilor.fusion.oaid;

import android.content.Context;

import java.lang.reflect.Method;

public class ReflectOaidClient {

    private Class providerClass;
    private Object providerInstance;
    private Method getOaidMethod;
    private Context context;

    public ReflectOaidClient(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            providerInstance = providerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If the class lookup failed, providerClass is null and this throws. The exception is
            // caught, leaving getOaidMethod null.
            getOaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOaid() {
        Context ctx = context;
        Method method = getOaidMethod;
        Object instance =  providerInstance;
        // Returns null when any reflective step failed or the invocation throws.
        if (instance != null && method != null) {
            try {
                return (String) method.invoke(instance, ctx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
