/*
 * Prepares image files and hands them to FileUploadMgr for upload, keeping a list of queued tasks
 * and passing upload events on to one optional OnPhotoUploadListener. initUpload must run first:
 * it registers the session values, creates the task list, and creates the single listener that
 * uploadFile attaches to every task. compressFile is separate from uploading. It decodes a file
 * scaled toward 1280 × 1280 through Utilz, writes a recompressed copy and returns that copy's
 * path, which a caller can then pass to uploadFile. Each method first asks InstrumentAPI whether
 * $surgeonFlag handles its string key; if it does, the arguments go to surgeon$dispatch in place
 * of the method's own body.
 */
package com.zenvelix.business.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.ImageCompressUtils;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import app.util.FileUtils2;

public class UploadFileWorker {
    /**
     * Shared by all instances of the class. The keys are counted per class, so the anonymous
     * listener in initUpload has its own flag and its own key set, and can reuse numbers such as
     * "5" that the outer methods also use.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 阿里旅行 Mtop 业务
     */
    public static final String MtopUploadBiz = "alitrip";

    /**
     * 当前执行的所有上传任务
     */
    List<UploadFileInfo> mUploadFiles;

    /**
     * 上传监听回调
     */
    FileUploadBaseListener mUploadListener;

    /**
     * 上传文件所有者昵称
     */
    private String ownerNick = "";

    /**
     * 最大高度
     */
    private int maxHeight = 1280;

    /**
     * 最大宽度
     */
    private int maxWidth = 1280;

    /**
     * 上传状态监听
     */
    private OnPhotoUploadListener photoUploadListener;

