/*
 * Sends chat messages (text, expression images, map locations, and batches of images and videos)
 * into one conversation through a message service resolved at construction, and reports every
 * outcome as a bubble event. Each send path builds SendMessageModel objects with
 * SendMessageBuilder for the stored convCode and hands them to sendMessages. Success dispatches
 * code "0"; an error dispatches the service's code and message, logs in debug builds, and posts a
 * background task that files a runtime error report holding the serialized models and bizType.
 * Image and video items may first go through a rotation step on an io thread, then run in
 * SendImageAndVideoTask on the thread pool. That task builds the models, fills their image data,
 * preloads thumbnails from the UI handler, and sends only the models whose fill succeeded.
 */
package com.taobao.message.chat.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.message.chat.message.image.ImageItemRotationTransformer;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody;
import com.taobao.message.datasdk.facade.message.param.ImageParam;
import com.taobao.message.datasdk.facade.message.param.TextParam;
import com.taobao.message.datasdk.facade.message.param.VideoParam;
import com.taobao.message.datasdk.facade.message.util.MessageBuildHelper;
import com.taobao.message.kit.config.ConfigCenterManager;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.RequestBuilder;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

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
 * Extends EventProcessor so reportSendErrEvent can use the inherited dispatch; all state is fixed
 * at construction and shared by every send method.
 */
