/*
 * Handles a comment-posting message by first uploading the photos listed in the message's
 * mediaInfo JSON, then posting the comment with the uploaded URLs. processFusionMessage resets
 * state, builds one PhotoModel per media entry and starts the upload through a lazily created
 * helper. The helper's callback retries photos still lacking an upload URL up to ten times; after
 * that, or on any upload failure, it calls postComment. postComment swaps the mediaInfo parameter
 * for the JSON from getPostMediaInfo, copies the rest of params into a POST request and sends it
 * through doSendMessage, and the outcome is written back onto the message received in
 * processFusionMessage.
 */
package com.taobao.trip.picturecomment.actor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.taobao.trip.commonbusiness.upload.PhotoUploadHelper;
import com.taobao.trip.picturecomment.data.MediaInfo;
import com.taobao.trip.picturecomment.net.PictureCommentNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionActor;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Map;

public class UploadPhotoActor extends FusionActor {
    private static transient ISurgeon $surgeonFlag;
    Context context;
    private FusionMessage fusionMessage;
    private Map<String, Object> params;
    private Login login = UniApi.getLogin();
    /**
     * Parsed from the mediaInfo parameter; it is null when the key is absent or the JSON fails to
     * parse, and its order matches uploadPhotos, which getPostMediaInfo relies on.
     */
    private ArrayList<MediaInfo> mediaInfos = null;
    /**
     * One model per mediaInfos entry, in the same order; the retry check and getPostMediaInfo read
     * the upload URLs from these models.
     */
    ArrayList<PhotoModel> uploadPhotos = null;
    PhotoUploadHelper uploadHelper = null;
    /**
     * A reused list of photos still without an upload URL, cleared and refilled after each
     * completed upload round.
     */
    ArrayList<PhotoModel> retryPhotos = new ArrayList<>();
    /**
     * Entries sent with the comment; it is reset for each message because getPostMediaInfo only
     * appends to it.
     */
    private ArrayList<MediaInfo> finishedMediaInfos = new ArrayList<>();
    /**
     * Number of retry rounds already started for the current message.
     */
    int retryCount = 0;

