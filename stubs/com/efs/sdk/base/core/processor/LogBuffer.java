// Stand-in for the EFS log SDK (com.efs.sdk.base): would batch logs for upload; with no upload service here nothing is batched.
package com.efs.sdk.base.core.processor;

import com.efs.sdk.base.module.processor.LogProcessor;
import com.efs.sdk.base.protocol.ILogProtocol;

public class LogBuffer implements LogProcessor {
    @Override
    public void process(ILogProtocol log) {
    }
}
