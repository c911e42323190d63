// Stand-in for the EFS log SDK (com.efs.sdk.base): one step that every reported log passes through.
package com.efs.sdk.base.module.processor;

import com.efs.sdk.base.protocol.ILogProtocol;

public interface LogProcessor {
    void process(ILogProtocol log);
}
