/*
 * Recognizes the app's own share passwords in clipboard text and resolves them over the network.
 * parseClipboard must run first. It fills shareBean from a cached banner list whose text exactly
 * matches the clipboard, or, failing that, by pattern matching the text itself. parse returns
 * silently while shareBean is null. Otherwise it sends shareBean.shareCode in an MTop request on
 * the FusionBus. On success the listener gets the server URL and userId. On failure the listener
 * still gets success with local values, using the message as the share code.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.share.ui.shareclipboard.ConfigHelper;
import com.taobao.trip.share.ui.shareclipboard.Utils;
import com.taobao.trip.share.ui.shareclipboard.bean.ClipCopyShareBean;
import com.taobao.trip.share.ui.shareclipboard.bean.RecoverShareCodeNet;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripPasswordParser implements IPasswordParser {

    /**
     * Set by parseClipboard and read and modified by parse's callbacks. It is null until a match
     * is found, and a failed parseClipboard sets it back to null.
     */
    private ClipCopyShareBean shareBean;

    @Override
    public void parse(String password, final PasswordParserListener listener) {
        // The password argument is used only for this emptiness check; the request itself sends
        // shareBean.shareCode.
        if (shareBean == null || TextUtils.isEmpty(password) || shareBean == null) {
            return;
        }

        RecoverShareCodeNet.RecoverShareCodeRequest fusionParam = new RecoverShareCodeNet.RecoverShareCodeRequest();
        fusionParam.shareCode = shareBean.shareCode;
        FusionMessage fusionMessage = new MTopNetTaskMessage<RecoverShareCodeNet.RecoverShareCodeRequest>(fusionParam, RecoverShareCodeNet.RecoverShareCodeResponse.class) {
            private static final long serialVersionUID = 932072873629443606L;

            @Override
            public Object convertToNeedObject(Object response) {
                // Unwraps the response to its data so that onFinish can cast it to
                // RecoverShareCodeData; any other object becomes null.
                if (response instanceof RecoverShareCodeNet.RecoverShareCodeResponse) {
                    return ((RecoverShareCodeNet.RecoverShareCodeResponse) response).getData();
                }
                return null;
            }
        };
        fusionMessage.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // On network failure the share code is replaced by the local message, and
                // onSuccess still runs with a null userId.
                shareBean.shareCode = shareBean.message;
                listener.onSuccess(null, shareBean.message, shareBean.icon, shareBean.url, shareBean.shareCode, null);
            }

            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                RecoverShareCodeNet.RecoverShareCodeData responseData = (RecoverShareCodeNet.RecoverShareCodeData) message.getResponseData();
                // Null data ends the request with no callback at all.
                if (responseData != null) {
                    // The server result replaces the URL that was parsed from the clipboard.
                    shareBean.url = responseData.result;
                    String userId = responseData.userId;
                    listener.onSuccess(null, shareBean.message, shareBean.icon, shareBean.url, shareBean.shareCode, userId);
                }
            }
        });

        FusionBus.b(null).d(fusionMessage);
    }

    /**
     * 解析剪贴板中的口令，口令未验证
     */
    public boolean parseClipboard(String oldPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            return false;
        }

        // The cached banner list takes precedence over pattern parsing of the text.
        shareBean = getShareBeanFromDB(oldPassword);

        if (shareBean == null) {
            shareBean = parse118(oldPassword);
        }

        if (shareBean == null) {
            return false;
        }
        return true;
    }

    private ClipCopyShareBean getShareBeanFromDB(String oldPassword) {
        String json = DBManager.getInstance().getValueFromKey("foundation_clipboard_share");

        if (!TextUtils.isEmpty(json)) {
            try {
                //先从data拿到banner
                JSONObject result = new JSONObject(json);
                // Banners are scanned in order; entries that are not objects are skipped.
                JSONArray banners = result.optJSONArray("banner");
                JSONObject banner = null;
                if (banners != null) {
                    int length = banners.length();
                    for (int i = 0; i < length; i++) {
                        banner = banners.optJSONObject(i);
                        if (banner != null) {
                            String text = banner.optString("text");//淘口令内容
                            String title = banner.optString("title");//口令弹窗标题
                            String icon = banner.optString("icon");//口令标题的Banner
                            String shareCode = banner.optString("message");//短口令内容
                            String link = banner.optString("url");//服务端H5链接
                            String expireTime = banner.optString("expireTime");//过期时间

                            // Needs an exact, whole-text match, and the first matching banner
                            // wins. Its message is used both as the message and as the share code,
                            // and a missing title gets a default.
                            if (oldPassword.equals(text)) {
                                ClipCopyShareBean share = new ClipCopyShareBean();
                                share.title = TextUtils.isEmpty(title) ? "【飞猪口令】"  : title;
                                share.message = shareCode;
                                share.icon = icon;
                                share.shareCode = shareCode;
                                share.isExpire = Utils.isExpired(expireTime);
                                share.url = link;
                                return share;
                            }

                        }
                    }
                }
            } catch (JSONException e) {
                Log.w("StackTrace", e);
            }
        }
        return null;
    }

    /**
     * 格式：消息|链接|，……【标题】……
     */
    private ClipCopyShareBean parse118(String oldPassword) {
        ClipCopyShareBean shareBean = null;
        // Only text that contains one of the two bracketed markers is parsed; any other text
        // yields null.
        if (!TextUtils.isEmpty(oldPassword) && (oldPassword.contains("【飞猪") || oldPassword.contains("【阿里旅行口令】"))) {
            String urlRegex = "\\|[^\\|]+\\|";
            Pattern pat = Pattern.compile(urlRegex);
            Matcher matcher = pat.matcher(oldPassword);
            if (matcher.find()) {
                String url = matcher.group();
                url = url.replaceAll("\\|", "");
                shareBean = new ClipCopyShareBean();
                shareBean.url = url;
            }

            if (shareBean != null) {
                String messageRegex = "[^\\|]+\\|";
                pat = Pattern.compile(messageRegex);
                matcher = pat.matcher(oldPassword);
                if (matcher.find()) {
                    shareBean.message = matcher.group().replaceAll("\\|", "");
                }

                // The title is the first bracketed run that contains no nested brackets, with the
                // brackets removed.
                String titleRegex = "【[^【】]+】";
                pat = Pattern.compile(titleRegex);
                matcher = pat.matcher(oldPassword);
                if (matcher.find()) {
                    shareBean.title = matcher.group().replaceAll("【|】", "");
                }


                String codeMark = ConfigHelper.getPasswordMark();
                // An empty mark would build the invalid regex "[^]+", so the yen mark of the
                // fallback below is used instead.
                if (TextUtils.isEmpty(codeMark)) {
                    codeMark = "￥";
                }
                // Marks found in this list are regex metacharacters and are escaped with a
                // backslash. A mark of "$" builds "\$[^\$]+\$", so "$abc$" gives the code "abc".
                List<String> anyOperatorCharList = Arrays.asList("*", ".", "?", "+", "$", "^", "[", "]", "(", ")", "{", "}", "|", "\\", "/");
                String codeRegex;
                if (anyOperatorCharList.contains(codeMark)) {
                    codeRegex = "\\" + codeMark + "[^\\" + codeMark + "]+\\" + codeMark;
                } else {
                    codeRegex = codeMark + "[^" + codeMark + "]+" + codeMark;
                }
                pat = Pattern.compile(codeRegex);
                matcher = pat.matcher(oldPassword);
                if (matcher.find()) {
                    if (anyOperatorCharList.contains(codeMark)) {
                        // Removes every occurrence of the mark from the match, using the same
                        // escaping used to build the pattern.
                        shareBean.shareCode = matcher.group().replaceAll("\\" + codeMark, "");
                    } else {
                        shareBean.shareCode = matcher.group().replaceAll(codeMark, "");
                    }
                } else {
                    // If the configured mark finds nothing, the code between yen marks is tried
                    // instead, so the code can stay unset.
                    codeRegex = "￥[^￥]+￥";
                    pat = Pattern.compile(codeRegex);
                    matcher = pat.matcher(oldPassword);
                    if (matcher.find()) {
                        shareBean.shareCode = matcher.group().replaceAll("￥", "");
                    }
                }

                // The full clipboard text is kept alongside the extracted fields.
                shareBean.rawString = oldPassword;
            }
        }
        return shareBean;
    }
}
