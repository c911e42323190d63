package com.anythink.core.common.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

final class ConsentDialogHelper$1$1 implements ConsentForm.OnConsentFormDismissedListener {


    /**
     * Dismissal is handled the same with or without a FormError: no action.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
    }
}
