/*
 * Declares what a template manager must offer: reset its state, fill a component from parameter
 * data, and produce render results from a template config or from user data.
 */
package com.alibaba.android.ultron.engine.template;

import com.alibaba.android.ultron.engine.UltronEngine;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;

public interface ITemplateManager {
    void reset();

    void fillComponent(IDMComponent idmComponent, JSONObject paramsData);


    TempRenderInfo queryRenderInfo(TemplateInfo templateConfig);

    TempRenderInfo buildRenderInfo(UltronEngine.UserDataModel userDataModel);

}
