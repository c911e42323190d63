// Stand-in for the DX container SDK (com.taobao.android.container.model): one node of the container's model tree; keeps its data component, template, layout and children.
package com.taobao.android.container.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.container.ContainerEngine;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.ultron.datamodel.imp.DMComponent;

import java.util.ArrayList;
import java.util.List;

public class DXCModel {
    private ContainerEngine engine;
    private DMComponent dmComponent;
    private List<DXCModel> children = new ArrayList<>();
    private String layoutType;
    private DXTemplateItem templateItem;
    private DXTemplateItem renderObject;
    private boolean dirty;

    public ContainerEngine getEngine() {
        return engine;
    }

    public String getId() {
        return dmComponent != null ? dmComponent.getId() : null;
    }

    public List<DXCModel> getChildren() {
        return children;
    }

    public void setChildren(List<DXCModel> children) {
        this.children = children != null ? children : new ArrayList<>();
    }

    public void removeChildAtIndex(int index) {
        if (index >= 0 && index < children.size()) {
            children.remove(index);
        }
    }

    public DMComponent getDMComponent() {
        return dmComponent;
    }

    public void setDMComponent(DMComponent dmComponent) {
        this.dmComponent = dmComponent;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public DXTemplateItem getTemplateItem() {
        return templateItem;
    }

    public void setTemplateItem(DXTemplateItem templateItem) {
        this.templateItem = templateItem;
    }

    public void setRenderObject(DXTemplateItem renderObject) {
        this.renderObject = renderObject;
    }

    /** The node's data: its component's JSON. */
    public JSONObject getData() {
        return dmComponent != null ? dmComponent.getData() : null;
    }

    /** The style of the component's layout, or null. */
    public JSONObject getStyleModel() {
        return dmComponent != null ? dmComponent.getLayoutStyle() : null;
    }

    /** Marks the node for re-rendering. */
    public void makeDirty() {
        dirty = true;
    }
}
