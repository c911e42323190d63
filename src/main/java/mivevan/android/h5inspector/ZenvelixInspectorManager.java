package mivevan.android.h5inspector;

import androidx.fragment.app.Fragment;

import com.uc.webview.export.WebView;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.getit.GetIt;

/**
 * The H5 inspector: in debuggable builds it keeps a DebugHelper per web page or flutter
 * fragment, recording its requests, bridge calls and console, and shows a floating button that
 * opens them.
 */
public abstract class ZenvelixInspectorManager {

    private static volatile ZenvelixInspectorManager sInstance;

    /** The helper of the web view, made and attached on first use; null while debugging is off. */
    public abstract DebugHelper getWebViewHelper(WebView webView);

    public abstract DebugHelper getFragmentHelper(Fragment fragment);

    /** The helper of the host with that hash code, or null. */
    public abstract DebugHelper findHelper(int hashCode);

    public static ZenvelixInspectorManager getInstance() {
        if (sInstance == null) {
            synchronized (ZenvelixInspectorManager.class) {
                if (sInstance == null) {
                    sInstance = GetIt.get(ZenvelixInspectorManager.class);
                }
            }
        }
        return sInstance;
    }

    /** Makes the inspector at start, so it listens for its switch from then on. */
    public static void init() {
        getInstance();
    }

    public static boolean isDebugEnabled() {
        return EnvironUtils.isDebuggable();
    }

    public static boolean isEnabled() {
        return isDebugEnabled();
    }

    public DebugHelper createDebugHelper(WebView webView) {
        return getWebViewHelper(webView);
    }

    public DebugHelper getDebugHelper(WebView webView) {
        return getWebViewHelper(webView);
    }

    public DebugHelper getDebugHelper(int hashCode) {
        return findHelper(hashCode);
    }
}
