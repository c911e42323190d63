// Stand-in for the ANet network library (anet.channel): the app key and environment a session center serves.
package anet.channel;

import anet.channel.entity.ENV;

public final class Config {
    private final String appkey;
    private final ENV env;

    private Config(String appkey, ENV env) {
        this.appkey = appkey;
        this.env = env;
    }

    public String getAppkey() {
        return appkey;
    }

    public ENV getEnv() {
        return env;
    }

    public static final class Builder {
        private String appkey;
        private ENV env = ENV.ONLINE;

        public Builder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            if (env != null) {
                this.env = env;
            }
            return this;
        }

        public Config build() {
            return new Config(appkey, env);
        }
    }
}
