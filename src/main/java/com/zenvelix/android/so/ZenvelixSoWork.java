package com.zenvelix.android.so;

import android.text.TextUtils;

/**
 * Background check of the configured libraries: with no config text the stored config is used,
 * otherwise the new config text. Libraries are only checked and downloaded, never loaded.
 */
public class ZenvelixSoWork implements Runnable {
    private final String config;

    public ZenvelixSoWork(String config) {
        this.config = config;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(config)) {
            ZenvelixSo.getInstance().downloadAndInstall(true);
        } else {
            ZenvelixSo.getInstance().downloadAndInstall(config);
        }
    }
}