    final void postComment() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        logStatus("post rate");
        PictureCommentNet.Request request = new PictureCommentNet.Request();
        MTopNetTaskMessage mTopNetTaskMessage = new MTopNetTaskMessage(request, PictureCommentNet.Response.class);
        mTopNetTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        // When mediaInfo was given, the key is taken out of params so the loop below does not send
        // the raw JSON, and the JSON from getPostMediaInfo is set instead; if parsing had failed,
        // that value is null.
        if (this.params.containsKey("mediaInfo")) {
            this.params.remove("mediaInfo");
            request.setMediaInfo(getPostMediaInfo());
        }
        // Each remaining value is cast to String, so params must hold only String values; any
        // other type throws ClassCastException here.
        for (Map.Entry<String, Object> entry : this.params.entrySet()) {
            String key = entry.getKey();
            String value = (String) entry.getValue();
            mTopNetTaskMessage.setParam(key, value);
            logStatus(key + "," + value);
        }
        // Each callback parameter named fusionMessage shadows the field, so
        // UploadPhotoActor.this.fusionMessage is the original message whose error or response gets
        // set.
        mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCancel() {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                UploadPhotoActor.this.logStatus("post rate cancel");
                super.onCancel();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "3")) {
                    iSurgeon2.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                    return;
                }
                UploadPhotoActor.this.logStatus("post rate failed:" + fusionMessage.getErrorDesp());
                // Copies the network error onto the original message so its sender sees the
                // failure.
                UploadPhotoActor.this.fusionMessage.setError(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg(), fusionMessage.getErrorDesp());
                super.onFailed(fusionMessage);
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "4")) {
                    iSurgeon2.surgeon$dispatch("4", new Object[]{this, fusionMessage});
                    return;
                }
                UploadPhotoActor.this.logStatus("post rate ok");
                super.onFinish(fusionMessage);
                // The original message's response data is set to null after the superclass has
                // handled the finish.
                UploadPhotoActor.this.fusionMessage.setResponseData(null);
                UniApi.getUserTracker().uploadClickProps(null, "UploadSuccess", null, " ");
            }

            @Override
            public void onStart() {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "2")) {
                    iSurgeon2.surgeon$dispatch("2", new Object[]{this});
                    return;
                }
                UploadPhotoActor.this.logStatus("post rate start");
                super.onStart();
            }
        });
        logStatus("before sendMessage");
        doSendMessage(mTopNetTaskMessage);
        logStatus("after sendMessage");
    }

    // 已登录时走需要会话的接口，未登录时走免登录接口
    private void doSendMessage(MTopNetTaskMessage mTopNetTaskMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, mTopNetTaskMessage});
            return;
        }
        // The request is read back from the message, so the message must carry the
        // PictureCommentNet.Request built in postComment.
        PictureCommentNet.Request request = (PictureCommentNet.Request) mTopNetTaskMessage.getRequest();
        if (this.login.hasLogin()) {
            request.setAPI_NAME("mtop.trip.rate.addItemRate");
            request.setNEED_ECODE(true);
            request.setNEED_SESSION(true);
        } else {
            request.setAPI_NAME("mtop.trip.rate.addItemRateFree");
            request.setNEED_ECODE(false);
            request.setNEED_SESSION(false);
        }
        FusionBus.getInstance(null).sendMessage(mTopNetTaskMessage);
    }

    final void logStatus(String message) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, message});
        } else {
            // Debug log under the photoselect tag, which the whole upload and post flow reports
            // through.
            UniApi.getLogger().d("photoselect", message);
        }
    }

    final void startUpload(ArrayList<PhotoModel> arrayList) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, arrayList});
            return;
        }
        logStatus("beforeUpload");
        // getUploadHelper creates the helper on first use, so its callback is registered before
        // the first upload starts.
        getUploadHelper().startUploadFile(arrayList);
        logStatus("afterUpload");
    }

    protected PhotoUploadHelper getUploadHelper() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (PhotoUploadHelper) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // Built once with the application context and kept for later messages, so the callback
        // registered here serves every upload this actor starts.
        if (this.uploadHelper == null) {
            this.uploadHelper = new PhotoUploadHelper(this.context.getApplicationContext());
            this.uploadHelper.setOnUploadPhotoCallback(new PhotoUploadHelper.OnUploadPhotoCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onUploadPhotoComplete(ArrayList<PhotoModel> arrayList) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "3")) {
                        iSurgeon2.surgeon$dispatch("3", new Object[]{this, arrayList});
                        return;
                    }
                    UploadPhotoActor.this.logStatus("xyz");
                    UploadPhotoActor.this.logStatus(arrayList.size() + "");
                    UploadPhotoActor.this.logStatus(arrayList + "");
                    // 未拿到上传地址的照片最多重试 10 次
                    if (UploadPhotoActor.this.retryCount < 10) {
                        // The check reads uploadPhotos rather than the callback's arrayList, so it
                        // relies on the upload setting URLs on those same model objects; the same
                        // retryPhotos list object is then handed to startUpload.
                        UploadPhotoActor.this.retryPhotos.clear();
                        for (int i = 0; i < UploadPhotoActor.this.uploadPhotos.size(); i++) {
                            if (TextUtils.isEmpty(UploadPhotoActor.this.uploadPhotos.get(i).getUploadUrl())) {
                                UploadPhotoActor.this.retryPhotos.add(UploadPhotoActor.this.uploadPhotos.get(i));
                            }
                        }
                        if (UploadPhotoActor.this.retryPhotos.size() > 0) {
                            UploadPhotoActor.this.startUpload(UploadPhotoActor.this.retryPhotos);
                            UploadPhotoActor.this.logStatus("Retry times is" + UploadPhotoActor.this.retryCount + ",photos" + UploadPhotoActor.this.retryPhotos.size());
                            // retryCount runs from 0 to 9 across retries, so at most ten extra
                            // rounds run; after that, photos still missing a URL are dropped by
                            // getPostMediaInfo.
                            UploadPhotoActor.this.retryCount++;
                            return;
                        }
                    }
                    // Reached when every photo has a URL or the retries are used up.
                    UploadPhotoActor.this.logStatus("Upload Photo Success");
                    UploadPhotoActor.this.postComment();
                }

                @Override
                public void onUploadPhotoFailed(int i, String str) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "2")) {
                        iSurgeon2.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i), str});
                        return;
                    }
                    UploadPhotoActor.this.logStatus("Failed");
                    // Codes 1 and 2 only add a log line; whatever the code, the comment is still
                    // posted below.
                    switch (i) {
                        case 1:
                            UploadPhotoActor.this.logStatus("error Not Login");
                            break;
                        case 2:
                            UploadPhotoActor.this.logStatus("Error NoValid File");
                            break;
                    }
                    UploadPhotoActor.this.logStatus("post the comment even upload photo failed");
                    UniApi.getUserTracker().uploadClickProps(null, "UploadPicFail", null, " ");
                    UploadPhotoActor.this.postComment();
                }

                @Override
                public void onUploadPhotoStart() {
                    // Nothing happens at upload start beyond the hook check.
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                    }
                }
            });
        }
        return this.uploadHelper;
    }

    @Override
    public boolean processFusionMessage(FusionMessage fusionMessage) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage})).booleanValue();
        }
        logStatus("PhotoActor");
        // The message and params are kept in fields because the asynchronous upload and post
        // callbacks read them later.
        this.fusionMessage = fusionMessage;
        this.context = StaticContext.context();
        this.params = fusionMessage.getParams();
        logStatus(this.params.toString());
        // Reset before parsing so a previous message's list never carries over when this message
        // has no mediaInfo or bad mediaInfo.
        this.mediaInfos = null;
        if (this.params.containsKey("mediaInfo")) {
            String mediaInfoJson = (String) this.params.get("mediaInfo");
            try {
                // A parse failure is only logged; mediaInfos stays null and the comment is posted
                // without photos.
                this.mediaInfos = (ArrayList) JSON.parseArray(mediaInfoJson, MediaInfo.class);
            } catch (Exception e) {
                Log.w("StackTrace", e);
            }
        }
        ArrayList<PhotoModel> arrayList = new ArrayList<>();
        // Per-message retry state is reset here, while the helper and its callback persist across
        // messages.
        this.retryPhotos.clear();
        this.finishedMediaInfos.clear();
        this.retryCount = 0;
        UniApi.getUserTracker().uploadClickProps(null, "UploadAll", null, " ");
        if (this.mediaInfos != null) {
            for (int i = 0; i < this.mediaInfos.size(); i++) {
                PhotoModel photoModel = new PhotoModel();
                // Each entry's URL is used as the model's original path for the upload.
                photoModel.setOriginalPath(this.mediaInfos.get(i).getUrl());
                arrayList.add(photoModel);
            }
            this.uploadPhotos = arrayList;
            logStatus("cps");
            logStatus(this.uploadPhotos + "");
            startUpload(arrayList);
        } else {
            UniApi.getUserTracker().uploadClickProps(null, "UploadNoPic", null, " ");
            // Without media entries there is nothing to upload, so the comment is posted at once.
            postComment();
        }
        // Returns true for every message once the upload or the post has been started.
        return true;
    }

    private String getPostMediaInfo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return (String) iSurgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // mediaInfos is null when no mediaInfo was given or it failed to parse; postComment then
        // sets a null media info.
        if (this.mediaInfos == null) {
            return null;
        }
        if (this.uploadPhotos != null) {
            // Upload URLs are copied onto mediaInfos by index, which lines up because uploadPhotos
            // was built from mediaInfos in the same order; an empty upload URL overwrites the
            // original URL, so that entry is dropped below.
            for (int i = 0; i < this.uploadPhotos.size(); i++) {
                String uploadUrl = this.uploadPhotos.get(i).getUploadUrl();
                this.mediaInfos.get(i).setUrl(uploadUrl);
            }
            this.uploadPhotos.clear();
        }
        // Only entries with a non-empty URL reach the JSON; e.g. three photos with one upload URL
        // still empty send two entries.
        for (int i2 = 0; i2 < this.mediaInfos.size(); i2++) {
            if (!TextUtils.isEmpty(this.mediaInfos.get(i2).getUrl())) {
                this.finishedMediaInfos.add(this.mediaInfos.get(i2));
            }
        }
        logStatus("all size is" + this.uploadPhotos.size() + ",finished size is" + this.finishedMediaInfos.size());
        return JSON.toJSONString(this.finishedMediaInfos);
    }
}
