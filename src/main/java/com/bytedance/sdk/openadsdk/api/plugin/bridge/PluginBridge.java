/*
 * Answers plugin queries passed as a SparseArray, reading the method id under -99999987 and the
 * plugin name or listener under key 0. Most ids go straight to Zeus for a plugin's class loader,
 * version codes, or install and load state. Id 8 builds a version string, id 106 registers a
 * TTPluginListener, and id 13 returns a plugin's JSON config. Other unknown ids return null.
 */
package com.bytedance.sdk.openadsdk.api.plugin.bridge;

import android.text.TextUtils;
import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.pangle.Zeus;
import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTPluginListener;
import com.bytedance.sdk.openadsdk.api.ErrorLogger;
import com.bytedance.sdk.openadsdk.api.plugin.PluginManager;

import java.util.function.Function;

public final class PluginBridge implements Function {
    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * object to other threads.
     */
    private static volatile PluginBridge instance;
    /**
     * Returns null for a missing or empty name without asking Zeus, so every caller below must
     * handle a null plugin.
     */
    private Plugin findPlugin(ValueSet valueSet) {
        String pluginName = valueSet.n(0);
        if (TextUtils.isEmpty(pluginName)) {
            return null;
        }
        return Zeus.getPlugin(pluginName);
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance; once set, calls skip the lock.
     */
    public static PluginBridge getInstance() {
        if (instance == null) {
            synchronized (PluginBridge.class) {
                if (instance == null) {
                    instance = new PluginBridge();
                }
            }
        }
        return instance;
    }

    @Override
    public Object apply(Object o) {
        SparseArray sparseArray = (SparseArray) o;
        Object obj = null;
        if (sparseArray != null) {
            ValueSet valueSet = gs.k(sparseArray).m();
            int methodId = valueSet.j(-99999987);
            if (methodId != -99999986) {
                if (methodId != 13) {
                    String str = "";
                    switch (methodId) {
                        case 4:
                            Plugin loaderPlugin = findPlugin(valueSet);
                            return loaderPlugin != null ? loaderPlugin.mClassLoader : null;
                        case 5:
                            return Zeus.loadPlugin(valueSet.n(0));
                        case 7:
                        // Ids 7 and 104 are aliases, as are 6 and 105, so the nested switch in the
                        // default branch never sees 104 or 105.
                        case 104:
                            return Zeus.isPluginLoaded(valueSet.n(0));
                        case 6:
                        case 105:
                            return Zeus.isPluginInstalled(valueSet.n(0));
                        case 8:
                            String pluginName = valueSet.n(0);
                            if (!TextUtils.isEmpty(pluginName)) {
                                String version = PluginManager.getPluginVersion(pluginName);
                                if (TextUtils.isEmpty(version)) {
                                    try {
                                        // Any Throwable here is only logged, so the method still
                                        // falls back to the default string.
                                        Plugin installedPlugin = Zeus.getPlugin(pluginName, false);
                                        if (installedPlugin != null) {
                                            int installedMaxVer = installedPlugin.getInstalledMaxVer();
                                            if (installedMaxVer > 0) {
                                                str = PluginManager.versionToString(installedMaxVer);
                                            }
                                        }
                                    } catch (Throwable error) {
                                        ErrorLogger.i("TTPluginManager", "Get local version failed");
                                    }
                                } else {
                                    str = version;
                                }
                            }
                            if (TextUtils.isEmpty(str)) {
                                str = "0.0.0.0";
                            }
                            return str;
                        default:
                            // Each of these cases returns directly, so control never reaches the
                            // config lookup below.
                            switch (methodId) {
                                case 100:
                                    Zeus.unInstallPlugin(valueSet.n(0));
                                    return null;
                                case 101:
                                    Plugin apiPlugin = findPlugin(valueSet);
                                    if (apiPlugin != null) {
                                        // obj is still null at this point, so a missing plugin
                                        // makes 101, 102 and 103 return null.
                                        obj = apiPlugin.getApiVersionCode();
                                    }
                                    return obj;
                                case 102:
                                    Plugin internalPlugin = findPlugin(valueSet);
                                    if (internalPlugin != null) {
                                        obj = internalPlugin.getInternalVersionCode();
                                    }
                                    return obj;
                                case 103:
                                    Plugin versionPlugin = findPlugin(valueSet);
                                    if (versionPlugin != null) {
                                        obj = versionPlugin.getVersion();
                                    }
                                    return obj;
                                case 106:
                                    // The listener arrives under key 0, the slot other ids use for
                                    // the plugin name; a null listener is ignored, and 106 always
                                    // returns null.
                                    TTPluginListener tTPluginListener = valueSet.h(0, TTPluginListener.class);
                                    if (tTPluginListener != null) {
                                        PluginManager.getInstance(TTAppContextHolder.getContext()).addPluginListener(tTPluginListener);
                                    }
                                    return obj;
                                default:
                                    return obj;
                            }
                    }
                }
                Plugin plugin = findPlugin(valueSet);
                if (plugin != null) {
                    return plugin.getJsonConfig();
                }
                // without the plugin the default values below are returned
            }
            // Also reached directly for id -99999986, which skips the dispatch entirely.
            gs builder = gs.a();
            builder.e(10000, 4);
            obj = builder.m().m();
        }
        return obj;
    }
}
