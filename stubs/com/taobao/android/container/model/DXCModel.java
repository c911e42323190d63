// Stand-in for the DX container SDK (com.taobao.android.container.model): only the members the app calls; no service behind it.
package com.taobao.android.container.model;

import com.taobao.android.container.ContainerEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import java.util.ArrayList;
import java.util.List;

public class DXCModel {
    public ContainerEngine getEngine() {
        return null;
    }
    public CharSequence getId() {
        return null;
    }
    public List getChildren() {
        return null;
    }
    public void removeChildAtIndex(int p0) {
        
    }
    public void setDMComponent(DMComponent p0) {
        
    }
    public void setChildren(ArrayList p0) {
        
    }
    public void setLayoutType(String p0) {
        
    }
    public void setTemplateItem(DXTemplateItem p0) {
        
    }
    public DXCModel getDMComponent() {
        return this;
    }
    public void makeDirty() {
        
    }
    public com.alibaba.fastjson.JSONObject getStyleModel() {
        return null;
    }
    public Object getData() {
        return null;
    }
    public void setRenderObject(DXTemplateItem p0) {
        
    }
    public Object getTemplateItem() {
        return null;
    }
    public DXCModel getFields() {
        return this;
    }
    public String getString(String p0) {
        return null;
    }
    public void put(String p0, String p1) {
        
    }
}
