package com.taobao.trip.ultronbusiness.orderlist.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.util.List;

/**
 * Presenter of a list page whose responses the view parses into an Ultron data context.
 */
public abstract class BaseListPresenter<V> {

    private final V mView;

    /** The data context of the last response; the view parses each response into it. */
    protected DMContext dmContext;

    public BaseListPresenter(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    /**
     * The fields of the last response's components, grouped by component tag: each tag maps to
     * the list of its components' fields, in page order. Empty before the first response.
     */
    public JSONObject getPageData() {
        JSONObject pageData = new JSONObject();
        List<IDMComponent> components = dmContext != null ? dmContext.getComponents() : null;
        if (components != null) {
            for (IDMComponent component : components) {
                if (component == null || component.getTag() == null) {
                    continue;
                }
                JSONArray list = pageData.getJSONArray(component.getTag());
                if (list == null) {
                    list = new JSONArray();
                    pageData.put(component.getTag(), list);
                }
                list.add(component.getFields());
            }
        }
        return pageData;
    }
}
