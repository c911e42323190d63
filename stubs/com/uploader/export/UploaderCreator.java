// Stand-in for the ARUP file-upload SDK (com.uploader): the upload service is the maker's cloud and is not here, so every upload fails with "service unavailable".
package com.uploader.export;

import android.os.Handler;
import android.os.Looper;

public final class UploaderCreator {
    public static final String ERROR_SERVICE_UNAVAILABLE = "UPLOAD_SERVICE_UNAVAILABLE";

    private static final IUploaderManager MANAGER = new IUploaderManager() {
        @Override
        public boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler) {
            if (task == null || listener == null) {
                return false;
            }
            Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
            target.post(() -> listener.onFailure(task,
                    new TaskError(ERROR_SERVICE_UNAVAILABLE, null, "upload service unavailable")));
            return true;
        }

        @Override
        public boolean cancelAsync(IUploaderTask task) {
            return false;
        }
    };

    private UploaderCreator() {
    }

    public static IUploaderManager get() {
        return MANAGER;
    }
}
