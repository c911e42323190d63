/*
 * Contract for a detail page built by the AURA framework: callers build it from optional JSON
 * parameters, optionally with a callback for results, refresh it with rule data, read its root
 * view and scroll manager, and release it through destroy.
 */
package com.taobao.android.detail.core.aura.page;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.callback.AbsAURASimpleCallback;
import com.alibaba.android.umf.datamodel.UMFBaseIO;
import com.alibaba.android.umf.datamodel.service.rule.UMFRuleIO;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.aura.page.scroll.IAliDetailPageScrollManager;

/**
 * The view is declared non-null while the scroll manager may be null, so callers must check the
 * latter.
 */
public interface IAuraPage {

    /**
     * 构造业务页面视图
     */
    void buildPage(@Nullable JSONObject params);

    /**
     * 构造业务页面视图并通过回调返回结果
     */
    void buildPage(@Nullable JSONObject params, @Nullable AbsAURASimpleCallback<? extends UMFBaseIO> callback);

    /**
     * 刷新页面
     */
    void refreshPage(@Nullable UMFRuleIO data);

    /**
     * 获取页面视图
     */
    @NonNull
    View getView();

    /**
     * 获取页面滚动管理类
     */
    @Nullable
    IAliDetailPageScrollManager getAURAScrollManager();

    /**
     * 销毁页面
     */
    void destroy();

}
