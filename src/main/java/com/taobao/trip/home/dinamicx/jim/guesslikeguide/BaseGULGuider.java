/*
 * Defines guide prompts that subclasses show from JSON data and later remove. The shared Handler
 * runs on the main looper, so a delayed close touches views on the UI thread.
 */
package com.taobao.trip.home.dinamicx.jim.guesslikeguide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;

public abstract class BaseGULGuider {
    // 用于关闭提示
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The engine argument is accepted but not kept here.
     */
    public BaseGULGuider(DXContainerEngine engine) {

    }

    // 展示提示
    public abstract void show(JSONObject data, Context context);

    public abstract void dismiss(Context context);



}
