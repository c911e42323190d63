// Stand-in for the EFS log SDK (com.efs.sdk.base): builds the reporter with the app's id, secret, user id and debug flag, and starts WPKReporter.
package com.efs.sdk.base;

import android.app.Application;

public class EfsReporter {
    private final WPKReporter reporter;

    private EfsReporter(WPKReporter reporter) {
        this.reporter = reporter;
    }

    public WPKReporter getReporter() {
        return reporter;
    }

    public static class Builder {
        private final Application application;
        private final String appId;
        private final String secret;
        private final WPKConfig config = new WPKConfig();
        private boolean debug;

        public Builder(Application application, String appId, String secret) {
            this.application = application;
            this.appId = appId;
            this.secret = secret;
        }

        /** Sets the user id. */
        public Builder d(String uid) {
            config.setUid(uid);
            return this;
        }

        /** Sets debug mode. */
        public Builder c(boolean debug) {
            this.debug = debug;
            config.enableDebug = debug;
            return this;
        }

        /** Builds the reporter and starts it. */
        public EfsReporter b() {
            return new EfsReporter(WPKReporter.init(application, appId, secret, debug, config));
        }
    }
}
