/*
 * Contract for a config: the namespace to read, an access level, its base config entries and its
 * environment name.
 */
package mivevan.android.configcenter.config;

import java.util.List;

public interface FCCConfig {

    /**
     * namespace 对应FCC平台上的名空间
     */
    String getNameSpace();

    /**
     * 接入级别
     */
    int getLevel();

    /**
     * 基础配置列表
     */
    List<BaseFCCConfig> getBaseConfigs();

    /**
     * 整个FCCConfig的配置环境，如 orange
     */
    String getEnvironment();
}
