// Stand-in for DAI from the maker's SDK (com.tmall.android.dai): only the members the app calls.
package com.tmall.android.dai;

import android.content.Context;

import java.util.Map;

/**
 * Plain stand-in for the on-device compute engine. No engine or model is here: no model is
 * registered, and a compute request computes nothing, so its callback is never called.
 */
public class DAI {
    private static DAIConfiguration configuration;

    public static void initialize(Context context, DAIConfiguration config) {
        configuration = config;
    }

    public static DAIConfiguration.Builder newConfigurationBuilder(Context context) {
        return new DAIConfiguration.Builder(context);
    }

    public static Object getRegisteredModel(String name) {
        return null;
    }

    public static void runCompute(String modelName, Map inputs, DAIIosCallback callback, Object extra) {
    }

    public static void runCompute(String modelName, Map inputs, DAICallback callback) {
    }
}
