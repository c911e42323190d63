package mivevan.android.router;

import android.os.Bundle;

/**
 * A page told when it is navigated to again with new params instead of being opened anew.
 */
public interface OnGotoDataReset {
    void onGotoDataReset(Bundle params);
}
