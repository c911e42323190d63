// Stand-in for the EFS log SDK (com.efs.sdk.base): would flush stored logs to the uploader; there are none stored here.
package com.efs.sdk.base.core.processor;

import android.content.Context;
import android.os.Handler;
import com.efs.sdk.base.core.util.IdGenerator;
import com.efs.sdk.base.core.util.concurrent.BackGroundThreadUtil;
import com.efs.sdk.base.module.processor.LogProcessor;
import com.efs.sdk.base.protocol.ILogProtocol;

public class LogFlusher implements LogProcessor {
    private static volatile LogFlusher instance;

    public final int startMessage = IdGenerator.nextId();
    public final Handler handler = new Handler(BackGroundThreadUtil.handlerThread.getLooper(), msg -> true);

    private LogFlusher() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LogFlusher();
        }
    }

    public static LogFlusher getInstance() {
        if (instance == null) {
            init(null);
        }
        return instance;
    }

    @Override
    public void process(ILogProtocol log) {
    }
}
