/*
 * Uploads one or more photos for a logged-in user. It lazily creates an UploadFileWorker bound to
 * the session and compresses each photo's original file on an AsyncTask. It then passes each
 * compressed file to the worker, whose listener reports each file's outcome. Every outcome lowers
 * the NumUploadPhoto counter, and a success writes the returned string onto the PhotoModel whose
 * upload path matches. When the counter reaches zero, the caller gets onUploadPhotoComplete with
 * the whole list. These steps share mUploadPhotos, NumUploadPhoto and mFlagUploadCompleted, and
 * each startUploadFile call replaces the tracked list and count. setOnUploadPhotoCallback should
 * be called first, since that callback is the only channel for outcomes.
 */
package com.taobao.trip.commonbusiness.upload;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class PhotoUploadHelper {

    public static final int ErrNone = 0; // no error
    public static final int ErrNotLogin = 1; // need to login
    public static final int ErrNoValidFile = 2; // file not found or not a
                                                // valid file

    Context mActivity;
    /**
     * This is the list of the current batch. It is reassigned on each startUploadFile, and its
     * models are updated in place.
     */
    private ArrayList<PhotoModel> mUploadPhotos;
    /**
     * Created on the first logged-in upload and reused afterwards, so it keeps the session values
     * it was first initialized with.
     */
    private UploadFileWorker mUploadWorker;
    public OnUploadPhotoCallback mUploadCallback;
    /**
     * Counts outstanding results. It is set to the list size, then lowered once per failed
     * compression and once per listener outcome.
     */
    private int NumUploadPhoto = 0;
    /**
     * Starts true so cancelUndone does nothing before any upload. uploadFile sets it false, and it
     * becomes true again when the counter runs out.
     */
    boolean mFlagUploadCompleted = true;

    /**
     * onUploadPhotoStart comes first. After it, either onUploadPhotoFailed or
     * onUploadPhotoComplete ends the batch.
     */
    public interface OnUploadPhotoCallback {

        public void onUploadPhotoComplete(ArrayList<PhotoModel> modeList);

        public void onUploadPhotoFailed(int err, String msg);

        public void onUploadPhotoStart();

    }

    public PhotoUploadHelper(Context act) {
        mActivity = act;
    }



    protected void Debug(String msg) {
        UniApi.getLogger().d("photoselect", msg);
    }

    UploadFileWorker.OnPhotoUploadListener uploadListener = new UploadFileWorker.OnPhotoUploadListener() {

        @Override
        public void onError(String errType, String errCode, String errMsg) {
            Debug("Upload Fail errType:" + errType + ",errCode:" + errCode + ",errMsg" + errMsg);
            // A failed upload still counts toward completion. Its model just keeps whatever upload
            // URL it already had.
            afterSelectImage(false, null, null);
        }

        @Override
        public void onFinish(UploadFileInfo info, String json) {
            String localFilePath = info.getFilePath();
            Debug("Upload ok " + localFilePath + "[" + json + "]");
            File localFile = new File(localFilePath);
            // The path reported here is the compressed copy passed to the worker, not the original
            // photo. The delete result is ignored.
            localFile.delete();// 删除临时文件
            // The server's JSON reply is stored as the model's upload URL.
            afterSelectImage(true, localFilePath, json);
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onStart() {
        }
    };

    /**
     * 上传尚未完成时，取消未完成的上传任务
     * @return 是否执行了取消
     */
    public boolean cancelUndone(){
        boolean changed = false;
        // Cancelling only happens mid-batch with an existing worker. The completion flag is left
        // as it is.
        if( !mFlagUploadCompleted && mUploadWorker != null){
            mUploadWorker.cancelUndoneTask();
            changed = true;
        }
        return changed;
    }


    public void setOnUploadPhotoCallback(OnUploadPhotoCallback callback) {
        mUploadCallback = callback;
    }

    public void startUploadFile(PhotoModel modelPhoto) {
        if (modelPhoto == null) {
            if (mUploadCallback != null) {
                mUploadCallback.onUploadPhotoFailed(ErrNoValidFile, "图片信息有误");
            }
            return;
        }

        // The single-photo overload starts a new list, so only this photo is tracked.
        mUploadPhotos = new ArrayList<PhotoModel>();

        mUploadPhotos.add(modelPhoto);
        uploadFile();
    }

    void uploadFile() {
        // The flag is set before the login check, and the start callback fires even when the user
        // turns out not to be logged in.
        mFlagUploadCompleted = false;
        if (mUploadCallback != null) {
            mUploadCallback.onUploadPhotoStart();
        }

        Login login = UniApi.getLogin();
        if (login == null || !login.isLoggedIn()) {
            Debug("user not login");
            if (mUploadCallback != null) {
                mUploadCallback.onUploadPhotoFailed(ErrNotLogin, "用户未登陆");
            }
            return;
        }

        // Later batches reuse the worker and skip reading the login values again.
        if (mUploadWorker == null) {
            String SID = login.getSid();
            String USER_EC2 = login.getUserEcode2();
            String userId = login.getUserId();
            String userNick = login.getUserNick();

            Debug(userId + "/" + userNick);

            mUploadWorker = new UploadFileWorker();
            mUploadWorker.initUpload(SID, USER_EC2, userId, userNick, mActivity);
            mUploadWorker.setOnPhotoUploadListener(uploadListener);
        }

        // The counter must be set before the task runs, because onPostExecute lowers it for files
        // that failed to compress.
        NumUploadPhoto = mUploadPhotos.size();
        new CompressAndUploadAsyncTask().execute();
    }

    /**
     * Marks the batch complete and hands back the list unchanged, without compressing or uploading
     * anything.
     */
    void uploadFile1() {
        Debug("without upload...");
        mFlagUploadCompleted = true;
        if (mUploadCallback != null) {
            mUploadCallback.onUploadPhotoComplete(mUploadPhotos);
        }
    }

    public class CompressAndUploadAsyncTask extends AsyncTask<Void, Void, List<String>> {
        CompressAndUploadAsyncTask() {
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            // Entry i must belong to mUploadPhotos index i, because onPostExecute uses the same
            // index to set the upload path on the right model.
            final List<String> compressFiels = new ArrayList<String>();
            Debug("cps abc:before compress"+ ""+System.currentTimeMillis());
            try {
                for (PhotoModel photoModel : mUploadPhotos) {
                    // An empty or null result marks that photo as not compressed, and it is then
                    // skipped when uploading.
                    String compressFile = mUploadWorker.compressFile(mActivity, photoModel.getOriginalPath());// 压缩上传
                    compressFiels.add(compressFile);
                }
            } catch (Throwable throwable) {
                UniApi.getLogger().e("CompressAndUploadAsyncTask", throwable);
                // Photos left without a compressed path get an empty entry so they are counted.
                while (compressFiels.size() < mUploadPhotos.size()) {
                    compressFiels.add(null);
                }
            }
            Debug("cps abc:end compress"+ ""+System.currentTimeMillis());

            return compressFiels;
        }

        @Override
        protected void onPostExecute(List<String> strings) {
            super.onPostExecute(strings);
            Debug("compressFiels "+(strings!=null? strings.size(): "-")+"/"+NumUploadPhoto);
            Debug("start upload"+ ""+System.currentTimeMillis());
            boolean hadUpload = false;
            for (int i = 0; i < strings.size(); i++) {
                final String string = strings.get(i);
                // A file with no compressed path gets no listener callback, so it is subtracted
                // from the counter here instead.
                if(!TextUtils.isEmpty(string)) {
                    mUploadWorker.uploadFile(string);
                    // Recording the compressed path lets matchUrl find this model by the path the
                    // listener later reports.
                    mUploadPhotos.get(i).setUploadFilePath(string);
                    hadUpload = true;
                }else{
                    NumUploadPhoto --;
                }
            }
            Debug("end upload"+ ""+System.currentTimeMillis());

            // Example: with 3 photos all failing compression, the counter goes 3 to 0 with nothing
            // uploaded, so the batch fails here. If only 2 fail, the counter is 1 and the one
            // listener callback completes the batch.
            if(NumUploadPhoto == 0 && !hadUpload) {
                if(mUploadCallback != null) {
                    mUploadCallback.onUploadPhotoFailed(ErrNoValidFile, "图片信息有误");
                }
            }
        }
    }

    public void startUploadFile(ArrayList<PhotoModel> models) {

        // A null or empty list fails at once, without the start callback and without touching the
        // current batch.
        if (models == null || models.size() == 0) {
            if (mUploadCallback != null) {
                mUploadCallback.onUploadPhotoFailed(ErrNoValidFile, "图片信息有误");
            }
            return;
        }

        // The caller's own list is tracked, so its models receive the upload paths and URLs
        // directly.
        mUploadPhotos = models;
        uploadFile();
    }

    private void afterSelectImage(boolean success, String fileName, String url) {
        matchUrl(success, fileName, url);
        // Example: with 2 uploads, the first outcome leaves 1 and the second reaches 0, which
        // triggers completion. Using <= also catches a counter that has already gone below zero.
        NumUploadPhoto--;
        if (NumUploadPhoto <= 0) {
            Debug("afterSelectImage ["+getImagesUrlJson()+"]");
            mFlagUploadCompleted = true;
            if (mUploadCallback != null) {
                mUploadCallback.onUploadPhotoComplete(mUploadPhotos);
            }
        }
    }

    private void matchUrl(boolean success, String fileName, String url) {
        if (success) {
            Debug("matchUrl ["+ fileName +"]["+ url +"]");
            // Every model whose upload path equals the reported path gets the URL, so duplicate
            // paths all receive it.
            if (!TextUtils.isEmpty(fileName) && mUploadPhotos != null) {
                for (PhotoModel model : mUploadPhotos) {
                    if (fileName.equals(model.getUploadFilePath())) {
                        model.setUploadUrl(url);
                    }
                }
            }
        }
    }

    /**
     * Builds {"pict1": url, ...}, numbering only the models with a non-empty upload URL, in list
     * order. Returns "" when there are none. It is used only for the debug log.
     */
    private String getImagesUrlJson() {
        int i = 1;
        if (mUploadPhotos != null && mUploadPhotos.size() != 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            for (PhotoModel model : mUploadPhotos) {
                // 过滤掉非线上图
                if (TextUtils.isEmpty(model.getUploadUrl())) {
                    continue;
                }
                map.put("pict" + String.valueOf(i), model.getUploadUrl());
                i++;
            }
            if (map.size() > 0) {
                return JSON.toJSONString(map);
            }
        }
        return "";
    }


}
