/*
 * Maps component type strings to component renders, filled by register and read by getRender; a
 * null or empty type always yields null on lookup.
 */
package com.taobao.android.container.render;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DXCNativeComponentRenderManager {
    private Map<String,IDXCComponentRender> componentRenderMap = new HashMap<>();

    public IDXCComponentRender getRender( String type){
        if( TextUtils.isEmpty(type)){
            return null;
        }
        return componentRenderMap.get(type);
    }

    public void register(String componentType,IDXCComponentRender componentRender){
        if( componentRender == null){
            return;
        }
        if( TextUtils.isEmpty(componentType)){
            return;
        }
        // Registering again under the same type replaces the earlier render.
        componentRenderMap.put(componentType,componentRender);
    }

}
