/*
 * Groups three private nested Android dialog listeners, two for button clicks and one for cancel,
 * whose callbacks return without doing anything, so a dialog given one runs no code of its own on
 * that event.
 */
package com.alibaba.android.ultron.ext.event.util;

import android.content.DialogInterface;

public class AlterDialog {

    private static class NoOpClickListener implements DialogInterface.OnClickListener {
        NoOpClickListener() {
        }

        /**
         * Both the dialog and the button index are ignored, so every button routed here behaves
         * the same.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }

    private static class NoOpCancelListener implements DialogInterface.OnCancelListener {
        NoOpCancelListener() {
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
        }
    }

    private static class OtherNoOpClickListener implements DialogInterface.OnClickListener {
        OtherNoOpClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
        }
    }
}
