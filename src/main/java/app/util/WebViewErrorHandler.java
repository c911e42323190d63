/*
 * Error adapter bound to one UserCenterWebView; onError ignores its code, message and detail, so
 * every error is handled the same way.
 */
package app.util;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.trip.usercenter.home.view.UserCenterWebView;

import mivevan.android.unicorn.interfaces.IErrorAdapter;

public final class WebViewErrorHandler implements IErrorAdapter {
    public final UserCenterWebView webView;

    public WebViewErrorHandler(UserCenterWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onError(String errorCode, String errorMessage, String errorDetail) {
        // This assignment compiles only because UserCenterWebView is a FrameLayout subtype.
        FrameLayout container = this.webView;
        int defaultValue = UserCenterWebView.DEFAULT_VALUE;
        // Any load error hides the web view and frees its layout space.
        container.setVisibility(View.GONE);
    }
}
