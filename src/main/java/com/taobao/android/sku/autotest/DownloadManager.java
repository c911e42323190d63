/*
 * Fetches a task's auto-test cases and submits rerun results through request clients. downloadData
 * asks the server for case ids with file URLs, then on the shared executor downloads each file,
 * decrypts it with a key taken from the URL's file name, unzips the auto-test.json entry and
 * parses it as a JSON array. Failed cases are skipped; the listener gets a map of the rest in
 * server order, or one failure message when none succeed. Listener callbacks can arrive on request
 * or executor threads rather than the caller's.
 */
package com.taobao.android.sku.autotest;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.sku.AliXSkuCore;
import com.taobao.android.sku.autotest.mtop.ATGetCasesFromTaskParams;
import com.taobao.android.sku.autotest.mtop.ATSubmitTaskParams;
import com.taobao.android.sku.network.SkuRequestClient;
import com.taobao.android.sku.utils.AESUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.LinkedHashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

@SuppressWarnings("WeakerAccess")
public class DownloadManager {
  private static DownloadManager sDownloadManager;

  private DownloadManager(){}

  /**
   * Lazily creates the single instance under the class lock.
   */
  public static synchronized DownloadManager getInstance() {
    if (sDownloadManager == null) {
      sDownloadManager = new DownloadManager();
    }
    return sDownloadManager;
  }

  /**
   * Passes the response's retMsg to the listener, or "unknown" when there is no response; with a
   * null listener the error is dropped.
   */
  private void dealDownloadTCMtopError(MtopResponse response, OnDownloadListener listener) {
    String error = "unknown";
    if (response != null) {
      error = response.getRetMsg();
    }
    if (listener != null) {
      listener.onFailure(error);
    }
  }

  private void dealSubmitMtopError(MtopResponse response, OnSubmitListener listener) {
    String error = "unknown";
    if (response != null) {
      error = response.getRetMsg();
    }
    if (listener != null) {
      listener.onFailure(error);
    }
  }


  public void downloadData(Context context,String taskId, OnDownloadListener listener) {
    downloadTCAddress(context, taskId,listener);
  }

