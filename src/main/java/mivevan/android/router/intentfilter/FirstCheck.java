/*
 * First router check: it suppresses a repeated navigation to the same address within one second,
 * returning false to stop the chain, and otherwise proceeds. In debuggable builds it also shows a
 * toast warning when navigation starts from an Application context. The last address and time are
 * static, so every instance and every navigation shares one debounce window.
 */
package mivevan.android.router.intentfilter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.uniapi.UniApi;

@RouterConfig(sort = 1000)
@AutoService(RouterIntentFilter.class)
public class FirstCheck implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;
    // 防止重复点击的时间
    private final static long CLICK_GAP = 1000;
    // 上次点击的时间
    private static long lastClickTime = System.currentTimeMillis();
    /**
     * Address of the previous navigation, or null when that one was a webview page without a url
     * extra; paired with lastClickTime, which starts at class-load time.
     */
    private static String lastClickUri = "";

    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, intent, chain});
        }
        if (context instanceof Application && EnvironUtils.isDebuggable()) {
            Toast.makeText(context, "Nav跳转时，context请使用Actitivy类型！", Toast.LENGTH_LONG).show();
        }

        Uri uri = intent.getData();
        UniApi.getLogger().d("Nav.ZenvelixNavigator", "intent.getData(): " + uri);
        // Intents without data skip the debounce entirely.
        if (uri != null) {
            if (isFastClick(intent)) {
                return false;
            }
        }
        return chain.proceed(context, intent);
    }

    /**
     * 是否快速点击，webview类页面按url参数判断
     */
    private static boolean isFastClick(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{intent});
        }
        if (intent.getData() == null) {
            return false;
        }
        boolean isFastClick = false;
        String uri = intent.getData().toString();
        // For these webview hosts, the "url" extra rather than the data identifies the page being
        // compared.
        if (StringUtils.equalsAny(intent.getData().getAuthority(), "act_webview", "webview", "weex_view")) {
            uri = intent.getStringExtra("url");
        }
        long curTime = System.currentTimeMillis();
        // Example: the same address at t=0 and t=600 ms gives a gap of 600 < 1000, so the second
        // call is blocked; a third at t=1500 measures 900 ms from t=600 and is blocked too.
        if (lastClickUri != null && lastClickUri.equals(uri) && curTime - lastClickTime < CLICK_GAP) {
            isFastClick = true;
            UniApi
                    .getLogger()
                    .i("Nav.ZenvelixNavigator",
                            "isFastClick,uri=" + uri + ",lastClickTime:" + lastClickTime + ", curTime="
                                    + curTime + ",timeGap=" + (curTime - lastClickTime) + " Ms");
        }
        // Updated even for a blocked click, so a steady stream of taps less than one second apart
        // stays blocked.
        lastClickUri = uri;
        lastClickTime = curTime;
        return isFastClick;
    }
}
