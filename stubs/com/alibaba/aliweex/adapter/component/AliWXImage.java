// Stand-in for AliWXImage from the maker's Weex adapter SDK (com.alibaba.aliweex.adapter.component): only the members the app calls.
package com.alibaba.aliweex.adapter.component;

public class AliWXImage extends com.taobao.weex.ui.component.WXImage {
    public AliWXImage(com.taobao.weex.WXSDKInstance instance, com.taobao.weex.ui.component.WXVContainer parent,
                      com.taobao.weex.ui.action.BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
    protected android.widget.ImageView.ScaleType getResizeMode(String objectFit) {
        return null;
    }
    protected com.taobao.weex.dom.WXImageQuality getImageQuality() {
        return null;
    }
}
