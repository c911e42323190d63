/*
 * Saves an image sent from a web page as a JPEG in the shared DCIM folder. execute takes Base64
 * data from the image_data parameter; when that is missing it loads a fixed image URL through
 * ShareUtils. It passes any decoded bitmap to saveBitmapToDcimDir, which writes the file, answers
 * the JavaScript callback and then asks the media scanner to index the file.
 */
package com.taobao.trip.share.birdge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.share.ui.utils.ShareUtils;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到本地
 *
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(securityLevel = 0, method = "shareImageSave")
public class ShareImageSaveJsPlugin extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params, final JsCallBackContext context) {
        final String base64Img = params.getString("image_data");
        Bitmap bitmap;
        // TextUtils.isEmpty is true for both null and an empty string, so an absent image_data key
        // also takes the fixed-URL path.
        if (TextUtils.isEmpty(base64Img)){
            String imgUrl = "https://gw.alicdn.com/tfs/TB1P2o6lp67gK0jSZPfXXahhFXa-136-136.png";
            bitmap = ShareUtils.getBitmapFromUrl(imgUrl);
        }else {
            byte[] bytes = Base64.decode(base64Img, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image, which sends
            // the call to the error branch below.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap != null){
            saveBitmapToDcimDir(bitmap,context);
        }else{
            context.error("bitmap is error");
        }
        // Returns true on both branches; the page learns the outcome only through context.
        return true;
    }

    /**
     * Broadcasts a scan request for the saved file so the gallery can list it. mContext is
     * inherited from JsApiPlugin.
     */
    void notifyMediaScanner(String PictureFilePath) {
        mContext.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(PictureFilePath))));
    }

    /**
     * 把一个bitmap保存到dcim文件夹（一般是相机的文件夹）
     *
     * @return 返回文件路径
     */
    public String saveBitmapToDcimDir(Bitmap bitmap,JsCallBackContext context) {
        if (bitmap == null) {
            return null;
        }
        // Names the file from the current time in milliseconds, for example 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";
        FileOutputStream fos = null;

        try {
            File aDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

            File file = new File(aDir, fileName);
            fos = new FileOutputStream(file);

            // Quality 100 is the highest JPEG setting. When compress returns false, control falls
            // through to the final return null.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (success) {
                context.success();
                // 下面一句是把刚创建的图片显示在相册
                notifyMediaScanner(file.getAbsolutePath());

                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            UniApi.c().w( "Long_Figure", "保存图片到本地失败");
            context.error("bitmap is error");

        } finally {
            // Closing in finally releases the file handle on both paths. Close errors are caught
            // so they do not replace the method's result.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    UniApi.c().w( "Long_Figure", "文件流关闭异常");
                }
            }
        }
        return null;
    }
}