    /**
     * 初始化文件上传监听
     */
    public void initUpload(String appKey, String sid, String ttid, String nick, Context context) {
        // Calling this again replaces mUploadFiles and mUploadListener. Tasks queued before that
        // point are then no longer in the list that onFinish and cancelUndoneTask read.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, appKey, sid, ttid, nick, context});
            return;
        }
        // Hands appKey, sid and ttid to the mtop SDK before any task can be queued.
        SDKUtils.registerSessionInfo(appKey, sid, ttid);
        // Stamped as owner nick on every UploadFileInfo that uploadFile creates later.
        ownerNick = nick;
        mUploadFiles = new ArrayList<>();
        // Every task queued by this worker shares this one listener. It reads photoUploadListener
        // each time an event arrives, so a listener set after uploads have started still gets
        // their later events.
        mUploadListener = new FileUploadBaseListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onError(String errorCode, String errorMessage) {
                // This onError overload and the single-argument onFinish only offer the call to
                // the dispatcher; neither one reaches photoUploadListener.
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, errorCode, errorMessage});
                }
            }

            @Override
            public void onFinish(String fileIndex) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, fileIndex});
                }
            }

            @Override
            public void onError(String fileIndex, String errorCode, String errorMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "6")) {
                    surgeon.surgeon$dispatch("6", new Object[]{this, fileIndex, errorCode, errorMessage});
                    return;
                }

                // photoUploadListener is optional; while it is null, events are dropped here and
                // in the callbacks below.
                if (photoUploadListener != null) {
                    photoUploadListener.onError(fileIndex, errorCode, errorMessage);
                }
            }

            @Override
            public void onFinish(UploadFileInfo fileInfo, String msgInfo) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "5")) {
                    surgeon.surgeon$dispatch("5", new Object[]{this, fileInfo, msgInfo});
                    return;
                }

                // A null fileInfo or an empty path skips the list cleanup, but photoUploadListener
                // is still notified.
                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {

                    // Removes only the first entry with a matching path. If the same file was
                    // queued twice, each finish event removes one of the two entries.
                    for (int i = 0; i < mUploadFiles.size(); i++) {
                        if (fileInfo.getFilePath().equals(mUploadFiles.get(i).getFilePath())) {
                            mUploadFiles.remove(i);
                            break;
                        }
                    }

                }

                if (photoUploadListener != null) {
                    photoUploadListener.onFinish(fileInfo, msgInfo);
                }
            }

            @Override
            public void onProgress(int progress) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "4")) {
                    surgeon.surgeon$dispatch("4", new Object[]{this, progress});
                    return;
                }
                if (photoUploadListener != null) {
                    photoUploadListener.onProgress(progress);
                }
            }

            @Override
            public void onStart() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "3")) {
                    surgeon.surgeon$dispatch("3", new Object[]{this});
                    return;
                }
                if (photoUploadListener != null) {
                    photoUploadListener.onStart();
                }
            }
        };
    }

    /**
     * Debug Log
     *
     * @param msg Debug 消息
     */
    void Debug(String msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, msg});
            return;
        }
        UniApi.c().d("photoselect", msg);
    }

    /**
     * 检查文件是否有效
     *
     * @param filePath 文件路径
     */
    boolean isValidFile(String filePath) {
        // Returns true only for a non-empty path that FileUtils2.exists accepts; the file's
        // content is not inspected.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (Boolean) surgeon.surgeon$dispatch("11", new Object[]{this, filePath});
        }

        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (!FileUtils2.exists(filePath)) {

            return false;
        }

        return true;
    }

    /**
     * 上传图片文件
     *
     * @param filePath 文件路径
     */
    public void uploadFile(String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, filePath});
            return;
        }
        // An invalid path is dropped silently: nothing is queued and no listener callback fires.
        if (!isValidFile(filePath)) {
            return;
        }
        Debug("file:" + filePath);
        /**
         * 初始化上传文件信息
         */
        UploadFileInfo uploadFileInfo = new UploadFileInfo();
        // bizCode and ownerNick are the same for every task from this worker; only the path
        // varies.
        uploadFileInfo.setFilePath(filePath);
        uploadFileInfo.setBizCode(MtopUploadBiz);
        uploadFileInfo.setOwnerNick(ownerNick);
        // The entry is recorded before addTask, so it is already present if a callback arrives
        // during addTask. mUploadFiles is null unless initUpload has run.
        mUploadFiles.add(uploadFileInfo);
        FileUploadMgr.getInstance().addTask(uploadFileInfo, mUploadListener);
    }

    /**
     * 取消未完成的上传任务
     */
    public void cancelUndoneTask() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        // Asks FileUploadMgr to remove each tracked task. The list itself is not cleared here;
        // entries leave it only through onFinish.
        Debug("cancelUndoneTask count: " + mUploadFiles.size());
        for (UploadFileInfo uploadFileInfo : mUploadFiles) {
            FileUploadMgr.getInstance().removeTask(uploadFileInfo);
        }
    }

    /**
     * Unless the dispatcher overrides it, this returns false, so compressFile takes the plain JPEG
     * branch.
     */
    public boolean isUseSDKCompress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (Boolean) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return false;
    }

    /**
     * 压缩图片文件
     *
     * @param ctx  上下文
     * @param file 文件路径
     */
    public String compressFile(Context ctx, String file) {
        // Returns the path of the recompressed copy, or null when the source fails isValidFile,
        // ctx or the decoded bitmap is null, or writing throws. Example: /a/photo.jpg becomes
        // <base>/upload/tmp_photo.jpg, and an existing file with that name is overwritten.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this, ctx, file});
        }

        Debug("compress source [" + file + "]");
        if (!isValidFile(file)) {
            return null;
        }

        // The bitmap comes back upright per EXIF and downsampled toward maxWidth × maxHeight (1280
        // × 1280). It is null when the file cannot be decoded as an image.
        Bitmap bitmap = Utilz.decodeSampledBitmapFromFile(file, maxWidth, maxHeight);

        String result;

        String prefix = "tmp_";

        // Only the base name is kept, so same-named files from different folders map to the same
        // temp file.
        final String targetFilename = prefix + ((new File(file)).getName());

        // A second dispatch point, after decoding, lets a handler take over writing the bitmap
        // that has already been decoded.
        ISurgeon compressSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(compressSurgeon, "4")) {
            return (String) compressSurgeon.surgeon$dispatch("4", new Object[]{this, ctx, bitmap, targetFilename});
        }

        if (this.isUseSDKCompress()) {
            ISurgeon sdkSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(sdkSurgeon, "7")) {
                return (String) sdkSurgeon.surgeon$dispatch("7", new Object[]{this, ctx, bitmap, targetFilename});
            }

            if (bitmap != null && ctx != null) {
                OutputStream os;
                try {
                    result = Utilz.getFullFileName(ctx, "upload", targetFilename);
                    Debug("compressFile [" + result + "]");
                    os = new FileOutputStream(result);
                    UniApi.c().d("UploadFileWorker", "before compress");
                    byte[] bytes = null;

                    //如果是宽图和长图就改为指定大小进行压缩
                    if (isTallImage(bitmap) || isWideImage(bitmap)) {
                        // An aspect ratio of 2:1 or more in either direction counts as long.
                        // Example: 2560 × 1200 has a ratio of 2.13, so it is compressed at its
                        // decoded size, while a 1280 × 960 image uses the default settings.
                        bytes = ImageCompressUtils.getInstance().CompressImageBitmapWithSize(bitmap, bitmap.getWidth(), bitmap.getHeight());
                    } else {
                        bytes = ImageCompressUtils.getInstance().CompressImageBitmapDefault(bitmap);
                    }
                    UniApi.c().d("UploadFileWorker", "after compress");
                    UniApi.c().d("UploadFileWorker", "size is " + (bytes != null ? bytes.length : 0));
                    UniApi.c().d("UploadFileWorker", "Bitmap Info" + (bitmap.getWidth() + "," + bitmap.getHeight()));

                    // When compression yields null, nothing is written, but the file has already
                    // been created and its path is still returned.
                    if (bytes != null) {
                        os.write(bytes);
                    }
                    os.flush();
                    os.close();

                    return result;
                } catch (FileNotFoundException e) {
                    // FileNotFoundException is a subclass of IOException, so it must be caught
                    // first. Both catches log and fall through to return null.
                    Log.w("StackTrace", e);
                    Debug("err " + e.getMessage());
                } catch (IOException e) {
                    Log.w("StackTrace", e);
                    Debug("err2 " + e.getMessage());
                }

            }
        } else {
            ISurgeon jpegSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(jpegSurgeon, "6")) {
                return (String) jpegSurgeon.surgeon$dispatch("6", new Object[]{this, ctx, bitmap, targetFilename});
            }

            if (bitmap != null && ctx != null) {
                OutputStream os;
                try {
                    result = Utilz.getFullFileName(ctx, "upload", targetFilename);
                    Debug("compressFile [" + result + "]");
                    os = new FileOutputStream(result);
                    // The output is always JPEG at quality 80, even though the name keeps the
                    // source extension; for example, tmp_shot.png holds JPEG data.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                    os.flush();
                    os.close();

                    return result;
                } catch (FileNotFoundException e) {
                    Log.w("StackTrace", e);
                    Debug("err " + e.getMessage());
                } catch (IOException e) {
                    Log.w("StackTrace", e);
                    Debug("err2 " + e.getMessage());
                }

            }
        }

        // Reached when the bitmap or ctx is null, or after a caught exception.
        return null;
    }

    private boolean isWideImage(Bitmap bitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean) surgeon.surgeon$dispatch("8", new Object[]{this, bitmap});
        }
        // Float division keeps the fraction: 2559 × 1280 gives 1.999 and is not wide, while 2560 ×
        // 1280 gives exactly 2.0 and is.
        return (float) bitmap.getWidth() / bitmap.getHeight() >= 2;
    }

    private boolean isTallImage(Bitmap bitmap) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, bitmap});
        }
        // The mirror of isWideImage: 1280 × 2560 gives 2.0, so it is tall.
        return (float) bitmap.getHeight() / bitmap.getWidth() >= 2;
    }

    public void setOnPhotoUploadListener(OnPhotoUploadListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, listener});
            return;
        }
        // Replaces any earlier listener. The shared upload listener reads this field on each
        // event, including events for tasks that are already running.
        this.photoUploadListener = listener;
    }

    /**
     * 文件上传进度和状态监听回调
     */
    public interface OnPhotoUploadListener {

        /**
         * 上传开始
         */
        void onStart();

        /**
         * 上传进度
         */
        void onProgress(int progress);

        /**
         * 上传结束
         *
         * @param fileInfo 文件Bean
         * @param response 响应字符串
         */
        void onFinish(UploadFileInfo fileInfo, String response);

        /**
         * 上传失败
         *
         * @param fileIndex 上传文件index
         * @param errorCode 错误码
         * @param errorMsg  错误描述
         */
        void onError(String fileIndex, String errorCode, String errorMsg);
    }


}
