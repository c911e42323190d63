// Stand-in for com.google.android.ump.ConsentForm of the Google UMP consent SDK (not served); members are the ones the code calls.
package com.google.android.ump;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        default void onConsentFormDismissed(com.google.android.ump.FormError p0) {}
    }
}
