/*
 * A full-size, transparent FrameLayout that hosts a TripWebview pop layer and shows or removes
 * itself depending on how the page loads. Every constructor runs initWebView, which creates the
 * web view, loads url and wires two callbacks: a finished page calls displayMe, and a load error
 * calls removeMe. displayMe makes the layer visible and brings it to the front once. removeMe
 * detaches the layer from its parent on the main looper.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.uc.webview.export.WebView;

import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.webview.TripWebview;

import app.util.ErrorReporter;
import app.util.StringBuilderFactory2;

public class ZenvelixRealTimeLayerView extends FrameLayout {

    private static transient ISurgeon $surgeonFlag;

    private Handler mHandler;

    /**
     * Read by initWebView during construction, and only the (Context, String) constructor sets it
     * before that point.
     */
    private String url;

    private Context context;

    private TripWebview mTripWebview;

    /**
     * Set on the first displayMe, so later page-finished events do not raise the layer again.
     */
    private boolean isDisplayed = false;

    public ZenvelixRealTimeLayerView(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
        initWebView(context);
    }

    public ZenvelixRealTimeLayerView(Context context) {
        super(context);
        this.context = context;
        initWebView(context);
    }

    private void initWebView(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // url is read right after this, at construction, so only the (Context, String) constructor
        // supplies a page; setUrl afterwards changes just the field.
        mTripWebview = new TripWebview(context);
        // 弹层打开url
        mTripWebview.loadUrl(url);

        mTripWebview.setPoplayer(true);
        mTripWebview.setLoadStateAdapter(new ILoadStateAdapter() {
            private static transient ISurgeon $surgeonFlag;

            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, webView, str, bitmap});
                }
            }

            public void onPageFinished(WebView webView, String str) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, webView, str});
                    return;
                }
                // A finished load is what reveals the layer; repeated finishes are ignored by
                // displayMe.
                displayMe();
            }
        });

        mTripWebview.setErrorAdapter(new IErrorAdapter() {
            private static transient ISurgeon $surgeonFlag;

            public void onError(String s, String s1, String s2) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, s, s1, s2});
                    return;
                }
                // Any reported load error tears the layer down; the three error strings are not
                // inspected.
                removeMe();
            }
        });
        // The background is transparent, this view fills its parent, and the web view fills this
        // view.
        setBackgroundColor(getResources().getColor(R.color.transparent));
        addView(mTripWebview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ZenvelixRealTimeLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWebView(context);
    }

    public ZenvelixRealTimeLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWebView(context);
    }

    public void setUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public void setPenetrateAlpha(int alpha) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, alpha});
            return;
        }
        mTripWebview.setPenetrateAlpha(alpha);
    }

    public void removeMe() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        } else {
            // Unless key 6 is dispatched, a new main-looper handler is made on each call, so
            // removal runs on the main thread even when a web callback calls this from another
            // thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        if (mHandler != null) {
            mHandler.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    try {
                        // Removal and clearing of children happen only while the parent is a
                        // ViewGroup; errors go to ErrorReporter under the poplayer tag.
                        ViewParent parent = getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(ZenvelixRealTimeLayerView.this);
                            removeAllViews();
                        }
                    } catch (Exception e) {
                        ErrorReporter.log(e, StringBuilderFactory2.newBuilder("removeMe error e="), "poplayer");
                    }

                }
            });
        }
    }

    public void destroy() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        // Removes only the children, including the web view; the layer itself stays attached to
        // its parent.
        removeAllViews();
    }

    public void displayMe() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        try {
            if (!isDisplayed) {
                setVisibility(VISIBLE);
                // Raises the layer above its siblings in the parent, so it draws on top.
                bringToFront();
                isDisplayed = true;
            }
        } catch (Exception e) {
            ErrorReporter.log(e, StringBuilderFactory2.newBuilder("displayMe error e="), "poplayer");
        }
    }
}
