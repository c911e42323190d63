package com.zenvelix.android.performancev2.protocol;

import java.util.List;

/**
 * A source of business configs. A config from a plugin of higher level replaces that of a lower
 * one for the same business.
 */
public interface IConfigPlugin {
    int level();

    /** Fetches again the configs of the given businesses. */
    void updateConfig(List<String> bizList, IConfigResult callback);

    void getAllBizConfigs(IConfigResult callback);
}
