/*
 * Shows the collect-energy daily web page as a tab. The page address is chosen from the current
 * environment before the base web fragment's own creation runs.
 */
package com.taobao.trip.home.tab.collect_energy;

import android.os.Bundle;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.TabWebviewFragment;

public class CollectEnergyFragment extends TabWebviewFragment {
    private static final String TAG = "CollectEnergyFragment";

    public static final String HOME_PRE_URL = "https://pre.travel.example/xj/page/pcraft/pcraft/channel/collect-energy-daily?titleBarHidden=2&disableNav=YES&webViewBackgroundColor=fdedca&forTab3=true&_fli_use_mixview=true"; //预发页面
    public static final String HOME_ONLINE_URL ="https://m.travel.example/xj/page/pcraft/pcraft/channel/collect-energy-daily?titleBarHidden=2&disableNav=YES&webViewBackgroundColor=fdedca&forTab3=true&_fli_use_mixview=true"; //线上页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the URL is already in place when the base class's creation
        // runs. Only the PRECAST environment gets the pre-release page; any other environment gets
        // the online one.
        mCurrentUrl = UniApi.getEnv().getEnvConstant() == EnvConstant.PRECAST ? HOME_PRE_URL : HOME_ONLINE_URL;
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPageSpmCnt() {
        // Fixed spm value reported for this tab page.
        return "181.29754530.0.0";
    }


}
