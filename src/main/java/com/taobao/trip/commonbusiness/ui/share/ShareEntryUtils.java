/*
 * Asks a remote share-gift service whether the page URL has an active campaign and, if it does,
 * gives the caller an entry icon URL, extend parameters and a Bundle of share parameters.
 * queryShareEntry builds the request and wraps it in an MTopNetTaskMessage whose
 * convertToNeedObject unwraps the response data. It sends the message over FusionBus, and the
 * FusionCallBack turns each outcome into calls on IGetShareEntryCallback. On success the caller
 * gets getShareEntryView, then getExtendParams, then getShareParams, in that order. Failure paths
 * call onFailed with a message instead.
 */
package com.taobao.trip.commonbusiness.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class ShareEntryUtils {

    private static final String TAG = "ShareEntryUtils";

    /**
     * These keys name both the Bundle entries and the fields of each channel's JSON payload, so
     * the two stay in step.
     */
    private static final String CHANNELS = "channels";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String H5URL = "h5_url";
    private static final String IMGURL = "img_url";
    private static final String NATIVEURL = "native_url";
    private static final String REQUEST_HUODONG = "requestHuoDong";

    /**
     * Results arrive on the FusionCallBack thread. A successful query calls the last three methods
     * in declaration order, and a failed one calls only onFailed.
     */
    public interface IGetShareEntryCallback {
        void onFailed(String msg);
        void getShareEntryView(String msg);
        void getExtendParams(String extendParams);
        void getShareParams(Bundle shareParams);
    }

    /**
     *
     * @param pageName 页面
     * @param title 标题
     * @param content 内容
     * @param h5Url h5地址
     * @param nativeUrl native地址
     * @param imageUrl 图片完整地址
     */
    public static void queryShareEntry(Context context, final String pageName, final String title, final String content, final String h5Url, final String nativeUrl,
                                       final String imageUrl, final IGetShareEntryCallback callback) {
        // Without a callback nothing could receive the result, so no request is sent at all.
        if (callback == null) return;
        // h5Url wins when it is non-empty. For example, h5Url "" and nativeUrl "a" gives "a". This
        // URL is both the request key and the tracking property.
        final String finalUrl = TextUtils.isEmpty(h5Url) ? nativeUrl : h5Url;

        FusionCallBack fusionCallBack = new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                callback.onFailed(message.getErrorMsg());
            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                // The response data is parsed as a JSON string, so a null result here is reported
                // as empty server data.
                QueryShareShow.MtopTripwmiscSharegiftShareShowResponseData responseData = JSON.parseObject((String)message.getResponseData(), QueryShareShow.MtopTripwmiscSharegiftShareShowResponseData.class);
                if (responseData == null) {
                    UniApi.getLogger().i(TAG, "服务端返回数据空");
                    callback.onFailed("服务端返回数据空");
                } else {
                    // Any value other than the exact string "true", including null, counts as no
                    // active campaign.
                    if (!"true".equals(responseData.getShareSuccess())) {
                        UniApi.getLogger().i(TAG, "无有效活动");
                        callback.onFailed("无有效活动");
                    } else {
                        HashMap<String, String> properties = new HashMap<String, String>();
                        properties.put("url", finalUrl);
                        properties.put("PageName", pageName);
                        // The show event is tracked as soon as the campaign is active, before the
                        // config check, so it is logged even when the config is missing.
                        UniApi.getUserTracker().trackCommitEvent("Share_Gift_Show", null, properties);

                        QueryShareShow.ShareEntryConfig config = responseData.getShareShowConfig();

                        if (config == null) {
                            UniApi.getLogger().i(TAG, "无分享入口氛围");
                            callback.onFailed("无分享入口氛围");
                        } else {

                            String iconUrl = config.getIconUrl();
                            // The icon URL is passed on as is, so it may be null or empty.
                            callback.getShareEntryView(iconUrl);

                            // 获取扩展参数
                            String extendParams = responseData.getShareShowConfig().getExtendParams();
                            callback.getExtendParams(extendParams);

                            // The Bundle carries the caller's raw inputs. REQUEST_HUODONG is
                            // always true on this path.
                            Bundle bundle = new Bundle();
                            bundle.putString(TITLE, title);
                            bundle.putString(CONTENT, content);
                            bundle.putString(H5URL, h5Url);
                            bundle.putString(NATIVEURL, nativeUrl);
                            bundle.putString(IMGURL, imageUrl);
                            bundle.putBoolean(REQUEST_HUODONG, true);

                            // Each of these seven channel names is listed under CHANNELS and is
                            // also used as its own Bundle key for that channel's payload.
                            String [] channels = new String [] { "weixin_friend", "weixin_circle",
                                                                 "alipay_friend", "weibo", "ding_talk", "trippwd", "copy"};
                            bundle.putStringArray(CHANNELS, channels);

                            // The type list holds one entry, so every channel's TYPE value is the
                            // JSON array string ["password"].
                            JSONArray typeArray = new JSONArray();
                            typeArray.add("password");//可扩展其它
                            // Each channel gets a new but identical map: TYPE holds the type array
                            // string, and "password" holds a JSON string of the five share fields.
                            for(int i = 0; i < channels.length; i++) {
                                HashMap<String, Object> data = new HashMap<String, Object>();
                                data.put(TYPE, typeArray.toJSONString());
                                JSONObject passwordJson = new JSONObject();
                                passwordJson.put(TITLE,title);
                                passwordJson.put(CONTENT,content);
                                passwordJson.put(H5URL,h5Url);
                                passwordJson.put(NATIVEURL,nativeUrl);
                                passwordJson.put(IMGURL,imageUrl);
                                data.put("password", passwordJson.toJSONString());
                                // HashMap is Serializable, which is what putSerializable requires.
                                bundle.putSerializable(channels[i], data);
                            }
                            callback.getShareParams(bundle);
                        }
                    }
                }
            }
        };

        // 查询分享入口
        QueryShareShow.MtopTripwmiscSharegiftShareShowRequest queryShareShowRequest = new QueryShareShow.MtopTripwmiscSharegiftShareShowRequest();
        queryShareShowRequest.setUrl(finalUrl);
        MTopNetTaskMessage mTopNetTaskMessage = new MTopNetTaskMessage<QueryShareShow.MtopTripwmiscSharegiftShareShowRequest>(queryShareShowRequest, QueryShareShow.MtopTripwmiscSharegiftShareShowResponse.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object instance) {
                // Only a response of the expected type yields its data. Anything else becomes
                // null, and onFinish then treats that as empty data.
                if (instance instanceof QueryShareShow.MtopTripwmiscSharegiftShareShowResponse) {
                    return ((QueryShareShow.MtopTripwmiscSharegiftShareShowResponse) instance).getData();
                }
                return null;
            }
        };
        // The callback is attached before sending so that the message carries it when the bus
        // dispatches the result.
        mTopNetTaskMessage.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(context).sendMessage(mTopNetTaskMessage);
    }
}
