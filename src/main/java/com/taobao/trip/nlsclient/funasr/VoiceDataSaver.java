/*
 * Buffers recorded audio in memory, uploads it to cloud object storage, and reports the stored
 * object to a backend. The constructor requests temporary storage credentials asynchronously; when
 * they arrive, it registers them with the shared storage utility under the key that
 * uploadVoiceData also uses. appendVoiceData accumulates raw bytes. uploadVoiceData sends the
 * whole buffer to a date-based path named after serverId, and on success clears the buffer and
 * notifies both the upload-success endpoint and the listener.
 */
package com.taobao.trip.nlsclient.funasr;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonservice.utils.oss.OSSAndroidFileOperatorSTS;
import com.taobao.trip.commonservice.utils.oss.OssSTSToken;
import com.taobao.trip.commonservice.utils.oss.OssUitlSTS;
import com.taobao.trip.commonservice.utils.oss.OssUploadCallBack;
import com.taobao.trip.nlsclient.net.OssStsTokenNet;
import com.taobao.trip.nlsclient.net.VoiceUploadSuccessNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VoiceDataSaver {

    /** Upload failure code: the upload credentials could not be fetched. */
    public static final int GET_TOKEN_ERROR = 1;
    /** Upload failure code: storing the recording failed. */
    public static final int UPLOAD_ERROR = 2;

    private ByteArrayOutputStream buffer;
    /**
     * Read from network callbacks; each callback copies it into a local first, so the null check
     * and the call use the same object.
     */
    private volatile UploadVoiceListener uploadVoiceListener;

    /** Told of each upload's result, and of a failed credentials request. */
    public void setUploadVoiceListener(UploadVoiceListener listener) {
        // A credentials failure that arrives before a listener is set is reported to no one.
        this.uploadVoiceListener = listener;
    }

    public VoiceDataSaver() {
        this.buffer = new ByteArrayOutputStream();

        OssStsTokenNet.requestToken("wen_yi_wen", new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                // Response data that is not a JSON object is ignored: no credentials are stored
                // and no listener is called.
                if (fusionMessage.getResponseData() instanceof JSONObject) {
                    JSONObject data = (JSONObject) fusionMessage.getResponseData();
                    OssSTSToken token = new OssSTSToken();
                    token.setSecurityToken(data.getString("securityToken"));
                    token.setTmpAccessKeyId(data.getString("accessKeyId"));
                    token.setTmpAccessKeySecret(data.getString("accessKeySecret"));
                    // The expiry is converted from ISO UTC to local time in the form "yyyy-MM-dd
                    // HH:mm:ss"; if parsing fails it becomes an empty string.
                    token.setExpiration(convertIsoToDateTime(data.getString("expiration")));
                    token.setBucketName("trip-tts-audio-data");
                    // The credentials are stored first, then the service is built from them and
                    // marked initialised, all under key 6, which is what uploadVoiceData passes to
                    // initeOssAndroidFileOperator.
                    OssUitlSTS.getInstance().storeToken(token, 6);
                    OssUitlSTS.getInstance().initOssServiceBySTS(6);
                    OssUitlSTS.getInstance().setIniteSuccess(6, true);
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                UploadVoiceListener listener = uploadVoiceListener;
                if (listener != null) {
                    listener.onUploadFail(GET_TOKEN_ERROR, fusionMessage != null ? fusionMessage.getErrorDesp() : null);
                }
            }
        });
    }

    private String convertIsoToDateTime(String inputIso) {
        try {
            // The 'Z' is a quoted literal, so no offset is parsed; setting UTC on the parser makes
            // the time read as UTC.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                    java.util.Locale.getDefault()); // Z代表GMT时区
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Formats in the device's default time zone, so an input of 12:00:00Z becomes 20:00:00
            // on a device at UTC+8.
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    java.util.Locale.getDefault());

            Date date = inputFormat.parse(inputIso);
            return outputFormat.format(date);
        } catch (Exception e) {
            UniApi.getLogger().e("VoiceDataSaver", "convertISOToDateTime error: " + e.getMessage());
            return "";
        }
    }

    public void appendVoiceData(byte[] data, int size) {
        // The buffer is created again here if it is missing.
        if (buffer == null) {
            buffer = new ByteArrayOutputStream();
        }
        // Only the first size bytes are copied; a size larger than data.length makes write throw.
        buffer.write(data, 0, size);
    }

    public void uploadVoiceData(String serverId, String message) {
        // Despite its name, this holds the full local date at upload time, which forms one folder
        // of the path.
        String year = new SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new Date());

        OSSAndroidFileOperatorSTS uploadFile = new OSSAndroidFileOperatorSTS();
        uploadFile.initeOssAndroidFileOperator(6);

        // 预期的文件名，例如: aliyunAsr/wen_yi_wen/yyyy-MM-dd/{serverId}.pcm
        String filePathName = "aliyunAsr/wen_yi_wen/" + year + "/" +
                serverId + ".pcm";

        // byte[] -> pcm -> 云端
        uploadFile.uploadByByteArray(buffer.toByteArray(), filePathName, new OssUploadCallBack() {
            @Override
            public void onSuccess(String objectKey, String info, String extra) {
                // The buffer is cleared only after a confirmed upload, so the next recording
                // starts empty.
                buffer.reset();
                JSONObject body = new JSONObject();
                body.put("ossObjectId", objectKey);
                body.put("text", message);
                // The backend call is keyed by serverId and receives the stored object key plus
                // the recognized text; the listener gets the same body.
                VoiceUploadSuccessNet.request(serverId, body.toJSONString());
                UploadVoiceListener listener = uploadVoiceListener;
                if (listener != null) {
                    listener.onUploadSuccess(body);
                }
            }

            @Override
            public void onFailure(String objectKey, String errorMessage) {
                UniApi.getLogger().e("VoiceDataSaver", "upload voice data failed: " + errorMessage);
                UploadVoiceListener listener = uploadVoiceListener;
                if (listener != null) {
                    listener.onUploadFail(UPLOAD_ERROR, errorMessage);
                }
            }

            @Override
            public void onProgress(String objectKey, int current, int total) {
                // Progress is only logged; the listener is told nothing until success or failure.
                UniApi.getLogger().d("VoiceDataSaver", "upload voice data progress: " + current + "/" + total);
            }
        });
    }
}
