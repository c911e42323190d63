package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.trip.usercenter.util.UnitUtils;

import mivevan.android.unicorn.webview.TripWebview;

import app.util.WebViewErrorHandler;

/**
 * Wraps a TripWebview that fills this frame and sends its errors to a WebViewErrorHandler tied to
 * this view. loadUrl ignores empty input; asking again for the URL already loaded fires a
 * "refreshPage" event into the page instead of reloading, and a new URL is remembered and loaded.
 * setRadius clips the frame and its web view to a rounded rectangle.
 */
public class UserCenterWebView extends FrameLayout {

    public final static int DEFAULT_VALUE = 0;
    private TripWebview webView;

    private String url;

    public UserCenterWebView(@NonNull Context context) {
        this(context, null);
    }

    public UserCenterWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new TripWebview(context);
        webView.setErrorAdapter(new WebViewErrorHandler(this));
        addView(webView, new ViewGroup.LayoutParams(-1, -1));
    }

    public void loadUrl(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Repeating the stored URL leaves the page loaded and fires a "refreshPage" event for the
        // page itself to handle.
        if(url.equals(this.url)){
            webView.fireEvent("refreshPage","");
        } else {
            // The URL is stored before loading, so the next call with the same value takes the
            // refresh branch.
            this.url = url;
            webView.loadUrl(url);
            webView.setVisibility(VISIBLE);
        }
    }

    public void setRadius(final int radius){
        // The outline uses the view's size at the time it is computed, so it follows later size
        // changes; the radius is scaled with UnitUtils.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), UnitUtils.px2adapterPx(getContext(), radius));
            }
        });
        // Without clipping to the outline, the rounded shape would not cut the web view's content
        // at the corners.
        setClipToOutline(true);
    }
}