public class MessageSender extends EventProcessor {
    private static final String TAG = "MessageSender";
    /**
     * Read only when building error reports, where it is passed as a string to reportRTError.
     */
    int bizType;
    /**
     * Passed to every SendMessageBuilder call, so all models this sender builds target the same
     * conversation.
     */
    String convCode;
    /**
     * Resolved once in the constructor; text, expression, map and image/video sends all go through
     * this one facade.
     */
    IMessageServiceFacade messageService;
    public MessageSender(int bizType, String convCode, String serviceKey, String serviceSubKey) {
        this.convCode = convCode;
        this.bizType = bizType;
        // The facade is looked up by the service key pair, and only its message service is kept.
        this.messageService = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, serviceKey, serviceSubKey).getMessageService();
    }

    // Reports both failures and successes ("0"/"success") as a send event.
    final void reportSendErrEvent(List<SendMessageModel> models, String code, String info) {
        // Listeners get the model list in object, the code in strArg0 and the info text in
        // strArg1.
        BubbleEvent event = new BubbleEvent("MPMMIEventBubbleMSGSEND");
        event.object = models;
        event.strArg0 = code;
        event.strArg1 = info;
        this.dispatch(event);
    }

    /**
     * Success branch of the rotation stream: it sends the list the transformer produced, not the
     * caller's list.
     */
    static void _lambda$sendImageAndVideo$20(MessageSender sender, boolean isOriginal, List mediaPathList) throws Exception {
        sender.innerSendImageAndVideo(mediaPathList, isOriginal);
    }

    /**
     * Error branch: it logs the throwable and falls back to the caller's unrotated list, which may
     * be null; innerSendImageAndVideo then only logs.
     */
    static void _lambda$sendImageAndVideo$21(MessageSender sender, List mediaPathList, boolean isOriginal, Throwable error) throws Exception {
        MessageLog.e("MessageSender", error.toString());
        sender.innerSendImageAndVideo(mediaPathList, isOriginal);
    }

    /**
     * The null-or-empty guard keeps an empty task off the pool. Model building and image data
     * filling happen in the pool task, not on the calling thread.
     */
    private void innerSendImageAndVideo(List<ImageItem> mediaPathList, boolean isOriginal) {
        if (mediaPathList != null && !mediaPathList.isEmpty()) {
            MessageLog.d("MessageSender", "sendImageAndVideo() called with: mediaPathList = [" + mediaPathList + "], isOriginal = [" + isOriginal + "]");
            ThreadPoolManager.getInstance().doAsyncRun(new SendImageAndVideoTask(this, mediaPathList, isOriginal));
        } else {
            MessageLog.e("MessageSender", "sendImageAndVideo mediaPathList为空");
        }
    }
    /**
     * The subscription's Disposable is discarded, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    public void sendImageAndVideo(@Nullable List<ImageItem> mediaPathList, boolean isOriginal) {
        // The rotation path runs only when the config value is exactly "0". With the default "1"
        // or any other value, the list goes straight to innerSendImageAndVideo.
        if (!TextUtils.equals("0", ConfigCenterManager.getBusinessConfig("rotateImgEnable", "1"))) {
            this.innerSendImageAndVideo(mediaPathList, isOriginal);
        } else {
            List itemList;
            // A null list becomes an empty one so the stream carries a value; an empty result then
            // stops at the empty-list guard in innerSendImageAndVideo.
            if (mediaPathList == null) {
                itemList = new ArrayList();
            } else {
                itemList = mediaPathList;
            }

            // Rotate the images off the main thread, then send; on failure send the original list.
            SingleJust just = new SingleJust<>(itemList);
            SingleSource source = new ImageItemRotationTransformer().apply(just);
            // The transformer's output must be non-null. A source that is not already a Single is
            // wrapped in SingleFromUnsafeSource, the same thing Single.wrap does.
            Objects.requireNonNull(source, "source is null");
            (source instanceof Single ? (Single) source : new SingleFromUnsafeSource<>(source)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(rotated -> _lambda$sendImageAndVideo$20(this, isOriginal, (List) rotated), error -> _lambda$sendImageAndVideo$21(this, mediaPathList, isOriginal, (Throwable) error));
        }
    }
    /**
     * Builds one text model from the param and sends it immediately on the caller's thread, with
     * no image data fill step.
     */
    public void sendText(TextParam param) {
        StringBuilder logText = StringBuilderFactory2.newBuilder("sendText() called with: text = [").append(param.getText()).append("], atIds = [").append(param.getAtIds()).append("], ");

        // The quote is appended through its string form, after the text and at-ids.
        logText.append(param.getQuote());

        MessageLog.d("MessageSender", logText.toString());
        SendMessageModel model = SendMessageBuilder.createSendTextMessage(param, this.convCode);
        // The one-element list is captured by the callback, so the event and the error report
        // carry the models that were sent.
        ArrayList messageList = new ArrayList();
        messageList.add(model);
        // A null second argument is passed; the callback only reacts to onData and onError.
        this.messageService.sendMessages(messageList, null, new DataCallback<List<Message>>() {
            public void onComplete() {
            }

            public void onData(List<Message> messages) {
                // Success reports the outgoing model list, not the Message list the service
                // returns.
                MessageSender.this.reportSendErrEvent(messageList, "0", "success");
            }

            // The event is dispatched first; the debug log and the runtime report follow.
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

                // The report is built on a background task, so JSON serialization of the model
                // list does not run inside the callback.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    public void execute() {
                        StringBuilder logText = new StringBuilder();
                        logText.append(errorCode);
                        logText.append(errorMsg);
                        MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", logText.toString());
                        HashMap map = new HashMap();
                        // The error text is stored under key "err", next to the serialized models
                        // under "message". bizType goes to reportRTError as a string.
                        BuilderMapPutter.appendAndPut(new StringBuilder().append(errorMsg), errorMsg, map, "err");
                        map.put("message", JSON.toJSONString(messageList));
                        MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(MessageSender.this.bizType));
                    }
                });
            }
        });
    }

    /**
     * Same flow as sendText, but with an image-ex model built from the param. No image data is
     * filled before sending.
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
     * The model is built on the calling thread; filling the image data and the send itself run as
     * one pool task.
     */
    public void sendMap(@NonNull double latitude, @NonNull double longitude, @NonNull String locationText, @Nullable String extraText) {
        // Only latitude, longitude and locationText are logged; extraText is passed to the builder
        // but not logged.
        MessageLog.d("MessageSender", DoubleAppender.newBuilder("sendMap() called with: latitude = [", latitude, "], longitude = [").append(longitude).append("], locationText = [").append(locationText).append("]").toString());
        SendMessageModel model = SendMessageBuilder.createMapMessage(latitude, longitude, locationText, extraText, this.convCode);
        ArrayList messageList = new ArrayList();
        messageList.add(model);
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public void execute() {
                // The list always holds exactly the one map model created above.
                Iterator iterator = messageList.iterator();

                while(iterator.hasNext()) {
                    SendMessageModel messageModel = (SendMessageModel)iterator.next();
                    // Unlike the image/video path, the boolean returned here is not checked, so
                    // the model is sent whatever the fill returns.
                    MessageBuildHelper.fullfillImageData(messageModel, RequestBuilder.MAX_IMAGE_SIZE);
                }

                // The callback runs the same success and error reporting as sendText, with the map
                // model list.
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

    /**
     * Pool task for one batch of image/video items. It holds the sender for convCode and the
     * message service, plus the item list and the isOriginal flag.
     */
    private static class SendImageAndVideoTask extends BaseRunnable {
        final MessageSender sender;
        final List mediaPathList;
        final boolean isOriginal;

        SendImageAndVideoTask(MessageSender sender, List mediaPathList, boolean isOriginal) {
            this.sender = sender;
            this.mediaPathList = mediaPathList;
            this.isOriginal = isOriginal;
        }

        /**
         * Posted to the main thread when a video item yields no model; it passes the failure text
         * to TBToast.
         */
        static void _lambda$execute$22() {
            TBToast.h(Env.getApplication(), "获取视频资源失败");
        }

        // Preloads the local thumbnail of an image (102) or video (105) message.
        static void _lambda$execute$23(SendImageAndVideoTask task, SendMessageModel model) {
            String localThumbnailPath;
            if (102 == model.getMsgType()) {
                localThumbnailPath = (new NewImageMsgBody(model.getOriginalData(), model.getLocalExt())).getLocalThumbnailPath();
            } else if (105 == model.getMsgType()) {
                localThumbnailPath = (new NewVideoMsgBody(model.getOriginalData(), model.getLocalExt())).getLocalPicPath();
            } else {
                localThumbnailPath = null;
            }

            // Models of other types, or ones whose body has no local path, are not preloaded.
            if (!TextUtils.isEmpty(localThumbnailPath)) {
                // Requests the local thumbnail through Phenix with the two listeners below
                // attached. Both listeners only log.
                PhenixCreator creator = Phenix.A().F(localThumbnailPath);
                creator.F(34);
                creator.S(new ThumbnailPreloadSuccessListener(task));
                creator.m(new ThumbnailPreloadFailListener(task));
                creator.n();
            }

        }

        /**
         * Shown for long. Posted when no model survives the image data fill.
         */
        static void _lambda$execute$24() {
            Toast.makeText(Env.getApplication(), "所选项目中没有可发送的内容", Toast.LENGTH_LONG).show();
        }

        /**
         * Three stages: build models from the items, keep only those whose image data fill
         * succeeds, then send the survivors as one batch.
         */
        public void execute() {
            ArrayList models = new ArrayList();
            Iterator iterator = this.mediaPathList.iterator();

            while (iterator.hasNext()) {
                ImageItem item = (ImageItem) iterator.next();
                SendMessageModel model = null;
                // Type 0 items become image messages and type 1 items become video messages. Items
                // of any other type leave model null and are dropped without notice.
                if (item.getType() == 0) {
                    // Both branches build the same ImageParam (path used twice, sizes 0) and
                    // differ only in the boolean passed to createImageMessage, which follows
                    // isOriginal.
                    if (this.isOriginal) {
                        model = SendMessageBuilder.createImageMessage(new ImageParam(item.getImagePath(), 0, 0, null, item.getImagePath()), true, false, this.sender.convCode);
                    } else {
                        String imagePath = item.getImagePath();
                        model = SendMessageBuilder.createImageMessage(new ImageParam(imagePath, 0, 0, null, imagePath), false, false, this.sender.convCode);
                    }
                } else if (item.getType() == 1) {
                    VideoItem videoItem = (VideoItem) item;
                    // The video's cover image comes from the item's image path, and the video
                    // itself is described as "mp4" with its duration.
                    ImageParam coverParam = new ImageParam(item.getImagePath(), 0, 0, null, item.getImagePath());
                    model = SendMessageBuilder.createVideoMessage(new VideoParam(videoItem.getVideoPath(), videoItem.getDuration(), "mp4"), coverParam, this.sender.convCode);
                    // A null video model shows a toast on the main thread, but the loop goes on,
                    // so the other items are still sent.
                    if (model == null) {
                        UIHandler.postMain(() -> _lambda$execute$22());
                    }
                }

                if (model != null) {
                    models.add(model);
                }
            }

            // When no item produced a model, the task only logs and stops; the user sees no toast
            // from this branch.
            if (models.isEmpty()) {
                MessageLog.e("BaseRunnable", "sendImageAndVideo mediaPathList为空2");
                return;
            }

            ArrayList<SendMessageModel> readyModels = new ArrayList<>();
            Iterator readyIterator = models.iterator();

            while (readyIterator.hasNext()) {
                SendMessageModel model = (SendMessageModel) readyIterator.next();
                // Example: three items, one video model is null (toast) and one of the two image
                // fills fails. readyModels then holds one model, one preload is posted, and a
                // batch of one is sent.
                if (MessageBuildHelper.fullfillImageData(model, RequestBuilder.MAX_IMAGE_SIZE)) {
                    readyModels.add(model);
                    // Each preload is posted as soon as its fill succeeds, so preloading can start
                    // before the batch is handed to the service.
                    UIHandler.post(() -> _lambda$execute$23(this, model));
                }
            }

            // Models existed but none passed the fill, so the user is told through the long toast
            // and nothing is sent.
            if (readyModels.isEmpty()) {
                UIHandler.post(() -> _lambda$execute$24());
                return;
            }

            // Sent as a single call; the callback keeps readyModels so events and reports describe
            // exactly what was submitted.
            this.sender.messageService.sendMessages(readyModels, null, new ImageAndVideoSendCallback(this, readyModels));
            if (Env.isDebug()) {
                for (SendMessageModel model : readyModels) {
                    MessageLog.d("MessageSender", StringBuilderFactory2.newBuilder("sendImageAndVideo: ").append((new NewImageMsgBody(model.getOriginalData(), model.getLocalExt())).getLocalThumbnailPath()).toString());
                }
            }
        }

    }

    /**
     * Failure listener for thumbnail preloading. Like the success listener it only logs, and only in
     * debug builds.
     */
    private static class ThumbnailPreloadFailListener implements IPhenixListener<FailPhenixEvent> {
        /**
         * Holds a reference back to the task that posted the preload.
         */
        final SendImageAndVideoTask parent;

        ThumbnailPreloadFailListener(SendImageAndVideoTask parent) {
            this.parent = parent;
        }

        /**
         * Logs only in debug builds, and always returns false.
         */
        public boolean onHappen(FailPhenixEvent event) {
            if (Env.isDebug()) {
                MessageLog.e("BaseRunnable", StringBuilderFactory2.newBuilder("预热失败！url=").append(event.b())
                        .append(", resultCode=").append(event.f()).toString());
            }
            return false;
        }
    }

    /**
     * Success counterpart of the failure listener: it logs only in debug builds and returns false.
     */
    private static class ThumbnailPreloadSuccessListener implements IPhenixListener<SuccPhenixEvent> {
        final SendImageAndVideoTask parent;

        ThumbnailPreloadSuccessListener(SendImageAndVideoTask parent) {
            this.parent = parent;
        }

        public boolean onHappen(SuccPhenixEvent event) {
            if (Env.isDebug()) {
                MessageLog.e("BaseRunnable", StringBuilderFactory2.newBuilder("预热成功！url=").append(event.b())
                        .append(", 是否从内存缓存加载=").append(event.g())
                        .append(", 宽=").append(event.e().getBitmap().getWidth())
                        .append(", 高=").append(event.e().getBitmap().getHeight()).toString());
            }

            return false;
        }

    }

    /**
     * Callback for the image/video batch; tempList is the readyModels list passed to sendMessages.
     */
    private static class ImageAndVideoSendCallback implements DataCallback<List<Message>> {
        final SendImageAndVideoTask task;
        final List tempList;

        ImageAndVideoSendCallback(SendImageAndVideoTask task, List tempList) {
            this.task = task;
            this.tempList = tempList;
        }

        /**
         * Reports success with the submitted models. In debug builds it also logs each returned
         * message's send time and sort time.
         */
        public void onData(List<Message> messages) {
            task.sender.reportSendErrEvent(tempList, "0", "success");
            if (Env.isDebug()) {
                for (Message message : messages) {
                    MessageLog.d("MessageSender", StringBuilderFactory2.newBuilder("send Success: ").append(message.getSendTime()).append(" sort:").append(message.getSortTimeMicrosecond()).append(" path:").append((new NewImageMsgBody(message.getOriginalData(), message.getLocalExt())).getLocalThumbnailPath()).toString());
                }
            }

        }

        /**
         * Same order as the other paths: dispatch the event, log in debug, then hand the runtime
         * report to a background task.
         */
        public void onError(final String errorCode, final String errorMsg, Object extra) {
            task.sender.reportSendErrEvent(tempList, errorCode, errorMsg);
            if (MessageLog.isDebug()) {
                StringBuilder debugText = new StringBuilder();
                debugText.append("sendImageAndVideo 发送图片或适配 send message error:");
                debugText.append(errorCode);
                debugText.append(", info:");
                debugText.append(errorMsg);
                MessageLog.d("BaseRunnable", debugText.toString());
            }

            Coordinator.doBackGroundTask(new SendErrorReportTask(this, errorCode, errorMsg));
        }

        public void onComplete() {
        }

    }

    /**
     * Builds the error report off the callback thread. It reaches the model list through
     * parent.tempList and bizType through parent.task.sender.
     */
    private static class SendErrorReportTask extends BaseRunnable {
        final ImageAndVideoSendCallback parent;
        final String errorCode;
        final String errorMsg;

        SendErrorReportTask(ImageAndVideoSendCallback parent, String errorCode, String errorMsg) {
            this.parent = parent;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public void execute() {
            StringBuilder logText = new StringBuilder();
            logText.append(errorCode);
            logText.append(errorMsg);
            MessageLog.e(">>>>>>>>sendMsg>>>>> BaseRunnable", logText.toString());
            HashMap map = new HashMap();
            BuilderMapPutter.appendAndPut(new StringBuilder().append(errorMsg), errorMsg, map, "err");
            // The serialized models are the batch sent by the task, not the items the caller
            // passed in.
            map.put("message", JSON.toJSONString(parent.tempList));
            MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null, map, String.valueOf(parent.task.sender.bizType));
        }

    }
}
