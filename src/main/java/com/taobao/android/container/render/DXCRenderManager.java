/*
 * Keeps a table from render type strings to IDXCRender instances, plus one
 * DXCNativeComponentRenderManager created alongside it and handed out by
 * getComponentRenderManager, so callers share that single component table.
 */
package com.taobao.android.container.render;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DXCRenderManager {
    private Map<String,IDXCRender> renderMap = new HashMap<>();

    private DXCNativeComponentRenderManager componentRenderManager = new DXCNativeComponentRenderManager();
    public DXCNativeComponentRenderManager getComponentRenderManager(){
        return componentRenderManager;
    }

    public IDXCRender getRender( String type){
        if( TextUtils.isEmpty(type)){
            return null;
        }
        return renderMap.get(type);
    }

    /**
     * A null render or an empty type is dropped without error, and an existing entry for the same
     * type is overwritten.
     */
    public void register(String renderType,IDXCRender render){
        if( render == null){
            return;
        }
        if( TextUtils.isEmpty(renderType)){
            return;
        }
        renderMap.put(renderType,render);
    }
}
