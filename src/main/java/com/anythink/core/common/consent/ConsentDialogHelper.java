/*
 * Declares a method-free callback type and three private adapters for the UMP consent SDK's
 * update-success, update-failure and form-dismissed callbacks. Each adapter's handler has an empty
 * body, so receiving these events changes no state here.
 */
package com.anythink.core.common.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public class ConsentDialogHelper {
    /**
     * Declares no methods, so ConsentManager implements it with empty classes.
     */
    public interface Callback2 {
    }

    private static final class UpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {


        @Override
        public final void onConsentInfoUpdateSuccess() {
        }
    }

    private static final class FormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {


        @Override
        public final void onConsentFormDismissed(FormError formError) {
        }
    }

    private static final class UpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {


        @Override
        public final void onConsentInfoUpdateFailure(FormError formError) {
        }
    }
}
