/*
 * Supplies the downloader with DialogBuilder instances and wraps each shown dialog in a handle.
 */
package com.ss.android.downloadlib.listener;

import android.app.Dialog;
import android.content.Context;

import com.ss.android.socialbase.appdownloader.depend.AlertBuilder;
import com.ss.android.socialbase.appdownloader.depend.AlertDialogHandle;
import com.ss.android.socialbase.appdownloader.depend.BaseDialogFactory;

public class DialogFactory extends BaseDialogFactory {

    @Override
    public AlertBuilder createBuilder(Context context) {
        return new DialogBuilder(this, context);
    }

    /**
     * A handle over a possibly null dialog. The constructor shows a non-null dialog at once. With
     * a null dialog, show does nothing and isShowing returns false.
     */
    static class DialogHolder implements AlertDialogHandle {

        private Dialog dialog;

        public DialogHolder(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

    }
}
