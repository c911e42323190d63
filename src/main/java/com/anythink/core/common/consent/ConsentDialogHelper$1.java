package com.anythink.core.common.consent;

import com.google.android.ump.ConsentInformation;

final class ConsentDialogHelper$1 implements ConsentInformation.OnConsentInfoUpdateSuccessListener {


    /**
     * A successful consent info update takes no action here.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
    }
}
