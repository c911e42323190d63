/*
 * Connects a web view to the app's login component. When a navigation is intercepted as a login
 * request, it saves the page's redirect target, clears session cookies and starts login. The login
 * listener then reports the result, and the helper either loads the saved target or steps back.
 * The loginPending flag links openLoginByIntercept to doLoginFragmentCallback, so only one login
 * runs at a time and results with no pending request are ignored. registerLoginReceiver must be
 * called before results can arrive. The static helpers compare the WebView's cookie with one saved
 * in preferences and read redirect parameters from login URLs.
 */
package mivevan.android.unicorn.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.Preferences;
import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.login.Login;
import mivevan.android.login.LoginListener;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.List;
import java.util.Map;

import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class LoginHelper {
    /**
     * Optional hook shared by all instances. Each method first asks InstrumentAPI.support with its
     * own id; when supported, it passes its arguments to surgeon$dispatch and returns that result
     * instead of running its own body.
     */
    private static transient ISurgeon $surgeonFlag;

    private TripWebview webview;
    private Context context;
    private Login login;
    /**
     * Set by openLoginByIntercept and cleared by doLoginFragmentCallback, so repeated intercepts
     * during one login start only one login, and a stray listener callback does nothing.
     */
    private boolean loginPending = false;
    /**
     * Target to load after a successful login. It is null or empty when the intercepted URL
     * carried no redirect parameter, and it is reset to null after it is used or the login is
     * cancelled.
     */
    private volatile String redirectUrl;

    public LoginHelper(TripWebview webview) {
        this.webview = webview;
        this.context = webview.getContext();
        // The login component may be null; every method that uses it checks for that first.
        login = UniApi.getLogin();
    }

    // Looks up a cookie stored in the preferences for the default domain
    private static String getCookieValue(String cookieKEY) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{cookieKEY});
        }

        String cookieValue = null;
        if (!TextUtils.isEmpty(cookieKEY)) {
            // Each stored entry is one cookie string with its attributes, separated by semicolons.
            List<String> cookies = Preferences.getInstance(StaticContext.getContext()).getStringList("COOKIES");
            if (cookies != null) {
                for (String cookie : cookies) {
                    if (!TextUtils.isEmpty(cookie)) {
                        // Example: "cookie2=abc; Domain=.web.example" splits into "cookie2=abc"
                        // and " Domain=.web.example"; the second is trimmed before it is split on
                        // "=".
                        String[] splits = cookie.split(";");
                        for (int i = 0; splits != null && i < splits.length; i++) {
                            String[] cookieSplits = splits[i].trim().split("=");
                            if (cookieSplits != null && cookieSplits.length > 1) {
                                // The domain value matches when the portal host ends with it, so
                                // ".web.example" and "portal.web.example" both match. The cookie's
                                // name and value are then read from the entry's first segment, not
                                // from this attribute.
                                if ("domain".equalsIgnoreCase(cookieSplits[0])
                                        && "portal.web.example".endsWith(cookieSplits[1])) {
                                    // The first segment is not trimmed, and only the text between
                                    // the first and second "=" is returned. For the example above
                                    // the result is "abc". With no match the method returns null.
                                    String[] cookieKV = splits[0].split("=");
                                    if (TextUtils.equals(cookieKV[0], cookieKEY)) {
                                        return cookieKV[1];
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return cookieValue;
    }

    /**
     * A successful login reports RESULT_OK and an error reports RESULT_CANCELED; logout starts no
     * navigation here.
     */
    private LoginListener loginListener = new LoginListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onLogin() {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }

            doLoginFragmentCallback(Activity.RESULT_OK);
        }

        @Override
        public void onLogout() {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this});
            }
        }

        @Override
        public void onError(String s) {
            ISurgeon surgeon = $surgeonFlag;
            if(InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, s});
                return;
            }

            doLoginFragmentCallback(Activity.RESULT_CANCELED);
        }
    };

    /**
     * Runs only while logged in. If the portal's "cookie2" in the WebView store and the copy saved
     * in preferences are both present but differ, it clears every WebView cookie and, once
     * clearing finishes, calls H5Utils.syncCookies to rebuild them. Any failure is logged and
     * swallowed.
     */
    public static void checkCookie() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[0]);
            return;
        }

        try {
            if (UniApi.getLogin().isLoggedIn()) {
                Map<?, ?> cookies = H5Utils.getCookieMap(H5Utils.getCookie(StaticContext.getContext(), "https://portal.web.example/"));
                String webCookie = (String) cookies.get("cookie2");
                if (!TextUtils.isEmpty(webCookie)) {
                    String localCookie = getCookieValue("cookie2");
                    // When the saved value is empty there is nothing to compare against, so the
                    // WebView cookies are left alone.
                    if (!TextUtils.isEmpty(localCookie)
                            && !TextUtils.equals(webCookie, localCookie)) {
                        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                            private static transient ISurgeon $surgeonFlag;
                            @Override
                            public void onReceiveValue(Boolean aBoolean) {
                                ISurgeon surgeon = $surgeonFlag;
                                if(InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, aBoolean});
                                    return;
                                }

                                LogHelper.d("removeAllCookies", aBoolean.toString());
                                H5Utils.syncCookies(StaticContext.getContext());
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.e("checkCookie", e.getMessage(), e);
        }
    }

    public static String getLoginReDirectParam(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{url});
        }

        try {
            Uri uri = Uri.parse(url);
            // Parameters are tried in order redirect_url, tpl_redirect_url, redirectURL, and the
            // first non-empty one wins. Uri.getQueryParameter returns it already decoded. If none
            // is set, the result of the last lookup is returned.
            String redirectUrl = uri.getQueryParameter("redirect_url");
            if (TextUtils.isEmpty(redirectUrl)) {
                redirectUrl = uri.getQueryParameter("tpl_redirect_url");
            }
            if (TextUtils.isEmpty(redirectUrl)) {
                redirectUrl = uri.getQueryParameter("redirectURL");
            }
            return redirectUrl;
        } catch (Throwable e) {
            LogHelper.e("getLoginReDirectParam", e.getMessage(), e);
            return null;
        }
    }

    public boolean hasLogin() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }

        // False when no login component is available.
        return login != null && login.isLoggedIn();
    }

    public void openLoginFragment() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }

        // Session cookies are cleared before login starts, so the new session's cookies do not mix
        // with old ones.
        cleanCookies();
        if (login != null) {
            login.login(true);
        } else {
            ToastUtils.makeText(context, "登录组件为空", Toast.LENGTH_LONG).show();
        }
    }

    public void cleanCookies() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }

        try {
            // Clearing can be turned off by the "login_clean_cookies" setting; it is on by
            // default.
            if (!H5Utils.getBoolean("login_clean_cookies", true)) {
                return;
            }
            // Removal runs asynchronously, and its callback only logs the outcome.
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    ISurgeon surgeon = $surgeonFlag;
                    if(InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, aBoolean});
                        return;
                    }

                    webview.getLogger().d("removeSessionCookies", aBoolean.toString());
                }
            });
            CookieManager.getInstance().flush();
        } catch (Throwable e) {
            webview.getLogger().error("cleanCookies", e.getMessage(), e);
        }
    }

    public void logout() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }

        // Logs out of the component first, then clears cookies, cache and form data, and finally
        // reloads so the page shows the logged-out state.
        if (login != null) {
            login.logout();
        }
        cleanCookies();
        webview.clearCache(true);
        webview.clearFormData();
        webview.reload();
    }

    protected void doLoginFragmentCallback(int resultCode) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, resultCode});
            return;
        }

        // The flag is cleared before anything else, so a second callback for the same login is
        // ignored.
        if (!loginPending) {
            return;
        }
        loginPending = false;
        if (resultCode == Activity.RESULT_OK) {
            // 登录完成
            if (!TextUtils.isEmpty(redirectUrl)) {
                webview.getLogger().d("doLoginFragmentCallback", StringBuilderFactory2.newBuilder("doLoginFragmentCallback loadUrl:")
                        .append(webview.getUrl()).toString());
                String cookie = CookieManager.getInstance().getCookie(redirectUrl);
                webview.getLogger().d("doLoginFragmentCallback", StringPair.concatPair("Cookie: ", cookie));
                webview.loadUrl(redirectUrl);
                redirectUrl = null;
            } else if (webview.canGoBack()) {
                webview.goBack();
            }
        } else {
            // On cancel or error the target is dropped, and the view goes back only if it is still
            // showing a login page.
            redirectUrl = null;
            webview.getLogger().d("doLoginFragmentCallback", "CANCEL LOGIN");
            if (H5Utils.isLoginUrl(webview.getUrl())) {
                if (webview.canGoBack()) {
                    webview.goBack();
                }
            }
        }
    }

    public void registerLoginReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }

        try {
            if (login != null) {
                // Login results reach doLoginFragmentCallback only while this listener is
                // attached; unregisterLoginReceiver detaches it.
                login.addListener(loginListener);
            }
        } catch (Exception e) {
            webview.getLogger().error("registerLoginReceiver", e.getMessage(), e);
        }
    }

    public void unregisterLoginReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }

        try {
            if (login != null) {
                login.removeListener(loginListener);
            }
        } catch (Exception e) {
            webview.getLogger().error("unregisterLoginReceiver", e.getMessage(), e);
        }
    }

    public boolean openLoginByIntercept(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, url});
        }

        // Only the first intercept while no login is pending records the redirect and opens login;
        // later ones just log the cookie.
        if (!loginPending) {
            loginPending = true;
            this.redirectUrl = getLoginReDirectParam(url);
            this.openLoginFragment();
        }
        String reUrl = url;
        String cookie = CookieManager.getInstance().getCookie(reUrl);
        webview.getLogger().d("OpenLoginByIntercept", StringPair.concatPair("Cookie: ", cookie));
        // Always returns true, whether or not a new login was started.
        return true;
    }

    public void destory() {
        ISurgeon surgeon = $surgeonFlag;
        if(InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
        }
    }

}
