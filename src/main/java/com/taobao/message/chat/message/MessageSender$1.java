package com.taobao.message.chat.message;

import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody;
import com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody;
import com.taobao.message.datasdk.facade.message.param.ImageParam;
import com.taobao.message.datasdk.facade.message.param.VideoParam;
import com.taobao.message.datasdk.facade.message.util.MessageBuildHelper;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.media.RequestBuilder;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.StringBuilderFactory2;

/**
 * Builds models from the picked items on the thread pool and fills their image data. It then
 * preloads thumbnails and sends the remaining models in a single batch.
 */
class MessageSender$1 extends BaseRunnable {
    final MessageSender sender;
    final List mediaPathList;
    final boolean isOriginal;

    MessageSender$1(MessageSender sender, List mediaPathList, boolean isOriginal) {
        this.sender = sender;
        this.mediaPathList = mediaPathList;
        this.isOriginal = isOriginal;
    }

    /**
     * Posted to the main thread once for each video item whose model could not be built.
     */
    static void _lambda$execute$22() {
        TBToast.h(Env.getApplication(), "获取视频资源失败");
    }

    // Preloads the local thumbnail of an image (102) or video (105) message.
    static void _lambda$execute$23(MessageSender$1 task, SendMessageModel model) {
        String localThumbnailPath;
        if (102 == model.getMsgType()) {
            localThumbnailPath = (new NewImageMsgBody(model.getOriginalData(), model.getLocalExt())).getLocalThumbnailPath();
        } else if (105 == model.getMsgType()) {
            localThumbnailPath = (new NewVideoMsgBody(model.getOriginalData(), model.getLocalExt())).getLocalPicPath();
        } else {
            localThumbnailPath = null;
        }

        // Other message types, or an empty path, skip preloading.
        if (!TextUtils.isEmpty(localThumbnailPath)) {
            PhenixCreator creator = Phenix.A().F(localThumbnailPath);
            creator.F(34);
            creator.S(new MessageSender$1$2(task));
            creator.m(new MessageSender$1$1(task));
            creator.n();
        }

    }

    /**
     * A duration of 1 is Toast.LENGTH_LONG. Posted when no model survives the image data fill.
     */
    static void _lambda$execute$24() {
        Toast.makeText(Env.getApplication(), "所选项目中没有可发送的内容", 1).show();
    }

    public void execute() {
        ArrayList models = new ArrayList();
        Iterator iterator = this.mediaPathList.iterator();

        while (iterator.hasNext()) {
            ImageItem item = (ImageItem) iterator.next();
            SendMessageModel model = null;
            // Type 0 is built as an image and type 1 is cast to VideoItem. Any other type yields
            // no model and is skipped without notice.
            if (item.getType() == 0) {
                // The only difference between the two branches is the flag passed to
                // createImageMessage.
                if (this.isOriginal) {
                    model = SendMessageBuilder.createImageMessage(new ImageParam(item.getImagePath(), 0, 0, null, item.getImagePath()), true, false, this.sender.convCode);
                } else {
                    String imagePath = item.getImagePath();
                    model = SendMessageBuilder.createImageMessage(new ImageParam(imagePath, 0, 0, null, imagePath), false, false, this.sender.convCode);
                }
            } else if (item.getType() == 1) {
                VideoItem videoItem = (VideoItem) item;
                ImageParam coverParam = new ImageParam(item.getImagePath(), 0, 0, null, item.getImagePath());
                // The item's image path serves as the video cover, and "mp4" is passed for every
                // video.
                model = SendMessageBuilder.createVideoMessage(new VideoParam(videoItem.getVideoPath(), videoItem.getDuration(), "mp4"), coverParam, this.sender.convCode);
                // A failed video shows a toast and the loop goes on, so the remaining items are
                // still sent.
                if (model == null) {
                    UIHandler.postMain(() -> _lambda$execute$22());
                }
            }

            if (model != null) {
                models.add(model);
            }
        }

        // Nothing could be built, so the method logs and stops. The only user notice is any video
        // toast already posted.
        if (models.isEmpty()) {
            MessageLog.e("BaseRunnable", "sendImageAndVideo mediaPathList为空2");
            return;
        }

        ArrayList<SendMessageModel> readyModels = new ArrayList<>();
        Iterator readyIterator = models.iterator();

        while (readyIterator.hasNext()) {
            SendMessageModel model = (SendMessageModel) readyIterator.next();
            // Models whose image data cannot be filled are dropped. Each kept model gets its
            // thumbnail preload posted before the send starts.
            if (MessageBuildHelper.fullfillImageData(model, RequestBuilder.MAX_IMAGE_SIZE)) {
                readyModels.add(model);
                UIHandler.post(() -> _lambda$execute$23(this, model));
            }
        }

        // If every model failed the fill, the user is told nothing sendable was selected and
        // nothing is sent.
        if (readyModels.isEmpty()) {
            UIHandler.post(() -> _lambda$execute$24());
            return;
        }

        // The callback gets readyModels, so success and error events list exactly the models sent.
        this.sender.messageService.sendMessages(readyModels, null, new MessageSender$1$3(this, readyModels));
        if (Env.isDebug()) {
            for (SendMessageModel model : readyModels) {
                MessageLog.d("MessageSender", StringBuilderFactory2.newBuilder("sendImageAndVideo: ").append((new NewImageMsgBody(model.getOriginalData(), model.getLocalExt())).getLocalThumbnailPath()).toString());
            }
        }
    }

}
