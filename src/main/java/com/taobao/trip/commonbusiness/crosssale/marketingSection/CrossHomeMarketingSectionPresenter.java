/*
 * Builds the marketing section request from optional params, sends it on the FusionBus with the
 * view's context, and hands the view either the section data or null.
 */
package com.taobao.trip.commonbusiness.crosssale.marketingSection;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

/**
 * Fetches the marketing section and hands it to the view; a failed fetch renders nothing, which
 * hides the section.
 */
public class CrossHomeMarketingSectionPresenter {

    private final CrossHomeMarketingSectionView view;

    public CrossHomeMarketingSectionPresenter(CrossHomeMarketingSectionView view) {
        this.view = view;
    }

    public void fetchData(marketingSectionRequestParams params) {
        CrossHomeMarketingSectionNet.Request request = new CrossHomeMarketingSectionNet.Request();
        // Null params still send a request, with bizType and spm left null.
        if (params != null) {
            request.bizType = params.getBizType();
            request.spm = params.getSpm();
        }
        FusionMessage message = new MTopNetTaskMessage<CrossHomeMarketingSectionNet.Request>(request,
                CrossHomeMarketingSectionNet.Response.class) {
            // Unwraps the Response to its data; onFinish therefore tests for
            // CrossHomeMarketingSectionData, and anything else, null included, renders as null.
            @Override
            public Object convertToNeedObject(Object responseData) {
                return responseData instanceof CrossHomeMarketingSectionNet.Response
                        ? ((CrossHomeMarketingSectionNet.Response) responseData).getData() : null;
            }
        };
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                Object data = fusionMessage.getResponseData();
                view.renderView(data instanceof CrossHomeMarketingSectionNet.CrossHomeMarketingSectionData
                        ? (CrossHomeMarketingSectionNet.CrossHomeMarketingSectionData) data : null);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                view.renderView(null);
            }
        });
        // The bus comes from view.getContext(), while CrossPresenter uses the application context.
        FusionBus.getInstance(view.getContext()).sendMessage(message);
    }
}
