package com.taobao.trip.urlrouter;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.taobao.trip.urlrouter.processors.RedirectHome;
import com.taobao.trip.urlrouter.processors.h5redirect.FlutterIntercept;
import com.taobao.trip.urlrouter.processors.h5redirect.WangXinIntercept;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Links that a router filter has nothing to do with go on down the chain instead of ending the route in a throw. */
@RunWith(RobolectricTestRunner.class)
public class RouterFiltersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the filter as the router's chain does; true when it passes the intent on. */
    private boolean route(RouterIntentFilter filter, Intent intent) {
        RouterChain chain = new RouterChain();
        chain.addFilter(filter);
        return chain.doFilter(app, intent);
    }

    @Test
    public void ownSchemeLinkWithoutHostAndWebPageWithoutUrlGoOn() {
        assertTrue(route(new RedirectHome(), new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix:home"))));
        assertTrue(route(new FlutterIntercept(), new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))));
    }

    /** A web page or flutter page link without a url extra goes on past the web page filters of both routers. */
    @Test
    public void webPageWithoutUrlGoesOnPastEveryWebFilter() {
        assertTrue(route(new WangXinIntercept(), new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))));
        assertTrue(route(new com.taobao.trip.urlrouter.processors.h5redirect.MiniAppIntercept(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))));
        assertTrue(route(new mivevan.android.router.intentfilter.h5redirect.WangXinIntercept(), "zenvelix://act_webview"));
        assertTrue(route(new mivevan.android.router.intentfilter.h5redirect.MiniAppIntercept(), "zenvelix://act_webview"));
        assertTrue(route(new mivevan.android.router.intentfilter.h5redirect.FlutterIntercept(), "zenvelix://flutter_view"));
    }

    /** Runs a filter of the app's own router chain on a link; true when it passes the intent on. */
    private boolean route(mivevan.android.router.intentfilter.RouterIntentFilter filter, String link) {
        mivevan.android.router.intentfilter.RouterChain chain = new mivevan.android.router.intentfilter.RouterChain();
        chain.addFilter(filter);
        return chain.proceed(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** A chat page whose to_user is no Base64 still opens the chat, without a seller name. */
    @Test
    public void chatPageWithUndecodableUserOpensTheChat() {
        String page = "https://shop.example/ww/ad_ww_dialog.htm?to_user=abcde";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview")).putExtra("url", page);
        assertTrue(route(new WangXinIntercept(), intent));
        assertEquals("zenvelix://wangxinchat", intent.getDataString());
        assertFalse(intent.hasExtra("sellName"));

        Intent twin = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://act_webview"))
                .putExtra("url", "https://market.m.taobao.com/ww/ad_ww_dialog.htm?to_user=abcde");
        mivevan.android.router.intentfilter.RouterChain chain = new mivevan.android.router.intentfilter.RouterChain();
        chain.addFilter(new mivevan.android.router.intentfilter.h5redirect.WangXinIntercept());
        assertTrue(chain.proceed(app, twin));
        assertEquals("zenvelix://wangxinchat", twin.getDataString());
    }
}
