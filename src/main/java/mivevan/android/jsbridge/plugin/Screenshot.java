/*
 * Exposes the screenshot bridge call. It captures the web view, optionally crops the capture and
 * saves it either to the album or through JsBridgeUtils.saveBitmap. It then returns the file path
 * plus a virtual https URL, optionally after uploading the file. execute asks for storage
 * permission only when save_album is set. screenshot then picks a capture mode and hands the
 * bitmap to processBitmap on a CompletableFuture task, and processBitmap crops, saves and answers
 * the page. Each saved file's virtual URL is recorded in virtualUrls, which lets
 * shouldInterceptRequest serve that file when the page later requests the URL. Every method and
 * callback first checks its $surgeonFlag and forwards to surgeon$dispatch when
 * InstrumentAPI.support accepts the id.
 */
package mivevan.android.jsbridge.plugin;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.H5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionException;
import java9.util.function.Consumer;
import java9.util.function.Function;

@JsApiMetaData(method = "screenshot",
        runOnMainThread = true,
        securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class Screenshot extends JsApiPlugin {
    /**
     * Static, so one dispatcher serves all instances; ids "1" to "6" select execute, screenshot,
     * processBitmap, isInUnitRange, the virtual URL step and shouldInterceptRequest, in that
     * order.
     */
    private static transient ISurgeon $surgeonFlag;

    // 虚拟 url -> 本地图片路径，供 shouldInterceptRequest 读取
    private Map<String, String> virtualUrls = new HashMap<String, String>();

    /**
     * save_album is read with getBooleanValue, so an absent key counts as false and skips the
     * permission prompt. The method returns true immediately, and every result reaches the page
     * later through h5ContainerCallBackContext.
     */
    @Override
    public boolean execute(String action, final JSONObject paramJson, final JsCallBackContext h5ContainerCallBackContext) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, action, paramJson, h5ContainerCallBackContext});
        } else {

            boolean saveAlbum = paramJson.getBooleanValue("save_album");

            if (saveAlbum) {
                PermissionsHelper.requestPermissionsWithRationale(mContext, "当前需要用到外部存储的权限",
                        new PermissionsHelper.PermissionCallbacks() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onPermissionsGranted(int requestCode, List<String> perms) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, requestCode, perms});
                                } else {
                                    screenshot(true, paramJson, h5ContainerCallBackContext);
                                }
                            }

                            @Override
                            public void onPermissionsDenied(int requestCode, List<String> perms) {
                                if (InstrumentAPI.support($surgeonFlag, "2")) {
                                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, requestCode, perms});
                                } else {
                                    // A denial answers "-1" with "no_permission", then shows the
                                    // denied-permission dialog for the refused list.
                                    h5ContainerCallBackContext.error("-1", "no_permission", true);
                                    PermissionsHelper.showDeniedDialog(perms, true);
                                }
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else { // 不需要权限更直接保存图片
                screenshot(false, paramJson, h5ContainerCallBackContext);
            }


            return true;
        }
    }

    /**
     * Called from the background tasks started in screenshot, with whatever bitmap the capture
     * produced, possibly null. It either returns early with an error or ends in one success or
     * error call. In the upload path that answer comes later, once the upload future completes.
     * Codes: "-4" means bad crop values, an empty crop or a null upload URL; "-2" means nothing
     * was saved; "-3" means a null capture; "-5" means the upload threw.
     */
    protected void processBitmap(boolean saveAlbum, Bitmap sourceBitmap, final JSONObject paramJson, final JsCallBackContext h5ContainerCallBackContext) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, saveAlbum, sourceBitmap, paramJson, h5ContainerCallBackContext});
        } else {
            if (sourceBitmap != null) {
                // 处理图片
                if (paramJson.containsKey("origin_x")
                        && paramJson.containsKey("origin_y")
                        && paramJson.containsKey("width")
                        && paramJson.containsKey("height")) {
                    float origin_x = paramJson.getFloatValue("origin_x");

                    float origin_y = paramJson.getFloatValue("origin_y");

                    float croppedWidthRatio = paramJson.getFloatValue("width");

                    float croppedHeightRatio = paramJson.getFloatValue("height");

                    // Each value must lie in [0, 1]. A NaN also fails isInUnitRange, because both
                    // of its comparisons are false for NaN.
                    if (!isInUnitRange(origin_x) || !isInUnitRange(origin_y)
                            || !isInUnitRange(croppedWidthRatio) || !isInUnitRange(croppedHeightRatio)) {
                        h5ContainerCallBackContext.error("-4", "参数传值范围必须是0到1之间的浮点数", true);
                        return;
                    }

                    int sourceWidth = sourceBitmap.getWidth();
                    int sourceHeight = sourceBitmap.getHeight();
                    int y = (int) (sourceHeight * origin_y);
                    int x = (int) (sourceWidth * origin_x);
                    int croppedImageWidth = (int) (sourceWidth * croppedWidthRatio);
                    // The region is trimmed to end at the edge: with sourceWidth 1000, origin_x
                    // 0.9 and width 0.5, x is 900 and 500 + 900 exceeds 1000, so the width becomes
                    // 100.
                    if ((croppedImageWidth + x) > sourceWidth) {
                        croppedImageWidth = sourceWidth - x;
                    }
                    int croppedImageHeight = (int) (sourceHeight * croppedHeightRatio);
                    if (croppedImageHeight + y > sourceHeight) {
                        croppedImageHeight = sourceHeight - y;
                    }
                    // An origin of exactly 1 passes the range check but leaves nothing: origin_x
                    // 1.0 on 1000 pixels gives x 1000 and the width is trimmed to 0. A size ratio
                    // of 0 gives 0 directly. Both cases answer "-4" and stop before createBitmap.
                    if (croppedImageWidth <= 0 || croppedImageHeight <= 0) {
                        h5ContainerCallBackContext.error("-4", "裁剪区域为空", true);
                        return;
                    }
                    // The cropped bitmap replaces sourceBitmap, so the save, the empty ratio and
                    // everything below use only the cropped region.
                    sourceBitmap = Bitmap.createBitmap(sourceBitmap, x, y, croppedImageWidth, croppedImageHeight);
                }

                String filename = paramJson.getString("filename");
                if (filename != null) {
                    // Only the last path segment is kept, so "dir/sub/shot.png" becomes
                    // "shot.png"; a null filename stays null.
                    filename = new File(filename).getName();
                }
                final File file;
                // Album saves ignore filename; only JsBridgeUtils.saveBitmap receives it.
                if (saveAlbum) {
                    file = H5Utils.savePicToAlbum(mContext, sourceBitmap);
                } else {
                    file = JsBridgeUtils.saveBitmap(mContext, sourceBitmap, filename);
                }
                if (file != null) {
                    final String path = file.getAbsolutePath();
                    final String virtualUrl;
                    if (InstrumentAPI.support($surgeonFlag, "5")) {
                        virtualUrl = (String) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, path});
                    } else {
                        virtualUrl = String.format("https://resources/%s", SignWorker.sign(path).toLowerCase());
                    }
                    // The mapping is stored before any answer is sent, so shouldInterceptRequest
                    // can already find it when the page requests image_url.
                    virtualUrls.put(virtualUrl, path);

                    // Upload happens only when upload_type reads as the string "1"; any other
                    // value, or an absent key, takes the local branch.
                    boolean needUpload = "1".equals(paramJson.getString("upload_type"));

                    if (needUpload) {
                        JsBridgeUtils.uploadPhotoByCdn(mContext, path).thenAccept(new Consumer<String>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void accept(final String ossUrl) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, ossUrl});
                                } else {
                                    // The upload result arrives on whatever thread completes the
                                    // future, so the answer is posted to the main looper before
                                    // the callback is used.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void run() {
                                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                            } else {
                                                // A null ossUrl counts as a failed upload and
                                                // reports "-4". Otherwise the page gets the local
                                                // path, the virtual URL and the uploaded URL.
                                                if (ossUrl != null) {
                                                    JSONObject results = new JSONObject();
                                                    results.put("file_path", path);
                                                    results.put("image_url", virtualUrl);
                                                    results.put("upload_url", ossUrl);
                                                    h5ContainerCallBackContext.success(results.toString());
                                                } else {
                                                    h5ContainerCallBackContext.error("-4", "上传失败");
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }).exceptionally(new Function<Throwable, Void>() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public Void apply(Throwable e) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    return (Void) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, e});
                                } else {
                                    // This handler is attached to the thenAccept stage, so it sees
                                    // both a failed upload and any exception thrown by accept. The
                                    // CompletionException wrapper is removed so that the page
                                    // receives the underlying cause's message with "-5".
                                    if (e instanceof CompletionException) {
                                        e = e.getCause();
                                    }

                                    h5ContainerCallBackContext.error("-5", e.getMessage(), true);
                                    return null;
                                }
                            }
                        });

                    } else {
                        JSONObject results = new JSONObject();
                        results.put("file_path", path);
                        results.put("image_url", virtualUrl);
                        // empty_ratio is added only here, when check_empty is true, and is
                        // measured on the possibly cropped bitmap; the upload branch ignores
                        // check_empty.
                        if (paramJson.getBooleanValue("check_empty")) {
                            float emptyRatio = H5Utils.getEmptyRatio(sourceBitmap);
                            results.put("empty_ratio", emptyRatio);
                        }
                        // Unlike the upload branch, success is reported directly on the background
                        // thread running this method.
                        h5ContainerCallBackContext.success(results.toString());
                    }

                } else {
                    h5ContainerCallBackContext.error("-2", "本地保存失败", true);
                }

            } else {
                h5ContainerCallBackContext.error("-3", "截图失败", true);
            }

        }
    }

    /**
     * Chooses how to capture from the "type" value: "full" asks for a full-page capture, which is
     * allowed only when mHost is "webview". Any other type, including the default "default", takes
     * a normal screenshot. Every successful path ends by running processBitmap on a
     * CompletableFuture task.
     */
    protected void screenshot(final boolean saveAlbum, final JSONObject paramJson, final JsCallBackContext h5ContainerCallBackContext) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, saveAlbum, paramJson, h5ContainerCallBackContext});
        } else {
            String type = "default";
            if (paramJson.containsKey("type")) {
                // A "type" key present with a null value leaves type null, which TextUtils.equals
                // does not match with "full", so a normal screenshot is taken.
                type = paramJson.getString("type");
            }

            if (TextUtils.equals(type, "full")) {
                if (mHost.equals("webview")) {
                    // The full-page bitmap is delivered to onReceiveValue, which only passes it
                    // on; cropping, saving and answering still move to a separate task.
                    mWebView.screenshotFullPage(Bitmap.Config.ARGB_8888, new ValueCallback<Bitmap>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onReceiveValue(Bitmap value) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, value});
                            } else {
                                final Bitmap bitmap = value;
                                CompletableFuture.runAsync(new Runnable() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void run() {
                                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                        } else {
                                            processBitmap(saveAlbum, bitmap, paramJson, h5ContainerCallBackContext);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // A full-page request on any host other than "webview" is refused with "-1",
                    // the same code a permission denial uses.
                    h5ContainerCallBackContext.error("-1", "不支持全屏截图参数 type:full", true);
                }
            } else if (mHost.equals("flutter")) {
                // On a "flutter" host even the capture runs on the background task. In the final
                // branch the bitmap is captured on the calling thread first, and only
                // processBitmap moves off that thread.
                CompletableFuture.runAsync(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        if (InstrumentAPI.support($surgeonFlag, "1")) {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        } else {
                            Bitmap bitmap = mWebView.screenshot();
                            processBitmap(saveAlbum, bitmap, paramJson, h5ContainerCallBackContext);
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
                            processBitmap(saveAlbum, bitmap, paramJson, h5ContainerCallBackContext);
                        }
                    }
                });
            }
        }
    }

    /**
     * Serves the files recorded by processBitmap when the page loads their virtual URL. Any other
     * URL, or any exception, returns null, so the request is not intercepted.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView webView, WebResourceRequest request) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (WebResourceResponse) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, webView, request});
        } else {
            InputStream inputStream = null;
            String mimeType = null;
            Uri uri = null;
            String uriString = null;
            try {
                String url = request.getUrl().toString();
                if (virtualUrls.containsKey(url)) {
                    uriString = virtualUrls.get(url);
                    uri = Uri.parse(uriString);
                    // On Android Q and later the file is read through the ContentResolver: an
                    // image path is first turned into a content URI with
                    // JsBridgeUtils.getImageContentUri.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!"content".equalsIgnoreCase(uri.getScheme())) {
                            mimeType = FileUtil.getMimeType(uriString);
                            if (mimeType.startsWith("image/")) {
                                uri = JsBridgeUtils.getImageContentUri(mContext, uriString);
                            }
                        }
                        // When getImageContentUri yields null, no stream is opened and the
                        // response below becomes a 404.
                        if (uri != null) {
                            ContentResolver contentResolver = mContext.getContentResolver();
                            Cursor cursor = contentResolver.query(uri, null, null, null, null);
                            // The first matching row's "_data" and "mime_type" replace uriString
                            // and mimeType, so the log below shows the resolved values.
                            if (cursor != null && cursor.moveToNext()) {
                                uriString = cursor.getString(cursor.getColumnIndex("_data"));
                                mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            // The stream is opened from the URI whether or not the query found a
                            // row.
                            inputStream = contentResolver.openInputStream(uri);
                        }
                    } else {
                        if (!TextUtils.isEmpty(uriString)) {
                            // Before Q the stored path is opened directly as a file, and the mime
                            // type is taken from the path.
                            inputStream = new FileInputStream(uriString);
                            if (TextUtils.isEmpty(mimeType)) {
                                mimeType = FileUtil.getMimeType(uriString);
                            }
                        }
                    }

                    JsBridgeLogger.d("Screenshot", String.format("shouldInterceptRequest: %s, %s, %s, inputStream=%s", url, mimeType, uriString, inputStream != null));
                    Map<String, String> responseHeader = new HashMap<String, String>();
                    // The wildcard CORS header lets pages on any origin read the returned image
                    // bytes.
                    responseHeader.put("access-control-allow-origin", "*");
                    WebResourceResponse webResponse = new WebResourceResponse(url, null, inputStream);
                    webResponse.setMimeType(mimeType);
                    webResponse.setResponseHeaders(responseHeader);
                    // A response is still returned when no stream was opened, so the page gets a
                    // 404 with reason "uri == null" rather than an uninterrupted normal load.
                    if (inputStream == null) {
                        webResponse.setStatusCodeAndReasonPhrase(404, "uri == null");
                    }
                    return webResponse;
                }
            } catch (Exception e) {
                // A failure anywhere above is logged and ends in the null return below, leaving
                // the request to load normally.
                JsBridgeLogger.e("Screenshot", e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Inclusive on both ends, so 0 and 1 pass and 1.0001 fails; despite the parameter name, it
     * checks all four crop values.
     */
    private boolean isInUnitRange(float origin_x) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, origin_x});
        } else {
            return origin_x >= 0 && origin_x <= 1;
        }
    }
}
