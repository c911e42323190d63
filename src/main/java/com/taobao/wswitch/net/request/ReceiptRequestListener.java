/*
 * Callback for a receipt request: a successful reply is only logged, while an API failure hands
 * the same ReceiptInfo back to ReceiptUtil.
 */
package com.taobao.wswitch.net.request;

import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.ReceiptUtil;

import mtopsdk.mtop.common.DefaultMtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopResponse;

import app.util.StringBuilderFactory2;

/**
 * xcmd detail receipt listener
 *
 */
class ReceiptRequestListener extends DefaultMtopCallback {
    /**
     * The receipt this request reported, kept so it can be handed back on failure.
     */
    private ReceiptInfo receiptInfo;

    public ReceiptRequestListener(ReceiptInfo receiptInfo) {
        this.receiptInfo = receiptInfo;
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
        super.onFinished(event, context);

        if (event != null && event.getMtopResponse() != null) {
            LogUtil.Logd("ConfigContainer", "XcmdReceiptRequest onFinished");
            MtopResponse response = event.getMtopResponse();
            if (response.isApiSuccess()) {
                LogUtil.Logd("ConfigContainer", "xcmd detail receipt success!");
            } else {
                // ReceiptUtil is also where ConfigDetaiInitRequest reads the pending receipts it
                // attaches to detail requests.
                LogUtil.Logd("ConfigContainer",
                        StringBuilderFactory2.create("xcmd result receipt fail,detail:").append(response.getRetCode())
                                .append(",").append(response.getRetMsg()).toString());
                // keep the receipt so it is sent again later
                ReceiptUtil.addReceipt(receiptInfo);
            }
        } else {
            // A missing event or response is only logged; the receipt is not handed back in that
            // case.
            LogUtil.Loge("ConfigContainer", "invalid MtopFinishEvent or MtopResponse ");
        }
    }
}
