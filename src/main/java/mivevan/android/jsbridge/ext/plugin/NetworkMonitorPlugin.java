/*
 * Bridges device network state to the web page as a JS API. The page's "action" parameter picks
 * one of three paths: subscribing, unsubscribing, or reading the current quality once. Subscribing
 * does two things: it hooks a listener into the shared bandwidth monitor, which reports quality
 * changes, and it registers a connectivity callback, which reports transport-type changes. Both
 * report back through fireEvent on the main thread. The two registrations live in instance fields,
 * so a later remove call on the same plugin instance is what releases them.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.network_monitor.FNetBandWidthMonitor;
import mivevan.android.network_monitor.FNetworkSpeed;
import mivevan.android.network_monitor.IFNetworkQualityChangeListener;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "network_quality_monitor", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class NetworkMonitorPlugin extends JsApiPlugin {

    /**
     * Non-null exactly while this plugin's listener is registered with the bandwidth monitor, so
     * repeated add calls register it only once.
     */
    private IFNetworkQualityChangeListener qualityListener = null;
    /**
     * Assigned on the first add and reused by removeListenerNetworkType to unregister, so it must
     * be set whenever networkCallback is non-null.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Doubles as the "registered" flag for the connectivity callback: null means nothing is
     * registered with the system.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * A callback is registered once; repeat calls keep the existing one until
     * removeListenerNetworkType unregisters it.
     */
    void addListenerNetworkType() {
        if (networkCallback != null) {
            return;
        }
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // getActiveNetwork needs API 23, so below that no type event is sent when a
                // network appears; onLost still reports loss on every level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Reads the capabilities of the current default network rather than the
                    // network passed in, so the event describes whatever is active now.
                    NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (nc != null) {
                        final JSONObject object = new JSONObject();
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            UniApi.getLogger().i("NetBandWidthMonitor", "TRANSPORT_WIFI");
                            // WiFi is reported as 1 and cellular as 4; an ethernet-only network is
                            // logged but sends an object with no new_network_type key.
                            object.put("new_network_type", Integer.valueOf(1));
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            UniApi.getLogger().i("NetBandWidthMonitor", "TRANSPORT_CELLULAR");
                            object.put("new_network_type", Integer.valueOf(4));
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            UniApi.getLogger().i("NetBandWidthMonitor", "TRANSPORT_ETHERNET");
                        }
                        // Connectivity callbacks do not arrive on the main thread, so the event is
                        // posted to the main looper before touching the WebView.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.fireEvent("WV.NETWORK_TYPE_CHANGED", object.toJSONString());
                            }
                        });
                    }
                }
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Same lookup and mapping as onAvailable, so a capability change on a network
                    // reports the active transport again, possibly repeating an unchanged type.
                    NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (nc != null) {
                        final JSONObject object = new JSONObject();
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            UniApi.getLogger().i("NetBandWidthMonitor", "TRANSPORT_WIFI");
                            object.put("new_network_type", Integer.valueOf(1));
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            UniApi.getLogger().i("NetBandWidthMonitor", "TRANSPORT_CELLULAR");
                            object.put("new_network_type", Integer.valueOf(4));
                        } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            UniApi.getLogger().i("NetBandWidthMonitor", "TRANSPORT_ETHERNET");
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.fireEvent("WV.NETWORK_TYPE_CHANGED", object.toJSONString());
                            }
                        });
                    }
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                UniApi.getLogger().i("NetBandWidthMonitor", "onLost");
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        final JSONObject object = new JSONObject();
                        // Loss is always reported as 0, with no API-level check, because it does
                        // not need the capabilities lookup.
                        object.put("new_network_type", Integer.valueOf(0));
                        mWebView.fireEvent("WV.NETWORK_TYPE_CHANGED", object.toJSONString());
                    }
                });
            }
        };

        // A request with only the builder's default criteria, so the callback follows networks in
        // general rather than one transport.
        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * Does nothing when no callback is registered, so calling it before any add, or twice in a
     * row, is harmless.
     */
    void removeListenerNetworkType() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callBackContext) {
        // The sub-command comes from params, not from the action argument; a missing value becomes
        // "" so the switch falls to the error branch instead of throwing.
        String option = params.getString("action");
        switch (option == null ? "" : option) {
            case "add_notify_network_quality":
                if (qualityListener == null) {
                    qualityListener = new IFNetworkQualityChangeListener() {
                        @Override
                        public void onFNetworkQualityChanged(final FNetworkSpeed speed) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    final JSONObject object = new JSONObject();
                                    // The quality code is taken from the FNetworkSpeed the monitor
                                    // passes in, and is posted to the main thread the same way as
                                    // type changes.
                                    object.put("new_network_quality_value", speed.getCode());
                                    mWebView.fireEvent("WV.NETWORK_QUALITY_CHANGED", object.toJSONString());
                                }
                            });
                        }
                    };
                    FNetBandWidthMonitor.getInstance().addNetworkQualityChangeListener(qualityListener);
                }
                // The connectivity callback is added even when the quality listener already
                // exists, relying on its own null guard to stay single.
                addListenerNetworkType();
                callBackContext.success();
                break;
            case "remove_notify_network_quality":
                if (qualityListener != null) {
                    FNetBandWidthMonitor.getInstance().removeNetworkQualityChangeListener(qualityListener);
                    qualityListener = null;
                }
                // Removing tears down both registrations together, mirroring the add path; each
                // step is skipped when its listener is absent.
                removeListenerNetworkType();
                callBackContext.success();
                break;
            case "obtain_network_quality":
                FNetworkSpeed net = FNetBandWidthMonitor.getInstance().getNetworkSpeed();
                int code = net.getCode();
                // Returns both the quality code and the raw speed value, read separately from the
                // monitor singleton.
                double speed = FNetBandWidthMonitor.getInstance().getSpeedValue();
                CallBackResult result = new CallBackResult();
                result.addData("network_quality_value", code);
                result.addData("network_quality_speed", speed);
                callBackContext.success(result);
                break;
            default:
                callBackContext.error("-1", "参数不正确", true);
        }
        return true;
    }
}
