/*
 * Connects DmInsight to the Orange configuration service for the dminsight namespace and stores
 * its two limits in preferences. init requests the namespace's configs and registers a listener.
 * On each update the listener rereads the whole namespace and writes any time-range and number
 * values as ints into the dminsight preferences. In this code the saved values reach the handler
 * through DmInsight.start, so a change applies from the next start rather than to the running
 * handler.
 */
package com.taobao.android.dm.insight;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.android.alibaba.ip.api.ModifyMethod;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * 客户端开关
 */
public class DmInsightSwitcher {
    private static final String TAG = "DmInsightSwitcher";

    private DmInsightSwitcher() {

    }

    public static DmInsightSwitcher create() {
        return new DmInsightSwitcher();
    }

    @ModifyMethod
    public void init() {
        Log.e(TAG, "init: ");
        try {
            OrangeConfig.getInstance().getConfigs(DmInsightConstants.ORANGE_NAMESPACE);
            OrangeConfig.getInstance().registerListener(
                    new String[]{DmInsightConstants.ORANGE_NAMESPACE}, new OrangeListener(), true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    private static class OrangeListener implements OConfigListener {
        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private void onUpdate(Map<String, String> configs) {
            try {
                SharedPreferences sp = DmInsight.getInstance().context().getSharedPreferences(DmInsightConstants.SPNAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                String timeRange = configs.get(DmInsightConstants.ORANGE_EFFECTIVE_TIME_RANGE_KEY);
                if (timeRange != null) {
                    edit.putInt(DmInsightConstants.ORANGE_EFFECTIVE_TIME_RANGE_KEY, Integer.parseInt(timeRange)).apply();
                }

                String number = configs.get(DmInsightConstants.ORANGE_EFFECTIVE_NUMBER_KEY);
                if (number != null) {
                    edit.putInt(DmInsightConstants.ORANGE_EFFECTIVE_NUMBER_KEY, Integer.parseInt(number)).apply();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onConfigUpdate(String namespace, Map<String, String> configs) {
            Log.i(TAG, "onConfigUpdate: " + namespace);
            Map<String, String> moduleConfig = OrangeConfig.getInstance().getConfigs(DmInsightConstants.ORANGE_NAMESPACE);
            if (moduleConfig != null && moduleConfig.size() > 0) {
                onUpdate(moduleConfig);
            }
        }
    }
}
