/*
 * Hosts the scan help screen as a one-page fragment activity. getItemCount reports a single page,
 * createItemFragment supplies a ScanHelperFragment for it, and onCreate sets up the status bar
 * after the base onCreate runs.
 */
package com.taobao.trip.scancode.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.page.BaseFragmentActivity;

/**
 * 扫码帮助页面
 */

public class ScanHelperActivity extends BaseFragmentActivity{

    @Override
    protected Fragment createItemFragment(int i) {
        Fragment scanHelperFragment = instantiate(ScanHelperFragment.class, null);

        return scanHelperFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setupStatusBar(getWindow());
    }
    @Override
    protected int getItemCount() {
        return 1;
    }
}
