package mivevan.android.jsbridge.ext.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.common.utils.SignWorker;
import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.router.Anim;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IWebView;
import mivevan.android.unicorn.util.H5Utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "take_photo",securityLevel = 1)
public class TakePhoto extends JsApiPlugin {
    private JsCallBackContext callBackContext;
    /**
     * Defaults to "1" only until the first call; a later execute without upload_type keeps the
     * previous call's value, and onActivityResult branches on it.
     */
    private String uploadType = "1";
    private boolean needLatLngInfo;
    /**
     * Path of the file the system camera will write. It is set in execute and cleared once
     * onActivityResult uses it or the capture fails.
     */
    private String cameraPhotoPath = null;
    /**
     * Maps each issued resource URL to its local path or content URI. Entries are only ever added,
     * so URLs from earlier picks can still be served while this plugin instance lives.
     */
    private Map<String, String> urlToPath = new HashMap<>();

    private String toResourceUrl(String input ) {
        return String.format("https://resources/%s", SignWorker.sign(input).toLowerCase());
    }

    /**
     * Returns per-file info when location details are requested. A "photosInfo" extra on the
     * intent replaces the given list, and if that extra is not a List the result is null. Entries
     * are round-tripped through JSON so any element type exposes "originalPath". Null entries and
     * entries whose info lookup returns null are dropped, so the array can be shorter than the
     * input, or empty.
     */
    private JSONArray buildPhotoDetails(Intent intent, List photos) {
        if (intent != null && intent.hasExtra("photosInfo")) {
            Serializable serializableExtra = intent.getSerializableExtra("photosInfo");
            if (serializableExtra instanceof List) {
                photos = (List)serializableExtra;
            }
            else {
                photos = null;
            }
        }
        if (photos == null) {
            return null;
        }
        JSONArray array = JSON.parseArray(JSON.toJSONString(photos));
        JSONArray result = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            if (object != null) {
                String originalPath = object.getString("originalPath");
                JSONObject info = JsBridgeUtils.getSelectedPhotoInfo(this.mContext, originalPath);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    /**
     * Only non-null params launch anything; with null params no screen opens and the callback is
     * never answered, yet true is still returned.
     */
    @Override
    public boolean execute(String action, JSONObject params,
                           JsCallBackContext callBackContext) {
        if (params != null) {

            if (params.containsKey("upload_type")) {
                uploadType = params.getString("upload_type");
            }
            if (params.containsKey("need_latlng_info")) {
                needLatLngInfo = params.getBooleanValue("need_latlng_info");
            }
            // "1" takes a photo; any other value, including "2" for video, goes to the picker
            // screen.
            String pickType = "0";
            if (params.containsKey("pick_type")) {
                pickType = params.getString("pick_type");
            }
            Bundle mBundle = new Bundle();
            mBundle.putString("fromType", "1");
            mBundle.putString("pictureType", uploadType);
            mBundle.putBoolean("need_latlng_info", needLatLngInfo);
            if (params.containsKey("storage_perm_content")) {
                mBundle.putString("storage_perm_content", params.getString("storage_perm_content"));
            }
            if (params.containsKey("camera_perm_content")) {
                mBundle.putString("camera_perm_content", params.getString("camera_perm_content"));
            }
            if (params.containsKey("max_select")) {
                mBundle.putInt("max_select", params.getIntValue("max_select"));
            }

            // Video mode only adds the media type and duration limits to the bundle; it still
            // navigates to the picker route below.
            if("2".equals(pickType)) {
                mBundle.putString("mediaType", "media_video");
                if(params.containsKey("minTime")) {
                    mBundle.putInt("min_limit", params.getIntValue("minTime"));
                }
                if(params.containsKey("maxTime")){
                    mBundle.putInt("max_limit", params.getIntValue("maxTime"));
                }
            }

            // Stored before launching so onActivityResult can answer this call. A second execute
            // before the result arrives replaces it, and the first caller is then never answered.
            this.callBackContext = callBackContext;
            if ("1".equals(pickType)) {

                // Upload type "3" ignores the bundle and keeps the returned file path for
                // onActivityResult; if mContext is not an Activity, nothing is launched.
                if ("3".equals(uploadType)) {
                    // 打开系统相机
                    if( mContext instanceof Activity) {
                        cameraPhotoPath = H5Utils.openCamera((Activity) mContext, 1, 9);
                    }
                } else {

                    // 9 is the request code that onActivityResult checks.
                    UniApi.getNavigator().navigateWithAnimAndRequestCode(this.mContext, "zenvelix_commonui_takephoto", mBundle, Anim.none, 9);
                }
            } else {
                UniApi.getNavigator().navigateWithAnimAndRequestCode(this.mContext, "zenvelix_commonui_photopicker", mBundle, Anim.none, 9);
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode, Intent intent) {
        // Results with any other request code are ignored.
        if (requestCode == 9) {
            if ("3".equals(uploadType)) {
                // Failure here needs both a missing intent and a non-OK result; a missing intent
                // with RESULT_OK falls through to the camera-path handling.
                if (null == intent && resultCode != Activity.RESULT_OK) {
                    cameraPhotoPath = null;
                    if (callBackContext != null) {
                        callBackContext.error("-1", "上传失败");
                    }
                    return;
                }
                // Built per result so the callback lists only this result's URLs, while urlToPath
                // keeps all of them.
                Map<String, String> tempUrlToPath = new HashMap<>();
                // A camera capture returns no intent, so the saved cameraPhotoPath becomes the
                // only entry.
                if (null == intent && null != cameraPhotoPath) {
                    String resourceUrl = toResourceUrl(cameraPhotoPath);
                    tempUrlToPath.put(resourceUrl, cameraPhotoPath);
                    cameraPhotoPath = null;
                } else if (null != intent) {
                    ArrayList mediaInfos = (ArrayList) intent.getSerializableExtra("mediaInfos");
                    if (mediaInfos != null) {
                        JSONArray array = JSON.parseArray(JSON.toJSONString(mediaInfos));
                        for (int i = 0; i < array.size(); i ++) {
                            JSONObject mediaInfo = array.getJSONObject(i);;
                            String filePath =null;
                            String mediaType = mediaInfo.getString("mediaType");
                            // Photos carry their path in "url" and videos in "videoURL"; any other
                            // type answers -2 and stops, when a callback is present.
                            if ("media_photo".equals(mediaType)) {
                                filePath = mediaInfo.getString("url");
                            } else if ("media_video".equals(mediaType)) {
                                filePath = mediaInfo.getString("videoURL");
                            } else {
                                if (null != callBackContext) {
                                    callBackContext.error("-2", "不支持的文件类型：" + JSON.toJSONString(mediaInfo));
                                    return;
                                }
                            }
                            // Empty paths are skipped, so the result can list fewer URLs than
                            // media items, or none.
                            if (!TextUtils.isEmpty(filePath)) {
                                String resourceUrl = toResourceUrl(filePath);
                                tempUrlToPath.put(resourceUrl, filePath);
                            }
                        }
                    }
                }
                // Merged before replying so the page can request the URLs as soon as it receives
                // them.
                this.urlToPath.putAll(tempUrlToPath);
                if (callBackContext != null) {
                    CallBackResult result = new CallBackResult();
                    result.addData("success", true);
                    // The page receives resource URLs, not file paths; the paths are only used by
                    // shouldInterceptRequest.
                    result.addData("imgUrls", tempUrlToPath.keySet());
                    if (needLatLngInfo) {
                        List<JSONObject> pathObjects = new ArrayList<>();
                        // Paths are wrapped in objects with "originalPath" so buildPhotoDetails
                        // reads them the same way as picker data.
                        for (String path : tempUrlToPath.values()) {
                            JSONObject pathObject = new JSONObject();
                            pathObject.put("originalPath", path);
                            pathObjects.add(pathObject);
                        }
                        JSONArray detailArray = buildPhotoDetails(intent, pathObjects);
                        result.addData("detailArray", detailArray);
                    }
                    callBackContext.success(result);
                }
            } else if (intent != null && intent.hasExtra("photos")) {
                ArrayList<String> photos = (ArrayList<String>) intent
                        .getSerializableExtra("photos");

                if (photos != null && photos.size() > 0) {
                    CallBackResult result = new CallBackResult();
                    result.addData("success", true);
                    result.addData("imgUrls", photos);
                    if (needLatLngInfo) {
                        JSONArray detailArray = buildPhotoDetails(intent, photos);
                        result.addData("detailArray", detailArray);
                    }
                    if (callBackContext != null) {
                        callBackContext.success(result);
                    }
                }
            } else if (intent != null && intent.hasExtra("ossResult")) {
                if (callBackContext != null) {
                    String ossResult = intent.getStringExtra("ossResult");
                    callBackContext.success(ossResult);
                }
            } else {
                callBackContext.error("-1", "上传失败");
            }
        }
    }

    /**
     * Handles only URLs recorded in urlToPath. For any other URL it returns null, so the web view
     * loads that URL itself; any exception is logged and also yields null.
     */
    @SuppressLint("Range")
    @Override
    public WebResourceResponse shouldInterceptRequest(IWebView view, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            if (urlToPath.containsKey(url)) {
                InputStream inputStream = null;
                String mimeType = null;
                String filePath = urlToPath.get(url);
                Uri uri = Uri.parse(filePath);
                // From Android 10 (API 29) storage is read through the ContentResolver. A plain
                // file path is turned into a media-store URI according to its image or video MIME
                // type, and that row's DATA and MIME_TYPE columns replace the path and type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!"content".equalsIgnoreCase(uri.getScheme())) {
                        mimeType = FileUtil.getMimeType(filePath);
                        if (mimeType.startsWith("image/")) {
                            uri = JsBridgeUtils.getImageContentUri(mContext, filePath);
                        } else if (mimeType.startsWith("video/")) {
                            uri = JsBridgeUtils.getVideoContentUri(mContext, filePath);
                        }

                    }
                    if (uri != null) {
                        ContentResolver cr = mContext.getContentResolver();
                        Cursor cursor = cr.query(uri, null, null, null, null);
                        // Only the first row is read; if the query finds none, the type taken from
                        // the file name stays.
                        if (cursor != null && cursor.moveToNext()) {
                            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                            mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                        }
                        inputStream = cr.openInputStream(uri);
                    }
                } else {
                    // Older versions open the file path directly and derive the MIME type from its
                    // name.
                    if (!TextUtils.isEmpty(filePath)) {
                        inputStream = new FileInputStream(filePath);
                        if (TextUtils.isEmpty(mimeType)) {
                            mimeType = FileUtil.getMimeType(filePath);
                        }
                    }
                }
                JsBridgeLogger.d("TakePhoto", String.format("shouldInterceptRequest: %s, %s, %s, inputStream=%s", url, mimeType, filePath, (inputStream != null)));
                HashMap<String, String> responseHeaders = new HashMap<>();
                // The wildcard origin header lets page scripts from any origin read the body.
                responseHeaders.put("access-control-allow-origin", "*");
                // The first constructor argument is overwritten by setMimeType below.
                WebResourceResponse webResourceResponse = new WebResourceResponse(url, null, inputStream);
                webResourceResponse.setMimeType(mimeType);
                webResourceResponse.setResponseHeaders(responseHeaders);
                // With no stream, the response is still returned but marked 404, so the page sees
                // a failed load.
                if (inputStream == null) {
                    webResourceResponse.setStatusCodeAndReasonPhrase(404, "uri == null");
                }
                return webResourceResponse;
            }
        } catch (Exception e) {
            JsBridgeLogger.e("TakePhoto", e.getMessage(), e);
        }
        return null;
    }
}
