// Stand-in for IEmbedViewContainer from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public interface IEmbedViewContainer {
    void setOnParamChangedListener(com.uc.webview.export.extension.IEmbedView a0);
    void setOnStateChangedListener(com.uc.webview.export.extension.IEmbedView a0);
    void setOnVisibilityChangedListener(com.uc.webview.export.extension.IEmbedView a0);

    public interface OnParamChangedListener {
        android.view.View getView();
        android.graphics.Bitmap getSnapShot();
        void onAttachedToWebView();
        void onDetachedFromWebView();
        void onParamChanged(String[] strings, String[] strings1);
        void onDestroy();
        void onVisibilityChanged(int visibility);
    }

    public interface OnStateChangedListener {
        android.view.View getView();
        android.graphics.Bitmap getSnapShot();
        void onAttachedToWebView();
        void onDetachedFromWebView();
        void onParamChanged(String[] strings, String[] strings1);
        void onDestroy();
        void onVisibilityChanged(int visibility);
    }

    public interface OnVisibilityChangedListener {
        android.view.View getView();
        android.graphics.Bitmap getSnapShot();
        void onAttachedToWebView();
        void onDetachedFromWebView();
        void onParamChanged(String[] strings, String[] strings1);
        void onDestroy();
        void onVisibilityChanged(int visibility);
    }
}
