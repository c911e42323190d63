// Stand-in for AliWXImage from the maker's SDK (com.alibaba.aliweex.adapter.component): only the members the app calls.
package com.alibaba.aliweex.adapter.component;

public class AliWXImage {
    public AliWXImage() {
    }
    public AliWXImage(com.taobao.weex.WXSDKInstance a0, com.taobao.weex.ui.component.WXVContainer a1, com.taobao.weex.ui.action.BasicComponentData a2) {
    }
    public android.widget.ImageView.ScaleType getResizeMode(String objectFit) {
        return null;
    }
    public com.taobao.weex.dom.WXImageQuality getImageQuality() {
        return null;
    }
}
