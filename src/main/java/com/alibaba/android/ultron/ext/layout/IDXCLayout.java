package com.alibaba.android.ultron.ext.layout;

import android.content.Context;

import com.alibaba.android.ultron.ext.vlayout.LayoutHelper;
import com.alibaba.fastjson.JSONObject;

/**
 * 针对data数据，设置界面渲染器。
 */
public abstract class IDXCLayout {

    /**
     * apply layout style.
     * @param context   上下文
     * @param layoutHelper 对应的Helper
     * @param layoutStyle 扩展的Style
     */
    public abstract void applyStyle(Context context, LayoutHelper layoutHelper, JSONObject layoutStyle);

    /**
     * create layout helper.
     * @return LayoutHelper.
     */
    public abstract LayoutHelper createHelper();

    /**
     * get type.
     * @return type string.
     */
    public abstract String getType();

}
