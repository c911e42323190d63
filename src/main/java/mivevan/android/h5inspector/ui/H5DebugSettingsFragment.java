/*
 * Builds the inspector settings from an XML preference resource and turns its removeUrcCache
 * switch into a one-shot action. The switch title shows the size of the cache's urc folder, and
 * switching it on asks ResourceManager to clear everything.
 */
package mivevan.android.h5inspector.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.ToastUtils;
import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.unicorn.urc.ResourceManager;

import java.io.File;

public class H5DebugSettingsFragment extends PreferenceFragmentCompat {

    private String getURCDataSize() {
        File urcCacheDir = new File(StaticContext.context().getCacheDir(), "urc");
        long data = FileUtil.getDirSize(urcCacheDir);
        return StringUtils.formatFileSize(data);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.h5inspector_preferences, rootKey);

        SwitchPreferenceCompat removeUrcCache = (SwitchPreferenceCompat) findPreference("removeUrcCache");
        // The size is measured only here, so the title keeps the old figure after clearing.
        removeUrcCache.setTitle(String.format("清空URC缓存（%s）", getURCDataSize()));

        removeUrcCache.setOnPreferenceChangeListener(this::clearUrcCacheOnChange);

    }

    public boolean clearUrcCacheOnChange(Preference preference, Object newValue) {
        Boolean clear = (Boolean) newValue;
        if (clear) {
            ResourceManager.getInstance().clearAll();
            ToastUtils.makeText(getContext(), "清空成功, 请重启 app！", Toast.LENGTH_LONG).show();
        }
        // Returning false rejects the new value, so the switch never stays on and can be used
        // again.
        return false;
    }

}
