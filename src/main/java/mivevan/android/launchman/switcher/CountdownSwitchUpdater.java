/*
 * Decides the value of one startup switch from a countdown state kept in shared preferences and
 * from a remote config entry. The constructor loads the stored state, attach registers for remote
 * updates and reports the value to the manager, and consume then lowers the stored count by one.
 * The in-memory state is read only once, so any stored change takes effect the next time an
 * updater is built.
 */
package mivevan.android.launchman.switcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import mivevan.android.configcenter.ConfigUpdateCallback;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class CountdownSwitchUpdater implements SwitchUpdater {
    private final String group;
    private final String key;
    private final SharedPreferences prefs = StaticContext.context().getSharedPreferences("count_down_switches_sp", Context.MODE_PRIVATE);
    /**
     * Loaded once in the constructor and never changed afterwards, since saves go to preferences
     * only.
     */
    final CountDownSwitchData state;
    /**
     * Set when a newer remote state was stored, so consume will not overwrite it with a
     * decremented local copy.
     */
    final AtomicBoolean remoteUpdated;

    private final AtomicBoolean consumed;

    public CountdownSwitchUpdater(String group, String key) {
        this.group = group;
        this.key = key;
        remoteUpdated = new AtomicBoolean(false);
        consumed = new AtomicBoolean(false);

        // load state from sp
        String stateStr = prefs.getString(getKey(), "");
        CountDownSwitchData data;
        // A missing stored state, or one that fails to parse, falls back to the open flag from
        // DefaultSwitches with a null count, which counts as forever.
        if (TextUtils.isEmpty(stateStr)) {
            data = new CountDownSwitchData();
            data.setOpen(getDefaultValue());
        } else {
            try {
                data = JSON.parseObject(stateStr, CountDownSwitchData.class);
            } catch (Exception e) {
                data = new CountDownSwitchData();
                data.setOpen(getDefaultValue());
            }
        }
        this.state = data;
    }

    private boolean getDefaultValue() {
        return DefaultSwitches.defaultFor(key);
    }

    /**
     * Synchronized so that writes from consume and from the config listener are applied one at a
     * time.
     */
    final synchronized void saveState(String stateStr) {
        prefs.edit().putString(getKey(), stateStr).apply();
    }

    @Override
    public void consume(boolean isOpen) {
        if (consumed.getAndSet(true)) return;//already consumed
        if (remoteUpdated.get()) return;//update remote, ignore this time

        // For example, a stored count of 3 is saved as 2, while a count of 0 or below, or a
        // forever state, leaves storage untouched.
        if (state.isForever() || state.getCount() <= 0) return;

        CountDownSwitchData copy = CountDownSwitchData.copy(state);
        copy.setCount(copy.getCount() - 1);
        saveState(JSON.toJSONString(copy));
    }

    public String getKey() {
        return key;
    }

    public void attach(InitSwitchManager manager) {
        // listen for remote config updates
        UniApi.getConfigCenter().addListener(group, key, "", new ConfigUpdateCallback() {
            @Override
            public void update(String value) {
                if (TextUtils.isEmpty(value)) return;
                // Only values that mention both fields are parsed, and a parse error is swallowed
                // with storage left as it is.
                if (value.contains("timestamp") && value.contains("open")) {
                    try {
                        CountDownSwitchData newData = JSON.parseObject(value, CountDownSwitchData.class);
                        long localTimestamp = state.getTimestamp() == null ? 0 : state.getTimestamp();
                        //远程包含有效时间戳(大于0)，并且大于本地时间戳
                        if (newData != null && newData.getTimestamp() > 0 && newData.getTimestamp() > localTimestamp) {
                            remoteUpdated.set(true);
                            saveState(value);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // trigger update
        UniApi.getConfigCenter().getString(group, key, "");

        // apply the current value
        boolean def = getDefaultValue();
        // Once the count is used up, the default wins over the stored open flag, and a missing
        // flag also falls back to the default.
        if (state.isForever() || state.getCount() > 0) {
            boolean value = state.getOpen() != null ? state.getOpen() : def;
            notifyManager(manager, key, value);
        } else {
            notifyManager(manager, key, def);
        }
    }

    protected void notifyManager(InitSwitchManager manager, String key, boolean value) {
        manager.saveSwitch(key, value);
    }
}
