package mivevan.android.unicorn.embed;

import com.uc.webview.export.extension.EmbedViewConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;

/**
 * The embed views pages can place in the web view, by view type. "empty" is always there.
 */
public final class TripWVEVManager {

    private static final Map<String, Class<? extends TripBaseEmbedView>> sEmbedViews = new ConcurrentHashMap<>();

    static {
        sEmbedViews.put("empty", TripEmpty.class);
    }

    private TripWVEVManager() {
    }

    /** Registers a type; a type already registered is replaced only when replace is set. */
    public static void registerEmbedView(String viewType, Class<? extends TripBaseEmbedView> viewClass, boolean replace) {
        if (viewType == null || viewClass == null) {
            return;
        }
        if (replace) {
            sEmbedViews.put(viewType, viewClass);
        } else {
            sEmbedViews.putIfAbsent(viewType, viewClass);
        }
    }

    /** A new embed view of the type, set up for the page; null for an unknown type or a failed set-up. */
    public static TripBaseEmbedView createEV(String bridgeId, String viewType, IWebView webView, EmbedViewConfig config) {
        Class<? extends TripBaseEmbedView> viewClass = viewType == null ? null : sEmbedViews.get(viewType);
        if (viewClass == null) {
            return null;
        }
        try {
            TripBaseEmbedView view = viewClass.newInstance();
            return view.init(bridgeId, viewType, webView, config) ? view : null;
        } catch (Exception e) {
            UniApi.getLogger().e("TripWVEVManager", "cannot create embed view " + viewType, e);
            return null;
        }
    }
}
