// Stand-in for the EFS log SDK (com.efs.sdk.base): sends one log through the sender.
package com.efs.sdk.base.core.sender;

import com.efs.sdk.base.core.model.WpkLogData;

public class LogSendTask implements Runnable {
    private final LogSender sender;
    private final WpkLogData data;

    public LogSendTask(LogSender sender, WpkLogData data) {
        this.sender = sender;
        this.data = data;
    }

    @Override
    public void run() {
        sender.send(data);
    }
}
