// Stand-in for the Orange config centre SDK (com.taobao.orange): the settings the app hands to OrangeConfig.init.
package com.taobao.orange;

public class OConfig {
    public String appKey;
    public String appVersion;
    public int envIndex;
    public int updateMode;

    public static class Builder {
        private final OConfig mConfig = new OConfig();

        /** app key */
        public Builder c(String appKey) {
            mConfig.appKey = appKey;
            return this;
        }

        /** app version */
        public Builder d(String appVersion) {
            mConfig.appVersion = appVersion;
            return this;
        }

        /** environment (OConstant.ENV mode) */
        public Builder g(int envIndex) {
            mConfig.envIndex = envIndex;
            return this;
        }

        /** update mode (OConstant.UPDMODE ordinal) */
        public Builder h(int updateMode) {
            mConfig.updateMode = updateMode;
            return this;
        }

        public OConfig a() {
            return mConfig;
        }
    }
}
