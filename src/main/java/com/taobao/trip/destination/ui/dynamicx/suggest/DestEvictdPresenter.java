/*
 * Turns a destination id string into a positive int and, if that works, sends one eviction request
 * for it from a background thread; both callbacks are empty, so success and failure are ignored.
 */
package com.taobao.trip.destination.ui.dynamicx.suggest;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class DestEvictdPresenter {
    public void evict(String destId) {
        int id = -1;
        try {
            // Null or non-numeric text throws and is caught, leaving id at -1; "0" or "-5" parse
            // but fail the check below, so neither sends anything.
            id = Integer.valueOf(destId);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if (id > 0) {
            // A final copy is needed for the anonymous Runnable to capture.
            final int destIdInt = id;
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    DestEvictedNet.Request request = new DestEvictedNet.Request();
                    request.destId = destIdInt;
                    FusionMessage fusionMessage = new MTopNetTaskMessage<DestEvictedNet.Request>(request, DestEvictedNet.Response.class) {
                    };
                    fusionMessage.setFusionCallBack(new FusionCallBack() {
                        @Override
                        public void onFinish(FusionMessage msg) {

                        }

                        @Override
                        public void onFailed(FusionMessage msg) {

                        }
                    });
                    FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
                }
            });
        }
    }
}
