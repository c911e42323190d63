// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): the plugins created for one page.
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

import java.util.HashMap;
import java.util.Map;

public class WVPluginEntryManager {
    private final Context mContext;
    private final IWVWebView mWebView;
    private final Map<String, WVApiPlugin> mEntries = new HashMap<>();

    public WVPluginEntryManager() {
        this(null, null);
    }

    public WVPluginEntryManager(Context context, IWVWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** the page's instance of the named plugin, created on first use; null when none is registered */
    public WVApiPlugin getEntry(String name) {
        WVApiPlugin plugin = mEntries.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name);
            if (plugin != null) {
                plugin.initialize(mContext, mWebView);
                mEntries.put(name, plugin);
            }
        }
        return plugin;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WVApiPlugin p : mEntries.values()) {
            p.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (WVApiPlugin p : mEntries.values()) {
            p.onDestroy();
        }
        mEntries.clear();
    }
}
