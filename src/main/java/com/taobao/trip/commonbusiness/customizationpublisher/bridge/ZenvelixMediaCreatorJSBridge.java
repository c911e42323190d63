/*
 * Serves two bridge calls by opening a page for a result. "media_creator_center" opens the album
 * picker with counts, duration limits and options taken from the request.
 * "media_creator_video_cover" opens a cover-selection web page for one video file. execute only
 * stores the callback and starts navigation. onActivityResult later matches the request code,
 * reads the returned extras and answers the page through the stored callback. Bad parameters are
 * answered right away with error code "-1".
 */
package com.taobao.trip.commonbusiness.customizationpublisher.bridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = {"media_creator_center", "media_creator_video_cover"},
        securityLevel = 0)
public class ZenvelixMediaCreatorJSBridge extends JsApiPlugin {

    // Override hook. When InstrumentAPI reports support for a method's key, the call goes to
    // surgeon$dispatch instead of the body.
    private static transient ISurgeon $surgeonFlag;
    // Request codes sent with openPageForResult and matched in onActivityResult to pick the result
    // format.
    private static final int REQUEST_SELECT_IMAGE_VIDEO_CODE = 1;
    private static final int REQUEST_SELECT_VIDEO_COVER_CODE = 6;
    // One callback is shared by both actions. It is answered in onActivityResult, or at once on a
    // parameter error.
    JsCallBackContext mCallback;

