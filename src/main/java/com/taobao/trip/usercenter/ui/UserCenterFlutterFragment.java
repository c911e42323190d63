/*
 * A fragment that, on each resume, switches the hosting activity's status bar to light mode. It
 * reports a fixed page name and a fixed count string through getPageName and getPageSpmCnt, unless
 * those keys are dispatched.
 */
package com.taobao.trip.usercenter.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;

public class UserCenterFlutterFragment extends Fragment {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Log tag for the caught status-bar error.
     */
    private static final String TAG = "UsercenterHomeFragment";

    @Override
    public void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onResume();
        // getActivity() is null once the fragment is detached, and any failure in the status-bar
        // call is caught and logged, so onResume does not throw from this step.
        try {
            StatusBarUtils.setStatusBarLightMode(getActivity().getWindow(), true);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.toString());
        }
    }

    public String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "3") ? (String) iSurgeon.surgeon$dispatch("3", new Object[]{this}) : "MyTrip_Index";
    }

    public String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "2") ? (String) iSurgeon.surgeon$dispatch("2", new Object[]{this}) : "181.8844147.0.0";
    }
}
