/*
 * Handles a room-choosing action on the order detail page. A FusionCallBack subclass reacts to
 * each stage of a Fusion request: it dismisses the dialog on start, refreshes the event on finish,
 * failure or cancel, and on finish also opens the page named by its stored url through
 * openFusionMessage. Every method first asks InstrumentAPI whether its key is supported; if so, it
 * hands its arguments to surgeon$dispatch instead of running its own body.
 */
package com.taobao.trip.ultronbusiness.orderdetail.event.headeroperation.chooseroom;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.ultronbusiness.orderdetail.event.OrderDetailBaseEvent;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;
import android.text.TextUtils;
import mivevan.android.fusion.FusionCallBack;

public class ChooseRoomEvent extends OrderDetailBaseEvent {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Parses url into a FusionMessage and opens that message's actor page with the converted
     * params; when parsing gives null, nothing opens. Key "3" here is checked against this class's
     * own flag, which is separate from the callback's key "3".
     */
    final void openFusionMessage(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            FusionMessage message = FusionProtocolManager.parseUrl(url);
            if (message != null) {
                NavHelper.openPage(this.getContext(), message.getActor(), Utils.convertArguments(message.getParams()));
            }
        } else {
            surgeon.surgeon$dispatch("3", new Object[]{this, url});
        }
    }

    private static class ChooseRoomCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        String url;
        /**
         * Every callback method dereferences this outer event without a null check, and this class
         * never assigns it, so it must be set before any callback runs.
         */
        ChooseRoomEvent this$0;

        @Override
        public void onStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                super.onStart();
                this.this$0.dismissDialog();
            } else {
                surgeon.surgeon$dispatch("1", new Object[]{this});
            }
        }

        @Override
        public void onFinish(FusionMessage message) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                super.onFinish(message);
                this.this$0.refresh();
                // The refresh happens before navigation, so the page is refreshed even when url
                // fails to parse and no page opens.
                this.this$0.openFusionMessage(this.url);
            } else {
                surgeon.surgeon$dispatch("2", new Object[]{this, message});
            }
        }

        @Override
        public void onFailed(FusionMessage message) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                super.onFailed(message);
                this.this$0.refresh();
                // Only a non-empty first error description is shown; otherwise the failure is
                // silent apart from the refresh above.
                if (!TextUtils.isEmpty(message.getErrorDesc1())) {
                    this.this$0.showMessage(message.getErrorDesc1());
                }
            } else {
                surgeon.surgeon$dispatch("3", new Object[]{this, message});
            }
        }

        @Override
        public void onCancel() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                super.onCancel();
                this.this$0.refresh();
            } else {
                surgeon.surgeon$dispatch("4", new Object[]{this});
            }
        }
    }
}
