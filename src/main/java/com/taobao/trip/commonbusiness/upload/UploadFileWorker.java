/*
 * Shrinks a local image into a temporary JPEG and uploads files through the mtop FileUploadMgr,
 * passing per-file events on to one OnPhotoUploadListener. compressFile decodes the image through
 * Utilz, sampled toward 1280x1280 and turned upright, then writes it into the app's upload folder.
 * initUpload must run first: it registers the session, stores the owner nick, and creates the
 * pending list and the SDK listener that uploadFile and cancelUndoneTask both use. Each uploadFile
 * adds the file to the pending list and to the manager. The SDK listener drops a file from that
 * list when it finishes and forwards per-file callbacks to whichever listener is set at that
 * moment.
 */
package com.taobao.trip.commonbusiness.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.trip.common.util.ImageCompressUtils;

import mivevan.android.uniapi.UniApi;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import app.util.FileUtils;

public class UploadFileWorker {

    /**
     * Biz code set on every UploadFileInfo this class creates.
     */
    public static final String MtopUploadBiz = "alitrip";

    /**
     * Receives the per-file callbacks that the SDK listener built in initUpload passes on; that
     * listener does not relay the two-argument onError or onFinish(String).
     */
    public static interface OnPhotoUploadListener {
        void onProgress(int progress);
        void onStart();
        void onError(final String retCode, final String retMsg, final String httpCode);
        void onFinish(UploadFileInfo fileInfo, final String uploadResponseInfo);
    }

    public String compressFile(Context context, String path) {
        return innerCompressFile(context, path);
    }

    /**
     * Returns the temp JPEG path, or null when the path is empty or missing, the bitmap cannot be
     * decoded, context is null, or writing fails. The temp name is the source name with a tmp_
     * prefix, so compressing photo.jpg twice writes the same upload/tmp_photo.jpg.
     */
    private String innerCompressFile(Context context, String path) {
        File oldFile = null;
        String compressPath = null;
        FileOutputStream fos = null;
        Debug("compress source [" + path + "]");
        if (!isValidFile(path))
            return null;
        Bitmap bitmap = Utilz.decodeSampledBitmapFromFile(path, MAX_COMPRESS_WIDTH, MAX_COMPRESS_HEIGHT);
        oldFile = new File(path);
        final String fileName = "tmp_" + oldFile.getName();
        // isUseSDKCompress returns false, so the Bitmap.compress branch below runs.
        if (isUseSDKCompress()) {
            return compressFile(context, bitmap, fileName);
        }

        if (bitmap == null || context == null)
            return null;
        compressPath = Utilz.getFullFileName(context, "upload", fileName);
        Debug("compressFile [" + compressPath + "]");
        try {
            fos = new FileOutputStream(compressPath);
            // Always JPEG at quality 80, whatever the source format; the output keeps the sampled,
            // rotated pixel size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            compressPath = null;
            Log.w("StackTrace", e);
            Debug("err " + e.getMessage());
        } catch (IOException e) {
            compressPath = null;
            Log.w("StackTrace", e);
            Debug("err2 " + e.getMessage());
        }
        return compressPath;
    }

    /**
     * Encodes through ImageCompressUtils instead of Bitmap.compress, with the same null and
     * failure rules as innerCompressFile.
     */
    private String compressFile(Context context, Bitmap bitmap, String fileName) {
        String compressPath = null;
        FileOutputStream fos = null;
        if (bitmap == null || context == null)
            return null;
        compressPath = Utilz.getFullFileName(context, "upload", fileName);
        Debug("compressFile [" + compressPath + "]");
        try {
            fos = new FileOutputStream(compressPath);
            UniApi.c().d(TAG, "before compress");
            byte[] datas = null;
            // When one side is at least twice the other, for example 1000x2500, the bitmap's own
            // dimensions go to CompressImageBitmapWithSize; every other shape uses the default
            // settings.
            if (isExtremelyTall(bitmap) || isExtremelyWide(bitmap))
                datas = ImageCompressUtils.getInstance().CompressImageBitmapWithSize(bitmap, bitmap.getWidth(), bitmap.getHeight());
            else
                datas = ImageCompressUtils.getInstance().CompressImageBitmapDefault(bitmap);
            UniApi.c().d(TAG, "after compress");
            UniApi.c().d(TAG, "size is " + (datas != null ? datas.length : 0));
            UniApi.c().d(TAG, "Bitmap Info" + String.valueOf(bitmap.getWidth() + "," + bitmap.getHeight()));
            if (datas != null) {
                fos.write(datas);
            }
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            compressPath = null;
            Log.w("StackTrace", e);
            Debug("err " + e.getMessage());
        } catch (IOException e) {
            compressPath = null;
            Log.w("StackTrace", e);
            Debug("err2 " + e.getMessage());
        }
        return compressPath;
    }

