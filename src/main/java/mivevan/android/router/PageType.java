package mivevan.android.router;

/**
 * The kind of page a URL opens, as the navigator tells it from the URL.
 */
public enum PageType {
    Unknow, Flutter, WangXin, MiniApp, JourneyChatGroup, WebView, Weex, Wml
}
