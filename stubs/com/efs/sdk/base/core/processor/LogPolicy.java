// Stand-in for the EFS log SDK (com.efs.sdk.base): the server-set upload policy, which is not here; every log passes.
package com.efs.sdk.base.core.processor;

import android.content.Context;
import com.efs.sdk.base.module.processor.LogProcessor;
import com.efs.sdk.base.protocol.ILogProtocol;

public class LogPolicy implements LogProcessor {
    public LogPolicy(Context context) {
    }

    @Override
    public void process(ILogProtocol log) {
    }
}
