/*
 * Packages a JSON array of test cases, uploads it to OSS, then registers the resulting address
 * through an mtop request. uploadData rejects empty input on the calling thread. On
 * AliXSkuCore.mExecutor, it then serialises, packs and encrypts the data in getOssData, and sends
 * it with HttpURLSender. sendResultToMtop is called only when the sender reports a verified
 * upload. If a listener is given, every failure reaches its onFailure, from the calling thread,
 * the executor task or the request client's callbacks.
 */
package com.taobao.android.sku.autotest;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.android.sku.AliXSkuCore;
import com.taobao.android.sku.autotest.mtop.ATAddCaseParams;
import com.taobao.android.sku.network.SkuRequestClient;
import com.taobao.android.sku.utils.AESUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class UploadManager {

    private static UploadManager sUploadManager;

    private UploadManager() {

    }

    /**
     * A synchronized lazy singleton. The class holds no other state, so the instance only groups
     * the methods.
     */
    public static synchronized UploadManager getInstance() {
        if (sUploadManager == null) {
            sUploadManager = new UploadManager();
        }
        return sUploadManager;
    }

    /**
     * DisableCircularReferenceDetect writes repeated objects in full instead of fastjson $ref
     * references. The reversed hash string is converted by hexToBytes and must give exactly 16
     * bytes to be used as the AES key. The object key "auto-test/<hash>.sku" means identical
     * content always maps to the same object. Any empty step or exception returns null.
     */
    private OSSConfig.OSSData getOssData(JSONArray arr) {
        try {
            final String str = JSON.toJSONString(arr, SerializerFeature.DisableCircularReferenceDetect);
            byte[] bytes = str.getBytes("UTF-8");
            String md5 = ATHelper.md5(bytes);
            if (TextUtils.isEmpty(md5)) {
                return null;
            }
            byte[] content = ATHelper.zipContent(bytes, "auto-test.json");
            if (content == null || content.length <= 0) {
                return null;
            }
            byte[] key = ATHelper.hexToBytes((new StringBuilder(md5)).reverse().toString());
            if (key == null || key.length != 16) {
                return null;
            }
            byte[] encryptBytes = AESUtils.encrypt(content, key);
            if (encryptBytes == null || encryptBytes.length <= 0) {
                return null;
            }
            return new OSSConfig.OSSData("auto-test/" + md5 + ".sku", encryptBytes);
        } catch (Throwable ignored) {
        }
        return null;
    }

    private void sendResultToMtop(Context context, final String address, final OnUploadListener listener) {
        ATAddCaseParams addCaseParams = new ATAddCaseParams(address);
        SkuRequestClient requestClient = new SkuRequestClient(context, addCaseParams);
        requestClient.setRequestMethod(MethodEnum.POST);
        requestClient.setResponseListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                long ret = -1;
                try {
                    // Success requires data.result to be at least 0. A body that cannot be parsed
                    // or has no data object leaves -1, a failure. A missing result field reads as
                    // 0 through fastjson getLongValue and counts as success.
                    JSONObject resObj = JSON.parseObject(new String(mtopResponse.getBytedata()));
                    if (resObj != null) {
                        JSONObject data = resObj.getJSONObject("data");
                        if (data != null) {
                            ret = data.getLongValue("result");
                        }
                    }
                } catch (Throwable ignored) {
                }

                if (ret > -1) {
                    if (listener != null) {
                        listener.onSuccess(address);
                    }
                } else {
                    dealMtopError(mtopResponse, listener);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                dealMtopError(mtopResponse, listener);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                dealMtopError(mtopResponse, listener);
            }
        });
        requestClient.execute();
    }

    private void dealMtopError(MtopResponse mtopResponse, final OnUploadListener listener) {
        // The mtop return message is passed on, or "unknown" when no response object is available.
        String err = mtopResponse != null ? mtopResponse.getRetMsg() : "unknown";
        if (listener != null) {
            listener.onFailure(err);
        }
    }

    public void uploadData(final Context context, final JSONArray arr, final OnUploadListener listener) {
        // Empty input fails synchronously on the caller's thread before any background work is
        // queued.
        if (arr == null || arr.isEmpty()) {
            if (listener != null) {
                listener.onFailure("params data is empty");
            }
            return;
        }

        AliXSkuCore.mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final OSSConfig.OSSData ossData = getOssData(arr);
                if (ossData == null) {
                    if (listener != null) {
                        listener.onFailure("getOssData throw exception");
                    }
                    return;
                }
                HttpURLSender sender = new HttpURLSender();
                byte[] result = sender.sendHttpsRequest(ossData.mData, ossData.mObjectKey);
                // The sender's flag is checked rather than result, because result also holds the
                // server's body when the upload fails.
                final boolean isHttpURLSenderRequestSuccess = sender.isSuccess();
                if (isHttpURLSenderRequestSuccess) {
                    final String url = "http://files.example/" + ossData.mObjectKey;
                    sendResultToMtop(context, url, listener);
                } else {
                    if (listener != null) {
                        // On failure result is the server's error body, the sender's validation
                        // message, or null when nothing was read.
                        listener.onFailure(result != null ? new String(result) : "sendHttpsRequest failed");
                    }
                }
            }
        });
    }

    public interface OnUploadListener {
        void onSuccess(String url);

        void onFailure(String message);
    }
}
