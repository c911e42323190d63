/*
 * Handles the outcome of the remote call built from the HotelOrderDetailUrgeOrderNet types.
 * UrgeOrderMessage reduces a response to its UrgeOrderDeatil payload. UrgeOrderCallBack turns each
 * request stage into calls on the inherited RemindEvent methods: it closes a dialog on start,
 * refreshes on cancel, failure and finish, and shows either an error notice or the returned tip.
 * Every method first hands the call to its class's static ISurgeon when that supports the method's
 * key.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.remind;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import android.content.DialogInterface;
import android.text.TextUtils;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Holds no logic; UrgeOrderCallBack relies on its inherited dismissDialog, refresh, showMessage and
 * showTwoButtonDialog.
 */
public class RemindEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    private static class UrgeOrderMessage
            extends MTopNetTaskMessage<HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderNetRequest> {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 1L;

        UrgeOrderMessage(RemindEvent em, HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderNetRequest request, Class<?> classZ) {
            super(request, classZ);
        }

        /**
         * Yields the UrgeOrderDeatil payload for a matching response and null for anything else. On
         * null, UrgeOrderCallBack shows no dialog.
         */
        @Override
        public Object convertToNeedObject(Object responseData) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this, responseData});
            }
            if ((responseData instanceof HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderResponse)) {
                return ((HotelOrderDetailUrgeOrderNet.GetOrderDetailUrgeOrderResponse) responseData).getData();
            }
            return null;
        }
    }

    private static class UrgeOrderCallBack
            extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Target of every callback. It has to be set before the message runs, since each handler
         * dereferences it.
         */
        RemindEvent remindEvent;

        @Override
        public void onStart() {
            // The keys run from "4" for onStart down to "1" for onFinish, and each handler checks
            // only its own key.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this});
                return;
            }
            this.remindEvent.dismissDialog();
        }

        @Override
        public void onCancel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            // Cancellation only refreshes; no notice is shown.
            this.remindEvent.refresh();
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                return;
            }
            this.remindEvent.refresh();
            // Error code 2 selects the network-trouble notice. Any other code, including 0,
            // selects the general system-trouble notice. The page is refreshed before either
            // notice is shown.
            if (fusionMessage.getErrorCode() == 2) {
                this.remindEvent.showMessage("网络开小差，请稍后再试哦～");
            } else {
                this.remindEvent.showMessage("系统开小差，请稍后再试哦～");
            }
        }

        @Override
        public void onFinish(FusionMessage fusionMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                return;
            }
            this.remindEvent.refresh();

            // An empty tip is treated like a missing payload: the handler ends after the refresh
            // and no dialog appears.
            UrgeOrderDeatil urgeOrderDeatil = (UrgeOrderDeatil) fusionMessage.getResponseData();
            if ((urgeOrderDeatil != null) && (!TextUtils.isEmpty(urgeOrderDeatil.getTip()))) {
                // Shows the tip with an empty title and a single labelled button whose listener
                // closes the dialog, plus a second button with an empty label and no listener.
                this.remindEvent.showTwoButtonDialog("", urgeOrderDeatil.getTip(), "我知道了", new DialogInterface.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                            return;
                        }
                        dialog.dismiss();
                    }
                }, "", null);
            }
        }
    }
}
