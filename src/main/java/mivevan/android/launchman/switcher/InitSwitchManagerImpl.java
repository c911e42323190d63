/*
 * Answers whether a startup switch is on, caching the first answer per key for the life of the
 * instance. In the main process the answer comes from shared preferences after a countdown updater
 * for that key has reported its value, while other processes use the built-in default.
 */
package mivevan.android.launchman.switcher;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;

import mivevan.android.context.StaticContext;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.launchman.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
@AutoService(InitSwitchManager.class)
public class InitSwitchManagerImpl implements InitSwitchManager {
    private final SharedPreferences prefs = StaticContext.context().getSharedPreferences("init_switcher_sp", Context.MODE_PRIVATE);
    private final Map<String, Boolean> results = new ConcurrentHashMap<>();
    private final Map<String, SwitchUpdater> updaters = new HashMap<>();
    private final Object lock = new Object();

    @Override
    public boolean isEnabled(@NonNull String key) {
        boolean def = DefaultSwitches.defaultFor(key);
        if (results.containsKey(key)) {
            return results.get(key);
        }

        if (!Utils.isMainProcess(StaticContext.application())) {
            results.put(key, def);
            return def;
        }

        // The key is checked again under the lock so that two threads asking for the same key
        // create only one updater. attach writes the switch through saveSwitch before the
        // preference is read, and apply updates the in-memory preferences at once, so the read
        // below sees that value.
        synchronized (lock) {
            if (results.containsKey(key)) {
                return results.get(key);
            }

            SwitchUpdater updater = updaters.get(key);

            if (updater == null) {
                CountdownSwitchUpdater cu = new CountdownSwitchUpdater("mivevan", key);
                updater = cu;
                updaters.put(cu.getKey(), updater);
                cu.attach(this);
            }

            boolean enable = prefs.getBoolean(key, def);
            results.put(key, enable);
            updater.consume(enable);

            return enable;
        }
    }

    @Override
    public void saveSwitch(String key, boolean enabled) {
        // Only storage changes here, and a key already in results keeps its cached answer.
        prefs.edit().putBoolean(key, enabled).apply();
    }

}
