/*
 * Reads the battery level, the battery status and the number of ready SIM cards through the
 * application context from StaticContext. The battery methods read the last battery-changed
 * broadcast afresh on each call. Every method turns a missing service or intent, or a
 * RuntimeException, into a fixed fallback (-1, BATTERY_STATUS_UNKNOWN or 0) instead of throwing.
 */
package mivevan.android.appcompat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import mivevan.android.context.StaticContext;

/**
 * Battery and SIM facts reported with the client info.
 */
public class ClientInfoUtils {

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
     * nothing and just returns its latest intent, or null when none has been sent.
     */
    private static Intent batteryStatus() {
        return StaticContext.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Battery level in percent; -1 when unknown. */
    public static int getBattery() {
        try {
            Intent status = batteryStatus();
            if (status == null) {
                return -1;
            }
            int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Scales the raw level to percent with integer division, e.g. level 45 of scale 50
            // gives 90; a missing level or a zero scale gives -1 instead of a wrong value or a
            // division by zero.
            return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The battery status, one of BatteryManager.BATTERY_STATUS_*; BATTERY_STATUS_UNKNOWN when unknown. */
    public static int getChargingState() {
        try {
            Intent status = batteryStatus();
            return status != null
                    ? status.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                    : BatteryManager.BATTERY_STATUS_UNKNOWN;
        } catch (RuntimeException e) {
            return BatteryManager.BATTERY_STATUS_UNKNOWN;
        }
    }

    /**
     * BATTERY_STATUS_FULL counts as charging too; an unknown status counts as not charging.
     */
    public static boolean isCharging() {
        int state = getChargingState();
        return state == BatteryManager.BATTERY_STATUS_CHARGING || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** How many SIM slots hold a ready card. */
    public static int getSimCardCount() {
        try {
            TelephonyManager tm = (TelephonyManager) StaticContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return 0;
            }
            // getSimState(int) for each slot exists only from API 26, so earlier releases can
            // report at most one ready card.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int count = 0;
                for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                    if (tm.getSimState(slot) == TelephonyManager.SIM_STATE_READY) {
                        count++;
                    }
                }
                return count;
            }
            return tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
