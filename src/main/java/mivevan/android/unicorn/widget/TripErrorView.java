/*
 * Shows a full-size overlay that inflates either the network-error layout or the no-result layout,
 * chosen by the ViewType given at construction. Only the network-error variant wires up a refresh
 * button. Pressing it shows a progress dialog, reloads the web view, and hides this overlay 500 ms
 * later on the main thread.
 */
package mivevan.android.unicorn.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.H5Utils;

public class TripErrorView extends RelativeLayout {

    private View errorView;

    private IWebView webView;

    /**
     * createErrorView reads this value, so the constructor sets it before making that call.
     */
    private ViewType viewType;

    public enum ViewType {
        NET_ERROR,
        NO_RESULT
    }

    public TripErrorView(Context context, IWebView webView, ViewType viewType) {
        super(context);
        this.webView = webView;
        this.viewType = viewType;

        createErrorView(context);
    }

    void createErrorView(Context context) {
        if (context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Any type other than NET_ERROR, including null, inflates the no-result layout.
            int layoutRes = viewType == ViewType.NET_ERROR ? R.layout.unicorn_net_error : R.layout.unicorn_no_result;
            // The layout is inflated without a parent and then added with match-parent params so
            // that it fills this overlay.
            errorView = inflater.inflate(layoutRes, null);
            if (errorView != null) {
                android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(errorView, params);

                if (viewType == ViewType.NET_ERROR) {
                    TextView errorHint = (TextView) errorView.findViewById(R.id.trip_tv_error_hint);
                    Button refreshBtn = (Button) errorView.findViewById(R.id.trip_btn_refresh);
                    // If the layout has no refresh button, the error page stays up with no action
                    // attached.
                    if (errorView == null || refreshBtn == null) {
                        return;
                    }

                    refreshBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            H5Utils.showProgressDialog(context);
                            // With a null web view, the tap still shows the dialog and still hides
                            // the overlay.
                            if (webView != null) {
                                webView.refresh();
                            }
                            // 延时 0.5 秒后隐藏错误页
                            Handler h = new Handler(Looper.getMainLooper());
                            // Hiding runs on a fixed timer and does not wait for the refresh to
                            // finish. The overlay goes away after 500 ms whatever the load result.
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                    });
                }

            }
        }
    }
}
