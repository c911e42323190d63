// Stand-in for ZebraLoader from the maker's SDK (com.alibaba.ariver.zebra): only the members the app calls.
package com.alibaba.ariver.zebra;

public class ZebraLoader {
    public void load(String uri, String mimeType, com.alibaba.ariver.commonability.map.app.core.OnLoadResourceCallback callback) {
    }
    public void loadImage(String url, com.alibaba.ariver.commonability.map.app.core.OnLoadImageCallback callback) {
    }
    public void loadText(String url, String charset, com.alibaba.ariver.commonability.map.app.core.OnLoadTextCallback callback) {
    }
}
