// Stand-in for the messaging SDK (com.taobao.message.container.common.component.support): only the members the app calls; no service behind it.
package com.taobao.message.container.common.component.support;

import com.taobao.message.chat.component.messageflow.view.extend.compat.BizChatUTFeature;
import com.taobao.message.chat.component.messageflow.view.extend.goods.OnGoodsResultFeature;
import com.taobao.message.chat.component.messageflow.view.extend.goods.OnUrlGoodsResultFeature;
import com.taobao.message.chat.component.messageflow.view.extend.goods.TextViewHandlerFeature;
import com.taobao.message.chat.component.messageflow.view.extend.shop.OnShopResultFeature;
import com.taobao.message.chat.component.messageflow.view.extend.unitcenter.feature.JSFeature;
import com.taobao.message.chat.component.messageflow.view.extend.wxaction.WxActionSpanClickFeature;

public class ComponentExtensionManager {
    public static ComponentExtensionManager instance() {
        return sInstance;
    }
    public void addExtension(BizChatUTFeature p0) {
        
    }
    public void addExtension(OnShopResultFeature p0) {
        
    }
    public void addExtension(WxActionSpanClickFeature p0) {
        
    }
    public void addExtension(JSFeature p0) {
        
    }
    public void addExtension(OnUrlGoodsResultFeature p0) {
        
    }
    public void addExtension(OnGoodsResultFeature p0) {
        
    }
    public void addExtension(TextViewHandlerFeature p0) {
        
    }

    private static final ComponentExtensionManager sInstance = new ComponentExtensionManager();
}
