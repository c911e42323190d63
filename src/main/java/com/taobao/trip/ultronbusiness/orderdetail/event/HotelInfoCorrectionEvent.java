package com.taobao.trip.ultronbusiness.orderdetail.event;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.util.Objects;

public class HotelInfoCorrectionEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;
    /**
     * One dialog per event. It is created lazily, reused by every confirmation, and dismissed by
     * the cancel and confirm listeners.
     */
    Dialog dialog;

    /**
     * Requires a non-null event. Submission is carried out only by the registered handler (id "4"
     * here, id "3" for wrong info).
     */
    static void submitWrongPoi(HotelInfoCorrectionEvent event) {
        Objects.requireNonNull(event);
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            throw null;
        }
        surgeon.surgeon$dispatch("4", new Object[]{event});
    }

    static void submitWrongInfo(HotelInfoCorrectionEvent event) {
        Objects.requireNonNull(event);
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            throw null;
        }
        surgeon.surgeon$dispatch("3", new Object[]{event});
    }

    /**
     * Shows a two-button confirmation with the given message. Cancel goes to
     * HotelInfoCorrectionEvent$5 and confirm goes to HotelInfoCorrectionEvent$6.
     */
    static void showConfirmDialog(HotelInfoCorrectionEvent event, String message) {
        Objects.requireNonNull(event);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{event, message});

        }else{
            View contentView = LayoutInflater.from(event.getActivity()).inflate(R.layout.custom_two_button_dialog, null);

            TextView contentText = (TextView)contentView.findViewById(R.id.tv_content);
            TextView cancelButton = (TextView)contentView.findViewById(R.id.tv_btn_cancel);
            TextView confirmButton = (TextView)contentView.findViewById(R.id.tv_btn_confirm);


            contentText.setText(message);
            cancelButton.setOnClickListener(new HotelInfoCorrectionEvent$5(event));
            confirmButton.setOnClickListener(new HotelInfoCorrectionEvent$6(event, message));
            // Built once and kept on the event, so repeated taps reuse it instead of stacking new
            // dialogs.
            if (event.dialog == null) {
                event.dialog = new AlertDialog.Builder(event.getActivity()).create();
                event.dialog.setCanceledOnTouchOutside(false);
            }
            // show() has to come before setContentView. An AlertDialog installs its own layout
            // when first shown, which would replace content set earlier.
            if ((event.dialog != null) && (!event.dialog.isShowing())) {
                event.dialog.show();
            }
            // The content is replaced on every call, so the latest message and listeners take
            // effect.
            event.dialog.setContentView(contentView);

        }
    }
}
