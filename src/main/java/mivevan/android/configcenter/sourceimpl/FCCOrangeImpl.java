/*
 * Reads config from the OrangeConfig singleton. getValue passes the key with an empty-string
 * default to its c method, and getConfigs returns that singleton's map for the namespace.
 */
package mivevan.android.configcenter.sourceimpl;

import com.taobao.orange.OrangeConfig;

import mivevan.android.configcenter.source.FCCSource;

import java.util.Map;

/**
 * Desc: 橘子获取实现类
 */
public class FCCOrangeImpl implements FCCSource {

    @Override
    public String getValue(String key) {
        return OrangeConfig.getInstance().c(key, "");
    }

    @Override
    public Map<String, String> getConfigs(String namespace) {
        return OrangeConfig.getInstance().getConfigs(namespace);
    }

}
