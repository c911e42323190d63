/*
 * Handles the "media_file_upload" bridge call from a web page. It reads a local file path and a
 * media type, then starts a video upload for "video" and an image upload for any other type.
 * execute returns at once, and the page learns the outcome later through a callback: success
 * carries the uploaded URL, while failure or cancel carry a JSON result map. During an upload,
 * progress events are fired on the web view unless a config switch reads "false", and each final
 * outcome is also sent to the user tracker. Every method first checks for a surgeon override and
 * hands the whole call to it when one is present.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.bridge;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.orange.OrangeConfig;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoTask;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoUploader;
import com.taobao.trip.commonbusiness.commonpublisher.biz.VideoUploaderAdapterListener;
import com.taobao.trip.commonbusiness.foam.upload.ZenvelixPhotoUploader;
import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;
import com.taobao.trip.commonbusiness.foam.upload.UploadTaskListener;

import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Random;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "media_file_upload", securityLevel = 0)
public class ZenveLixMediaCreatorUploadJSBridge extends JsApiPlugin {

    /**
     * Override hook checked at the top of each method, including the listener methods. When
     * InstrumentAPI reports support for that method's key, the arguments are passed to
     * surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Event name fired on the web view with a JSON progress payload during both image and video
     * uploads.
     */
    public static final String MEDIA_EVENT_NAME = "media_file_upload.progress";
    public static final String MEDIA_EVENT_PACKAGE = "zenvelix_common_publish";

    /**
     * Holds the callback of the most recent execute call. The video listener answers through this
     * field, so a later call replaces the target of a pending video result.
     */
    JsCallBackContext mCallback;
    /**
     * Read from the running page stack once, when the plugin object is built, not on each call.
     * Both uploaders and the image network check use it.
     */
    Activity mTopActivity = RunningPageStack.getTopActivity();

    @Override
    protected boolean execute(String method, JSONObject params, final JsCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        // With an override registered for key "1", its Boolean result is returned in place of the
        // body below.
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, method, params, callback});
        }
        // Stored before validation so both the error path and the video listener can use it.
        mCallback = callback;
        final String fileUrl = params.getString("file_url");
        String mediaType = params.getString("media_type");
        // Both keys are required. If either is missing, error() is sent and false is returned, and
        // no upload starts.
        if (fileUrl != null && mediaType != null) {
            // Kept in a field because the video progress listener puts it in each event as
            // file_url.
            localFileUrl = fileUrl;

            // Only the exact string "video" selects a video upload. Values such as "image" or
            // "photo" take the image branch.
            if (mediaType.equals("video")) {
                uploadVideo2CDN(localFileUrl);
            } else {
                // The bounds are measured before the upload starts so onSuccess can report them.
                // They are stored as {height, width}.
                widthHeight = getImageBitmapSize(localFileUrl);
                uploadImage2CDN(localFileUrl, mCallback);
            }
            // True means the upload was started, not that it finished. The result arrives through
            // the listener.
            return true;
        } else {
            mCallback.error();
            return false;
        }
    }

    /**
     * Path from the most recent execute call.
     */
    String localFileUrl;

    /**
     * Size of the last measured image as {height, width}. It stays {0, 0} until an image call
     * measures one.
     */
    int[] widthHeight = new int[2];

    // Reads only the image bounds; the result is {height, width}.
    private int[] getImageBitmapSize(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (int[]) surgeon.surgeon$dispatch("2", new Object[]{this, url});
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outHeight and
        // outWidth. If the file cannot be decoded, Android leaves both at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);
        return new int[]{options.outHeight, options.outWidth};
    }

    /**
     * Starts an image upload and answers the given callback. Unlike the video path, it does not go
     * through mCallback.
     */
    public void uploadImage2CDN(String path, final JsCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, path, callback});
            return;
        }
        // Task id built from the current time and a random number from 0 to 999. For example,
        // 123456 ms with 42 gives "123456_42".
        String bizId = System.currentTimeMillis() + "_" + new Random().nextInt(1000);
        UploadTaskListener uploadTaskListener = new UploadTaskListener() {

            private transient ISurgeon $surgeonFlag;

            @Override
            public void onStart(PhotoTask photoTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, photoTask});
                }
            }

            @Override
            public void onWait(PhotoTask photoTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, photoTask});
                } else if (!NetworkUtil.h(mTopActivity)) {
                    ZenvelixPhotoUploader.cancelTask(photoTask);
                }
            }

            @Override
            public void onCompress(PhotoTask photoTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, photoTask});
                }
            }

            @Override
            public void onPause(PhotoTask photoTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, photoTask});
                } else {
                    // A paused task is cancelled rather than kept for a later resume.
                    ZenvelixPhotoUploader.cancelTask(photoTask);
                }
            }

            @Override
            public void onResume(PhotoTask photoTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, photoTask});
                }
            }

            @Override
            public void onProgress(PhotoTask photoTask, int i) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "9")) {
                    surgeon.surgeon$dispatch("9", new Object[]{this, photoTask, i});
                    return;
                }
                // Example payload for 40 percent: {"progress":40,"file_url":path}.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("progress", i);
                map.put("file_url", path);
                OrangeConfig.getInstance().getConfig("trip_common_publish", "uploadProgressToFlutter", "").equals("false");
                // The event is fired unless the config value is exactly "false". The empty default
                // therefore fires it.
                if (!OrangeConfig.getInstance().getConfig("trip_common_publish", "uploadProgressToH5", "").equals("false")) {
                    mWebView.fireEvent(MEDIA_EVENT_NAME, JSON.toJSONString(map));
                }
            }

            @Override
            public void onSuccess(PhotoTask photoTask, String s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, photoTask, s});
                    return;
                }
                // The outcome is tracked before the page is answered, and the same event name is
                // used for success, failure and cancel.
                HashMap map = new HashMap<>(1);
                map.put("result", "success");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_image_28388227", null, null, map);
                CallBackResult result = new CallBackResult();
                result.addData("upload_url", s);
                // widthHeight is {height, width}, so index 1 is the width. Because it is a field,
                // a newer image call can overwrite it before this runs.
                result.addData("upload_width", widthHeight[1]);
                result.addData("upload_height", widthHeight[0]);
                callback.success(result);
            }

            @Override
            public void onFailure(PhotoTask photoTask, String s) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "7")) {
                    surgeon.surgeon$dispatch("7", new Object[]{this, photoTask, s});
                    return;
                }
                HashMap map = new HashMap<>(1);
                map.put("result", "failure");
                map.put("message", s);
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_image_28388227", null, null, map);
                // Failure payload example: {"result":"failure","message":s}.
                callback.error(JSON.toJSONString(map));
            }

            @Override
            public void onCancel(PhotoTask photoTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "8")) {
                    surgeon.surgeon$dispatch("8", new Object[]{this, photoTask});
                    return;
                }
                HashMap map = new HashMap<>(1);
                map.put("result", "cancel");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_image_28388227", null, null, map);
                // A cancel, whether caused by onWait or onPause, reaches the page as an error with
                // {"result":"cancel"}.
                callback.error(JSON.toJSONString(map));
            }
        };

        // Caching is turned off and the listener is attached before launch, so every event goes to
        // the listener above.
        ZenvelixPhotoUploader.with(mTopActivity).setFilePath(path).setNeedCache(false).setBizId(bizId).setUploadListener(uploadTaskListener).launch();
    }

    /**
     * Starts a video upload. No dimensions are measured, and every outcome is reported through
     * mCallback.
     */
    private void uploadVideo2CDN(String localPath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, localPath});
            return;
        }
        VideoUploaderAdapterListener videoUploaderAdapterListener = new VideoUploaderAdapterListener() {

            private transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(VideoTask videoTask, String dataId, String uploadId, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, videoTask, dataId, uploadId, url});
                    return;
                }
                HashMap map = new HashMap<>(1);
                map.put("result", "success");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_video_28388227", null, null, map);
                CallBackResult result = new CallBackResult();
                // The page receives dataId as upload_url and uploadId as upload_id.
                result.addData("upload_url", dataId);
                result.addData("upload_id", uploadId);
                mCallback.success(result);
            }

            @Override
            public void onFailure(VideoTask videoTask, String msg) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, videoTask, msg});
                    return;
                }
                HashMap map = new HashMap<>(1);
                map.put("result", "failure");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_video_28388227", null, null, map);
                // The error payload holds only {"result":"failure"}, and msg is not included.
                mCallback.error(JSON.toJSONString(map));
            }

            @Override
            public void onProgress(VideoTask videoTask, int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, videoTask, progress});
                    return;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("progress", progress);
                // file_url comes from the field, meaning the path of the latest execute call, not
                // from localPath.
                map.put("file_url", localFileUrl);
                OrangeConfig.getInstance().getConfig("trip_common_publish", "uploadProgressToFlutter", "").equals("false");
                if (!OrangeConfig.getInstance().getConfig("trip_common_publish", "uploadProgressToH5", "").equals("false")) {
                    mWebView.fireEvent(MEDIA_EVENT_NAME, JSON.toJSONString(map));
                }
            }

            @Override
            public void onCancel(VideoTask mediaUploadTask) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, mediaUploadTask});
                    return;
                }
                HashMap map = new HashMap<>(1);
                map.put("result", "cancel");
                UniApi.getUserTracker().trackOriginalCommitEvent("UT", 19999, "upload_video_28388227", null, null, map);
                mCallback.error(JSON.toJSONString(map));
            }
        };
        VideoUploader.with(mTopActivity).setVideoPath(localPath).setUploaderListener(videoUploaderAdapterListener).launch();
    }
}
