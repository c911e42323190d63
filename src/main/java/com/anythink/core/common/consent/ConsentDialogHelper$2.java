package com.anythink.core.common.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

final class ConsentDialogHelper$2 implements ConsentInformation.OnConsentInfoUpdateFailureListener {


    /**
     * Update failure takes no action; the FormError is not inspected.
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
    }
}
