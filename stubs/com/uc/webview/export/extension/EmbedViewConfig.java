// Stand-in for EmbedViewConfig from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public class EmbedViewConfig {
    public java.util.Map<String, Object> mObjectParam;
    public int mWidth;
    public int mHeight;
}