    /**
     * True when width divided by height is at least 2. Float division makes 2560x1280 exactly 2.0,
     * which counts, while 1999x1000 gives 1.999, which does not.
     */
    private boolean isExtremelyWide(Bitmap bitmap) {
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (ratio >= 2) {
            return true;
        }
        return false;
    }

    private boolean isExtremelyTall(Bitmap bitmap) {
        float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
        if (ratio >= 2) {
            return true;
        }
        return false;
    }

    /**
     * Created in initUpload and null until then.
     */
    FileUploadBaseListener mUploadListener;
    /**
     * Files given to the manager that have not yet reported a per-file finish; cancelUndoneTask
     * walks this list.
     */
    List<UploadFileInfo> mUploadFiles;
    private String ownerNick = "";

    /**
     * Must be called before uploadFile or cancelUndoneTask. Calling it again replaces the pending
     * list and the listener, so tasks already queued still report to the old listener instance.
     */
    public void initUpload(String sessionId, String userId, String authCode, String ownerNick, Context context) {
        //初始化信息
        SDKUtils.registerSessionInfo(sessionId, userId, authCode);
        this.ownerNick = ownerNick;
        mUploadFiles = new ArrayList<UploadFileInfo>();

        mUploadListener = new FileUploadBaseListener() {

            @Override
            public void onFinish(UploadFileInfo fileInfo, String uploadResponseInfo) {
                // Removes only the first pending entry whose path matches. The break is required,
                // because removing inside the for-each and then continuing would throw
                // ConcurrentModificationException.
                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getFilePath())) {
                    int i = 0;
                    for (UploadFileInfo file : mUploadFiles) {
                        if (fileInfo.getFilePath().equals(file.getFilePath())) {
                            mUploadFiles.remove(i);
                            break;
                        }
                        i++;
                    }
                }

                // The field is read at call time, so a listener set after uploadFile still
                // receives later events.
                if (mOnPhotoUploadListener != null) {
                    mOnPhotoUploadListener.onFinish(fileInfo, uploadResponseInfo);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (mOnPhotoUploadListener != null) {
                    mOnPhotoUploadListener.onProgress(progress);
                }
            }

            @Override
            public void onStart() {
                if (mOnPhotoUploadListener != null) {
                    mOnPhotoUploadListener.onStart();
                }
            }

            @Override
            public void onError(String retCode, String retMsg, String httpCode) {
                if (mOnPhotoUploadListener != null) {
                    mOnPhotoUploadListener.onError(retCode, retMsg, httpCode);
                }
            }

            // Only the per-file callbacks above are forwarded.
            @Override
            public void onError(String retCode, String retMsg) {
            }

            @Override
            public void onFinish(String uploadResponseInfo) {
            }
        };
    }

    boolean isValidFile(String path){
        if(TextUtils.isEmpty(path)){
            return false;
        }
        return FileUtils.exists(path);
    }
    /**
     * Empty or missing paths are ignored without any callback. If initUpload has not run,
     * mUploadFiles is still null and this throws NullPointerException.
     */
    public void uploadFile(String path) {
        if(!isValidFile(path)){
            return;
        }
        Debug("file:" + path);
        final UploadFileInfo addFile = new UploadFileInfo();
        addFile.setFilePath(path);
        addFile.setBizCode(MtopUploadBiz);
        addFile.setOwnerNick(ownerNick);

        mUploadFiles.add(addFile);
        FileUploadMgr.getInstance().addTask(addFile, mUploadListener);
    }

    /**
     * Asks the manager to remove each file that is still pending.
     */
    public void cancelUndoneTask() {
        Debug("cancelUndoneTask count: " + mUploadFiles.size());
        for (UploadFileInfo undoneFileInfo : mUploadFiles) {
            FileUploadMgr.getInstance().removeTask(undoneFileInfo);
        }

    }

    public boolean isUseSDKCompress() {
        return false;

    }

    private OnPhotoUploadListener mOnPhotoUploadListener;

    public void setOnPhotoUploadListener(OnPhotoUploadListener mOnPhotoUploadListener) {
        this.mOnPhotoUploadListener = mOnPhotoUploadListener;
    }

	/**
	 * Requested width and height passed to Utilz.decodeSampledBitmapFromFile.
	 */
	private int MAX_COMPRESS_HEIGHT = 1280;
	private int MAX_COMPRESS_WIDTH = 1280;
    private static final String TAG = UploadFileWorker.class.getSimpleName();

    void Debug(final String content) {
        UniApi.c().d("photoselect", content);
    }

}
