// Stand-in for the EFS log SDK (com.efs.sdk.base): a log ready to send, with its send options.
package com.efs.sdk.base.core.model;

import com.efs.sdk.base.protocol.ILogProtocol;

public class WpkLogData {
    public static class Control {
        public boolean sync;
    }

    public final ILogProtocol log;
    public final Control control = new Control();

    private WpkLogData(ILogProtocol log) {
        this.log = log;
    }

    public static WpkLogData from(ILogProtocol log) {
        return new WpkLogData(log);
    }
}
