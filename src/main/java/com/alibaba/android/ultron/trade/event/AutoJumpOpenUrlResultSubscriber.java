/*
 * Handles the result of an opened URL page ahead of OpenUrlResultSubscriber. A result that is not
 * RESULT_OK, or one with no intent data, writes status "H5Back" to the trigger event, asks the
 * data manager to respond to linkage for the component and skips the base handling. Any other
 * result writes status "H5AsyncRequest" and passes on to the base class.
 */
package com.alibaba.android.ultron.trade.event;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSONObject;

import app.util.JsonPairBuilder;

/**
 * {@see OpenUrlResultSubscriber}
 */
public class AutoJumpOpenUrlResultSubscriber extends OpenUrlResultSubscriber {

    @Override
    protected void handleActivityResult(Intent data, int resultCode) {
        boolean decode = resultCode != Activity.RESULT_OK || data == null;
        if (decode){
            JSONObject originalData = JsonPairBuilder.createJsonPair("status", "H5Back");
            writeDataBackToEvent(mTriggerEvent, originalData);

            mPresenter.getDataManager().respondToLinkage(mComponent);
            return;
        }
        JSONObject originalData = JsonPairBuilder.createJsonPair("status", "H5AsyncRequest");
        writeDataBackToEvent(mTriggerEvent, originalData);

        super.handleActivityResult(data, resultCode);
    }


    @Override
    public void onHandleEvent(TradeEvent event) {
        super.onHandleEvent(event);
    }

}
