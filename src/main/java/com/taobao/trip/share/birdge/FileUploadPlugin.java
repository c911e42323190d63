/*
 * Takes a base64-encoded image from the page, saves it as a local file, uploads it and returns the
 * uploaded image URL. execute checks the parameters and decodes the bitmap on the calling thread,
 * then writes it with ScreenShotUtils and hands the file to PhotoUploadHelper. The page's answer
 * comes later from the upload callback, which posts the URL to the main thread. The return value
 * only tells the bridge whether the request was taken: false for null params, a missing
 * "file_data" key or data that fails to decode, and true once an upload starts or nothing was
 * saved.
 */
package com.taobao.trip.share.birdge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.commonbusiness.popfeedback.screenshot.ScreenShotUtils;
import com.taobao.trip.commonbusiness.upload.PhotoModel;
import com.taobao.trip.commonbusiness.upload.PhotoUploadHelper;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.minipay.ZenvelixCpPay;
import app.util.SingleEntryMapFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件上传H5适配
 *
 */
@JsApiMetaData(method = "file_upload", securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class FileUploadPlugin extends JsApiPlugin {

    @Override
    protected boolean execute(String action, JSONObject params, final JsCallBackContext callback) {
        // A null params object is rejected here, before any key is read from it.
        if (params == null) {
            callback.error();
            return false;
        }
        final CallBackResult callBackResult = new CallBackResult();
        callBackResult.addData("result", ZenvelixCpPay.getResult(mContext));
        String file_data;
        Bitmap bitmap = null;
        if (params.containsKey("file_data")) {
            file_data = params.getString("file_data");
            // An empty "file_data" skips decoding and leaves bitmap null, so the save step below
            // receives null.
            if (!TextUtils.isEmpty(file_data)) {
                try {
                    // Base64.decode throws IllegalArgumentException on malformed input, and the
                    // catch turns that into an error callback. BitmapFactory.decodeByteArray
                    // returns null for bytes that are not an image, without throwing.
                    byte[] bytes = Base64.decode(file_data, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Throwable e) {
                    //java.lang.IllegalArgumentException: bad base-64
                    callback.error();
                    return false;
                }
            }
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            final String filePath = ScreenShotUtils.saveBitmap(mContext, bitmap);
            // An empty path means no file was written, and the page then gets a plain success with
            // no image URL.
            if (!TextUtils.isEmpty(filePath)) {
                PhotoUploadHelper photoUploadHelper = new PhotoUploadHelper(mContext.getApplicationContext());
                photoUploadHelper.setOnUploadPhotoCallback(new PhotoUploadHelper.OnUploadPhotoCallback() {
                    @Override
                    public void onUploadPhotoStart() {

                    }

                    @Override
                    public void onUploadPhotoComplete(final ArrayList<PhotoModel> list) {
                        // Only the first model is read, because exactly one file is submitted
                        // below.
                        if (list != null && list.size() > 0) {
                            PhotoModel photoModel = list.get(0);
                            if (!TextUtils.isEmpty(photoModel.getUploadUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("imgUrl", photoModel.getUploadUrl());
                                // Once a URL is known, the local file has served its purpose and
                                // is deleted.
                                FileUtil.deleteFile(filePath);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reply takes the shape {"imgUrl": "<uploaded url>"}.
                                        HashMap data = SingleEntryMapFactory.newSingleMap("imgUrl", list.get(0).getUploadUrl());
                                        callback.success(JSON.toJSON(data).toString());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onUploadPhotoFailed(int errorCode, String errorInfo) {
                        // An upload failure reaches the page as a bare error; the error code and
                        // message are not passed on.
                        callback.error();
                    }
                });

                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(filePath);
                // The callback is registered first and then the upload of the saved file starts,
                // so every result arrives through the callback above.
                photoUploadHelper.startUploadFile(photoModel);
            } else {
                callback.success();
            }
            return true;
        } else {
            // Reached when the "file_data" key is absent altogether.
            callback.error();
            return false;
        }
    }
}
