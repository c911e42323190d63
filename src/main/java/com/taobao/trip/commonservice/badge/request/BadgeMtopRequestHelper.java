/*
 * Sends the badge mark, badge query and message-count requests through one FusionBus that is
 * created on first use, and reports each outcome to an MtopCallback through success or failed.
 * mark and query check their input first and then build and send the message on
 * GlobalExecutorService, so the calling thread only queues the work. queryMessage builds and sends
 * on the calling thread and does no input checks. All three requests are sent as HTTP POST.
 */
package com.taobao.trip.commonservice.badge.request;

import android.text.TextUtils;

import com.taobao.trip.commonservice.badge.Logger;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

public class BadgeMtopRequestHelper {

    private FusionBus fusionBus;

    /**
     * The method is synchronized so that tasks running at once on the executor all share a single
     * bus. The bus is built from StaticContext.context(), which therefore has to be set before the
     * first send.
     */
    private synchronized FusionBus getFusionBus(){
        if(fusionBus == null){
            fusionBus = FusionBus.getInstance(StaticContext.context());
        }
        return fusionBus;
    }

    public void mark(final String markString , final MtopCallback callback){
        // An empty or null string, or a null callback, returns at once, and the caller then
        // receives neither success nor failed.
        if(TextUtils.isEmpty(markString)){
            return;
        }
        if(callback == null){
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BadgeMarkMtop.Request request = new BadgeMarkMtop.Request();
                    request.setMarkString(markString);
                    // The Response class tells the task which type to parse the reply into;
                    // BadgeMarkNetTask then pulls its data out of that type.
                    BadgeMarkNetTask message = new BadgeMarkNetTask(BadgeMtopRequestHelper.this,request , BadgeMarkMtop.Response.class);
                    message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
                    message.setFusionCallBack(new BadgeMarkCallback(BadgeMtopRequestHelper.this ,callback));

                    getFusionBus().sendMessage(message);
                }catch (Throwable e){
                    Logger.w("BadgeMtopRequestHelper" ,e);
                }
            }
        });

    }

    public void query(final String queryString ,final MtopCallback callback){
        if(TextUtils.isEmpty(queryString)){
            return;
        }
        if(callback == null){
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    BadgeQueryMtop.Request request = new BadgeQueryMtop.Request();
                    request.setQueryString(queryString);
                    // This follows the same steps as mark but uses the query types, so the reply
                    // arrives through BadgeQueryCallback.
                    BadgeQueryNetTask message = new BadgeQueryNetTask(BadgeMtopRequestHelper.this ,request , BadgeQueryMtop.Response.class);
                    message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
                    message.setFusionCallBack(new BadgeQueryCallback(BadgeMtopRequestHelper.this, callback));
                    getFusionBus().sendMessage(message);
                }catch (Throwable e){
                    Logger.w("BadgeMtopRequestHelper" , e);
                }
            }
        });

    }

    /**
     * This anonymous subclass unwraps MessageCountQueryMtop.Response the same way BadgeMarkNetTask
     * unwraps its own response, and returns null for anything else.
     */
    public void queryMessage(final MtopCallback mtopCallback){
        MessageCountQueryMtop.Request request = new MessageCountQueryMtop.Request();
        MTopNetTaskMessage message = new MTopNetTaskMessage<MessageCountQueryMtop.Request>(request, MessageCountQueryMtop.Response.class){
            @Override
            public Object convertToNeedObject(Object o) {
                if(o instanceof MessageCountQueryMtop.Response){
                    return ((MessageCountQueryMtop.Response)o).getData();
                }
                return null;
            }
        };
        message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        // This inline callback forwards the outcome exactly as BadgeQueryCallback does, passing
        // response data to success and the error message to failed.
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                mtopCallback.success(fusionMessage.getResponseData());
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                mtopCallback.failed(fusionMessage.getErrorMsg());
            }
        });

        getFusionBus().sendMessage(message);
    }


}
