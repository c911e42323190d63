/*
 * Cancels a hotel order over MTOP and updates the order detail event afterwards.
 * CancelOrderMessage carries a HotelOrderCancelRequest and turns the response into its result
 * data. CancelOrderCallBack gets the lifecycle calls: on start it dismisses the event's dialog. On
 * finish or failure it refreshes the event, shows a message and, in some cases, sends a local
 * refresh broadcast. The callback reads the shared orderId and event fields, so both must be set
 * before the request runs.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.cancel;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

import mivevan.android.uniapi.UniApi;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import android.text.TextUtils;
import com.taobao.trip.ultronbusiness.orderdetail.utils.DetailTrackUtils;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class CancelOrderEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Sends the cancelled order id to in-process receivers of this action. Any exception, such as
     * one from a null context, is logged and not rethrown.
     */
    static void sendRefreshBroadcast(CancelOrderEvent orderEvent, String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{orderEvent, str});
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("REFRESH_ORDER_STATUE_CANCED");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("OrderId", str);
            // LocalBroadcastManager delivers only inside this app process, so only receivers
            // registered with it get the intent.
            LocalBroadcastManager.getInstance(orderEvent.getContext()).sendBroadcast(intent);
        } catch (Exception e) {
            UniApi.c().w("CancelOrderEvent", e);
        }
    }

    private static class CancelOrderMessage extends MTopNetTaskMessage<TripHistoryHotelOrderCancelNet.HotelOrderCancelRequest> {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 1;
        final CancelOrderEvent orderEvent;

        CancelOrderMessage(CancelOrderEvent cancelOrderEvent, TripHistoryHotelOrderCancelNet.HotelOrderCancelRequest request, Class cls) {
            super(request, cls);
            this.orderEvent = cancelOrderEvent;
        }

        @Override // mivevan.android.fusion.mtop.msg.MTopNetTaskMessage
        public Object convertToNeedObject(Object obj) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                return iSurgeon.surgeon$dispatch("1", new Object[]{this, obj});
            } else if (obj instanceof TripHistoryHotelOrderCancelNet.HotelOrderCancelResponse) {
                return ((TripHistoryHotelOrderCancelNet.HotelOrderCancelResponse) obj).getData();
            } else {
                return null;
            }
        }
    }

    /**
     * Callback for a cancel request; orderId is used only as the extra in refresh broadcasts.
     */
    private static class CancelOrderCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        String orderId;
        CancelOrderEvent event;

        @Override // mivevan.android.fusion.FusionCallBack
        public void onFailed(FusionMessage fusionMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                return;
            }
            DetailTrackUtils.reportFailure("1006", fusionMessage);
            this.event.refresh();
            if (9 == fusionMessage.getErrorCode()) {
                this.event.setProgress(303);
            } else if (fusionMessage.getErrorMsg() == null || !fusionMessage.getErrorMsg().equals("FAIL_BIZ_HOTEL_ERROR_CAN_SHOW")) {
                Object responseData = fusionMessage.getResponseData();
                if (responseData instanceof String) {
                    this.event.showMessage((String) responseData);
                    return;
                }
                String errorMsg = fusionMessage.getErrorMsg();
                if (!TextUtils.isEmpty(errorMsg)) {
                    // For example, "HOTEL_ORDER_CANCEL_ALREADY_SUBMIT::x" has the prefix
                    // "HOTEL_ORDER_CANCEL_ALREADY_SUBMIT". Any other prefix only shows the
                    // description and returns.
                    String[] split = errorMsg.split("::");
                    if (TextUtils.isEmpty(split[0]) || !split[0].equals("HOTEL_ORDER_CANCEL_ALREADY_SUBMIT")) {
                        this.event.showMessage(fusionMessage.getErrorDesp());
                        return;
                    }
                    if (!TextUtils.isEmpty(fusionMessage.getErrorDesp())) {
                        this.event.showMessage(fusionMessage.getErrorDesp());
                    }
                    // A cancel that was already submitted still tells listeners to refresh, as a
                    // successful cancel does.
                    CancelOrderEvent.sendRefreshBroadcast(this.event, this.orderId);
                } else {
                    // An empty error message falls back to a fixed "cancel failed, try again
                    // later" text.
                    this.event.showMessage("取消订单失败，请稍后再试！");
                }
            } else {
                this.event.showMessage(fusionMessage.getErrorDesp());
            }
        }

        @Override // mivevan.android.fusion.FusionCallBack
        public void onCancel() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            this.event.refresh();
        }

        @Override // mivevan.android.fusion.FusionCallBack
        public void onFinish(FusionMessage fusionMessage) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, fusionMessage});
                return;
            }
            DetailTrackUtils.reportSuccess("1006");
            this.event.refresh();
            this.event.showMessage("取消订单成功！");
            CancelOrderEvent.sendRefreshBroadcast(this.event, this.orderId);
            this.event.setLoading(true);
        }

        @Override // mivevan.android.fusion.FusionCallBack
        public void onStart() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                this.event.dismissDialog();
            }
        }
    }
}
