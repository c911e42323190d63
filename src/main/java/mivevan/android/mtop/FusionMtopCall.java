/*
 * Sends a Request over the fusion message bus and reports the outcome to a typed Callback. enqueue
 * first finds the callback's response type by reflection. It then converts the request into a
 * network task and attaches a listener that turns cancel, failure and finish into Response.error
 * or Response.success. Finally it posts the task.
 */
package mivevan.android.mtop;

import mivevan.android.common.utils.ReflectionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class FusionMtopCall<T> implements MtopCall<T> {

    private final Request request;
    /**
     * Replaced on each enqueue that gets past the finished check.
     */
    private MTopNetTaskMessage<MtopRequestConvert.MtopInputDo> task;
    /**
     * Declared volatile so a value set inside the bus callbacks is visible to a later enqueue on
     * any thread.
     */
    private volatile boolean finished = false;


    public FusionMtopCall(Request request) {
        this.request = request;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // This only blocks calls made after a result arrives. A second enqueue before completion
        // builds and sends another task.
        if(finished) return; //已经完成了，就不继续了。

        // Reads type argument 0 of Callback from the callback's class. For
        // Sample.newCarListCallback() this yields CarListRes.
        Class<?> responseClass = ReflectionUtils.getTypeArgument(callback, Callback.class ,0);
        try {
            task =  MtopRequestConvert.buildMessage(request,responseClass);
        } catch (Throwable e) {
            // If conversion fails, nothing is sent and the callback gets code -1 with the
            // exception text.
            callback.onError(Response.<T>error(-1,e.toString()));
            return;
        }

        task.setFusionCallBack(new FusionCallBack(){

            @Override
            public void onCancel() {
                super.onCancel();
                finished = true;
                callback.onError(Response.<T>error(-1,"cancel"));
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                finished = true;
                callback.onError(Response.<T>error(fusionMessage.getErrorCode(),fusionMessage.getErrorMsg()));
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);

                finished = true;
                // Unchecked cast of whatever convertToNeedObject returned. When parsing failed,
                // that is the raw MtopOutputDo rather than a T.
                T responseData =(T) fusionMessage.getResponseData();
                callback.onSuccess(Response.success(responseData));
            }
        });
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(task);
    }

}
