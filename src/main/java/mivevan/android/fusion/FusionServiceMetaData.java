/*
 * Scans the app's metadata Bundle once for keys of the form FusionService.<bundle>...<name>. It
 * turns them into a map from service name to (bundle name, class name), where the class name is
 * the key's string value. The result is kept in a static cache and handed out as an unmodifiable
 * view, so callers such as the service manager cannot alter it.
 */
package mivevan.android.fusion;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import mivevan.android.appcompat.utils.MetaData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 自动扫描Meta Data中的FusionService配置
 * <p>
 * Meta Data的名称按"."分段：第一段为FusionService，第二段是bundle名，最后一段是Service名称；
 * 值是实际的class全路径。
 * 若Service名称有冲突，先定义的生效，但bundle名为fliggyx的定义会覆盖已有定义。
 */
public class FusionServiceMetaData {
    private FusionServiceMetaData() {
    }

    /**
     * 缓存扫描结果
     */
    private static Map<String, Pair<String, String>> cache;

    /**
     * 列出当前App中的所有Service
     * 其中
     * name是Service名称
     * value是由bundle name和class name构成
     *
     * @return Service名称到(bundle name, class name)的映射
     */
    public static Map<String, Pair<String, String>> loadServices() {
        if (FusionServiceMetaData.cache != null) {
            return Collections.unmodifiableMap(FusionServiceMetaData.cache);
        }
        Bundle cacheMetaData = MetaData.getBundle();
        Set<String> keys = cacheMetaData.keySet();
        Iterator<String> iterator = keys.iterator();
        HashMap<String, Pair<String, String>> map = new HashMap<>(5);
        while (iterator.hasNext()) {
            String s = iterator.next();
            // Example: FusionService.travel.login gives bundle travel and name login, while
            // FusionService.a.b.c gives bundle a and name c, ignoring the middle segments. Keys
            // with fewer than three segments are skipped.
            String[] values = s.split("\\.");
            boolean b = isMatch(values);
            if (b && values.length >= 3) {
                String className = cacheMetaData.getString(s);
                String bundleName = values[1];
                String name = values[values.length - 1];
                // A mivevan entry always overwrites an existing one, while other entries keep
                // whichever came first in Bundle key order.
                if (!"mivevan".equalsIgnoreCase(bundleName) && map.containsKey(name)) {
                    continue;
                }
                Pair<String, String> pair = Pair.create(bundleName, className);
                map.put(name, pair);
            }
        }
        //保存缓存
        FusionServiceMetaData.cache = map;
        return Collections.unmodifiableMap(map);
    }

    private static boolean isMatch(String[] values) {
        // The first segment must equal FusionService, compared without regard to case.
        return values.length != 0 && !TextUtils.isEmpty(values[0]) && "FusionService"
                .equalsIgnoreCase(values[0]);
    }
}
