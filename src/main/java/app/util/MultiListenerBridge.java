/*
 * Implements five callback interfaces around one target, and each callback casts the target to the
 * type it serves. The constructor used decides which callback is valid; any other callback fails
 * with ClassCastException, so a bridge built from a SceneManager throws if onStats is called. Each
 * callback forwards its arguments unchanged and returns whatever the target returns.
 */
package app.util;

import android.net.Uri;

import androidx.preference.Preference;

import com.taobao.android.diagnose.collector.AbnormalCollector;
import com.taobao.android.diagnose.scene.SceneManager;
import com.taobao.android.diagnose.scene.SceneObserver;
import com.taobao.android.tcrash.monitor.Monitor;
import com.taobao.android.tcrash.monitor.TCrashCachedMonitor;

import mivevan.android.h5inspector.ui.H5DebugSettingsFragment;

import java.util.Map;

import mtopsdk.mtop.common.MtopStatsListener;

public final class MultiListenerBridge implements com.anythink.core.common.m.b.r.a_2, MtopStatsListener, SceneObserver.ISceneListener, TCrashCachedMonitor.Consumer, Preference.OnPreferenceChangeListener {
    /**
     * Holds whichever object the constructor received; it is typed Object so that one class can
     * serve all five interfaces.
     */
    public final Object target;

    public MultiListenerBridge(com.anythink.core.common.m.b.r target) {
        this.target = target;
    }

    public MultiListenerBridge(AbnormalCollector target) {
        this.target = target;
    }

    public MultiListenerBridge(SceneManager target) {
        this.target = target;
    }

    public MultiListenerBridge(Monitor target) {
        this.target = target;
    }

    public MultiListenerBridge(H5DebugSettingsFragment target) {
        this.target = target;
    }

    @Override
    public void accept(String first, String second, String third) {
        ((Monitor) this.target).commit(first, second, third);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object object) {
        // The target's boolean decides whether the preference system stores the new value.
        return ((H5DebugSettingsFragment) this.target).clearUrcCacheOnChange(preference, object);
    }

    @Override
    public void onScreenShot(Uri uri, String path) {
        SceneManager.c((SceneManager) this.target, uri, path);
    }

    @Override
    public void onStats(Map map) {
        AbnormalCollector.a((AbnormalCollector) this.target, map);
    }

    @Override
    public com.anythink.core.common.m.b.r a(com.anythink.core.common.m.b.e e) {
        // Returns the target itself, whatever argument is passed.
        com.anythink.core.common.m.b.r result = (com.anythink.core.common.m.b.r) this.target;
        // Reads the shared instance so its class gets initialized.
        com.anythink.core.common.m.b.r defaultInstance = com.anythink.core.common.m.b.r.a;
        return result;
    }
}
