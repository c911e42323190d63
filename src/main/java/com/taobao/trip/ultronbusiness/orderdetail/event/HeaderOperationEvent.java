/*
 * Carries a bundle and an index from a dialog button click back to the event.
 * OperationDialogListener holds the event, data and index, and its onClick hands the data and
 * index to performOperation. performOperation then passes them to surgeon handler key 4.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import android.content.DialogInterface;

public class HeaderOperationEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    final void performOperation(Bundle data, int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            throw null;
        }
        surgeon.surgeon$dispatch("4", new Object[]{this, data, index});
    }

    /**
     * This class has no constructor, so its event, data and index must be assigned before it is
     * attached; otherwise onClick dereferences a null event.
     */
    private static class OperationDialogListener implements DialogInterface.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        HeaderOperationEvent event;
        Bundle data;
        int index;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                return;
            }

            // The button index "which" is ignored here, and only the stored index is passed on.
            this.event.performOperation(this.data, this.index);
        }
    }
}
