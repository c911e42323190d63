/*
 * Copies files named by URIs into an upload_temp folder in the app cache and uploads each copy
 * asynchronously through UploaderCreator, gathering one UploadResult per file. uploadFileByArup
 * drives the flow: copyContentUri2TempDir, which names the copy with getFileNameFromUri, produces
 * the temp path, an UploadTask wraps it, and an anonymous ITaskListener records the outcome. The
 * result and counter lists of one call are shared by all its listeners, and the UploadCallBack
 * fires once the counter holds as many entries as inputs. Most methods first check $surgeonFlag
 * and forward to surgeon$dispatch when InstrumentAPI.support accepts their id.
 */
package mivevan.android.jsbridge.utils;

import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;
import com.uploader.export.TaskError;
import com.uploader.export.UploaderCreator;

import mivevan.android.common.utils.FileUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.jsbridge.JsBridgeLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FileUploadHelper {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Bound to the main looper and passed to each uploadAsync call alongside its listener.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Resolves a display name: for content URIs it queries OpenableColumns.DISPLAY_NAME through
     * the app context's ContentResolver, logging and ignoring query errors; if that yields
     * nothing, or the scheme is not content, it takes the text after the last slash of the URI
     * path, so /docs/report.pdf gives report.pdf.
     */
    private static String getFileNameFromUri(Uri uri) {
        if(InstrumentAPI.support($surgeonFlag,"5")){
            return (String) $surgeonFlag.surgeon$dispatch("5",new Object[]{uri});
        }
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = StaticContext.c().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                JsBridgeLogger.e("getFileNameFromUri", e.getMessage(), e);
            }
        }
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * Parses the string as a URI, makes sure cache/upload_temp exists, and streams the URI's
     * content into a file there named after getFileNameFromUri; it returns the copy's absolute
     * path when FileUtil.c reports success and null otherwise, printing IOExceptions rather than
     * throwing them. A later copy with the same name overwrites the earlier file.
     */
    public static String copyContentUri2TempDir(String contentUrl) {
        if(InstrumentAPI.support($surgeonFlag,"2")){
            return  (String) $surgeonFlag.surgeon$dispatch("2",new Object[]{contentUrl});
        }

        Uri contentUri = Uri.parse(contentUrl);
        File tempDirFile = new File(StaticContext.c().getCacheDir(), "upload_temp");
        if (!tempDirFile.exists()) {
            tempDirFile.mkdir();
        }
        InputStream input = null;
        try {
            String fileName = getFileNameFromUri(contentUri);
            input = StaticContext.c().getContentResolver().openInputStream(contentUri);
            // keep only the last path segment so the copy stays inside the temp dir
            File outFile = new File(tempDirFile, new File(fileName).getName());
            if (FileUtil.c(input, new FileOutputStream(outFile))) {
                return outFile.getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts one async upload per input path and returns at once; results arrive only through
     * callBack. With an empty list no upload starts and the callback is not called.
     */
    public void uploadFileByArup(List<String> imagePaths, final UploadCallBack callBack) {
        if(InstrumentAPI.support($surgeonFlag,"1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this,imagePaths,callBack});
            return;
        }
        final int size = imagePaths.size();
        final List<UploadResult> uploadResultList = new ArrayList<>();
        // Gets one entry per finished upload, success or failure; its size is what decides when
        // the callback fires.
        final List<String> count = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            final String filePath = imagePaths.get(i);
            final String tempFilePath = FileUploadHelper.copyContentUri2TempDir(filePath);

            // The reported name is the last slash-separated segment of the temp path, so
            // /cache/upload_temp/a.png gives a.png.
            final String fileName = InstrumentAPI.support($surgeonFlag,"3") ? (String) $surgeonFlag.surgeon$dispatch("3",new Object[]{tempFilePath}) : (tempFilePath.split("/").length > 0 ? tempFilePath.split("/")[tempFilePath.split("/").length - 1] : "");
            UploadTask uploadTask = new UploadTask(tempFilePath);
            UploaderCreator.get().uploadAsync(uploadTask, new ITaskListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onWait(IUploaderTask task) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, task});
                    }
                }

                @Override
                public void onStart(IUploaderTask task) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, task});
                    }
                }

                @Override
                public void onResume(IUploaderTask task) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, task});
                    }
                }

                @Override
                public void onCancel(IUploaderTask task) {
                    if (InstrumentAPI.support($surgeonFlag, "7")) {
                        $surgeonFlag.surgeon$dispatch("7", new Object[]{this, task});
                    }
                }

                @Override
                public void onPause(IUploaderTask task) {
                    if (InstrumentAPI.support($surgeonFlag, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, task});
                    }
                }

                @Override
                public void onProgress(IUploaderTask task, int progress) {
                    if (InstrumentAPI.support($surgeonFlag, "8")) {
                        $surgeonFlag.surgeon$dispatch("8", new Object[]{this, task, progress});
                    }
                }

                @Override
                public void onSuccess(IUploaderTask task, ITaskResult result) {
                    if (InstrumentAPI.support($surgeonFlag, "5")) {
                        $surgeonFlag.surgeon$dispatch("5", new Object[]{this, task, result});
                        return;
                    }
                    // A null result records nothing and does not advance the count.
                    if (result != null) {
                        // The temp copy is handed to FileUtil.f when FileUtil.g accepts its path,
                        // before the result entry is built.
                        if (FileUtil.g(tempFilePath)) {
                            FileUtil.f(tempFilePath);
                        }
                        String tfsKey = null;
                        // ossObjectKey is read from the JSON business result; any parse or lookup
                        // failure leaves tfsKey null.
                        try {
                            tfsKey = JSON.parseObject(result.getBizResult()).getString("ossObjectKey");
                        } catch (Exception e) {
                        }
                        UploadResult resultItem = new UploadResult();
                        resultItem.imagePath = filePath;
                        resultItem.fileName = fileName;
                        resultItem.cdnURL = result.getFileUrl();
                        resultItem.tfsKey = tfsKey;
                        uploadResultList.add(resultItem);
                        count.add(filePath);
                        // Entries follow completion order, not input order; with three paths the
                        // callback runs when the third listener finishes, for example after one
                        // failure and two successes.
                        if (size == count.size()) {
                            callBack.uploadResult(uploadResultList);
                        }
                    }
                }

                @Override
                public void onFailure(IUploaderTask task, TaskError error) {
                    if (InstrumentAPI.support($surgeonFlag, "6")) {
                        $surgeonFlag.surgeon$dispatch("6", new Object[]{this, task, error});
                        return;
                    }

                    if (FileUtil.g(tempFilePath)) {
                        FileUtil.f(tempFilePath);
                    }
                    // Failure entries carry the uploader's code, subcode and info text and leave
                    // cdnURL and tfsKey null.
                    UploadResult resultItem = new UploadResult();
                    resultItem.imagePath = filePath;
                    resultItem.fileName = fileName;
                    resultItem.errorCode = error.code;
                    resultItem.errorSubCode = error.subcode;
                    resultItem.errorMsg = error.info;
                    uploadResultList.add(resultItem);
                    count.add(filePath);
                    if (size == count.size()) {
                        callBack.uploadResult(uploadResultList);
                    }
                }
            }, handler);
        }
    }

    /**
     * One entry per input path: imagePath is the caller's original path, fileName comes from the
     * temp copy, and either the URL and key fields or the error fields are set depending on the
     * outcome.
     */
    @Keep
    public static class UploadResult implements Serializable {
        public String imagePath;
        public String fileName;
        public String errorCode;
        public String errorSubCode;
        public String errorMsg;
        public String cdnURL;
        public String tfsKey;
    }

    /**
     * Describes one upload to the uploader: the temp file path, its extension, a fixed business
     * type and no metadata.
     */
    public static class UploadTask implements IUploaderTask {
        private static transient ISurgeon $surgeonFlag;

        private String filePath;

        public UploadTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public String getFilePath() {
            if(InstrumentAPI.support($surgeonFlag,"2")){
                return (String) $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            }
            return filePath;
        }

        @Override
        public String getFileType() {
            if(InstrumentAPI.support($surgeonFlag,"3")){
                return (String) $surgeonFlag.surgeon$dispatch("3",new Object[]{this});
            }
            // Takes everything from the last dot onward, so a.png gives .png.
            return filePath.substring(filePath.lastIndexOf("."));
        }

        @Override
        public String getBizType() {
            if(InstrumentAPI.support($surgeonFlag,"1")){
                return (String) $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return "zenvelix_oss";
        }

        @Override
        public Map<String, String> getMetaInfo() {
            if(InstrumentAPI.support($surgeonFlag,"4")){
                return (Map<String, String>) $surgeonFlag.surgeon$dispatch("4",new Object[]{this});
            }
            return null;
        }
    }

    /**
     * Receives the full result list once every upload started by one call has finished.
     */
    public interface UploadCallBack {
        void uploadResult(List<UploadResult> uploadResultList);
    }

}
