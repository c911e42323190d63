/*
 * Pairs a ResponseHandler with a result and, when run, passes that result to the handler's
 * onSuccess.
 */
package com.evvolin.ssp.ad.net.request;

class DeliverTask implements Runnable {

    final ResponseHandler handler;

    final Object data;

    DeliverTask(ResponseHandler handler, Object data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        handler.onSuccess(data);
    }
}
