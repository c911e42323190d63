/*
 * Fires a named event into a web page by loading a javascript: URL that calls
 * window.ATWebTPL.fireEvent with the event name and, when data is present, the data passed through
 * h.d.
 */
package app.util;

import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.basead.webtemplet.WTWebView;
import com.anythink.basead.webtemplet.h;

import java.util.Objects;

public final class WebEventRunnable implements Runnable {
    public final String eventData;
    public final String eventName;
    public final com.anythink.basead.webtemplet.a.c listener;
    public final WebView webView;

    public WebEventRunnable(com.anythink.basead.webtemplet.a.c listener, WebView webView, String eventName, String eventData) {
        this.listener = listener;
        this.webView = webView;
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public final void run() {
        final com.anythink.basead.webtemplet.a.c listener = this.listener;
        final WebView webView = this.webView;
        final String eventName = this.eventName;
        final String eventData = this.eventData;
        // The listener is only null-checked; a null listener throws here, before the view is
        // touched.
        Objects.requireNonNull(listener);
        // Anything thrown while loading, including from a null webView, is caught, so run returns
        // normally.
        try {
            // A destroyed WTWebView is skipped, and any other WebView is loaded; null or empty
            // data sends '' as the second argument, so name close loads fireEvent('close', '').
            if (!(webView instanceof WTWebView) || !((WTWebView) webView).isDestroyed()) {
                webView.loadUrl(TextUtils.isEmpty(eventData) ? String.format("javascript:window.ATWebTPL.fireEvent('%s', '');", eventName) : String.format("javascript:window.ATWebTPL.fireEvent('%s','%s');", new Object[]{eventName, h.d(eventData)}));
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }
}
