/*
 * Stores the last measured network quality in a private preferences file, together with the
 * network address it was measured on. getLastNetworkQuality returns the stored code only while
 * getNetworkIp still reports that same address; if the address differs or nothing is stored, it
 * returns the Fast code.
 */
package mivevan.android.network_monitor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.network_monitor.FNetworkSpeed;

import app.util.PreferenceWriter;

public class FNetworkQuailtySPHelper {
    public FNetworkQuailtySPHelper() {
    }

    public static int getLastNetworkQuality() {
        SharedPreferences settings = StaticContext.application().getSharedPreferences("network_monitor_sp", Context.MODE_PRIVATE);
        int lastQuality = settings.getInt("last_network_quality", FNetworkSpeed.Fast.getCode());
        String ip = settings.getString("last_network_quality_ip", "");
        return TextUtils.equals(CollectionPageInfoHelper.getNetworkIp(), ip) ? lastQuality : FNetworkSpeed.Fast.getCode();
    }

    public static void saveNetworkQuality(int quality) {
        SharedPreferences preferences = StaticContext.application().getSharedPreferences("network_monitor_sp", Context.MODE_PRIVATE);
        preferences.edit().putInt("last_network_quality", quality).commit();
        // The address is read at save time, and it is the value getLastNetworkQuality compares
        // against.
        PreferenceWriter.putStringSync(preferences, "last_network_quality_ip", CollectionPageInfoHelper.getNetworkIp());
    }
}
