// Stand-in for com.google.android.ump.ConsentInformation of the Google UMP consent SDK (not served); members are the ones the code calls.
package com.google.android.ump;

public class ConsentInformation {
    public interface OnConsentInfoUpdateFailureListener {
        default void onConsentInfoUpdateFailure(com.google.android.ump.FormError p0) {}
    }
    public interface OnConsentInfoUpdateSuccessListener {
        default void onConsentInfoUpdateSuccess() {}
    }
}
