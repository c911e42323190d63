/*
 * Sends a refund request for one order and turns the outcome into user feedback. requestRefund
 * builds a DirectRefundRequest and wraps it in a network message whose convertToNeedObject reduces
 * the response to its DirectText payload. It then attaches a callback and posts the message on the
 * FusionBus. The callback reports the result for tracking, shows either the payload text or the
 * error description, and refreshes the page through the inherited event methods.
 * RefundConfirmListener forwards a dialog click to requestRefund.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.refund;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import android.content.DialogInterface;

public class RefundEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;


    public void requestRefund(final String orderId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, orderId});
            return;
        }
        DirectRefundNet.DirectRefundRequest directRefundRequest = new DirectRefundNet.DirectRefundRequest();
        // A null or empty id leaves orderId at 0. A non-numeric id such as "12a" makes
        // Long.parseLong throw NumberFormatException before anything is sent.
        if (!TextUtils.isEmpty(orderId)) {
            directRefundRequest.setOrderId(Long.parseLong(orderId));
        }
        FusionMessage message = new MTopNetTaskMessage<DirectRefundNet.DirectRefundRequest>(directRefundRequest, DirectRefundNet.DirectRefundResponse.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object responseData) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return surgeon.surgeon$dispatch("1", new Object[]{this, responseData});
                }
                // A response of any other type becomes null, which makes onFinish skip the
                // message, the loading flag and the refresh.
                if (responseData instanceof DirectRefundNet.DirectRefundResponse) {
                    return ((DirectRefundNet.DirectRefundResponse) responseData).getData();
                }
                return null;
            }

        };
        message.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
                // dismissDialog runs as the request starts, after the base onStart.
                RefundEvent.this.dismissDialog();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                // Failures and successes are tracked under the same key "1007", once per request.
                DetailTrackUtils.reportFailure("1007", fusionMessage);
                RefundEvent.this.refresh();
                RefundEvent.this.showMessage(fusionMessage.getErrorDesp());
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                DetailTrackUtils.reportSuccess("1007");
                // Response data here is what convertToNeedObject returned, so it is a DirectText
                // or null. For example, an empty text shows the fixed default notice and the text
                // "done" shows "done". In both cases loading is set to true and the page is
                // refreshed.
                if (fusionMessage != null && fusionMessage.getResponseData() != null) {
                    DirectRefundNet.DirectText directText = (DirectRefundNet.DirectText) fusionMessage.getResponseData();
                    if (directText != null) {
                        if (TextUtils.isEmpty(directText.getText())) {
                            RefundEvent.this.showMessage("已申请退款");
                        } else {
                            RefundEvent.this.showMessage(directText.getText());
                        }
                    }
                    RefundEvent.this.setLoading(true);
                    RefundEvent.this.refresh();
                }
            }
        });
        // requestRefund returns once the message is handed to the bus; the outcome is handled in
        // the callback above.
        FusionBus.getInstance(null).sendMessage(message);


    }

    /**
     * Handles a dialog button by requesting a refund for its stored orderId through its stored
     * RefundEvent, whatever button index which holds. Both fields must be set before a click.
     */
    private static class RefundConfirmListener implements DialogInterface.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        String orderId;
        RefundEvent refundEvent;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, dialog, which});
                return;
            }
            this.refundEvent.requestRefund(this.orderId);
        }
    }
}
