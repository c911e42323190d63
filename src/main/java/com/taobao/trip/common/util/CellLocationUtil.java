/*
 * Finds the cell the device is registered on by walking TelephonyManager.getAllCellInfo and
 * turning the first registered LTE, WCDMA or GSM entry into a plain area code and cell id; each
 * call reads afresh and nothing is cached. One instance is built lazily under double-checked
 * locking and keeps only the application context.
 */
package com.taobao.trip.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * The mobile cell the device is registered on: its location area (or tracking area) code and cell
 * id. Without the location permission or a SIM there is none.
 */
public class CellLocationUtil {

    private static volatile CellLocationUtil instance;

    private final Context context;

    public static class CellInfo {
        public int locationAreaCode;
        public long cellId;
    }

    private CellLocationUtil(Context context) {
        // The application context lets the singleton outlive whichever activity first asked for
        // it.
        this.context = context.getApplicationContext();
    }

    public static CellLocationUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (CellLocationUtil.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance; contexts passed on later calls are
                // ignored.
                if (instance == null) {
                    instance = new CellLocationUtil(context);
                }
            }
        }
        return instance;
    }

    /** Looks the registered cell up now; null when it cannot be read. */
    @SuppressLint("MissingPermission")
    public CellInfo getmCellInfo() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return null;
        }
        List<android.telephony.CellInfo> cells;
        try {
            cells = telephony.getAllCellInfo();
        } catch (SecurityException e) {
            return null;
        }
        if (cells == null) {
            return null;
        }
        for (android.telephony.CellInfo cell : cells) {
            if (!cell.isRegistered()) {
                continue;
            }
            CellInfo info = new CellInfo();
            if (cell instanceof CellInfoLte) {
                CellIdentityLte identity = ((CellInfoLte) cell).getCellIdentity();
                // For LTE the tracking area code fills locationAreaCode, so all three radio types
                // share one field.
                info.locationAreaCode = identity.getTac();
                info.cellId = identity.getCi();
            } else if (cell instanceof CellInfoWcdma) {
                CellIdentityWcdma identity = ((CellInfoWcdma) cell).getCellIdentity();
                info.locationAreaCode = identity.getLac();
                info.cellId = identity.getCid();
            } else if (cell instanceof CellInfoGsm) {
                CellIdentityGsm identity = ((CellInfoGsm) cell).getCellIdentity();
                info.locationAreaCode = identity.getLac();
                info.cellId = identity.getCid();
            } else {
                // Registered cells of other types, such as CDMA or NR, are skipped and the search
                // goes on.
                continue;
            }
            return info;
        }
        return null;
    }
}
