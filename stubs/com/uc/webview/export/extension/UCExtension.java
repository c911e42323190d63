// Stand-in for UCExtension from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public class UCExtension {
    private com.uc.webview.export.extension.UCClient clientValue;
    private boolean isPreRenderValue;
    public void setClient(com.uc.webview.export.extension.UCClient a0) {
        this.clientValue = a0;
    }
    public void setInjectJSProvider(Object a0, int a1) {
    }
    public void getCurrentPageFullSnapshot(Object a0, android.webkit.ValueCallback<android.graphics.Bitmap> a1) {
    }
    public boolean getCurrentPageSnapshot(android.graphics.Rect a0, android.graphics.Rect a1, android.graphics.Bitmap a2, boolean a3, int a4) {
        return false;
    }
    public void setIsPreRender(boolean a0) {
        this.isPreRenderValue = a0;
    }

    public static class InjectJSProvider {
        public String getJS(int i, String s) {
            return null;
        }
    }
}
