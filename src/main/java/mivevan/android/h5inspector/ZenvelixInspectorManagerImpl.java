/*
 * Attaches a floating debug button to H5 web views and Flutter fragments, but only when the
 * build-wide debug flag and the show-debug-view flag are both on. Each host object maps to one
 * DebugHelper in helperMap. The button's click opens the inspector page with the host's hash code,
 * and findHelper uses that hash code to get the helper back. Helper notifications are moved to the
 * main thread and shown as error text on the button. A broadcast can switch showDebugView at
 * runtime, but only later attach calls see the change.
 */
package mivevan.android.h5inspector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.auto.service.AutoService;
import com.taobao.trip.flutter.TripFlutterFragment;
import com.uc.webview.export.WebView;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.h5inspector.ui.DebugView;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

@AutoService(ZenvelixInspectorManager.class)
public class ZenvelixInspectorManagerImpl extends ZenvelixInspectorManager {

    /**
     * Keyed by the host object itself, so the host's equals and hashCode decide whether a helper
     * is reused.
     */
    Map<Object, DebugHelper> helperMap = new HashMap<>();
    private boolean debugEnabled = false;
    /**
     * Static, so the preference or broadcast value is shared by every instance of this class.
     */
    private static boolean showDebugView = true;

    public ZenvelixInspectorManagerImpl() {
        // Read once, so the receiver is registered and helpers are created only if debugging was
        // on when this object was built.
        debugEnabled = ZenvelixInspectorManager.isDebugEnabled();
        showDebugView = FSharedPreferences.getInstance().getBoolean("show_h5_debug_view", true);
        if (debugEnabled) {
            IntentFilter intentFilter = new IntentFilter("com.taobao.trip.set_h5_debug_view");
            StaticContext.getApplication().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null) {
                        // A broadcast without the extra reads as false and hides buttons for later
                        // attach calls; buttons already added stay.
                        showDebugView = intent.getBooleanExtra("show_h5_debug_view", false);
                        UniApi.getLogger().d("ZenvelixInspectorManager", "BroadcastReceiver: set_h5_debug_view = " + showDebugView);
                    }
                }
            }, intentFilter);
        }
    }

    @Override
    public DebugHelper getWebViewHelper(final WebView webView) {
        return attachHelper(webView, DebugView.ViewType.H5);
    }

    @Override
    public DebugHelper getFragmentHelper(Fragment fragment) {
        // Only Flutter fragments get a helper; any other fragment gets null.
        if (fragment instanceof TripFlutterFragment) {
            return attachHelper(fragment, DebugView.ViewType.FLUTTER);
        } else {
            return null;
        }
    }

    @Override
    public DebugHelper findHelper(int hashcode) {
        // Linear scan by hash code, matching the value the button put in the inspector bundle; the
        // first match wins, and null means no host matched.
        for (Object o : helperMap.keySet()) {
            if (hashcode == o.hashCode()) {
                return helperMap.get(o);
            }
        }
        return null;
    }

    /**
     * Returns null and creates nothing when either flag is off; otherwise repeated calls for the
     * same host return the same helper.
     */
    private DebugHelper attachHelper(final Object host, final DebugView.ViewType type) {
        if (debugEnabled && showDebugView) {
            DebugHelper impl = null;
            if (!helperMap.containsKey(host)) {
                impl = new DebugHelperImpl();
                helperMap.put(host, impl);
            } else {
                impl = helperMap.get(host);
            }
            FrameLayout frameLayout = null;
            if (host instanceof WebView) {
                // WebView is assigned straight to a FrameLayout, so no root-view lookup is needed;
                // a fragment counts only if its root view is a FrameLayout.
                frameLayout = (WebView) host;
            } else if (host instanceof Fragment) {
                View v = ((Fragment) host).getView();
                if (v instanceof FrameLayout) {
                    frameLayout = (FrameLayout) v;
                }
            }
            // With no usable container, for example a fragment whose view is not built yet, the
            // helper is still returned, just without a button.
            if (frameLayout != null) {
                // The floating debug button is added only once per container
                boolean hasChild = false;
                for (int i = 0; i < frameLayout.getChildCount(); i++) {
                    View child = frameLayout.getChildAt(i);
                    if (child instanceof DebugView) {
                        hasChild = true;
                        break;
                    }
                }

                if (!hasChild && frameLayout.getContext() != null) {
                    final Context context = frameLayout.getContext();
                    DebugView view = new DebugView(context, type);
                    // A 30dp square placed 10dp from the left and 90dp from the top of the
                    // container.
                    final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(UiUtils.dip2px(30.0F), UiUtils.dip2px(30.0F));
                    layoutParams.leftMargin = UiUtils.dip2px(10.0F);
                    layoutParams.topMargin = UiUtils.dip2px(90.0F);
                    frameLayout.addView(view, layoutParams);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("hashCode", host.hashCode());
                            bundle.putString("debugview_type", type.toString());
                            UniApi.getNavigator().openPage(context, "webview_inspector", bundle);
                        }
                    });
                    // Error updates may arrive off the main thread
                    impl.addObserver(new Observer() {
                        @Override
                        public void update(Observable o, final Object arg) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The argument's toString becomes the error text, so a null
                                    // argument would fail here on the main thread.
                                    if (view != null)
                                        view.updateErrorText(arg.toString());
                                }
                            });
                        }
                    });
                }
            }
            return impl;
        } else {
            return null;
        }
    }
}
