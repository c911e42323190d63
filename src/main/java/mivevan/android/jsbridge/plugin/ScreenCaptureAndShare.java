/*
 * Exposes the screenCapture_share bridge call, which captures the web view, crops the capture,
 * saves it to the album and opens a share page with the saved path. execute first asks for
 * external-storage permission. The grant callback takes the screenshot and hands the bitmap to
 * processBitmap on a CompletableFuture task, while a denial reports "-3" and shows a toast.
 * processBitmap reads optional fractional crop keys from the same paramJson, saves through
 * H5Utils.savePicToAlbum and answers through the same callback. Every method and callback first
 * checks its $surgeonFlag and, when InstrumentAPI.support accepts the id, forwards its arguments
 * to surgeon$dispatch instead of running its own body.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;

import java.io.File;
import java.util.List;

import java9.util.concurrent.CompletableFuture;

@JsApiMetaData(method = "screenCapture_share",
        runOnMainThread = true,
        securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class ScreenCaptureAndShare extends JsApiPlugin {
    /**
     * Static, so one dispatcher serves all instances; id "1" selects execute and id "2" selects
     * processBitmap.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns true as soon as the permission request is issued; the page learns the outcome later
     * through callback, from either permission callback or from processBitmap.
     */
    @Override
    public boolean execute(String action, final JSONObject paramJson, final JsCallBackContext callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, paramJson, callback});
        } else {
            // WRITE_EXTERNAL_STORAGE is the only permission requested, and the string is the
            // rationale text passed with the request.
            PermissionsHelper.requestPermissionsWithRationale(mContext, "当前需要用到外部存储的权限",
                    new PermissionsHelper.PermissionCallbacks() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                            } else {
                                // For a "flutter" host the capture itself runs inside the
                                // background task. For any other host the bitmap is taken first,
                                // on the thread that delivers the grant, and only cropping, saving
                                // and opening the share page move off that thread.
                                if (mHost.equals("flutter")) {
                                    CompletableFuture.runAsync(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                            } else {
                                                Bitmap bitmap = mWebView.screenshot();
                                                processBitmap(bitmap, paramJson, callback);
                                            }
                                        }
                                    });
                                } else {
                                    final Bitmap bitmap = mWebView.screenshot();
                                    CompletableFuture.runAsync(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                            } else {
                                                processBitmap(bitmap, paramJson, callback);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                            } else {

                                // The page receives "-3" with "no_permission" right away, and the
                                // user also gets a toast explaining how to enable storage access
                                // in the system settings.
                                callback.error("-3", "no_permission");
                                UIHelper.showToast(mContext,
                                        "亲~请到手机设置>应用>示例应用>权限>设置文件外部存储权限，设置为"
                                                + "\"开通\"后再试试。",
                                        1);
                            }
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return true;
        }
    }


    /**
     * All four crop keys are optional and independent: missing origins default to 0 and missing
     * sizes to 1, so an empty paramJson keeps the whole capture. No range check is applied to the
     * values here. Error "-2" means the capture was null, and "-1" means saving returned no file.
     */
    protected void processBitmap(Bitmap sourceBitmap, final JSONObject paramJson, final JsCallBackContext callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, sourceBitmap, paramJson, callback});
        } else {
            if (sourceBitmap != null) {
                // 处理图片
                float origin_x = 0;
                if (paramJson.containsKey("origin_x")) {
                    origin_x = paramJson.getFloatValue("origin_x");
                }

                float origin_y = 0;
                if (paramJson.containsKey("origin_y")) {
                    origin_y = paramJson.getFloatValue("origin_y");
                }

                float croppedWidthRatio = 1;
                if (paramJson.containsKey("width")) {
                    croppedWidthRatio = paramJson.getFloatValue("width");
                }

                float croppedHeightRatio = 1;
                if (paramJson.containsKey("height")) {
                    croppedHeightRatio = paramJson.getFloatValue("height");
                }

                int sourceWidth = sourceBitmap.getWidth();
                int sourceHeight = sourceBitmap.getHeight();
                // The int casts truncate toward zero, so origin_y 0.333 on a 1000-pixel height
                // gives y 333.
                int y = (int) (sourceHeight * origin_y);
                int x = (int) (sourceWidth * origin_x);
                int croppedImageWidth = (int) (sourceWidth * croppedWidthRatio);
                // The size is trimmed so the region ends at the bitmap's edge: with sourceWidth
                // 1080, origin_x 0.5 and width 0.8, x is 540 and 864 + 540 exceeds 1080, so the
                // width becomes 540.
                if ((croppedImageWidth + x) > sourceWidth) {
                    croppedImageWidth = sourceWidth - x;
                }
                int croppedImageHeight = (int) (sourceHeight * croppedHeightRatio);
                if (croppedImageHeight + y > sourceHeight) {
                    croppedImageHeight = sourceHeight - y;
                }
                Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, x, y, croppedImageWidth, croppedImageHeight);

                // The cropped bitmap, not the source, is saved and shared; a null file leads to
                // the "-1" branch below.
                File file = H5Utils.savePicToAlbum(mContext, bitmap);
                if (file != null) {
                    Bundle param = new Bundle();
                    param.putString("img_url", file.getAbsolutePath());
                    // The share page opens before success is reported, so success means the file was
                    // saved, not that sharing finished.
                    UniApi.getNavigator().openPage(mContext, "page://shareV2", param);

                    callback.success();
                } else {
                    callback.error("-1", "本地保存失败", true);
                }

            } else {
                callback.error("-2", "截图失败", true);
            }

        }
    }
}
