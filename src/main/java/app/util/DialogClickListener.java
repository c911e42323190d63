/*
 * Dialog button listener that forwards the stored document and long tag, plus the dialog and the
 * clicked button index, to FBDocument$15.a or b.
 */
package app.util;

import android.content.DialogInterface;

import com.flybird.FBDocument$15;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FBDocument$15 document;
    public final long tag;

    public DialogClickListener(FBDocument$15 document, long tag, int mode) {
        this.mode = mode;
        this.document = document;
        this.tag = tag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 goes to a; every other mode goes to b.
        switch (mode) {
            case 0:
                FBDocument$15.a(document, tag, dialog, which);
                return;
            default:
                FBDocument$15.b(document, tag, dialog, which);
                return;
        }
    }
}
