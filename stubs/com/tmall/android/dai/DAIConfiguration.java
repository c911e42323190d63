// Stand-in for DAIConfiguration from the maker's SDK (com.tmall.android.dai): only the members the app calls.
package com.tmall.android.dai;

import android.content.Context;

import com.tmall.android.dai.adapter.DAIUserAdapter;

/** The settings the on-device compute engine is started with: it keeps what it is given. */
public class DAIConfiguration {
    private final Context context;
    private final DAIUserAdapter userAdapter;
    private final boolean debugMode;

    private DAIConfiguration(Builder builder) {
        this.context = builder.context;
        this.userAdapter = builder.userAdapter;
        this.debugMode = builder.debugMode;
    }

    public static class Builder {
        private final Context context;
        private DAIUserAdapter userAdapter;
        private boolean debugMode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserAdapter(DAIUserAdapter userAdapter) {
            this.userAdapter = userAdapter;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public DAIConfiguration create() {
            return new DAIConfiguration(this);
        }
    }
}
