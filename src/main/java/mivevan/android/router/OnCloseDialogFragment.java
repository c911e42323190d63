package mivevan.android.router;

import android.content.Intent;

/**
 * A page told when a dialog fragment it opened for a result closes.
 */
public interface OnCloseDialogFragment {
    void onCloseDialogFragment(int requestCode, int resultCode, Intent data);
}
