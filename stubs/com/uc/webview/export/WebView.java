// Stand-in for WebView from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebView {
    private int scrollBarStyleValue;
    private static boolean webContentsDebuggingEnabledValue;
    private int penetrateAlphaValue;
    private boolean transparentValue;
    private mivevan.android.unicorn.refresh.OverScrollListener overScrollListenerValue;
    private boolean moveXValue;
    private boolean moveYValue;
    private int[] moveAreaValue;
    private boolean movePoplayerValue;
    private boolean poplayerValue;
    private Object poplayerPerformanceValue;
    private boolean needReloadValue;
    private mivevan.android.unicorn.interfaces.IErrorAdapter errorAdapterValue;
    private mivevan.android.unicorn.interfaces.IRequestIntercept requestInterceptValue;
    private mivevan.android.unicorn.interfaces.ILoadStateAdapter loadStateAdapterValue;
    private mivevan.android.unicorn.interfaces.ITrackAdapter trackAdapterValue;
    private boolean preRenderValue;
    private String popResourceContentValue;
    private String popInfoContentValue;
    public WebView() {
    }
    public WebView(android.content.Context a0) {
    }
    public WebView(android.app.Activity a0) {
    }
    public WebView(android.content.Context a0, android.util.AttributeSet a1) {
    }
    public WebView(android.content.Context a0, boolean a1) {
    }
    public void loadUrl(String url, java.util.Map<String, String> additionalHttpHeaders) {
    }
    public void loadUrl(String url) {
    }
    public Object getContext() {
        return null;
    }
    public void addJavascriptInterface(mivevan.android.unicorn.webview.TripJsContext a0, String a1) {
    }
    public void setWebViewClient(com.uc.webview.export.WebViewClient a0) {
    }
    public void setWebChromeClient(com.uc.webview.export.WebChromeClient a0) {
    }
    public void setScrollBarStyle(int a0) {
        this.scrollBarStyleValue = a0;
    }
    public com.uc.webview.export.WebSettings getSettings() {
        return null;
    }
    public int getCurrentViewCoreType() {
        return 0;
    }
    public static void setWebContentsDebuggingEnabled(boolean a0) {
        webContentsDebuggingEnabledValue = a0;
    }
    public void setDownloadListener(com.uc.webview.export.DownloadListener a0) {
    }
    public com.uc.webview.export.extension.UCExtension getUCExtension() {
        return null;
    }
    public void fireEvent(String name, String value) {
    }
    public boolean isDestroied() {
        return false;
    }
    public boolean apiAuthCheck(mivevan.android.unicorn.interfaces.IWebView webView, String name) {
        return false;
    }
    public void screenshotFullPage(android.graphics.Bitmap.Config config, android.webkit.ValueCallback<android.graphics.Bitmap> callback) {
    }
    public android.graphics.Bitmap screenshot() {
        return null;
    }
    public void getLocalVisibleRect(android.graphics.Rect a0) {
    }
    public android.graphics.Picture capturePicture() {
        return null;
    }
    public Object getResources() {
        return null;
    }
    public void call2Js(String name, String value) {
    }
    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {
    }
    public String getUrl() {
        return null;
    }
    public void destroy() {
    }
    public android.view.ViewParent getParent() {
        return null;
    }
    public void clearFocus() {
    }
    public void clearAnimation() {
    }
    public void removeAllViews() {
    }
    public void removeAllViewsInLayout() {
    }
    public void destroyDrawingCache() {
    }
    public boolean back() {
        return false;
    }
    public boolean canGoBack() {
        return false;
    }
    public void goBack() {
    }
    public void onAttachedToWindow() {
    }
    public void onDetachedFromWindow() {
    }
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
    }
    public void onPause() {
    }
    public void onResume() {
    }
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return false;
    }
    public Object getLayerType() {
        return null;
    }
    public void buildDrawingCache() {
    }
    public android.graphics.Bitmap getDrawingCache() {
        return null;
    }
    public void dispatchDraw(android.graphics.Canvas canvas) {
    }
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return false;
    }
    public int getLeft() {
        return 0;
    }
    public int getTop() {
        return 0;
    }
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public int getChildCount() {
        return 0;
    }
    public android.view.View getChildAt(int a0) {
        return null;
    }
    public void postUrl(String url, byte[] postData) {
    }
    public String getUserAgentString() {
        return null;
    }
    public void reload() {
    }
    public void setPenetrateAlpha(int a) {
        this.penetrateAlphaValue = a;
    }
    public boolean isTransparent() {
        return transparentValue;
    }
    public void setTransparent(boolean transparent) {
        this.transparentValue = transparent;
    }
    public mivevan.android.logger.AppLogger getLogger() {
        return null;
    }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }
    public void refresh() {
    }
    public void coreOnScrollChanged(int t, int l, int oldt, int oldl) {
    }
    public void setOverScrollListener(mivevan.android.unicorn.refresh.OverScrollListener listener) {
        this.overScrollListenerValue = listener;
    }
    public boolean coreOverScrollBy(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7, boolean b) {
        return false;
    }
    public void setMoveX(boolean moveX) {
        this.moveXValue = moveX;
    }
    public void setMoveY(boolean moveY) {
        this.moveYValue = moveY;
    }
    public void setMoveArea(int[] moveArea) {
        this.moveAreaValue = moveArea;
    }
    public void setMovePoplayer(boolean movePoplayer) {
        this.movePoplayerValue = movePoplayer;
    }
    public boolean isPoplayer() {
        return poplayerValue;
    }
    public void setPoplayer(boolean poplayer) {
        this.poplayerValue = poplayer;
    }
    public Object getPoplayerPerformance() {
        return poplayerPerformanceValue;
    }
    public void setPoplayerPerformance(Object poplayerPerformance) {
        this.poplayerPerformanceValue = poplayerPerformance;
    }
    public boolean isNeedReload() {
        return needReloadValue;
    }
    public void setNeedReload(boolean needReload) {
        this.needReloadValue = needReload;
    }
    public void setErrorAdapter(mivevan.android.unicorn.interfaces.IErrorAdapter errorAdapter) {
        this.errorAdapterValue = errorAdapter;
    }
    public void setRequestIntercept(mivevan.android.unicorn.interfaces.IRequestIntercept requestIntercept) {
        this.requestInterceptValue = requestIntercept;
    }
    public void setLoadStateAdapter(mivevan.android.unicorn.interfaces.ILoadStateAdapter loadStateAdapter) {
        this.loadStateAdapterValue = loadStateAdapter;
    }
    public void setTrackAdapter(mivevan.android.unicorn.interfaces.ITrackAdapter trackAdapter) {
        this.trackAdapterValue = trackAdapter;
    }
    public mivevan.android.unicorn.interfaces.ITrackAdapter getTrackAdapter() {
        return trackAdapterValue;
    }
    public mivevan.android.unicorn.interfaces.IUIAdapter getUIAdapter() {
        return null;
    }
    public boolean isPreRender() {
        return preRenderValue;
    }
    public void setPreRender(boolean preRender) {
        this.preRenderValue = preRender;
    }
    public String getPopResourceContent() {
        return popResourceContentValue;
    }
    public void setPopResourceContent(String popResourceContent) {
        this.popResourceContentValue = popResourceContent;
    }
    public String getPopInfoContent() {
        return popInfoContentValue;
    }
    public void setPopInfoContent(String popInfoContent) {
        this.popInfoContentValue = popInfoContent;
    }
    public static int getCoreType() {
        return 0;
    }
    public void dispatchTouchEvent(android.view.MotionEvent a0) {
    }
    public void post(Runnable a0) {
    }
    public int getProgress() {
        return 0;
    }
    public void layout(int a0, int a1, int a2, int a3) {
    }
}
