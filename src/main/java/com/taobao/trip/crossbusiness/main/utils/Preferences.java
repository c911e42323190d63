/*
 * Declares only a private constructor, so nothing outside the class can create one; that
 * constructor opens the private bus_preferences_key preferences file.
 */
package com.taobao.trip.crossbusiness.main.utils;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;

import mivevan.android.context.StaticContext;

public final class Preferences {
    private static transient ISurgeon $surgeonFlag;

    private Preferences() {
        StaticContext.context()
                .getSharedPreferences("bus_preferences_key", Context.MODE_PRIVATE)
                .edit();
    }

}
