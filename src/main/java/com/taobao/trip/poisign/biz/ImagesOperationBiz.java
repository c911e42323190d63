/*
 * Manages the photo grid of a publish page. The adapter built in initPhotoGrid holds one upload
 * model per photo, and a tap on the grid either opens the photo picker (request code 7), opens a
 * gallery browser (request code 8), or retries a failed upload. Picker results come back through
 * onActivityResult into handleSelectImg, which rebuilds the adapter's list and starts an upload
 * for each newly added path. The shared upload listener writes compress, wait, progress, success
 * and failure states back into the adapter, and isUploadComplete, hasPhotos and
 * getUploadedUrlsJson read that state. initPhotoGrid and setCommentMonitor must run before the
 * other methods, because those methods dereference the adapter and the monitor without checks.
 * Every method except the constructor first offers its call to the instrumentation hook and skips
 * its own body when the hook takes it.
 */
package com.taobao.trip.poisign.biz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.tagview.FilggyAutoTagView;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.foam.upload.ZenvelixPhotoUploader;
import com.taobao.trip.commonbusiness.foam.upload.PhotoTask;
import com.taobao.trip.commonbusiness.foam.upload.UploadTaskListener;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.picturecomment.adapter.PublishAdapter;
import com.taobao.trip.picturecomment.common.CommentMonitor;
import com.taobao.trip.picturecomment.ui.models.PhotoUploadModel;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagesOperationBiz {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Grid adapter whose data list is the only record of upload state here; it stays null until
     * initPhotoGrid runs, and only the listener callbacks check for that.
     */
    PublishAdapter adapter;


    /**
     * Receives selection and retry counts and supplies the biz id for each upload, so it must be
     * set through setCommentMonitor before any photo is uploaded or retried.
     */
    protected CommentMonitor commentMonitor;
    /**
     * Created on the first retry dialog and reused afterwards.
     */
    private UIHelper uiHelper;

    /**
     * Supplies the context, the activity and openPageForResult; picker results reach this class
     * only when its owner forwards them to onActivityResult.
     */
    private TripBaseFragment fragment;
    // upload status codes: 1 compressing, 2 waiting, 3 uploading, 4 failed
    private UploadTaskListener uploadListener = new UploadTaskListener() {
        private static transient ISurgeon $surgeonFlag;


        public void onCompress(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, task});
                return;
            }
            if (adapter != null) {
                adapter.updateUploadStatus(task, 1, 0);
            }
        }

        public void onWait(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, task});
                return;
            }
            if (adapter != null) {
                adapter.updateUploadStatus(task, 2, 0);
            }

            if (!NetworkUtil.h(fragment.getContext())) {
                // 如果没网络，也需要取消当前任务
                ZenvelixPhotoUploader.cancelTask(task);
            }
        }

        public void onStart(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, task});
                return;
            }
            if (adapter != null) {
                adapter.updateUploadStatus(task, 3, 0);
            }
        }

        public void onResume(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, task});
                return;
            }
            if (adapter != null) {
                // A resumed task is shown with the same uploading status as a started one, with
                // progress reset to 0.
                adapter.updateUploadStatus(task, 3, 0);
            }
        }

        public void onPause(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, task});
                return;
            }
            // The paused task is cancelled outright and marked failed (status 4), which makes it
            // eligible for the retry paths in scanImg and showConfirmDialog.
            ZenvelixPhotoUploader.cancelTask(task);
            if (adapter != null) {
                adapter.updateUploadStatus(task, 4, 0);
            }
        }

        public void onSuccess(PhotoTask task, String fileUrl) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, task, fileUrl});
                return;
            }
            if (adapter != null) {
                // Success is matched by the task key rather than by the task object; the stored
                // remote URL is what isUploadComplete, countFailedUploads and getUploadedUrlsJson
                // test, so a model with a URL counts as finished whatever its status.
                adapter.setUploadResult(task.getKey(), fileUrl);
            }
        }

        public void onFailure(PhotoTask task, String msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, task, msg});
                return;
            }
            if (adapter != null) {
                adapter.updateUploadStatus(task, 4, 0);
            }
        }


        public void onCancel(PhotoTask task) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this, task});
                return;
            }
            // Cancel maps to the same failed status as a failure, so a cancelled task is retried
            // in the same way.
            if (adapter != null) {
                adapter.updateUploadStatus(task, 4, 0);
            }
        }

        public void onProgress(PhotoTask task, int progress) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this, task, Integer.valueOf(progress)});
                return;
            }
            if (adapter != null) {
                // Progress arrives as a percentage and is scaled to a fraction with float
                // division, so 45 becomes 0.45; dividing by the int 100 would turn every value
                // below 100 into 0.
                adapter.updateUploadStatus(task, 3, progress / 100f);
            }
        }
    };

    /**
     * The adapter is not created here; initPhotoGrid must be called with the grid view before
     * anything reads photo data.
     */
    public ImagesOperationBiz(TripBaseFragment fragment) {
        this.fragment = fragment;
    }


    public void initPhotoGrid(FilggyAutoTagView autoTagView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, autoTagView});
            return;
        }
        // Each call builds a fresh adapter, so calling initPhotoGrid again drops the current photo
        // list.
        adapter = new PublishAdapter(fragment.getActivity());
        adapter.setOnDelPhotoListener(new PublishAdapter.OnDelPhotoListener() {
            private static transient ISurgeon $surgeonFlag;


            public void onDel(int pos) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, pos});
                    return;
                }
                // Deleting only removes the model from the adapter; an upload already running for
                // it is not cancelled here.
                adapter.removeData(pos);
            }
        });
        // Nine matches the max_select value passed to the picker and to the browser, so the grid
        // and those pages use the same limit.
        adapter.setMaxCount(9);
        adapter.setOnItemClickListener(new PublishAdapter.OnItemClickListener() {
            private static transient ISurgeon $surgeonFlag;


            public void onItemClick(View parent, View v, int position, long id) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, parent, v, Integer.valueOf(position), Long.valueOf(id)});
                    return;
                }
                // Every tap is tracked as a select_photo click before it is dispatched, whether it
                // lands on a photo or on the add cell.
                UniApi.getUserTracker().uploadClickPropsWithSpmCD(null, "select_photo", null, "select_photo", "0");
                // When the add cell is shown, it is the last position: with 3 photos getCount is
                // 4, so position 3 opens the picker and positions 0 to 2 go to scanImg.
                if (position == adapter.getCount() - 1 && adapter.isShowAddButton()) {
                    // 点击的是添加照片按钮
                    gotoSelectImg();
                } else {
                    // 查看大图
                    try {
                        scanImg(position);
                    } catch (Throwable ex) {
                        // Exceptions from opening the gallery or from starting a retry are logged
                        // here and do not propagate out of the click handler.
                        Log.w("StackTrace", ex);
                    }
                }
            }
        });
        autoTagView.setAdapter(adapter);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data});
            return;
        }
        // Only picker results (request code 7) that come back with RESULT_OK and extras are
        // handled; browser results (code 8) and cancelled picks leave the grid unchanged.
        if (requestCode == 7 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            ArrayList<MediaInfo> list = null;
            try {
                // A missing extra yields null, and a wrongly typed one throws a ClassCastException
                // that is caught; either way handleSelectImg receives null and treats it as an
                // empty selection, which clears the grid.
                list = (ArrayList<MediaInfo>) data.getExtras().getSerializable("mediaInfos");
            } catch (Exception e) {
                UniApi.getLogger().w("getSerializable mediaInfos error", e);
            }
            handleSelectImg(list);
        }
    }

    public void setCommentMonitor(CommentMonitor commentMonitor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, commentMonitor});
            return;
        }
        this.commentMonitor = commentMonitor;
    }

    /**
     * Counts models that have no remote URL and status 4; a model with a URL is never counted, so
     * the list [uploaded, failed, uploading] gives 1.
     */
    private int countFailedUploads() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this})).intValue();

        }
        int count = 0;
        List<PhotoUploadModel> models = adapter.getData();
        if (models != null && models.size() > 0) {
            for (PhotoUploadModel uploadModel : models) {
                if (TextUtils.isEmpty(uploadModel.getRemoteUrl()) && uploadModel.getStatus() == 4) {
                    count++;
                }
            }
        }


        return count;
    }

    /**
     * 选择图片
     */
    private void gotoSelectImg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // The keyboard is hidden before the picker page opens over the form.
        Utils.hideKeyboard(fragment.getActivity());
        Bundle params = new Bundle();
        params.putInt("max_select", 9);
        params.putBoolean("async", true);
        // The current local paths are sent as JSON so that the picker receives the existing
        // selection; its result then replaces the whole list in handleSelectImg.
        params.putString("mediaInfos_content", JSON.toJSONString(buildMediaInfoList()));
        params.putBoolean("fromDiscovery", true);
        // Request code 7 is the value that onActivityResult checks before routing the result into
        // handleSelectImg.
        fragment.openPageForResult("zenvelix_commonui_photopicker", params, null, 7);
    }

    private Serializable buildMediaInfoList() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Serializable) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Wraps each model's local path in a MediaInfo, in adapter order; uploaded models also
        // contribute their local path, not their remote URL. An empty grid gives an empty list.
        List<MediaInfo> list = new ArrayList<>();
        List<PhotoUploadModel> models = adapter.getData();
        if (models != null && models.size() > 0) {
            for (PhotoUploadModel model : models) {
                MediaInfo info = new MediaInfo();
                info.setUrl(model.getLocalPath());
                list.add(info);
            }
        }
        return (Serializable) list;
    }

    final void uploadPhoto(String path) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, path});
            return;
        }
        // Starts one upload for a local file with the shared listener, so its status and result
        // flow back into the adapter by task; commentMonitor must already be set, because its biz
        // id is read here.
        ZenvelixPhotoUploader.with(fragment.getActivity())
                .setFilePath(path)
                .setBizId(commentMonitor.getBizId())
                .setUploadListener(uploadListener)
                .launch();
    }

    public boolean isUploadComplete() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (boolean) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        // Returns true only when every model has a remote URL, which includes the empty grid. The
        // loop stops at the first model without one, and that model alone picks the feedback:
        // failed shows the retry dialog, any other status shows a wait toast. For example,
        // [uploaded, uploading, failed] returns false with the toast, not the dialog.
        List<PhotoUploadModel> models = adapter.getData();
        if (models != null && models.size() > 0) {
            for (PhotoUploadModel uploadModel : models) {
                if (TextUtils.isEmpty(uploadModel.getRemoteUrl())) {
                    if (uploadModel.getStatus() == 4) {
                        showConfirmDialog();
                    } else {
                        UIHelper.showToast(fragment.getContext(), "图片上传中，请稍等", Toast.LENGTH_SHORT);
                    }

                    return false;
                }
            }
        }
        return true;
    }

    private void showConfirmDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // The failure count is recomputed here; with no failures nothing is shown, and otherwise
        // the count fills the dialog message.
        final int count = countFailedUploads();
        if (count <= 0) return;
        if (uiHelper == null) {
            uiHelper = new UIHelper(fragment.getActivity());
        }
        String msg = String.format("有 %d 张图片上传失败，是否重新上传？", count);
        uiHelper.showDialogWithCancelable(null, msg, "是", new DialogInterface.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;


            public void onClick(DialogInterface dialog, int which) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, dialog, Integer.valueOf(which)});
                    return;
                }
                // On confirmation, every failed model without a URL is re-uploaded from its local
                // path, and the monitor receives the number restarted: 3 failed photos give three
                // uploadPhoto calls and onRetryAll(3). Nothing is reported when no model
                // qualifies.
                List<PhotoUploadModel> models = adapter.getData();
                if (models != null && models.size() > 0) {
                    int startUpload = 0;
                    for (PhotoUploadModel uploadModel : models) {
                        if (TextUtils.isEmpty(uploadModel.getRemoteUrl()) && uploadModel.getStatus() == 4) {
                            uploadPhoto(uploadModel.getLocalPath());
                            startUpload++;
                        }
                    }

                    if (startUpload > 0) {
                        commentMonitor.onRetryAll(startUpload);
                    }
                }
            }
        }, "否", null, false);
    }

    public String getUploadedUrlsJson() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        // Collects the remote URLs of finished models in adapter order; pending and failed photos
        // are left out, so the array can be shorter than the grid, and an empty grid serializes to
        // "[]".
        List<MediaInfo> mediaInfoList = new ArrayList<>();
        List<PhotoUploadModel> models = adapter.getData();
        if (models != null && models.size() > 0) {
            for (PhotoUploadModel uploadModel : models) {
                if (!TextUtils.isEmpty(uploadModel.getRemoteUrl())) {
                    MediaInfo info = new MediaInfo();
                    info.setUrl(uploadModel.getRemoteUrl());
                    mediaInfoList.add(info);
                }
            }
        }
        return JSON.toJSONString(mediaInfoList);
    }

    public boolean hasPhotos() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (boolean) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        // True for any photo in the grid, whether or not its upload has finished, unlike
        // isUploadComplete.
        return !CollectionUtils.isEmpty(adapter.getData());
    }

    /**
     * 打开图片画廊
     */
    private void scanImg(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
            return;
        }

        // With no photos there is nothing to show or retry, so the tap is ignored.
        if (adapter.getPhotoCount() == 0) {
            return;
        }

        PhotoUploadModel model = adapter.getItem(position);

        // A failed model with no remote URL is retried in place instead of being opened; the
        // monitor gets the failure count taken before the new upload starts, so two failed photos
        // report 2.
        if (model != null && model.getStatus() == 4 && TextUtils.isEmpty(model.getRemoteUrl())) {
            commentMonitor.onRetryClick(countFailedUploads());
            uploadPhoto(model.getLocalPath());
        } else {
            // The browser opens at the tapped position, with the nine-photo limit and the local
            // path list, under request code 8, which onActivityResult does not process.
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putInt("max_select", 9);
            bundle.putString("mediaInfos_content", JSON.toJSONString(buildMediaInfoList()));
            bundle.putBoolean("hideTag", true);
            bundle.putBoolean("showCount", true);
            bundle.putBoolean("changeSize", true);
            fragment.openPageForResult("zenvelix_commonui_photopicker_publishscan_browser", bundle, null, 8);
        }
    }

    /**
     * handle selected photo from album.
     */
    private void handleSelectImg(ArrayList<MediaInfo> mediaInfos) {
        // Rebuilds the adapter list in the order the picker returned it, reusing an existing model
        // when its local path matches so that its upload state and remote URL are kept; only
        // unmatched paths get a new model and an upload. With grid [A uploaded, B uploading] and
        // picker result [B, C], the list becomes [B, C], A is dropped, and only C is uploaded.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, mediaInfos});
            return;
        }
        int size = mediaInfos == null ? 0 : mediaInfos.size();
        // The monitor gets the raw selection size, which includes reused photos and is 0 for a
        // null list.
        commentMonitor.onPhotoSelected(size);

        ArrayList<PhotoUploadModel> models = new ArrayList<>();
        List<String> paths = null;
        if (mediaInfos != null) {
            for (MediaInfo mi : mediaInfos) {
                String uri = mi.getUrl();
                PhotoUploadModel model = null;
                // Each selected path is searched for linearly among the current photos, bounded by
                // getPhotoCount rather than getCount.
                for (int i = 0; i < adapter.getPhotoCount(); i++) {
                    PhotoUploadModel m = adapter.getItem(i);
                    if (m != null && TextUtils.equals(m.getLocalPath(), uri)) {
                        model = m;
                        break;
                    }
                }

                if (model == null) {
                    model = new PhotoUploadModel(uri);

                    if (paths == null) {
                        paths = new ArrayList<>();
                    }
                    paths.add(uri);
                }
                models.add(model);
            }
        }
        // The list is replaced and redrawn before any upload starts, so the new models are already
        // in the adapter when status callbacks arrive.
        adapter.setDatas(models);
        adapter.notifyDataSetChangedInternal();
        if (paths != null && !paths.isEmpty()) {
            for (String path : paths) {
                uploadPhoto(path);
            }
        }
    }
}
