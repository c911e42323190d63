// Stand-in for the MTOP file-upload client (mtopsdk.mtop.upload): the upload service is the maker's cloud and is not here, so every task fails with "service unavailable".
package mtopsdk.mtop.upload;

import android.os.Handler;
import android.os.Looper;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class FileUploadMgr {
    public static final String ERROR_SERVICE_UNAVAILABLE = "UPLOAD_SERVICE_UNAVAILABLE";

    private static final FileUploadMgr INSTANCE = new FileUploadMgr();

    public static FileUploadMgr getInstance() {
        return INSTANCE;
    }

    public boolean addTask(UploadFileInfo fileInfo, FileUploadBaseListener listener) {
        if (fileInfo == null || listener == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onError(ERROR_SERVICE_UNAVAILABLE, "upload service unavailable", null));
        return true;
    }

    public boolean removeTask(UploadFileInfo fileInfo) {
        return false;
    }
}
