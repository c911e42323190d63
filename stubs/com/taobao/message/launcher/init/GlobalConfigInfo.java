// Stand-in for the messaging SDK (com.taobao.message.launcher.init): the app-wide settings the messaging SDK is started with; keeps what it is given.
package com.taobao.message.launcher.init;

import com.taobao.message.kit.provider.IAppBackGroundProvider;
import com.taobao.message.kit.provider.IAppLoginStateProvider;

public class GlobalConfigInfo {
    private final Builder settings;

    private GlobalConfigInfo(Builder settings) {
        this.settings = settings;
    }

    public static class Builder {
        private String appKey;
        private int envType;
        private String ttid;
        private boolean sdkIsDebug;
        private PaasConfig bcChannel;
        private AmpConfig ccChannel;
        private AmpConfig imbaChannel;
        private IAppLoginStateProvider appLoginStateProvider;
        private IAppBackGroundProvider appBackGroundProvider;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnvType(int envType) {
            this.envType = envType;
            return this;
        }

        public Builder setTTID(String ttid) {
            this.ttid = ttid;
            return this;
        }

        public Builder setSdkIsDebug(boolean sdkIsDebug) {
            this.sdkIsDebug = sdkIsDebug;
            return this;
        }

        public Builder enableBcChannel(PaasConfig config) {
            this.bcChannel = config;
            return this;
        }

        public Builder enableCCChannel(AmpConfig config) {
            this.ccChannel = config;
            return this;
        }

        public Builder enableImbaChannel(AmpConfig config) {
            this.imbaChannel = config;
            return this;
        }

        public Builder setAppLoginStateProvider(IAppLoginStateProvider provider) {
            this.appLoginStateProvider = provider;
            return this;
        }

        public Builder setAppBackGroundProvider(IAppBackGroundProvider provider) {
            this.appBackGroundProvider = provider;
            return this;
        }

        public GlobalConfigInfo build() {
            return new GlobalConfigInfo(this);
        }
    }
}
