package mivevan.android.login.harmony;

/**
 * Backs up the login state (device token, sessions, account history) so that a HarmonyOS install
 * can restore it.
 */
public interface IHarmonyLoginBackup {

    /** Told whether one backup was stored. */
    interface IBackup {
        void onResult(boolean result);
    }

    void backupUmidToken(String umidToken, IBackup callback);

    void backupSessionList(String sessionList, IBackup callback);

    void backupHistoryAccountList(String historyAccountList, IBackup callback);
}
