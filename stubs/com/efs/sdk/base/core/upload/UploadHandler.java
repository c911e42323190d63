// Stand-in for the EFS log SDK (com.efs.sdk.base): the upload loop; the log server is the maker's and is not here, so an upload message sends nothing.
package com.efs.sdk.base.core.upload;

import android.os.Handler;
import android.os.Message;
import com.efs.sdk.base.core.util.IdGenerator;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;

public class UploadHandler extends Handler {
    public static final int uploadMessage = IdGenerator.nextId();

    private static volatile UploadHandler instance;

    private UploadHandler() {
        super(BackGroundThreadUtil.handlerThread.getLooper());
    }

    public static UploadHandler getInstance() {
        if (instance == null) {
            synchronized (UploadHandler.class) {
                if (instance == null) {
                    instance = new UploadHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
