/*
 * Lazily created singleton that writes three string keys to the private SharedPreferences file
 * "traffic" and reads two of them. Getters go through ensurePreferences and setters go through
 * openEditor. Both open the file from the first non-null Context they receive and cache it;
 * openEditor also caches one Editor that every setter reuses. Setters commit synchronously.
 * Getters return "" when no file is open yet and the Context is null, and also when the key is
 * absent. Only getInstance is synchronized, so the cached fields are shared across threads without
 * locking.
 */
package com.taobao.trip.crossbusiness.home.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TrafficPreferences {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TrafficPreferences instance = null;
    /**
     * Once set, the Context arguments of later calls are ignored.
     */
    private SharedPreferences preferences;
    /**
     * One Editor serves all setters; it stays usable after commit, so later puts go through the
     * same object.
     */
    private SharedPreferences.Editor editor;

    private TrafficPreferences() {
    }

    /**
     * The class-level lock keeps two threads from creating two instances on the first call.
     */
    public synchronized static TrafficPreferences getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TrafficPreferences) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new TrafficPreferences();
        }
        return instance;
    }

    private boolean openEditor(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        // The cached editor is checked before the context, so once it exists a null context still
        // succeeds.
        if (editor != null)
            return true;

        if (context == null)
            return false;

        // This shares the cached preferences with ensurePreferences, so whichever method runs
        // first opens the file for both.
        if (preferences == null) {
            preferences = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        }

        editor = preferences.edit();
        return true;
    }

    private boolean ensurePreferences(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        if (preferences != null)
            return true;

        if (context == null)
            return false;

        preferences = context.getSharedPreferences("traffic", Context.MODE_PRIVATE);
        return true;
    }

    public String getTrafficConfig(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this, context});
        }
        // A null context before the file is opened gives "", the same as a missing key, so callers
        // cannot tell the two apart.
        if (ensurePreferences(context))
            return preferences.getString("traffic_config", "");

        else
            return "";
    }

    public String getHomeSwitch(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, context});
        }
        if (ensurePreferences(context))
            return preferences.getString("traffic_home_switch", "");

        else
            return "";
    }

    public void setTrafficConfig(Context context, String trafficConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, context, trafficConfig});
            return;
        }
        if (openEditor(context)) {
            editor.putString("traffic_config", trafficConfig);
            // commit writes synchronously on the calling thread before returning.
            editor.commit();
        }
    }

    public void setHomeSwitch(Context context, String enable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, enable});
            return;
        }
        // A null context before the file is opened makes this setter do nothing.
        if (openEditor(context)) {
            editor.putString("traffic_home_switch", enable);
            editor.commit();
        }
    }

    public void setTrainDowngradeConfig(Context context, String downgradeConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, context, downgradeConfig});
            return;
        }
        if (openEditor(context)) {
            editor.putString("train_downgrade_config", downgradeConfig);
            editor.commit();
        }
    }	
}