    @Override
    protected boolean execute(String action, final JSONObject params, final JsCallBackContext callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, action, params, callback})).booleanValue();
        }
        mCallback = callback;

        if ("media_creator_center".equals(action)) {
            try {
                Bundle bundle = new Bundle();
                String enableTab;
                String returnPageZenvelix;
                // Each count accepts a number or a numeric string, and defaults to 9 images when
                // absent. A non-numeric string or a non-Integer number throws, and the catch below
                // reports a params error.
                Object object = params.get("image_count");
                if (object != null) {
                    if (object instanceof String) {
                        bundle.putInt("image_count", Integer.parseInt((String) object));
                    } else {
                        bundle.putInt("image_count", (int) object);
                    }
                } else {
                    bundle.putInt("image_count", 9);
                }

                object = params.get("video_count");
                if (object != null) {
                    if (object instanceof String) {
                        bundle.putInt("video_count", Integer.parseInt((String) object));
                    } else {
                        bundle.putInt("video_count", (int) object);
                    }
                } else {
                    bundle.putInt("video_count", 1);
                }
                // Durations arrive in seconds and are stored in milliseconds. For example, "60"
                // becomes 60000; the default is 300000 ms, which is 300 s.
                object = params.get("video_max_d");
                if (object != null) {
                    if (object instanceof String) {
                        bundle.putLong("video_max_d", Long.parseLong((String) object) * 1000);
                    } else {
                        bundle.putLong("video_max_d", ((Number) object).longValue() * 1000);
                    }
                } else {
                    bundle.putLong("video_max_d", 300000L);
                }
                object = params.get("video_min_d");
                if (object != null) {
                    if (object instanceof String) {
                        bundle.putLong("video_min_d", Long.parseLong((String) object) * 1000);
                    } else {
                        bundle.putLong("video_min_d", ((Number) object).longValue() * 1000);
                    }
                } else {
                    // The default minimum is 5000 ms, which is 5 s.
                    bundle.putLong("video_min_d", 5000L);
                }
                enableTab = params.getString("enable_tab");
                // A tab with a zero count is rejected before any page opens. For example,
                // enable_tab "photo" with image_count 0 is rejected.
                if (("photo".equals(enableTab) && bundle.getInt("image_count") == 0) || ("video".equals(enableTab) && bundle.getInt("video_count") == 0)) {
                    mCallback.error("-1", "media_creator_center params error");
                    // True is returned even here, because the error has already been delivered
                    // through the callback.
                    return true;
                }
                returnPageZenvelix = params.getString("return_page_zenvelix");
                // Without enable_tab all three tabs are offered, and without return_page_zenvelix
                // the value is "edit".
                bundle.putString("enable_tab", enableTab == null ? "album|photo|video" : enableTab);
                bundle.putString("return_page_zenvelix", returnPageZenvelix == null ? "edit" : returnPageZenvelix);
                // Optional strings are copied only when present, so the picker can tell "absent"
                // apart from any given value.
                String enableOriginalPic = params.getString("enable_original_pic");
                if (enableOriginalPic != null) {
                    bundle.putString("enable_original_pic", enableOriginalPic);
                }
                String previewPageEnableEdit = params.getString("preview_page_enable_edit");
                if (previewPageEnableEdit != null) {
                    bundle.putString("preview_page_enable_edit", previewPageEnableEdit);
                }
                final String targetPage = params.getString("target_page");
                if (targetPage != null) {
                    bundle.putString("target_page", targetPage);
                }
                final String ext_params = params.getString("ext_params");
                if (ext_params != null) {
                    bundle.putString("ext_params", ext_params);
                }
                // The picker's answer comes back in onActivityResult under
                // REQUEST_SELECT_IMAGE_VIDEO_CODE.
                UniApi.getNavigator().openPageForResult(mWebView.getContext(), "page://publish_album_page", bundle, REQUEST_SELECT_IMAGE_VIDEO_CODE);
            } catch (Exception e) {
                mCallback.error("-1", "media_creator_center params error");
            }
        } else if ("media_creator_video_cover".equals(action)) {
            try {

                Map<String, String> element = new HashMap<>();

                String file_url = params.getString("file_url");
                 // Without file_url the page answers with an error, and no cover page is opened.
                 if (file_url == null) {
                     mCallback.error("-1", "file_url error");
                 } else {
                     element.put("fileUrl", file_url);

                     List<Map<String, String>> elements = new ArrayList<>();
                     elements.add(element);

                     // The single element is passed as a JSON array in a query parameter, for
                     // example elements=[{"fileUrl":"/path/v.mp4"}].
                     Uri uri = new Uri.Builder().scheme("http").authority("h5.m.taobao.com")
                             .path("/taopai/tpdefault.html")
                             .appendQueryParameter("scene", "selectCover")
                             .appendQueryParameter("biz_scene", "allx")
                             .appendQueryParameter("biz_line", "allx")
                             .appendQueryParameter("elements", JSON.toJSONString(elements))
                             .build();

                     UniApi.getNavigator().openPageForResult(mWebView.getContext(), uri.toString(), null, REQUEST_SELECT_VIDEO_COVER_CODE);
                 }
            } catch (Exception e) {
                mCallback.error("-1", "media_creator_center params error");
            }
        }

        // True is returned for both actions and for any other action name, which reaches here
        // untouched.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // The switch selects the result format by request code, not by resultCode.
        switch (requestCode) {
            case REQUEST_SELECT_IMAGE_VIDEO_CODE:
                // When there is no data or no extras, the callback is not called.
                if (data != null && data.getExtras() != null) {
                    String mediaType = data.getExtras().getString("media_type");
                    // Only "video" is treated as a video result, and any other type is returned as
                    // an image.
                    if (mediaType.equals("video")) {
                        try {
                            String video_url = data.getExtras().getString("videoURL");
                            String cover_image = data.getExtras().getString("coverImage");
                            // The duration is sent to the page as a string. A missing "duration"
                            // extra reads as 0, which becomes "0".
                            String duration = String.valueOf(data.getExtras().getInt("duration"));
                            String is_original_pic = data.getExtras().getString("is_original_pic");

                            CallBackResult result = new CallBackResult();
                            result.addData("video_url", video_url);
                            result.addData("cover_image", cover_image);
                            result.addData("duration", duration);
                            result.addData("media_type", mediaType);
                            result.addData("is_original_pic", is_original_pic);
                            mCallback.success(result);
                        } catch (Exception e) {
                            mCallback.error("-1", "getSerializable video error");
                        }
                    } else {
                        try {
                            String is_original_pic = data.getExtras().getString("is_original_pic");
                            // IMAGE_PATH is read as a Serializable and cast to String. A value of
                            // another type throws ClassCastException and is reported as an error.
                            String costImage = (String) data.getExtras().getSerializable("IMAGE_PATH");
                            CallBackResult result = new CallBackResult();
                            result.addData("image_path", costImage);
                            result.addData("media_type", mediaType);
                            result.addData("is_original_pic", is_original_pic);
                            mCallback.success(result);
                        } catch (Exception e) {
                            UniApi.getLogger().w("getSerializable image_path error", e);
                            Map<String, Object> map = new HashMap<>(1);
                            map.put("result", "failure");
                            mCallback.error("-1", "getSerializable image_path error");
                        }
                    }
                }
                break;
                case REQUEST_SELECT_VIDEO_COVER_CODE:
                    if (data != null && data.getExtras() != null) {
                        try {
                            // The cover page returns only a path, which is forwarded as
                            // cover_path.
                            String coverPath = data.getExtras().getString("coverPath");
                            CallBackResult result = new CallBackResult();
                            result.addData("cover_path", coverPath);
                            mCallback.success(result);
                        } catch (Exception e) {
                            UniApi.getLogger().w("getSerializable mediaInfos error", e);
                            mCallback.error("-1", "getSerializable mediaInfos error");
                        }
                    }
                break;
            default:
                break;
        }
    }
}