  /**
   * Posts the result array for the task; success needs a non-empty string at data.result in the
   * response body, and any other body, including one that fails to parse, goes to the error path
   * with the response's retMsg.
   */
  public void submitRerunTcResult( Context context,String taskId , JSONArray data, OnSubmitListener listener) {
    ATSubmitTaskParams params = new ATSubmitTaskParams(taskId, data);
    SkuRequestClient client = new SkuRequestClient(context, params);
    client.setRequestMethod(MethodEnum.POST);
    client.setResponseListener(new IRemoteBaseListener() {
      @Override
      public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        String result = null;
        try {
          JSONObject jsonObject = JSON.parseObject(new String(mtopResponse.getBytedata()));
          if (jsonObject != null) {
            JSONObject mtopData = jsonObject.getJSONObject("data");
            if (mtopData != null) {
             result = mtopData.getString("result");
            }
          }
        } catch (Throwable ignore) {}
        if (!TextUtils.isEmpty(result)) {
          if (listener != null) {
            listener.onSuccess(result);
          }
        } else {
          dealSubmitMtopError(mtopResponse, listener);
        }

      }

      @Override
      public void onError(int i, MtopResponse mtopResponse, Object o) {
        dealSubmitMtopError(mtopResponse, listener);
      }

      @Override
      public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        dealSubmitMtopError(mtopResponse, listener);
      }
    });
    client.execute();
  }

  private void downloadTCAddress(Context context, String taskId, OnDownloadListener listener) {
    if (TextUtils.isEmpty(taskId)) {
      if (listener != null) {
        listener.onFailure("param taskId is empty");
      }
      return;
    }
    // A GET for the task's cases; success always moves on to the download step, which reports an
    // empty-address failure when parsing found no cases.
    ATGetCasesFromTaskParams params = new ATGetCasesFromTaskParams(taskId);
    SkuRequestClient client = new SkuRequestClient(context, params);
    client.setRequestMethod(MethodEnum.GET);
    client.setResponseListener(new IRemoteBaseListener() {
      @Override
      public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Map<String,String> address = parseTCAddress(mtopResponse);
        downloadTCDataFromAddress(context, address, listener);
      }

      @Override
      public void onError(int i, MtopResponse mtopResponse, Object o) {
        dealDownloadTCMtopError(mtopResponse, listener);
      }

      @Override
      public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        dealDownloadTCMtopError(mtopResponse, listener);
      }
    });
    client.execute();
  }

  /**
   * Expects a body like {"data":{"data":[{caseId, eventChainOssUrl}, ...]}} and keeps entries
   * where both fields are non-empty. A repeated caseId keeps its first position but takes the
   * later URL, and a parse error returns whatever was collected before it.
   */
  private Map<String, String> parseTCAddress(MtopResponse response) {
    Map<String, String> map = new LinkedHashMap<>();
    try {
      JSONObject jsonObject = JSON.parseObject(new String(response.getBytedata()));
      if (jsonObject == null) {
        return map;
      }
      JSONObject mtopData = jsonObject.getJSONObject("data");
      if (mtopData == null) {
        return map;
      }
      JSONArray data = mtopData.getJSONArray("data");
      if (data == null) {
        return map;
      }
      for (Object next : data) {
        if (!(next instanceof JSONObject)) {
          continue;
        }
        JSONObject next1 = (JSONObject) next;
        String name = next1.getString("caseId");
        String address = next1.getString("eventChainOssUrl");
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
          continue;
        }
        map.put(name,address);
      }
    } catch (Throwable ignore) {}
    return map;
  }


  private void downloadTCDataFromAddress(final Context context, final Map<String, String> caseAddress, final OnDownloadListener listener) {
    if (caseAddress == null || caseAddress.isEmpty()) {
      if (listener != null) {
        listener.onFailure("batch rerun cases address is empty");
      }
      return;
    }
    AliXSkuCore.mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, JSONArray> map = null;
        for (Map.Entry<String, String> entry : caseAddress.entrySet()) {
          String caseName = entry.getKey();
          String caseUrl = entry.getValue();
          String password = null;
          if (!TextUtils.isEmpty(caseUrl)) {
            // The key is the file name without its extension: for a URL ending in
            // "/cases/9f8e.zip" the text between the last "/" and the last "." is "9f8e". A URL
            // lacking either character gets no key and its case is skipped.
            int lastLine = caseUrl.lastIndexOf("/");
            int lastPoint = caseUrl.lastIndexOf(".");
            if (lastLine != -1 && lastPoint != -1) {
              password = caseUrl.substring(lastLine + 1,lastPoint);
            }
          }
          JSONArray item = null;
          if (!TextUtils.isEmpty(password)) {
            try {
              HttpURLReceiver httpURLReceiver = new HttpURLReceiver();
              byte[] data = httpURLReceiver.receiveHttpsResponse(caseUrl);
              if (httpURLReceiver.isSuccess()) {
                //使用encryptKey解密
                byte[] encryptedContent = decryptContent(data, password);
                byte[] zipContent = ATHelper.unZipContent(encryptedContent,
                        ATHelper.ZIP_ENTRY_NAME);
                item = JSON.parseArray(new String(zipContent));
              }
            } catch (Throwable ignore){}
          }
          // Only cases with a name and a non-empty array are kept; the map is created lazily so a
          // run where every case fails ends in the single failure below.
          if (!TextUtils.isEmpty(caseName) && item != null && !item.isEmpty()) {
            if (map == null) {
              map = new LinkedHashMap<>();
            }
            map.put(caseName,item);
          }

        }
        if (map != null && !map.isEmpty()) {
          if (listener != null) {
            listener.onSuccess(map);
          }
        } else {
          if (listener != null) {
            listener.onFailure("batch rerun cases address all download data error");
          }
        }
      }
    });
  }

  /**
   * Reverses the key text and hex-decodes it; only a 16-byte result is used as the AES key, which
   * takes 31 or 32 hex characters. For example "a1b2" reverses to "2b1a", decodes to two bytes and
   * is rejected with null. Decryption errors also give null.
   */
  private byte[] decryptContent(byte[] encryptedContent, String password) {
    try {
      StringBuilder sb = new StringBuilder(password);
      String reversePassword = sb.reverse().toString();
      byte[] pwdBytes = ATHelper.hexToBytes(reversePassword);
      if (pwdBytes != null && pwdBytes.length == 16) {
        return AESUtils.decrypt(encryptedContent, pwdBytes);
      }
    } catch (Throwable ignore) {
    }
    return null;
  }

  /**
   * onSuccess receives case ids mapped to their parsed arrays; onFailure receives a fixed message
   * or the server's retMsg.
   */
  public interface OnDownloadListener {
    void onSuccess(Map<String,JSONArray> action);
    void onFailure(String error);
  }

  public interface OnSubmitListener {
    void onSuccess(String msg);
    void onFailure(String error);
  }
}
