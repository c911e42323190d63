// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): one node of the container's model tree; keeps its data, template, layout and children.
package com.taobao.android.dxcontainer;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

import java.util.ArrayList;
import java.util.List;

public class DXContainerModel {
    public String templateUrl;

    private List<DXContainerModel> mChildren = new ArrayList<>();
    private DXContainerModel mParent;
    private String mId;
    private String mLayoutType;
    private String mRenderType;
    private JSONObject mStyleModel;
    private JSONObject mData;
    private DXTemplateItem mTemplateItem;
    private boolean mDirty;

    public List<DXContainerModel> getChildren() {
        return mChildren;
    }

    public void setChildren(List<DXContainerModel> children) {
        mChildren = children != null ? children : new ArrayList<>();
        for (DXContainerModel child : mChildren) {
            child.mParent = this;
        }
    }

    public void addChild(DXContainerModel child) {
        if (child == null) {
            return;
        }
        child.mParent = this;
        mChildren.add(child);
    }

    public void removeChildAtIndex(int index) {
        if (index >= 0 && index < mChildren.size()) {
            mChildren.remove(index).mParent = null;
        }
    }

    public void removeFromParent() {
        if (mParent != null) {
            mParent.mChildren.remove(this);
            mParent = null;
        }
    }

    public DXContainerModel getParent() {
        return mParent;
    }

    public void setParent(DXContainerModel parent) {
        mParent = parent;
    }

    /** This node or the first node of its subtree whose id is the given one, else null. */
    public DXContainerModel getDXCModelByID(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(mId)) {
            return this;
        }
        for (DXContainerModel child : mChildren) {
            DXContainerModel found = child.getDXCModelByID(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getLayoutType() {
        return mLayoutType;
    }

    public void setLayoutType(String layoutType) {
        mLayoutType = layoutType;
    }

    public String getRenderType() {
        return mRenderType;
    }

    public void setRenderType(String renderType) {
        mRenderType = renderType;
    }

    public JSONObject getStyleModel() {
        return mStyleModel;
    }

    public void setStyleModel(JSONObject styleModel) {
        mStyleModel = styleModel;
    }

    public JSONObject getData() {
        return mData;
    }

    public void setData(JSONObject data) {
        mData = data;
    }

    /** The "fields" object of the node's data, or null. */
    public JSONObject getFields() {
        return mData != null ? mData.getJSONObject("fields") : null;
    }

    public DXTemplateItem getTemplateItem() {
        return mTemplateItem;
    }

    public void setTemplateItem(DXTemplateItem templateItem) {
        mTemplateItem = templateItem;
    }

    /** Marks the node for re-rendering on the engine's next update. */
    public void makeDirty() {
        // Here this only sets a flag: this stub's engine update() always returns false and draws
        // nothing, whereas the library re-renders dirty nodes.
        mDirty = true;
    }

    public boolean isDirty() {
        return mDirty;
    }
}
