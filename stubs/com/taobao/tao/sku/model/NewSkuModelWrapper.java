// Stand-in for the Taobao SDK package com.taobao.tao.sku.model (com.taobao.tao.sku.model): only the members the app calls; no service behind it.
package com.taobao.tao.sku.model;

import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuPageModel;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import java.util.List;

/**
 * Only the SkuPageModel given to the constructor is kept. Every other query gives a fixed null,
 * false or 0, and the setters and selectSkuId keep nothing, unlike the real wrapper, which answers
 * from its sku model.
 */
public class NewSkuModelWrapper {
    private SkuPageModel skuPageModel;

    public NewSkuModelWrapper() {
    }
    public NewSkuModelWrapper(SkuPageModel skuPageModel) {
        this.skuPageModel = skuPageModel;
    }

    public Object getBuyNum() {
        return null;
    }
    public Object getSkuModel() {
        return null;
    }
    public Object getSelectedTitle() {
        return null;
    }
    public boolean increaseBuyNum() {
        return false;
    }
    public void decreaseBuyNum() {
        
    }
    public void selectSkuId(String p0) {
        
    }
    public boolean useNewRequestApi() {
        return false;
    }
    public boolean canAddToCart() {
        return false;
    }
    public boolean canBuyNow() {
        return false;
    }
    public SkuPageModel getSkuPageModel() {
        return skuPageModel;
    }
    public static boolean isEmpty(NewSkuModelWrapper p0) {
        return false;
    }
    public SkuCoreNode.SkuAttribute getSelectedSku() {
        return null;
    }
    public boolean isBundleMode() {
        return false;
    }
    public double getTotalPrice() {
        return 0d;
    }
    public boolean isPriceHidden() {
        return false;
    }
    public boolean isAutoSkuAllowed() {
        return false;
    }
    public java.util.Map<String, SkuCoreNode.SkuAttribute> getAvailableSkus() {
        return null;
    }
    public Object setBuyNumChangedListener(Object p0) {
        return null;
    }
    public Object setSkuIdChangedListener(Object p0) {
        return null;
    }

    public static class BuyNumChangedListener {
        public void onBuyNumChanged(long p0) {
            
        }
    }

    public static class SkuIdChangedListener {
        public void onSkuIdChanged(String p0, List<String> p1) {
            
        }
    }
}
