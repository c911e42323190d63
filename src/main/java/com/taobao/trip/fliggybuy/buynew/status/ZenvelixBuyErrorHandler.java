/*
 * Routes purchase-flow request failures to one of three per-stage error handlers, after reporting
 * each failure to the flight error tracker when the context is a BaseActivity. The three handlers
 * are built once in the constructor and all share the action handler looked up by business type.
 */
package com.taobao.trip.fliggybuy.buynew.status;

import android.content.Context;

import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.view.status.IError;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.fliggybuy.biz.flight.spm.FlightZenvelixBuySpm;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class ZenvelixBuyErrorHandler implements IError {

    private IRequestError buildOrderErrorHandler;
    private IRequestError adjustOrderErrorHandler;
    private IRequestError createOrderErrorHandler;

    /**
     * All three stages get the one action handler registered in the map under bizType.
     */
    public ZenvelixBuyErrorHandler(String bizType, HashMap<String, BuyNewPayActionHandler> maps) {
        buildOrderErrorHandler = new BuildOrderError(maps.get(bizType));
        adjustOrderErrorHandler = new AdjustOrderError(maps.get(bizType));
        createOrderErrorHandler = new CreateOrderError(maps.get(bizType));
    }

    @Override
    public void onError(PurchasePresenter presenter, Context ctx, int requestType, MtopResponse responseMessage) {
        // Tracking happens for every request type, including values such as 0 or 4 that no branch
        // below handles; those are otherwise ignored.
        if (ctx instanceof BaseActivity) {
            FlightZenvelixBuySpm.flightTrackError((BaseActivity) ctx, responseMessage.getRetCode(), responseMessage.getRetMsg(), "platform");
        }
        // 1: build order, 2: adjust order, 3: create order
        if (requestType == 1) {
            buildOrderErrorHandler.handleError(ctx, responseMessage);
        } else if (requestType == 2) {
            adjustOrderErrorHandler.handleError(ctx, responseMessage);
        } else if (requestType == 3) {
            createOrderErrorHandler.handleError(ctx, responseMessage);
        }

    }
}
