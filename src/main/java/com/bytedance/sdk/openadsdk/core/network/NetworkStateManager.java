/*
 * Wraps ConnectivityManager as a process-wide singleton that classifies the current network and
 * obtains a cellular Network on request. requestNetwork takes one of three paths: it returns the
 * cached activeNetwork, chains the listener onto a pending NetworkCallbackImpl, or registers a new
 * cellular request. The callback writes activeNetwork and lost back into this manager and fires
 * the waiting listeners once per availability. release unregisters the callback and clears the
 * cache, so the next requestNetwork starts a fresh request.
 */
package com.bytedance.sdk.openadsdk.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkStateManager {
    /**
     * It is volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile NetworkStateManager instance;
    /**
     * This stays null if getSystemService threw, and getNetworkType, requestNetwork and release
     * each check it first.
     */
    private ConnectivityManager connectivityManager;
    private NetworkCallbackImpl networkCallback;
    /**
     * Set by NetworkCallbackImpl.onAvailable and cleared by release. The lost flag marks it stale
     * after onLost without clearing it.
     */
    private Network activeNetwork;
    private boolean lost;

    /**
     * Only the first caller's context is used, and later contexts are ignored.
     */
    public static NetworkStateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkStateManager.class) {
                if (instance == null) {
                    instance = new NetworkStateManager(context);
                }
            }
        }
        return instance;
    }

    private NetworkStateManager(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通过反射读取移动数据开关状态
    private static boolean isMobileDataEnabled(ConnectivityManager connectMgr) {
        try {
            // The method is looked up by name at runtime. If it is missing or the call fails,
            // mobile data is reported as off.
            Method getMobileDataEnabled = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabled.setAccessible(true);
            return (boolean) getMobileDataEnabled.invoke(connectMgr);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * @return 0 无网络, 1 WIFI, 2 移动数据, 3 WIFI且移动数据开启, 4 VPN, 5 其他
     */
    public int getNetworkType() {
        NetworkInfo networkInfo = null;
        int netType = 0;
        try {
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return 0;
            }

            // getActiveNetwork and NetworkCapabilities are used only from API 23 on, so older
            // versions use the legacy type constants.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //6.0以下使用NetworkInfo来区分网络类型
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = 1;
                    // Example: on Wi-Fi with the mobile data switch on the result is 3, and with
                    // it off the result is 1.
                    if (isMobileDataEnabled(connectivityManager)) {
                        netType = 3;
                    }
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    netType = 2;
                } else {
                    netType = 5;
                }
            } else {
                //6.0及以上使用NetworkCapabilities来区分网络类型
                final Network activeNetwork = connectivityManager.getActiveNetwork();
                // If either lookup returns null, netType stays 0 even though getActiveNetworkInfo
                // reported an available network.
                if (activeNetwork != null) {
                    final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (capabilities != null) {
                        final boolean vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        final boolean cell = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                        final boolean wlan = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                        // VPN is checked first, so a VPN running over Wi-Fi or cellular reports 4.
                        if (vpn) {
                            netType = 4;
                        } else if (isMobileDataEnabled(connectivityManager) && wlan) {
                            //移动数据开了，连着wifi
                            netType = 3;
                        } else if (wlan) {
                            netType = 1;
                        } else if (cell) {
                            netType = 2;
                        } else {
                            netType = 5;
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            // Any exception reports 0, the same as no network.
            return 0;
        }
        return netType;
    }

    /**
     * 请求蜂窝网络
     *
     * @param listener 通过onNetworkReady回调可用的Network实例，若失败则回调null
     */
    public void requestNetwork(NetworkListener listener) {
        // Here the listener is called synchronously. On the later paths it may be called
        // afterwards from the system callback.
        if (connectivityManager == null) {
            listener.onNetworkReady(null);
            return;
        }

        //正常请求
        if (activeNetwork != null && !lost) {
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(activeNetwork);
            if (networkInfo != null && networkInfo.isAvailable()) {
                listener.onNetworkReady(activeNetwork);
                return;
            }
        }

        //重复请求
        if (networkCallback != null) {
            networkCallback.setListener(listener);
            return;
        }

        //新请求
        final NetworkRequest request = new NetworkRequest
                .Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        networkCallback = new NetworkCallbackImpl(listener, this);
        try {
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (Exception ignored) {
            // Clearing the field lets a later call retry, and this call's listener is told null.
            networkCallback = null;
            listener.onNetworkReady(null);
        }
    }

    /**
     * Listeners still waiting on the old callback are never called. Because activeNetwork becomes
     * null, the next requestNetwork registers a new request.
     */
    public synchronized void release() {
        try {
            if (connectivityManager == null) {
                return;
            }
            if (networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {
        } finally {
            networkCallback = null;
            activeNetwork = null;
        }
    }

    /**
     * Receives the usable Network, or null if there is no ConnectivityManager, registration failed
     * or a listener threw during delivery.
     */
    public interface NetworkListener {
        void onNetworkReady(Network network);
    }

    static class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        private NetworkListener listener;
        private final NetworkStateManager owner;
        /**
         * Repeated onAvailable calls deliver only once, until onLost resets this flag.
         */
        private AtomicBoolean notified = new AtomicBoolean(false);

        public NetworkCallbackImpl(NetworkListener listener, NetworkStateManager owner) {
            this.listener = listener;
            this.owner = owner;
        }

        //追加回调监听器
        public synchronized void setListener(final NetworkListener listener) {
            final NetworkListener previous = this.listener;
            this.listener = previous == null ? listener : new NetworkListener() {
                @Override
                public void onNetworkReady(Network network) {
                    previous.onNetworkReady(network);
                    listener.onNetworkReady(network);
                }
            };
        }

        /**
         * Hands the chain to one caller and clears it, so a listener added afterwards waits for
         * the next delivery.
         */
        private synchronized NetworkListener takeListener() {
            final NetworkListener current = listener;
            listener = null;
            return current;
        }

        @Override
        public void onAvailable(Network network) {
            if (!notified.compareAndSet(false, true)) {
                return;
            }
            // The listener is taken once and reused in the catch. If it throws, the cache is
            // cleared and that same listener is called again with null.
            final NetworkListener listener = takeListener();
            try {
                owner.activeNetwork = network;
                if (listener != null) {
                    listener.onNetworkReady(owner.activeNetwork);
                }
                // lost is cleared only after the listener returns without throwing.
                owner.lost = false;
            } catch (Exception ignored) {
                owner.activeNetwork = null;
                listener.onNetworkReady(owner.activeNetwork);
            }
        }

        @Override
        public void onLost(Network network) {
            // Marks the cached network stale and re-arms delivery. activeNetwork keeps its old
            // value until the next onAvailable or release.
            owner.lost = true;
            notified.set(false);
        }
    }
}
