/*
 * Hosts a single ScanHomeFragment in a BaseFragmentActivity and lets that fragment handle the back
 * key first. getItemCount reports one page and createItemFragment builds it, keeping the fragment
 * so onKeyDown can reach it. Every method first checks the static $surgeonFlag, and when it
 * supports that method's key, hands the call over and returns its result instead.
 */
package com.taobao.trip.scancode.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.page.BaseFragmentActivity;

public class ScanHomeActivity extends BaseFragmentActivity {
    private static transient ISurgeon $surgeonFlag;
    private ScanHomeFragment mScanHomeFragment;
    @Override
    protected int getItemCount() {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "3")) {
            return (Integer) surgeon2.surgeon$dispatch("3", new Object[]{this});
        }
        // One fragment page is hosted.
        return 1;
    }
    @Override
    protected Fragment createItemFragment(int position) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "2")) {
            return (Fragment) surgeon2.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
        }
        // The fragment is built from the activity's own arguments and kept in mScanHomeFragment,
        // so back handling reaches it only after this has run.
        mScanHomeFragment = (ScanHomeFragment) instantiate(
                ScanHomeFragment.class, getArguments());
        return mScanHomeFragment;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "1")) {
            surgeon2.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "4")) {
            return ((Boolean) surgeon2.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(keyCode), event})).booleanValue();
        }
        // A back press goes first to the fragment. When onKeyDownBackForAlbumScan returns true,
        // the press is consumed. Otherwise, and for every other key, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mScanHomeFragment != null) {
            if (mScanHomeFragment.onKeyDownBackForAlbumScan()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
