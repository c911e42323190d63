// Stand-in for com.google.android.ump.FormError of the Google UMP consent SDK (not served); members are the ones the code calls.
package com.google.android.ump;

public class FormError {
}
