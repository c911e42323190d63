// Stand-in for com.google.android.play.core.splitinstall.SplitInstallRequest of the Google Play Core library (not served): the modules to install.
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps module names only; the Play Core request also carries languages set through addLanguage.
 */
public class SplitInstallRequest {
    public static class Builder {
        private final List<String> modules = new ArrayList<>();

        public Builder addModule(String name) {
            modules.add(name);
            return this;
        }

        public Builder b(String name) { return addModule(name); }

        public SplitInstallRequest build() { return new SplitInstallRequest(modules); }

        public SplitInstallRequest c() { return build(); }
    }

    private final List<String> moduleNames;

    private SplitInstallRequest(List<String> moduleNames) {
        this.moduleNames = new ArrayList<>(moduleNames);
    }

    public List<String> getModuleNames() { return new ArrayList<>(moduleNames); }

    public static Builder newBuilder() { return new Builder(); }

    public static Builder b() { return newBuilder(); }
}
