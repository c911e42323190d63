/*
 * Holds the process-wide consent state in a lazily created singleton. It caches the IAB TCF
 * consent string and additional-consent string read from shared preferences, copies them into
 * request JSON, and keeps a table of VendorConfig entries. Outcomes from the traffic check, the
 * GDPR auth page and a stored consent string all go through notifyDismissed, which posts a
 * DismissNotifyTask through GlobalConfig2. That task reports each listener at most once by
 * remembering its hash code in notifiedListenerHashes, so repeated outcomes for one listener
 * produce a single onDismissed call.
 */
package com.anythink.core.common.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.ATGDPRConsentDismissListener;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.core.common.callback.GdprAuthManager;
import com.anythink.core.common.callback.GlobalConfig2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConsentManager {
    /**
     * Cached consent string. Empty means not loaded yet, and appendConsentInfo reads preferences
     * again on every call while it stays empty.
     */
    private String tcString = "";
    private String addtlConsent = "";
    /**
     * Keyed by the first VendorConfig constructor argument and filled only in the constructor.
     */
    private Map<Integer, VendorConfig> vendorConfigs = new HashMap<Integer, VendorConfig>();
    private Map<Integer, VendorConfig> pendingListeners;

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile ConsentManager instance = null;

    /**
     * Uses double-checked locking. Once the instance exists, callers skip the lock, and the second
     * check inside the lock stops two threads that both saw null from building two managers.
     */
    public static ConsentManager getInstance() {
        if (ConsentManager.instance != null) return ConsentManager.instance;
        synchronized (ConsentManager.class) {
            if (ConsentManager.instance == null) {
                ConsentManager.instance = new ConsentManager();
            }
            return instance;
        }
    }

    // Hash codes of dismiss listeners that were already notified
    List<Integer> notifiedListenerHashes;

    /**
     * Private, so only getInstance creates it. Each of the twenty table entries uses its own first
     * constructor argument as its map key.
     */
    private ConsentManager() {
        vendorConfigs.put(1, new VendorConfig(1, 89, 2));
        vendorConfigs.put(2, new VendorConfig(2, 755, 1));
        vendorConfigs.put(3, new VendorConfig(3, 333, 1));
        vendorConfigs.put(5, new VendorConfig(5, 1301, 2));
        vendorConfigs.put(6, new VendorConfig(6, 867, 1));
        vendorConfigs.put(9, new VendorConfig(9, 2898, 2));
        vendorConfigs.put(10, new VendorConfig(10, 1985, 2));
        vendorConfigs.put(11, new VendorConfig(11, 2878, 2));
        vendorConfigs.put(12, new VendorConfig(12, 3234, 2));
        vendorConfigs.put(13, new VendorConfig(13, 667, 1));
        vendorConfigs.put(14, new VendorConfig(14, 2710, 2));
        vendorConfigs.put(23, new VendorConfig(23, 1782, 2));
        vendorConfigs.put(25, new VendorConfig(25, 2312, 2));
        vendorConfigs.put(33, new VendorConfig(33, 755, 1));
        vendorConfigs.put(36, new VendorConfig(36, 31, 1));
        vendorConfigs.put(37, new VendorConfig(37, 262, 1));
        vendorConfigs.put(45, new VendorConfig(45, 3183, 2));
        vendorConfigs.put(58, new VendorConfig(58, 512, 1));
        vendorConfigs.put(59, new VendorConfig(59, 16831, 2));
        vendorConfigs.put(75, new VendorConfig(75, 793, 1));


        pendingListeners = new HashMap<Integer, VendorConfig>();

        notifiedListenerHashes = new ArrayList<Integer>();
    }


    /**
     * Wraps the outcome in a DismissNotifyTask and hands it to GlobalConfig2.post instead of
     * calling the listener directly. Codes passed in this class are 100 after auth, 101 for a
     * stored consent string, 102 for a negative traffic result and -1 for errors. Whenever the
     * listener is non-null, consentManager must be non-null too, because the task reads its list.
     */
    static void notifyDismissed(ConsentManager consentManager, final ATGDPRConsentDismissListener listener, final String message, final int code) {
        GlobalConfig2.getInstance().post(new DismissNotifyTask(consentManager, listener, message, code));
    }

    /**
     * Adds tc_string and addtl_consent to obj and returns the same object. Preferences are read
     * only while tcString is empty, so once a consent string is cached, both values stay fixed for
     * the life of the process. For example, a stored consent string with no additional consent
     * adds only tc_string. Exceptions from put are swallowed, so obj can come back with only some
     * keys added.
     */
    public final JSONObject appendConsentInfo(JSONObject obj) {
        // The lock keeps concurrent callers from interleaving the check-then-load of the cached
        // strings.
        synchronized (this) {
            if (TextUtils.isEmpty(tcString)) {
                SharedPreferences sharedPreferences = ConsentPreferences.getPreferences(GlobalConfig2.getInstance().getContext()).sharedPreferences;
                tcString = sharedPreferences != null ? sharedPreferences.getString("IABTCF_TCString", "") : "";
                sharedPreferences = ConsentPreferences.getPreferences(GlobalConfig2.getInstance().getContext()).sharedPreferences;
                if (sharedPreferences != null) {
                    sharedPreferences.getString("IABTCF_VendorConsents", "");
                }
                sharedPreferences = ConsentPreferences.getPreferences(GlobalConfig2.getInstance().getContext()).sharedPreferences;
                this.addtlConsent = sharedPreferences != null ? sharedPreferences.getString("IABTCF_AddtlConsent", "") : "";
            }
            try {
                if (!TextUtils.isEmpty(tcString)) obj.put("tc_string", tcString);
                if (!TextUtils.isEmpty(addtlConsent)) {
                    obj.put("addtl_consent", addtlConsent);
                }
            } catch (Throwable e) {
            }
            return obj;
        }
    }

    /**
     * Returns the cached value without locking or loading, so it stays empty until
     * appendConsentInfo has read a non-empty string.
     */
    public final String getTcString() {
        return this.tcString;
    }

    /**
     * Posts code 101 with an empty message only when preferences hold a non-empty consent string.
     * A missing preferences object counts as empty.
     */
    private static final class StoredTcStringCheck implements Runnable {
        @Override
        public final void run() {
            SharedPreferences preferences = ConsentPreferences.getPreferences(null).sharedPreferences;
            String string = preferences != null ? preferences.getString("IABTCF_TCString", "") : "";
            if (!TextUtils.isEmpty(string)) {
                ConsentManager.notifyDismissed(null, null, "", 101);
            }
        }
    }

    private static final class EmptyDialogCallback implements ConsentDialogHelper.Callback2 {
    }

    private static final class OtherEmptyDialogCallback implements ConsentDialogHelper.Callback2 {
    }

    /**
     * Turns the network-traffic check into a dismiss code. False gives 102, and an error gives -1
     * with its message. True opens the GDPR auth flow, where a page load failure gives -1 and any
     * auth result gives 100 whatever value it carries. All three fields must be set before a
     * callback runs.
     */
    private static final class TrafficResultCallback implements NetTrafficeCallback {
        ATGDPRConsentDismissListener dismissListener;
        Context context;
        ConsentManager consentManager;

        @Override
        public final void onResult(boolean result) {
            if (result) {
                GdprAuthManager.getInstance(this.context).requestAuth(this.context, new ATGDPRAuthCallback() {
                    @Override
                    public final void onPageLoadFail() {
                        ConsentManager consentManager = TrafficResultCallback.this.consentManager;
                        ConsentManager.notifyDismissed(consentManager, dismissListener, "showUploadDataNotifyDialog onPageLoadFail", -1);
                    }

                    @Override
                    public final void onAuthResult(int i) {
                        ConsentManager consentManager = TrafficResultCallback.this.consentManager;
                        ConsentManager.notifyDismissed(consentManager, dismissListener, "", 100);
                    }
                });
            } else {
                ConsentManager.notifyDismissed(this.consentManager, this.dismissListener, "", 102);
            }
        }

        @Override
        public final void onError(String message) {
            ConsentManager.notifyDismissed(this.consentManager, this.dismissListener, message, -1);
        }
    }

    /**
     * Delivers one outcome. With a null listener, running it does nothing.
     */
    private static final class DismissNotifyTask implements Runnable {
        final ConsentManager consentManager;
        final ATGDPRConsentDismissListener listener;
        final String message;
        final int code;

        DismissNotifyTask(ConsentManager consentManager, ATGDPRConsentDismissListener listener, String message, int code) {
            this.consentManager = consentManager;
            this.listener = listener;
            this.message = message;
            this.code = code;
        }

        @Override
        public final void run() {
            if (this.listener != null) {
                // The check is by hash code, so a later outcome for the same listener, or for any
                // other listener with an equal hash code, is dropped.
                if (this.consentManager.notifiedListenerHashes.contains(Integer.valueOf(this.listener.hashCode()))) {
                    return;
                }
                // The hash is recorded before the callback, so a notify issued from inside
                // onDismissed is also suppressed.
                this.consentManager.notifiedListenerHashes.add(Integer.valueOf(this.listener.hashCode()));
                this.listener.onDismissed(new ATGDPRConsentDismissListener.ConsentDismissInfo(this.message, this.code));
            }
        }
    }
}
