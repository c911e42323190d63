package com.anythink.core.common.consent;

import com.anythink.core.api.ATGDPRConsentDismissListener;

/**
 * Notifies one listener at most once over the manager's lifetime.
 */
final class ConsentManager$3 implements Runnable {
    final ConsentManager consentManager;
    final ATGDPRConsentDismissListener listener;
    final String message;
    final int code;

    ConsentManager$3(ConsentManager consentManager, ATGDPRConsentDismissListener aTGDPRConsentDismissListener, String str, int i) {
        this.consentManager = consentManager;
        this.listener = aTGDPRConsentDismissListener;
        this.message = str;
        this.code = i;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            // Listeners are deduplicated by hashCode, so a different listener with an equal hash
            // is never notified.
            if (this.consentManager.notifiedListenerHashes.contains(Integer.valueOf(this.listener.hashCode()))) {
                return;
            }
            // The hash is recorded before onDismissed runs, so a re-entrant notify inside it is
            // dropped.
            this.consentManager.notifiedListenerHashes.add(Integer.valueOf(this.listener.hashCode()));
            this.listener.onDismissed(new ATGDPRConsentDismissListener.ConsentDismissInfo(this.message, this.code));
        }
    }
}
