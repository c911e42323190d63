// Stand-in for the sku SDK (com.taobao.tao.newsku): an item's sku choice over its sku nodes.
package com.taobao.tao.newsku;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewSkuModel {
    /** The chosen properties as text; empty until a sku is chosen. */
    public String mSkuPropText;
    private final NodeBundle nodeBundle;
    private final List<SkuIdChangedListener> listeners = new ArrayList<>();
    private String skuId;
    private long buyNum = 1;
    private boolean childBundleItem;

    public NewSkuModel(NodeBundle nodeBundle) {
        this.nodeBundle = nodeBundle;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public void setChildrecBundleItem(boolean childBundleItem) {
        this.childBundleItem = childBundleItem;
    }

    public String getSkuId() {
        return skuId;
    }

    /** Each sku's stock and price, keyed by sku id. */
    public Map<String, SkuCoreNode.SkuAttribute> getSkuId2AttributeMap() {
        SkuCoreNode core = nodeBundle == null ? null : nodeBundle.skuCoreNode;
        return core == null || core.sku2info == null ? Collections.<String, SkuCoreNode.SkuAttribute>emptyMap() : core.sku2info;
    }

    /** Chooses the sku whose property path is the given one, and tells the listeners. */
    public void checkPropValueId(String propPath) {
        SkuBaseNode base = nodeBundle == null ? null : nodeBundle.skuBaseNode;
        if (base == null || base.skus == null || propPath == null) {
            return;
        }
        for (SkuBaseNode.SkuIdPropPath sku : base.skus) {
            if (sku != null && propPath.equals(com.taobao.android.detail.sdk.utils.sku.PpathUtils.sortPpathKeyAsc(sku.propPath))) {
                skuId = sku.skuId;
                mSkuPropText = sku.propPath;
                for (SkuIdChangedListener listener : listeners) {
                    listener.onSkuIdChanged(skuId);
                }
                return;
            }
        }
    }

    public void registerSkuIdChangedListener(SkuIdChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public interface SkuIdChangedListener {
        default void onSkuIdChanged(String skuId) {
        }
    }
}
