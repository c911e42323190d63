package com.taobao.message.chat.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chat.message.image.ImageItemRotationTransformer;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.datasdk.facade.message.param.ImageParam;
import com.taobao.message.datasdk.facade.message.param.TextParam;
import com.taobao.message.datasdk.facade.message.util.MessageBuildHelper;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.media.RequestBuilder;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromUnsafeSource;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.util.BuilderMapPutter;
import app.util.DoubleAppender;
import app.util.StringBuilderFactory2;

/**
 * Sends text, expression, map, image and video messages into one conversation through the data SDK
 * message service. Every outcome, success or failure, is dispatched as a bubble event.
 */
public class MessageSender extends EventProcessor {
    private static final String TAG = "MessageSender";
    int bizType;
    String convCode;
    IMessageServiceFacade messageService;
    public MessageSender(int bizType, String convCode, String serviceKey, String serviceSubKey) {
        this.convCode = convCode;
        this.bizType = bizType;
        // The service is resolved once here. Every send from this instance goes to the facade
        // registered under serviceKey and serviceSubKey.
        this.messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, serviceKey, serviceSubKey).getMessageService();
    }

    // Reports both failures and successes ("0"/"success") as a send event.
    final void reportSendErrEvent(List<SendMessageModel> models, String code, String info) {
        // Listeners get the sent model list as object, the code in strArg0 and the info in
        // strArg1.
        BubbleEvent event = new BubbleEvent("MPMMIEventBubbleMSGSEND");
        event.object = models;
        event.strArg0 = code;
        event.strArg1 = info;
        this.dispatch(event);
    }

    /**
     * Success path of the rotation pipeline. It sends the list the transformer emitted, not the
     * caller's list.
     */
    static void _lambda$sendImageAndVideo$20(MessageSender sender, boolean isOriginal, List mediaPathList) throws Exception {
        sender.innerSendImageAndVideo(mediaPathList, isOriginal);
    }

    /**
     * A rotation failure is only logged. The caller's unrotated list is sent instead, so a failed
     * rotation never drops the send.
     */
    static void _lambda$sendImageAndVideo$21(MessageSender sender, List mediaPathList, boolean isOriginal, Throwable error) throws Exception {
        MessageLog.e("MessageSender", error.toString());
        sender.innerSendImageAndVideo(mediaPathList, isOriginal);
    }

    /**
     * A null or empty list sends nothing and only logs. Otherwise model building runs on the
     * thread pool, off the calling thread.
     */
    private void innerSendImageAndVideo(List<ImageItem> mediaPathList, boolean isOriginal) {
        if (mediaPathList != null && !mediaPathList.isEmpty()) {
            MessageLog.d("MessageSender", "sendImageAndVideo() called with: mediaPathList = [" + mediaPathList + "], isOriginal = [" + isOriginal + "]");
            ThreadPoolManager.getInstance().doAsyncRun(new MessageSender$1(this, mediaPathList, isOriginal));
        } else {
            MessageLog.e("MessageSender", "sendImageAndVideo mediaPathList为空");
        }
    }
    @SuppressLint("CheckResult")
    public void sendImageAndVideo(@Nullable List<ImageItem> mediaPathList, boolean isOriginal) {
        // Rotation runs only when the config value is exactly "0". Any other value, including the
        // default "1", sends directly without rotating.
        if (!TextUtils.equals("0", ConfigCenterManager.getBusinessConfig("rotateImgEnable", "1"))) {
            this.innerSendImageAndVideo(mediaPathList, isOriginal);
        } else {
            List itemList;
            // A null list becomes an empty one so SingleJust gets a non-null value. The empty list
            // then ends at the empty-list log in innerSendImageAndVideo.
            if (mediaPathList == null) {
                itemList = new ArrayList();
            } else {
                itemList = mediaPathList;
            }

            // Rotate the images off the main thread, then send; on failure send the original list.
            SingleJust just = new SingleJust<>(itemList);
            SingleSource source = new ImageItemRotationTransformer().apply(just);
            // A Single is used as is, and any other SingleSource is wrapped. Results are observed
            // on the main thread, and innerSendImageAndVideo then moves the build work back to the
            // pool.
            Objects.requireNonNull(source, "source is null");
            (source instanceof Single ? (Single) source : new SingleFromUnsafeSource<>(source)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rotated -> _lambda$sendImageAndVideo$20(this, isOriginal, (List) rotated), error -> _lambda$sendImageAndVideo$21(this, mediaPathList, isOriginal, (Throwable) error));
        }
    }
    /**
     * param must not be null, because its text is read for the log before the model is built.
     * Exactly one model is sent per call.
     */
    public void sendText(TextParam param) {
        StringBuilder logText = StringBuilderFactory2.newBuilder("sendText() called with: text = [").append(param.getText()).append("], atIds = [").append(param.getAtIds()).append("], ");

        logText.append(param.getQuote());

        MessageLog.d("MessageSender", logText.toString());
        SendMessageModel model = SendMessageBuilder.createSendTextMessage(param, this.convCode);
        // The same list goes to the service and to every report, so listeners and error reports
        // see exactly the models that were sent.
        ArrayList messageList = new ArrayList();
        messageList.add(model);
        this.messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
            public void onComplete() {
            }

            public void onData(List<Message> messages) {
                MessageSender.this.reportSendErrEvent(messageList, "0", "success");
            }

            public void onError(final String errorCode, final String errorMsg, Object extra) {
                MessageSender.this.reportSendErrEvent(messageList, errorCode, errorMsg);
                if (MessageLog.isDebug()) {
                    StringBuilder debugText = new StringBuilder();
                    debugText.append("sendText 发送文本失败 send message error:");
                    debugText.append(errorCode);
                    debugText.append(", info:");
                    debugText.append(errorMsg);
                    MessageLog.d("MessageSender", debugText.toString());
                }

                // The error report is built off the callback thread. It serializes the whole
                // message list to JSON under "message" and tags the report with bizType.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    public void execute() {
                        StringBuilder logText = new StringBuilder();
                        logText.append(errorCode);
                        logText.append(errorMsg);
                        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", logText.toString());
                        HashMap map = new HashMap();
                        BuilderMapPutter.appendAndPut(new StringBuilder().append(errorMsg), errorMsg, map, "err");
                        map.put("message", JSON.toJSONString(messageList));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(MessageSender.this.bizType));
                    }
                });
            }
        });
    }

    /**
     * Same flow as sendText, but with an expression image model and no call log.
     */
    public void sendExpression(ImageParam param) {
        SendMessageModel model = SendMessageBuilder.createImageExMessage(param, this.convCode);
        ArrayList messageList = new ArrayList();
        messageList.add(model);
        this.messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
            public void onComplete() {
            }

            public void onData(List<Message> messages) {
                MessageSender.this.reportSendErrEvent(messageList, "0", "success");
            }

            public void onError(final String errorCode, final String errorMsg, Object extra) {
                MessageSender.this.reportSendErrEvent(messageList, errorCode, errorMsg);
                if (MessageLog.isDebug()) {
                    StringBuilder debugText = new StringBuilder();
                    debugText.append("sendExpression 表情发送失败 send message error:");
                    debugText.append(errorCode);
                    debugText.append(", info:");
                    debugText.append(errorMsg);
                    MessageLog.d("MessageSender", debugText.toString());
                }

                Coordinator.doBackGroundTask(new BaseRunnable() {
                    public void execute() {
                        StringBuilder logText = new StringBuilder();
                        logText.append(errorCode);
                        logText.append(errorMsg);
                        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", logText.toString());
                        HashMap map = new HashMap();
                        BuilderMapPutter.appendAndPut(new StringBuilder().append(errorMsg), errorMsg, map, "err");
                        map.put("message", JSON.toJSONString(messageList));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(MessageSender.this.bizType));
                    }
                });
            }
        });
    }

    /**
     * Unlike text and expression, the send starts from the thread pool, after the image data of
     * each model has been filled. extraText may be null and is not logged.
     */
    public void sendMap(@NonNull double latitude, @NonNull double longitude, @NonNull String locationText, @Nullable String extraText) {
        MessageLog.d("MessageSender", DoubleAppender.newBuilder("sendMap() called with: latitude = [", latitude, "], longitude = [").append(longitude).append("], locationText = [").append(locationText).append("]").toString());
        SendMessageModel model = SendMessageBuilder.createMapMessage(latitude, longitude, locationText, extraText, this.convCode);
        ArrayList messageList = new ArrayList();
        messageList.add(model);
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public void execute() {
                Iterator iterator = messageList.iterator();

                while(iterator.hasNext()) {
                    SendMessageModel messageModel = (SendMessageModel)iterator.next();
                    // The fill result is ignored here, so the map model is sent even when filling
                    // fails. Image and video sends drop such models instead.
                    MessageBuildHelper.fullfillImageData(messageModel, RequestBuilder.MAX_IMAGE_SIZE);
                }

                MessageSender.this.messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
                    public void onComplete() {
                    }

                    public void onData(List<Message> messages) {
                        MessageSender.this.reportSendErrEvent(messageList, "0", "success");
                    }

                    public void onError(final String errorCode, final String errorMsg, Object extra) {
                        MessageSender.this.reportSendErrEvent(messageList, errorCode, errorMsg);
                        if (MessageLog.isDebug()) {
                            StringBuilder debugText = new StringBuilder();
                            debugText.append("sendMap 发送地图失败 send message error:");
                            debugText.append(errorCode);
                            debugText.append(", info:");
                            debugText.append(errorMsg);
                            MessageLog.d("BaseRunnable", debugText.toString());
                        }

                        Coordinator.doBackGroundTask(new BaseRunnable() {
                            public void execute() {
                                StringBuilder logText = new StringBuilder();
                                logText.append(errorCode);
                                logText.append(errorMsg);
                                MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", logText.toString());
                                HashMap map = new HashMap();
                                BuilderMapPutter.appendAndPut(new StringBuilder().append(errorMsg), errorMsg, map, "err");
                                map.put("message", JSON.toJSONString(messageList));
                                MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(MessageSender.this.bizType));
                            }
                        });
                    }
                });
            }
        });
    }
}
