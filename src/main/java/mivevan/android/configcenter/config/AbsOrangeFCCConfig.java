/*
 * Base config for the orange environment. Each instance starts with a list holding one grayLevel
 * entry, namespace test_name_space and level 0. Subclasses can add to the protected configs list,
 * which getBaseConfigs returns as is.
 */
package mivevan.android.configcenter.config;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class AbsOrangeFCCConfig implements FCCConfig {

    protected BaseFCCConfig grayLevelConfig = new BaseFCCConfig("grayLevel", "5-percent");

    protected List<BaseFCCConfig> configs;

    public AbsOrangeFCCConfig() {
        configs = new ArrayList<>();
        configs.add(grayLevelConfig);
    }

    @Override
    public List<BaseFCCConfig> getBaseConfigs() {
        return configs;
    }

    @Override
    public String getNameSpace() {
        return "test_name_space";
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public String getEnvironment() {
        return "orange";
    }
}
