package com.anythink.core.common.consent;

import android.content.Context;

import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.ATGDPRConsentDismissListener;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.core.common.callback.GdprAuthManager;

/**
 * Turns a traffic check result into exactly one dismiss notification, whichever path runs.
 */
final class ConsentManager$2 implements NetTrafficeCallback {
    ATGDPRConsentDismissListener dismissListener;
    Context context;
    ConsentManager consentManager;

    @Override
    public final void onResult(boolean z) {
        // Only a true result opens the auth page; its outcome picks the code.
        if (z) {
            GdprAuthManager.getInstance(this.context).requestAuth(this.context, new ATGDPRAuthCallback() {
                @Override
                public final void onPageLoadFail() {
                    ConsentManager consentManager = ConsentManager$2.this.consentManager;
                    // Page load failure reports -1, the same code as onError.
                    ConsentManager.notifyDismissed(consentManager, dismissListener, "showUploadDataNotifyDialog onPageLoadFail", -1);
                }

                @Override
                public final void onAuthResult(int i) {
                    ConsentManager consentManager = ConsentManager$2.this.consentManager;
                    // The auth result value is not forwarded; any result reports 100.
                    ConsentManager.notifyDismissed(consentManager, dismissListener, "", 100);
                }
            });
        } else {
            // A false result skips the auth page and reports 102.
            ConsentManager.notifyDismissed(this.consentManager, this.dismissListener, "", 102);
        }
    }

    @Override
    public final void onError(String str) {
        ConsentManager.notifyDismissed(this.consentManager, this.dismissListener, str, -1);
    }
}
