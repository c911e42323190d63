package com.taobao.trip.commonbusiness.guesslikev2.hybrid;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.container.ContainerEngine;
import com.taobao.android.container.model.DXCModel;
import com.taobao.android.container.render.IDXCRender;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Draws the native items of a hybrid list inside the container: the adapter creates a view per
 * view type and binds each item at its position in the list.
 */
public class HybridNativeRender extends IDXCRender {

    /** The list position of each native item model, set when the list is built. */
    private static final Map<DXCModel, Integer> POSITIONS = new WeakHashMap<>();

    private HybridDXCAdapter adapter;

    public HybridNativeRender(ContainerEngine engine) {
        super(engine);
    }

    public void setAdapter(HybridDXCAdapter adapter) {
        this.adapter = adapter;
    }

    static synchronized void setPosition(DXCModel model, int position) {
        POSITIONS.put(model, position);
    }

    @Override
    public View createView(ViewGroup parent, String viewType, Object renderObject) {
        return adapter.onCreateView(parent, viewType);
    }

    @Override
    public void renderView(DXCModel model, View view) {
        Integer position;
        synchronized (HybridNativeRender.class) {
            position = POSITIONS.get(model);
        }
        Object templateItem = model.getTemplateItem();
        String viewType = templateItem instanceof DXTemplateItem ? ((DXTemplateItem) templateItem).name : HybridDXCAdapter.DEFAULT_VIEW_TYPE;
        if (position != null) {
            adapter.onBindView(view, viewType, position);
        }
    }
}
