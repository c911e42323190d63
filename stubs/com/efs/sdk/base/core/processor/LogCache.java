// Stand-in for the EFS log SDK (com.efs.sdk.base): would cache logs for upload; with no upload service here nothing is cached.
package com.efs.sdk.base.core.processor;

import android.content.Context;
import com.efs.sdk.base.module.processor.LogProcessor;
import com.efs.sdk.base.protocol.ILogProtocol;

public class LogCache implements LogProcessor {
    public LogCache(Context context) {
    }

    @Override
    public void process(ILogProtocol log) {
    }
}
