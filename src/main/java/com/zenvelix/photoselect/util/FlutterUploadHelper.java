/*
 * Uploads a list of local photo paths passed in a JSON map and reports the outcome to an
 * UploadCallBack as a JSON object. With uploadType 0 each file goes up on its own through
 * OssUitlSTS, after compressImage resolves its path and a unique object key is built from it. With
 * uploadType 1 all paths go to PhotoUploadHelper in one batch. Both paths write into the shared
 * response field, setting success plus either uploadList or msg, before calling uploadSuccess or
 * uploadFailed.
 */
package com.zenvelix.photoselect.util;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.taobao.trip.commonbusiness.upload.PhotoUploadHelper;
import com.zenvelix.picturecomment.data.MediaInfo;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.trip.common.util.TLog;
import com.taobao.trip.commonbusiness.foam.Foam;
import com.taobao.trip.commonservice.utils.oss.OssForUrlCallBack;
import com.taobao.trip.commonservice.utils.oss.OssUitlSTS;

import mivevan.android.context.StaticContext;

import java.util.ArrayList;
import java.util.List;

public class FlutterUploadHelper {

    /**
     * One object is reused across every call and outcome; keys put by an earlier outcome stay
     * unless a later one overwrites them.
     */
    JSONObject response = new JSONObject();

