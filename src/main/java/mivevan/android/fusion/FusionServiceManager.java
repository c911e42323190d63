/*
 * Resolves named service objects for the app and keeps one instance per name. getService first
 * checks the in-memory map. If the name is not there, it looks it up in the metadata table from
 * FusionServiceMetaData.loadServices, builds the class through FusionClassLoader with the stored
 * bundle and class names, calls init with the shared context and stores the result.
 * registerService goes through getService first, so a name that is already cached or declared in
 * metadata wins over the class passed in. The single instance is built lazily by the nested
 * Holder, with the context from StaticContext.
 */
package mivevan.android.fusion;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.util.StringJoiner;
import app.util.SyncMapFactory;

/**
 * FusionServiceManager Service管理器
 */
public class FusionServiceManager {
    private final static String TAG = "FusionServiceManager";

    /**
     * Maps alias to an initialised service. Entries are added only after init succeeds, so a
     * failed load is tried again on the next call.
     */
    private final Map<String, FusionService> services = SyncMapFactory.newSynchronizedMap();
    private final Context context;

    private FusionServiceManager(Context context) {
        this.context = context;
    }

    public static FusionServiceManager getInstance() {
        return Holder.instance;
    }

    /**
     * 获取Service
     *
     * @param name Service名称
     * @return Service实例，加载失败时为null
     */
    public FusionService getService(String name) {
        if (services != null) {
            //使用缓存的
            if (services.containsKey(name)) {
                return services.get(name);
            }
            //找不到则从配置文件中获取
            Map<String, Pair<String, String>> config = FusionServiceMetaData.loadServices();
            if (config != null && config.size() > 0) {
                Set<Map.Entry<String, Pair<String, String>>> set = config.entrySet();
                Iterator<Map.Entry<String, Pair<String, String>>> iterator = set.iterator();
                // Metadata keys are unique, so at most one entry matches. When creating it throws,
                // the error is logged, the loop ends without another match, and the method returns
                // null.
                while (iterator.hasNext()) {
                    Map.Entry<String, Pair<String, String>> next = iterator.next();
                    String alias = next.getKey();
                    if (TextUtils.equals(alias, name)) {
                        Pair<String, String> value = next.getValue();
                        String bundleName = value.first;
                        String serviceName = value.second;
                        try {
                            FusionClassLoader classLoader = FusionClassLoader.getInstance(context);
                            FusionService service = (FusionService) classLoader.createInstance(bundleName, serviceName);
                            service.init(context);
                            services.put(alias, service);
                            return service;
                        } catch (Throwable throwable) {
                            String errorMsg = StringJoiner.joinFour("load fusionservice:", alias, " failed, ", serviceName);
                            UniApi.getLogger().e(TAG, errorMsg, throwable);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 注册Service
     *
     * @param name         Service名称
     * @param serviceClass Service类
     */
    @Deprecated
    public void registerService(String name, Class<? extends FusionService> serviceClass) {
        //已经加载过了
        if (getService(name) != null) {
            return;
        }
        try {
            FusionService service = serviceClass.newInstance();
            service.init(context);
            services.put(name, service);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.getMessage(), e);
        }
    }

    /**
     * The JVM initialises this nested class only on first access to Holder.instance, so the
     * manager is not built until the first getInstance call.
     */
    static class Holder {
        static FusionServiceManager instance = new FusionServiceManager(StaticContext.getContext());
    }
}
