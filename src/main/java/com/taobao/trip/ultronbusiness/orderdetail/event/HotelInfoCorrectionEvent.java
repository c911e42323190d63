/*
 * Runs a hotel info correction flow on the order detail page. Action-sheet item listeners first
 * track the click. Two of them then call submitWrongPoi or submitWrongInfo, and the other two open
 * a two-button confirmation with a fixed message. showConfirmDialog builds that confirmation from
 * a layout inside one Dialog kept on the event, which the cancel and confirm listeners dismiss.
 * CorrectionCallBack reacts to the request's start, finish and failure by calling the event's
 * dismissDialog, refresh and showMessage hooks.
 */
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
import com.taobao.trip.commonui.widget.alertdialog.ActionSheetDialog;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;
import com.taobao.trip.ultronbusiness.orderdetail.model.HotelInfoCorrectData;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class HotelInfoCorrectionEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on the first showConfirmDialog call and reused afterwards, so repeated confirmations
     * swap content in one dialog instead of stacking new ones.
     */
    Dialog dialog;

    /**
     * The null check runs before the handler check, so a null event throws even when a handler is
     * present; the submission itself goes through handler key 4.
     */
    static void submitWrongPoi(HotelInfoCorrectionEvent event) {
        Objects.requireNonNull(event);
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            throw null;
        }
        surgeon.surgeon$dispatch("4", new Object[]{event});
    }

    /**
     * Same shape as submitWrongPoi, but it uses handler key 3.
     */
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
     * ConfirmCancelListener and confirm goes to ConfirmListener.
     */
    static void showConfirmDialog(HotelInfoCorrectionEvent event, String message) {
        Objects.requireNonNull(event);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{event, message});

        }else{
            // The activity comes from the base getActivity, which returns null unless the base
            // class has handler key 8.
            View contentView = LayoutInflater.from(event.getActivity()).inflate(R.layout.custom_two_button_dialog, null);

            TextView contentText = (TextView)contentView.findViewById(R.id.tv_content);
            TextView cancelButton = (TextView)contentView.findViewById(R.id.tv_btn_cancel);
            TextView confirmButton = (TextView)contentView.findViewById(R.id.tv_btn_confirm);


            contentText.setText(message);
            // A fresh view and fresh listeners are made on each call, and both listeners hold the
            // same event, so they act on its shared dialog field.
            cancelButton.setOnClickListener(new ConfirmCancelListener(event));
            confirmButton.setOnClickListener(new ConfirmListener(event, message));
            if (event.dialog == null) {
                event.dialog = new AlertDialog.Builder(event.getActivity()).create();
                // Touches outside the dialog do not close it, so only the two buttons dismiss it.
                event.dialog.setCanceledOnTouchOutside(false);
            }
            // The dialog is shown only if it is not already showing, so a second call while it is
            // visible does not show it twice.
            if ((event.dialog != null) && (!event.dialog.isShowing())) {
                event.dialog.show();
            }
            // The content view is set after show, so the custom layout replaces the one the
            // AlertDialog installs when it is first shown.
            event.dialog.setContentView(contentView);

        }
    }

    /**
     * The field event has no constructor and must be assigned before use; "which" is only boxed so
     * it can be passed to the handler.
     */
    private static class WrongPoiItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;
        HotelInfoCorrectionEvent event;

        @Override
        public void onClick(int which) {
            Integer num = Integer.valueOf(which);
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, num});

            }else{
                // The click is tracked with a null first argument before the submission starts.
                DetailTrackUtils.trackClickSpm(null, "correctInfo.wrongPoi");
                HotelInfoCorrectionEvent.submitWrongPoi(this.event);
            }
        }
    }

    /**
     * This follows the same pattern as WrongPoiItemListener, but with its own tracking key and
     * submitWrongInfo.
     */
    private static class WrongInfoItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;
        HotelInfoCorrectionEvent event;

        @Override
        public void onClick(int which) {
            Integer num = Integer.valueOf(which);
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, num});
                return;
            }

            DetailTrackUtils.trackClickSpm(null, "correctInfo.wrongInfo");
            HotelInfoCorrectionEvent.submitWrongInfo(this.event);
        }
    }

    /**
     * No request is sent here; the user must first confirm in the dialog opened by
     * showConfirmDialog.
     */
    private static class ClosedItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;
        HotelInfoCorrectionEvent event;

        @Override
        public void onClick(int which) {
            Integer num = Integer.valueOf(which);
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, num});
            } else {
                DetailTrackUtils.trackClickSpm(null, "correctInfo.close");
                HotelInfoCorrectionEvent.showConfirmDialog(this.event, "您确认酒店已停业吗？");
            }
        }
    }

    /**
     * This works like ClosedItemListener but shows a different confirmation message and uses the
     * tracking key correctInfo.decorate.
     */
    private static class RenovationItemListener implements ActionSheetDialog.OnSheetItemClickListener {
        private static transient ISurgeon $surgeonFlag;
        HotelInfoCorrectionEvent event;

        @Override
        public void onClick(int which) {
            Integer num = Integer.valueOf(which);
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, num});

            }else{
                DetailTrackUtils.trackClickSpm(null, "correctInfo.decorate");
                HotelInfoCorrectionEvent.showConfirmDialog(this.event, "您确认酒店装修中吗？");
            }
        }
    }

    /**
     * Closes the shared dialog and sends nothing.
     */
    private static class ConfirmCancelListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final HotelInfoCorrectionEvent event;

        ConfirmCancelListener(HotelInfoCorrectionEvent event) {
            this.event = event;
        }

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            } else if (this.event.dialog != null) {
                this.event.dialog.dismiss();
            }
        }
    }

    private static class ConfirmListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final HotelInfoCorrectionEvent event;

        ConfirmListener(HotelInfoCorrectionEvent event, String message) {
            this.event = event;
        }

        @Override
        public void onClick(View v) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
                return;
            }
            // The dialog is dismissed first, before the correction data object is created.
            if (this.event.dialog != null) {
                this.event.dialog.dismiss();
            }
            new HotelInfoCorrectData();
            Objects.requireNonNull(this.event);
            throw null;
        }
    }

    /**
     * Each stage runs the FusionCallBack superclass method first and then the event hook, so the
     * event field must be set before the request starts.
     */
    private static class CorrectionCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        HotelInfoCorrectionEvent event;

        @Override
        public void onStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});

            }else {
                super.onStart();
                // This calls the base dismissDialog hook, which is separate from the dialog field
                // that the confirm listeners dismiss.
                this.event.dismissDialog();
            }
        }

        @Override
        public void onFinish(FusionMessage mtopResponse) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, mtopResponse});

            }else {
                super.onFinish(mtopResponse);
                // The page is refreshed before the fixed thank-you text is shown.
                this.event.refresh();
                this.event.showMessage("谢谢！我们会在审核后更新信息");
            }
        }

        @Override
        public void onFailed(FusionMessage mtopResponse) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, mtopResponse});
                return;
            }

            super.onFailed(mtopResponse);
            this.event.refresh();
            // On failure the page is refreshed the same way, but the message shown is the error
            // description taken from the response.
            this.event.showMessage(mtopResponse.getErrorDesp());
        }
    }
}
