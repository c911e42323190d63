package mivevan.android.permission;

import android.content.DialogInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Rationale dialog buttons. -1 is DialogInterface.BUTTON_POSITIVE and issues the system request.
 */
public final class PermissionsHelper$2 implements DialogInterface.OnClickListener {

    private static transient ISurgeon $surgeonFlag;
    final Object val$caller;
    final String[] val$pems;
    final int val$requestCode;

    PermissionsHelper$2(Object caller, String[] pems, int requestCode) {
        this.val$caller = caller;
        this.val$pems = pems;
        this.val$requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ISurgeon localISurgeon = $surgeonFlag;
        if (InstrumentAPI.support(localISurgeon, "1")) {
            localISurgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
            return;
        }
        if (which == -1) {
            PermissionsHelper.requestPermissionsCompat(this.val$caller, this.val$pems, this.val$requestCode);
        } else {
            // Any other button reports all permissions denied with "fromCancel". They are then not
            // marked as asked, and the denial carries the cancel code.
            int length = this.val$pems.length;
            int[] grantResults = new int[length];

            for (int i = 0; i < length; ++i) {
                grantResults[i] = -1;
            }
            PermissionsHelper.onPermissionsResult(this.val$requestCode, this.val$pems, grantResults, "fromCancel");
        }
    }
}
