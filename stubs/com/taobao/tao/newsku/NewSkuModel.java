// Stand-in for the Taobao SDK package com.taobao.tao.newsku (com.taobao.tao.newsku): only the members the app calls; no service behind it.
package com.taobao.tao.newsku;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import java.util.List;

public class NewSkuModel {
    public String mSkuPropText;

    public NewSkuModel() {
    }
    public NewSkuModel(NodeBundle p0) {
    }

    public void setBuyNum(long p0) {
        
    }
    public void setChildrecBundleItem(boolean p0) {
        
    }
    public CharSequence getSkuId() {
        return null;
    }
    public List getSkuId2AttributeMap() {
        return null;
    }
    public void checkPropValueId(Object p0) {
        
    }
    public Object registerSkuIdChangedListener(Object p0) {
        return null;
    }

    public static class SkuIdChangedListener {
    }
}
