/*
 * Manages the review photo strip: the user picks photos, each new photo is uploaded in the
 * background, and the uploaded URLs are handed to submission. Taps on the adapter open either the
 * picker (request 7) or the preview browser (request 8). Both screens return through
 * onIntentResult, which calls setMediaInfos to rebuild the adapter's models and start uploads for
 * new paths. The shared uploadListener writes task progress, status and the final URL back into
 * the adapter. canSubmit then reads those statuses to block submission, offer a retry, or publish
 * the URL list.
 */
package com.taobao.trip.picturecomment.ui.template;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.fast.R;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.foam.upload.ZenvelixPhotoUploader;
import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;
import com.taobao.trip.commonbusiness.foam.upload.UploadTaskListener;
import com.taobao.trip.picturecomment.adapter.PublishAdapter;
import com.taobao.trip.picturecomment.ui.base.RateBaseTemplate;
import com.taobao.trip.picturecomment.ui.base.RateTemplateParam;
import com.taobao.trip.picturecomment.ui.models.PhotoUploadModel;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.IntBundleFactory;

public class RatingPhotoTemplate extends RateBaseTemplate {
    /**
     * Upper limit of photos, 3 unless extraParams overrides it; it is passed to the adapter's max
     * count and as "max_select" to both picker and browser.
     */
    private int maxPhotoNumber = 3;
    private FilggyAutoTagView tagView;

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        if (extraParams != null && extraParams.containsKey("max_photo_number")) {
            // The value must be a String holding a decimal integer; any other type or text throws
            // from the cast or parseInt.
            maxPhotoNumber = Integer.parseInt((String) extraParams.get("max_photo_number"));
        }
    }

    @Override
    protected void onInit() {
        // With attachToRoot true, inflate returns the parent from param.getLayout(), so rootView
        // is that container and findViewById searches the whole container.
        rootView = param.getInflater().inflate(R.layout.photo_select_template_ratingphoto_layout, param.getLayout(), true);
        // tagView is only filled here, so onInit must run before onPostInit sets the adapter on
        // it.
        tagView = (FilggyAutoTagView) rootView.findViewById(R.id.photo_select_photo_select_gallery);
    }

    /**
     * Single source of photo state shared by the click handlers, the upload listener, canSubmit
     * and onRelease; it stays null until onPostInit.
     */
    PublishAdapter adapter;
    private UIHelper uiHelper;

    @Override
    protected void onPostInit() {
        super.onPostInit();

        adapter = new PublishAdapter(param.getContext());
        adapter.setOnDelPhotoListener(new PublishAdapter.OnDelPhotoListener() {
            @Override
            public void onDel(int position) {
                adapter.removeData(position);
            }
        });
        adapter.setMaxCount(maxPhotoNumber);
        adapter.setOnItemClickListener(new PublishAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, View constraint, int position, long id) {
                // The trailing cell is the add button while it is shown; for example, with 2
                // photos and a max of 3, getCount() is 3 and position 2 opens the picker.
                if (position == adapter.getCount() - 1 && adapter.showsAddButton()) {
                    openPhotoPicker(RatingPhotoTemplate.this);
                } else {
                    try {
                        // Any other cell is a photo; any Throwable from building or opening the
                        // browser is only logged.
                        openPhotoBrowser(RatingPhotoTemplate.this, position);
                    } catch (Throwable throwable) {
                        Log.w("StackTrace", throwable);
                    }

                }
            }
        });
        tagView.setAdapter(adapter);
    }

    @Override
    public boolean isValid() {
        // True as soon as one photo is present, whether or not it has finished uploading.
        List<PhotoUploadModel> data = adapter.getData();
        if (data != null && data.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canSubmit() {
        // Collects uploaded URLs in adapter order but stops at the first photo without one. A
        // status-4 (failed) photo brings up the retry dialog, any other status shows a "still
        // uploading" toast, and either way it returns false. With no photos, an empty list is
        // stored and true is returned.
        ArrayList<String> mediaInfo = new ArrayList<>();
        List<PhotoUploadModel> data = adapter.getData();
        if (data != null && data.size() > 0) {

            for (PhotoUploadModel photoUploadModel : data) {
                if (TextUtils.isEmpty(photoUploadModel.getUploadedUrl())) {
                    if (photoUploadModel.getStatus() == 4) {
                        showRetryDialog();
                    } else {
                        showToast("图片上传中，请稍等", 0);
                    }
                    return false;
                } else {
                    mediaInfo.add(photoUploadModel.getUploadedUrl());
                }
            }
        }
        // Only reached when every photo has a URL, so "mediaInfo" never holds a partial list.
        templateParams.put("mediaInfo", mediaInfo);
        return true;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onIntentResult(int requestCode, int resultCode, Intent data) {
        ArrayList<MediaInfo> mediaInfoList;
        // Result of the picker opened by openPhotoPicker.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (data == null || data.getExtras() == null) return false;
            mediaInfoList = null;
            try {
                // A missing key or failed read leaves the list null, and setMediaInfos(null) then
                // empties the adapter.
                mediaInfoList = (ArrayList<MediaInfo>) data.getExtras().getSerializable("mediaInfos");
            } catch (Exception ex) {
                UniApi.getLogger().w("getSerializable mediaInfos error", ex);
            }

            setMediaInfos(mediaInfoList);
            return true;
        } else if (requestCode == 8) {
            if (data == null || data.getExtras() == null) {
                return false;
            }
            mediaInfoList = null;
            try {
                mediaInfoList = (ArrayList<MediaInfo>) data.getExtras().getSerializable("mediaInfos");
            } catch (Exception ex) {
                UniApi.getLogger().w("getSerializable mediaInfos error", ex);
            }
            // photos may have been deleted in the preview
            if (mediaInfoList != null && adapter.getDataCount() != mediaInfoList.size()) {
                setMediaInfos(mediaInfoList);
            }
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the adapter list in the order it was given. It reuses an existing model whose path
     * matches, so a photo picked again keeps its status, task and URL. New paths get fresh models
     * and are uploaded. Models whose path is absent are left out of the new list.
     */
    private void setMediaInfos(ArrayList<MediaInfo> mediaInfos) {
        int n = mediaInfos == null ? 0 : mediaInfos.size();
        // The monitor receives the count of paths given, including reused ones, or 0 for null.
        monitor.onPhotosSelected(n);

        // paths that still need to be uploaded
        List<String> uploadedList = null;
        ArrayList<PhotoUploadModel> uploadModels = new ArrayList<>();
        if(mediaInfos != null) {
            for (MediaInfo mediaInfo : mediaInfos) {
                String path = mediaInfo.getUrl();

                PhotoUploadModel uploadModel = null;
                // Linear scan of current models per incoming path; the first model with an equal
                // path wins.
                for (int i = 0; i < adapter.getDataCount(); i++) {
                    PhotoUploadModel it = adapter.getItem(i);
                    if (it != null && TextUtils.equals(it.getPath(), path)) {
                        uploadModel = it;
                        break;
                    }
                }
                // model didn't exist before
                if (uploadModel == null) {
                    uploadModel = new PhotoUploadModel(path);
                    if (uploadedList == null) {
                        uploadedList = new ArrayList<>();
                    }
                    uploadedList.add(path);
                }

                uploadModels.add(uploadModel);
            }
        }
        // The adapter is replaced and refreshed before any new upload is launched.
        adapter.setDatas(uploadModels);
        adapter.notifyDataSetChangedInternal();
        if (uploadedList != null && !uploadedList.isEmpty()) {
            for (String url : uploadedList) {
                uploadPhoto(url);
            }
        }
    }

    /**
     * Maps upload task callbacks onto adapter states: compress 1, wait 2, start, resume and
     * progress 3, and cancel, failure and pause 4. Success stores the URL under the task key,
     * which is the value canSubmit requires. Every callback checks for a null adapter first.
     */
    private UploadTaskListener uploadListener = new UploadTaskListener() {
        @Override
        public void onCompress(PhotoTask photoTask) {
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 1, 0);
            }
        }

        @Override
        public void onWait(PhotoTask photoTask) {
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 2, 0);
            }
            // A waiting task is cancelled when NetworkUtil.h returns false for the current
            // context.
            if (!NetworkUtil.h(param.getContext())) {
                ZenvelixPhotoUploader.cancelTask(photoTask);
            }
        }

        @Override
        public void onStart(PhotoTask photoTask) {
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 3, 0);
            }
        }

        @Override
        public void onResume(PhotoTask photoTask) {
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 3, 0);
            }
        }

        @Override
        public void onCancel(PhotoTask photoTask) {
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 4, 0);
            }
        }

        @Override
        public void onFailure(PhotoTask photoTask, String error) {
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 4, 0);
            }
        }

        @Override
        public void onSuccess(PhotoTask photoTask, String url) {
            if (adapter != null) {
                adapter.setUploadedUrl(photoTask.getKey(), url);
            }
        }

        @Override
        public void onProgress(PhotoTask photoTask, int percent) {
            if (adapter != null) {
                // The percent becomes a fraction, so 45 becomes 0.45f.
                adapter.updateTaskState(photoTask, 3, percent / 100f);
            }
        }

        @Override
        public void onPause(PhotoTask photoTask) {
            // A paused task is cancelled and marked 4, which lets the retry paths restart it.
            ZenvelixPhotoUploader.cancelTask(photoTask);
            if (adapter != null) {
                adapter.updateTaskState(photoTask, 4, 0);
            }
        }
	};

    /**
     * Launches one new upload task per call, tagged with the monitor's biz id and reporting to the
     * shared uploadListener; a second call for the same path starts a second task.
     */
    final void uploadPhoto(String url) {
		ZenvelixPhotoUploader.with(rootView.getContext())
                .setFilePath(url)
                .setBizId(monitor.getBizId())
                .setUploadListener(uploadListener)
                .launch();
	}

    /**
     * Counts photos that have no URL and status 4, the same test used by canSubmit, the retry
     * dialog and openPhotoBrowser.
     */
    private int countFailedUploads() {
        int kount = 0;
        List<PhotoUploadModel> data = adapter.getData();
        if (data != null && data.size() > 0) {
            for (PhotoUploadModel photoUploadModel : data) {
                // status 4: upload failed
                if (TextUtils.isEmpty(photoUploadModel.getUploadedUrl()) && photoUploadModel.getStatus() == 4) {
                    kount++;
                }
            }
        }
        return kount;
    }

    private void showRetryDialog() {
        // No dialog when nothing has failed; canSubmit only calls this after finding a status-4
        // photo, so n is at least 1 there.
        int n = countFailedUploads();
        if (n > 0) {
            if (uiHelper == null) {
                // Created on first use and reused for later dialogs.
                uiHelper = new UIHelper(upload.getActivity());
            }
            uiHelper.showDialogWithCancelable(null, String.format("有 %d 张图片上传失败，是否重新上传？", n), "是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The failed set is re-evaluated at click time, because statuses can change
                    // while the dialog is open; the monitor is told only when at least one upload
                    // was restarted.
                    int kount = 0;
                    List<PhotoUploadModel> data = adapter.getData();
                    if (data != null && data.size() > 0) {
                        for (PhotoUploadModel photoUploadModel : data) {
                            if (TextUtils.isEmpty(photoUploadModel.getUploadedUrl()) &&
                                    photoUploadModel.getStatus() == 4) {
                                uploadPhoto(photoUploadModel.getPath());
                                kount++;
                            }
                        }
                        if (kount > 0) {
                            monitor.onRetryAllUploads(kount);
                        }
                    }
                }
            }, "否", null, false);

        }
    }

    /**
     * Sends the current local paths as a JSON MediaInfo list along with the limit; the picker's
     * result comes back to onIntentResult under code 7.
     */
    static void openPhotoPicker(RatingPhotoTemplate photoTemplate) {
        photoTemplate.notifyTemplates(2,null);
        Bundle bundle = new Bundle();
        bundle.putInt("max_select", photoTemplate.maxPhotoNumber);
        bundle.putBoolean("async",true);
        bundle.putString("mediaInfos_content", JSON.toJSONString(photoTemplate.buildMediaInfos()));
        bundle.putBoolean("fromDiscovery", true);
        photoTemplate.openPageForResult("zenvelix_commonui_photopicker", bundle, TripBaseFragment.Anim.city_guide, 7);
    }

    /**
     * Tapping a failed, un-uploaded photo retries just that upload, reporting the total failed
     * count first, instead of opening the browser. Other taps open the browser at that index, and
     * its result returns under code 8.
     */
    static void openPhotoBrowser(RatingPhotoTemplate photoTemplate, int index) {
        if (photoTemplate.adapter.getDataCount() != 0) {
            PhotoUploadModel photoUploadModel = photoTemplate.adapter.getItem(index);
            if (photoUploadModel != null && photoUploadModel.getStatus() == 4 && TextUtils.isEmpty(photoUploadModel.getUploadedUrl())) {
                int uploadF = photoTemplate.countFailedUploads();
                photoTemplate.monitor.onRetryUpload(uploadF);
                photoTemplate.uploadPhoto(photoUploadModel.getPath());
            } else {
                Bundle bundle = IntBundleFactory.create("position", index);
                bundle.putInt("max_select", photoTemplate.maxPhotoNumber);
                bundle.putString("mediaInfos_content", JSON.toJSONString(photoTemplate.buildMediaInfos()));
                bundle.putBoolean("hideTag", true);
                bundle.putBoolean("showCount", true);
                bundle.putBoolean("changeSize", true);
                photoTemplate.openPageForResult("zenvelix_commonui_photopicker_publishscan_browser", bundle, TripBaseFragment.Anim.fade, 8);
            }
        }
    }

    /**
     * Each entry carries only the local path, not the uploaded URL; with no data the list is
     * empty.
     */
    private ArrayList<MediaInfo> buildMediaInfos() {
        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
        List<PhotoUploadModel> data = adapter.getData();
        if (data != null && data.size() > 0) {
            for (PhotoUploadModel photoUploadModel : data) {
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setUrl(photoUploadModel.getPath());
                mediaInfos.add(mediaInfo);
            }
        }
        return mediaInfos;
    }

    @Override
    public void init(RateTemplateParam param, Map<String, Object> extraParams) {
        super.init(param, extraParams);
    }

    /**
     * Cancels the upload task of every model that has one; the adapter's models are left in place.
     */
    @Override
    public void onRelease() {
        if (adapter != null) {
            List<PhotoUploadModel> data = adapter.getData();
            if (data != null && data.size() > 0) {
                for (PhotoUploadModel photoUploadModel : data) {
                    PhotoTask photoTask = photoUploadModel.getTask();
                    if (photoTask != null) {
                        ZenvelixPhotoUploader.cancelTask(photoTask);
                    }
                }
            }
        }
    }
}
