// Stand-in for com.ss.android.downloadlib.guide.install.InstallGuideCallback of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.guide.install;

public interface InstallGuideCallback {
    default void proceed() {}
}
