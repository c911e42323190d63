/*
 * Moves files between the device and one OSS bucket using the OSS Android SDK.
 * initeOssAndroidFileOperator must run first: it takes the shared OSSService from OssUitlSTS,
 * asking it to build one from STS credentials when absent, and picks the bucket and CDN host for
 * the given type from OssUitlSTS.getOssInfo(). Downloads and uploads then run in the background
 * and report progress, success and failure to an OssUploadCallBack. A download's TaskHandler is
 * registered with OssUitlSTS under the target path. Byte arrays are first written to a cache file
 * and then uploaded by path.
 */
package com.taobao.trip.commonservice.utils.oss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.NormalDataObject;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OSSAndroidFileOperatorSTS  {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until initeOssAndroidFileOperator runs; the download, upload and URL methods call it
     * directly.
     */
    private OSSService ossService;
    /**
     * Stays null when the configured bucket name is empty; the success callbacks of uploads and
     * downloads read its host and name.
     */
    private OSSBucket ossBucket;


    public void delay(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Blocks the calling thread for 30 seconds (30 * 1000 ms); an interruption is logged and
        // ends the wait early.
        try {
            Thread.sleep( 30 * 1000);
        } catch (Exception e) {
            Log.w("StackTrace",e);
        }
    }


    /**
     * 保存文件
     */
    public void downloadFileByObjectKey(String keyObject,
                                              final String filePath, final OssUploadCallBack callBackInterface) {
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, keyObject, filePath, callBackInterface});
            return;
        }
        // The file object is bound to the bucket picked by the last initeOssAndroidFileOperator
        // call.
        OSSFile ossFile = ossService.getOssFile(ossBucket, keyObject);
        UniApi.getLogger().d("Woodpecker",ossFile.getResourceURL());

        TaskHandler handler = ossFile.downloadToInBackground(filePath, new GetFileCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(String objectKey, String url) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, objectKey, url});
                    return;
                }
                UniApi.getLogger().d(OSSAndroidFileOperatorSTS.class.getSimpleName(),
                        "[onSuccess] - " + objectKey + " storage path: " + url);
                callBackInterface.onSuccess(objectKey, "http://" + ossBucket.getBucketHostId(), ossBucket.getBucketName());
                OssUitlSTS.getInstance().removeTask(url);
            }

            @Override
            public void onProgress(String objectKey, int byteCount, int totalSize) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, objectKey, byteCount, totalSize});
                    return;
                }
                UniApi.getLogger().d(OSSAndroidFileOperatorSTS.class.getSimpleName(),
                        "[onProgress] - current download: " + objectKey + " bytes:" + byteCount + " in total:" + totalSize);
                callBackInterface.onProgress(objectKey, byteCount, totalSize);
            }

            @Override
            public void onFailure(String bucketName, OSSException ossException) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this, bucketName, ossException});
                    return;
                }
                UniApi.getLogger().e(OSSAndroidFileOperatorSTS.class.getSimpleName(),
                        "[onFailure] - download " + bucketName + " failed!\n" + ossException.toString());
                callBackInterface.onFailure(bucketName, ossException.getMessage());
                // Failure removes the task registered under filePath, the same key used when the
                // download started.
                OssUitlSTS.getInstance().removeTask(filePath);
                Log.w("StackTrace",ossException);
            }
        });
        // The handler is stored after downloadToInBackground has already started the transfer,
        // keyed by the target path.
        OssUitlSTS.getInstance().addTask(filePath, handler);
    }

    public String getResourceUrl(String objectKey) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this, objectKey});
        }
        NormalDataObject dataObject = ossService.getOssFile(ossBucket, objectKey);
        // When no object comes back, the result is an empty string rather than null.
        if (dataObject != null) {
            return dataObject.getResourceURL(objectKey,
                    3600);
        } else {
            return "";
        }
    }

    public void initeOssAndroidFileOperator(final int ossType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, ossType});
            return;
        }
        // The service lives in a static field of OssUitlSTS, so every operator shares one
        // instance.
        ossService =OssUitlSTS.ossService;
        if (ossService == null) {
            // When none exists yet, OssUitlSTS builds it from STS credentials for this type, and
            // the static field is read again.
            OssUitlSTS.getInstance().initOssServiceBySTS(ossType);
            ossService = OssUitlSTS.ossService;
        }
        // The getOssInfo() entry is looked up by ossType, and the same entry later gives the CDN
        // host. An empty bucket name leaves ossBucket unchanged, which is null on a first call.
        String bucknetName =  OssUitlSTS.getInstance().getOssInfo().get(ossType).getBucketNameSTS();
        if (!TextUtils.isEmpty(bucknetName)){
            ossBucket = ossService.getOssBucket(bucknetName);
        }

        // The CDN host is set only when a bucket is present.
        if (ossBucket != null) {
            ossBucket.setCdnAccelerateHostId(OssUitlSTS.getInstance().getOssInfo().get(ossType).getHost());
        }
    }

    public void uploadFileByPath(String filePath, String keyObject,
                                 final OssUploadCallBack callBack, int OSS_TYPE_IMAGE) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, filePath, keyObject, callBack, OSS_TYPE_IMAGE});
            return;
        }
        OSSFile ossFile = ossService.getOssFile(ossBucket, keyObject);
        try {
            String contentType = "";
            // The type code picks the content type: 1 image, 2 video/mpeg4, 3 zip, 4 text/plain.
            // Any other code, such as 0 from uploadByByteArray, leaves it empty.
            if (OSS_TYPE_IMAGE == 1) {
                // Images take their type from the text after the last dot: "a.PNG" splits into a
                // and PNG and gives image/png, while a key with no dot stays image/jpeg.
                String[] listPicNames = keyObject.split("\\.");
                for (String l : listPicNames) {
                    UniApi.getLogger().d("Need", "###listPicNames:" + l);
                }

                contentType = "image/jpeg";
                // split drops trailing empty strings, so a key made only of dots yields an empty
                // array; this check then keeps image/jpeg.
                if (listPicNames.length - 1 >= 0) {
                    String end = listPicNames[listPicNames.length - 1];
                    // The test uses contains, not equality, so a last segment like "jpg2" also
                    // counts as JPEG.
                    if (end.contains("jpg") || end.contains("JPG") || end.contains("JPEG") || end.contains("jpeg")) {
                        contentType = "image/jpeg";
                    } else if (end.contains("png") || end.contains("PNG")) {
                        contentType = "image/png";
                    }
                }
            } else if (OSS_TYPE_IMAGE == 2) {
                contentType = "video/mpeg4";
            } else if (OSS_TYPE_IMAGE == 3) {
                contentType = "application/zip";
            } else if (OSS_TYPE_IMAGE == 4) {
                contentType = "text/plain";
            }
            ossFile.setUploadFilePath(filePath, contentType);
            // Anything thrown while setting up the upload is only logged by the catch below, and
            // the callback is not told.
            ossFile.ResumableUploadInBackground(new SaveCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(String objectKey) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, objectKey});
                        return;
                    }
                    ossService.getOssFile(ossBucket, objectKey);
                    Log.d(OSSAndroidFileOperatorSTS.class.getSimpleName(), "[onSuccess] - " + objectKey + " upload success!");
                    // As with downloads, success reports the bucket's http host and name rather
                    // than a URL for the object.
                    callBack.onSuccess(objectKey, "http://" + ossBucket.getBucketHostId(), ossBucket.getBucketName());
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, objectKey, byteCount, totalSize});
                        return;
                    }
                    Log.d(OSSAndroidFileOperatorSTS.class.getSimpleName(),
                            "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                    callBack.onProgress(objectKey, byteCount, totalSize);
                }

                @Override
                public void onFailure(String bucketName, OSSException ossException) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, bucketName, ossException});
                        return;
                    }
                    // A null exception still ends in onFailure, with a fixed Chinese message in
                    // place of the exception text.
                    if(ossException!=null){
                        Log.e("OSSAndroidFileOperatorSTS",
                                "[onFailure] - upload " + bucketName + " failed!\n" + ossException.toString());
                        Log.w("StackTrace",ossException);
                        callBack.onFailure(bucketName, ossException.getMessage());

                    }else {
                        callBack.onFailure(bucketName, "上传失败，异常为空");
                    }
                }
            });
        } catch (Exception e) {
            Log.w("StackTrace",e);
        }
    }

    /**
     * Uploads bytes under keyObject: they are written to a file in the app's cache folder, which
     * is then uploaded like uploadFileByPath with no content type. A failed write ends in onFailure.
     */
    public void uploadByByteArray(byte[] data, String keyObject, OssUploadCallBack callBack) {
        // nanoTime gives each call its own file name inside the app cache directory.
        File file = new File(StaticContext.context().getCacheDir(), "oss_upload_" + System.nanoTime());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.w("StackTrace", e);
            // The bucket name is reported when a bucket is set and null otherwise, together with
            // the IOException message.
            callBack.onFailure(ossBucket == null ? null : String.valueOf(ossBucket.getBucketName()), e.getMessage());
            return;
        }
        // This runs only after try-with-resources has closed the stream, so the whole array is on
        // disk before the upload reads it.
        uploadFileByPath(file.getAbsolutePath(), keyObject, callBack, 0);
    }
}
