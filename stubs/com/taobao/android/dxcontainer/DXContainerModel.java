// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): only the members the app calls; no service behind it.
package com.taobao.android.dxcontainer;

import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.message.account.IAccount;
import java.util.List;

public class DXContainerModel {
    public String templateUrl;

    private List mChildren;
    private String mId;
    private String mLayoutType;
    private Object mData;
    private DXTemplateItem mTemplateItem;

    public List getChildren() {
        return mChildren;
    }
    public String getId() {
        return mId;
    }
    public DXContainerModel getDXCModelByID(String p0) {
        return this;
    }
    public void removeFromParent() {
        
    }
    public String getLayoutType() {
        return mLayoutType;
    }
    public void setChildren(List p0) {
        mChildren = p0;
    }
    public void removeChildAtIndex(int p0) {
        
    }
    public Object getData() {
        return mData;
    }
    public void setData(Object p0) {
        mData = p0;
    }
    public void addChild(DXContainerModel p0) {
        
    }
    public void setLayoutType(String p0) {
        mLayoutType = p0;
    }
    public void setId(String p0) {
        mId = p0;
    }
    public List getFields() {
        return null;
    }
    public DXTemplateItem getTemplateItem() {
        return mTemplateItem;
    }
    public void setParent(DXContainerModel p0) {
        
    }
    public void setStyleModel(Object p0) {
        
    }
    public void setTemplateItem(DXTemplateItem p0) {
        mTemplateItem = p0;
    }
    public void setRenderType(String p0) {
        
    }
    public void makeDirty() {
        
    }
    public int getParent() {
        return 0;
    }
    public IAccount getIdentifier() {
        return null;
    }
    public boolean isEmpty() {
        return false;
    }
    public boolean size() {
        return false;
    }
    public DXContainerModel get(int p0) {
        return this;
    }
    public void clear() {
        
    }
}
