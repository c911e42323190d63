// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel.imp): a page's data context; keeps its components by key, its global data and its data engine.
package com.taobao.android.ultron.datamodel.imp;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.IDMContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DMContext implements IDMContext {
    private final boolean gzip;
    private final DMEngine engine = new DMEngine();
    private final List<IDMComponent> components = new ArrayList<>();
    private final Map<String, DMComponent> componentMap = new LinkedHashMap<>();
    private JSONObject global;
    private JSONObject data;
    private String bizName;
    private String childBizName;
    private Context context;
    private boolean mCacheData;

    public DMContext() {
        this(false);
    }

    public DMContext(boolean gzip) {
        this.gzip = gzip;
    }

    @Override
    public List<IDMComponent> getComponents() {
        return components;
    }

    /** The page's components by key (tag and id). */
    public Map<String, DMComponent> getComponentMap() {
        return componentMap;
    }

    public Map<String, DMComponent> getRenderComponentMap() {
        return componentMap;
    }

    @Override
    public IDMComponent getComponentByName(String key) {
        return componentMap.get(key);
    }

    /** The components under the one whose key is rootKey. */
    public List<IDMComponent> getComponentsByRoot(String rootKey) {
        DMComponent root = componentMap.get(rootKey);
        List<IDMComponent> found = new ArrayList<>();
        if (root != null) {
            found.addAll(root.getChildren());
        }
        return found;
    }

    public DMEngine getEngine() {
        return engine;
    }

    @Override
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    @Override
    public void setChildBizName(String childBizName) {
        this.childBizName = childBizName;
    }

    @Override
    public String getBizName() {
        return bizName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCacheData(boolean cacheData) {
        mCacheData = cacheData;
    }

    public boolean isCacheData() {
        return mCacheData;
    }

    public void reset() {
        components.clear();
        componentMap.clear();
        global = null;
        data = null;
    }

    /** The page's data as the parser read it (the response's "data" object); null before a parse. */
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject getGlobal() {
        return global;
    }

    /** The first component that fails its check; else a passing result. */
    @Override
    public ValidateResult validate() {
        for (IDMComponent component : components) {
            ValidateResult result = component.validate();
            if (result != null && !result.getValidateState()) {
                return result;
            }
        }
        ValidateResult passed = new ValidateResult();
        passed.setValidateState(true);
        return passed;
    }
}
