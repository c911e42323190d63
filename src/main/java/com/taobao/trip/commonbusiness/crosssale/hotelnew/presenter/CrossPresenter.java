/*
 * Copies the order fields of a RequestParams into the hotel cross-sale request, sends it on the
 * FusionBus and ends each path in IView.renderView: the page data on success, null otherwise.
 */
package com.taobao.trip.commonbusiness.crosssale.hotelnew.presenter;

import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.HotelCrossPagResourcesNet;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.RequestParams;
import com.taobao.trip.commonbusiness.crosssale.hotelnew.ui.IView;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

/**
 * Asks the server for the hotel cross-sale card of the order and hands the answer to the view; a
 * failed request hides the card.
 */
public class CrossPresenter implements IPresenter {

    private final IView mView;

    public CrossPresenter(IView view) {
        mView = view;
    }

    @Override
    public void fetchData(RequestParams requestParams) {
        // Without params no request goes out; the view is told null at once, so it hides the card
        // instead of waiting.
        if (requestParams == null) {
            mView.renderView(null);
            return;
        }
        HotelCrossPagResourcesNet.Request request = new HotelCrossPagResourcesNet.Request();
        // Only these five fields are sent; spm and positionSpms of RequestParams are not copied
        // onto the request.
        request.business = requestParams.business;
        request.crossOrderId = requestParams.crossOrderId;
        request.crossTpOrderId = requestParams.crossTpOrderId;
        request.sceneCode = requestParams.sceneCode;
        request.extTitleStyle = requestParams.extTitleStyle;
        FusionMessage message = new MTopNetTaskMessage<>(request, HotelCrossPagResourcesNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage msg) {
                Object response = msg.getResponseData();
                // An answer of another type and a Response whose data is null both reach the view
                // as null.
                mView.renderView(response instanceof HotelCrossPagResourcesNet.Response
                        ? ((HotelCrossPagResourcesNet.Response) response).getData() : null);
            }

            @Override
            public void onFailed(FusionMessage msg) {
                mView.renderView(null);
            }
        });
        // Takes the application context from StaticContext, so the presenter needs no Context of
        // its own.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