    /**
     * Reads "uploadType" with getIntValue, which yields 0 when the key is absent, so a map without
     * it takes the per-file path; any value other than 0 or 1 starts nothing and fires no
     * callback.
     */
    public void uploadPhotos(final JSONObject map, final  UploadCallBack uploadCallBack){
        final int uploadType = map.getIntValue("uploadType");
        Context context = StaticContext.c();
        JSONArray photoArray = map.getJSONArray("photoList");
        if(photoArray == null){
            response.put("success",false);
            response.put("msg","参数photoList为空");
            uploadCallBack.uploadFailed(response);
            return;
        }
        // Round-trips the JSON array through a string so each element comes back as a String path.
        List<String> photoList = JSONArray.parseArray(photoArray.toJSONString(),String.class);
        if(photoList == null){
            response.put("success",false);
            response.put("msg","参数photoList解析失败");
            uploadCallBack.uploadFailed(response);
            return;
        }
        if(uploadType == 0){
            // With an empty list the loop never runs, so no upload starts and neither callback
            // fires.
            final int total = photoList.size();
            final ArrayList<String> result = new ArrayList<>();
            final List<String> fileList = new ArrayList<>();
            for (int i = 0; i < total; i++) {
                MediaInfo item = new MediaInfo();
                item.setUrl(photoList.get(i));
                item.order = -1;
                String filePath = compressImage(item);
                String imgName = getImgName(filePath);
                // Prefixing the file name with the current millis and the UTUtdid value keeps keys
                // apart when two photos share a name, e.g. "…_…_b.jpg" for "/sdcard/a/b.jpg".
                String timeStamp = System.currentTimeMillis() + "_" + UTUtdid.i(StaticContext.c()).g() + "_" + imgName;
                OssUitlSTS.getInstance().uploadFileForUrl(timeStamp, filePath, new OssForUrlCallBack() {
                    @Override
                    public void onProgress(String fileKey, int progress, int max) {

                    }

                    @Override
                    public void onSuccess(String fileKey, String path, String url, String networkPath) {
                        // URLs are added as uploads finish, so their order follows completion
                        // order, not the input order.
                        result.add(networkPath);
                        fileList.add(fileKey);
                        // fileList counts finished uploads, successful or failed. Both paths
                        // check it against total, and result holds just the successful URLs.
                        if(total == fileList.size()){
                            response.put("success",true);
                            response.put("uploadList",result);
                            uploadCallBack.uploadSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(String fileKey, String reason) {
                        fileList.add(fileKey);
                        if(total == fileList.size()){
                            // Failure is reported only when every upload failed; with 3 photos and
                            // 1 failure, success is true and uploadList holds the 2 URLs that
                            // arrived.
                            if(result.isEmpty()){
                                response.put("success",false);
                                response.put("msg","上传失败");
                                uploadCallBack.uploadFailed(response);
                            }else{
                                response.put("success",true);
                                response.put("uploadList",result);
                                uploadCallBack.uploadSuccess(response);
                            }
                        }
                    }
                }, 2);
            }

        }else if(uploadType == 1){
            PhotoUploadHelper mPhotoUploadHelper = new PhotoUploadHelper(context);
            mPhotoUploadHelper.setOnUploadPhotoCallback(new PhotoUploadHelper.OnUploadPhotoCallback() {
                @Override
                public void onUploadPhotoStart() {

                }

                @Override
                public void onUploadPhotoComplete(
                        ArrayList<PhotoModel> mUploadPhotoModels) {
                    // A null or empty batch result counts as a failure even though the helper
                    // signalled completion.
                    if (mUploadPhotoModels == null || mUploadPhotoModels.size()<=0) {
                        response.put("success",false);
                        response.put("msg","上传失败，数据为空");
                        uploadCallBack.uploadFailed(response);
                        return;
                    }
                    ArrayList<String> result = new ArrayList<>();
                    for (int i = 0; i < mUploadPhotoModels.size(); i++) {
                        PhotoModel photoModel = mUploadPhotoModels.get(i);
                        // Each returned model contributes its upload URL, in the order the helper
                        // lists them.
                        result.add(photoModel.getUploadUrl());
                    }
                    response.put("success",true);
                    response.put("uploadList",result);
                    uploadCallBack.uploadSuccess(response);
                }

                @Override
                public void onUploadPhotoFailed(int what, String failMsg) {
                    // Codes 1 and 2 get their own messages; every other code gets a generic one.
                    switch (what) {
                        case 1:
                            response.put("success",false);
                            response.put("msg","请先登录");
                            uploadCallBack.uploadFailed(response);
                            break;
                        case 2:
                            response.put("success",false);
                            response.put("msg","图片信息有误");
                            uploadCallBack.uploadFailed(response);
                            break;
                        default:
                            response.put("success",false);
                            response.put("msg","未知错误");
                            uploadCallBack.uploadFailed(response);
                            break;
                    }
                }
            });

            ArrayList<PhotoModel> mModel = new ArrayList<>();
            for (int i = 0; i < photoList.size(); i++) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(photoList.get(i));
                mModel.add(photoModel);
            }
            // The callback is registered first so that results from this batch reach it.
            mPhotoUploadHelper.startUploadFile(mModel);
        }

    }

    /**
     * Asks Foam for a file for the given path and returns its absolute path; if anything is
     * thrown, it logs the error and falls back to the original path, so a caller always gets a
     * path to upload.
     */
    private String compressImage(final MediaInfo item) {
        String finalPath=item.getUrl();

        try {
            String imageZoom = Foam.with(StaticContext.c()).get(item.getUrl()).getAbsolutePath();
            finalPath = imageZoom;
        } catch (Throwable e) {
            TLog.e("FlutterUploadHelper", "initialSortOrder Compress IMG ERROR", e);

        }
        return finalPath;
    }

    /**
     * Returns the text after the last "/", e.g. "b.jpg" for "/sdcard/a/b.jpg", or the whole string
     * when there is no slash; split drops trailing empty parts, so "dir/" gives "dir" and a string
     * of only slashes gives "".
     */
    private static String getImgName(String url) {
        String name = "";
        String[] nameAr = url.split("/");
        if (nameAr.length > 0) {
            name = nameAr[nameAr.length - 1];
        }

        return name;
    }

    /**
     * Receives the filled response object; on success it carries success true and uploadList, on
     * failure success false and msg.
     */
    public interface UploadCallBack{
        void uploadSuccess(JSONObject result);
        void uploadFailed(JSONObject error);
    }
}
