package mivevan.android.login.harmony;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the login backups in the app's private "harmony_login_backup" preferences, where the
 * HarmonyOS side restores them from. An empty value is not a backup and is refused.
 */
public class HarmonyLoginBackupImpl implements IHarmonyLoginBackup {

    private final SharedPreferences preferences;

    public HarmonyLoginBackupImpl(Context context) {
        preferences = context.getSharedPreferences("harmony_login_backup", Context.MODE_PRIVATE);
    }

    @Override
    public void backupUmidToken(String umidToken, IBackup callback) {
        store("umidToken", umidToken, callback);
    }

    @Override
    public void backupSessionList(String sessionList, IBackup callback) {
        store("sessionList", sessionList, callback);
    }

    @Override
    public void backupHistoryAccountList(String historyAccountList, IBackup callback) {
        store("historyAccountList", historyAccountList, callback);
    }

    private void store(String key, String value, IBackup callback) {
        boolean stored = value != null && !value.isEmpty() && preferences.edit().putString(key, value).commit();
        if (callback != null) {
            callback.onResult(stored);
        }
    }
}
