/*
 * Carries one log record through the shared processor chain, the registered log listeners and,
 * when logging is enabled, onto the send queue. WPKReporter creates each task and submits it to
 * WorkThreadUtil. run logs and swallows every Throwable, so a bad record cannot end the worker
 * thread.
 */
package com.efs.sdk.base;

import com.efs.sdk.base.core.config.CoreConfig;
import com.efs.sdk.base.core.model.WpkLogData;
import com.efs.sdk.base.core.sender.LogSendTask;
import com.efs.sdk.base.core.sender.LogSender;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;
import com.efs.sdk.base.module.processor.LogProcessor;
import com.efs.sdk.base.module.processor.ProcessorManager;
import com.efs.sdk.base.protocol.ILogProtocol;

final class LogReportTask implements Runnable {
    final ILogProtocol protocol;
    final boolean sync;

    LogReportTask(WPKReporter reporter, ILogProtocol log, boolean sync) {
        this.protocol = log;
        this.sync = sync;
    }

    @Override
    public final void run() {
        try {
            // Processors run in list order, which WPKReporter sets at init, each on the same
            // record.
            for (LogProcessor processor : ProcessorManager.Holder.getInstance().processors) {
                processor.process(this.protocol);
            }
            // Records whose type is wa, in any letter case, skip the listeners. Each listener call
            // has its own try, so one failing listener does not stop the rest.
            if (!"wa".equalsIgnoreCase(this.protocol.getLogType())) {
                ILogProtocol log = this.protocol;
                for (int i = 0; i < CoreConfig.logListeners.size(); i++) {
                    try {
                        CoreConfig.logListeners.get(i).onLog(log);
                    } catch (Throwable e) {
                        Log.w("WPK.Log", e);
                    }
                }
            }
            // With enableLog false the record still passes through processors and listeners but is
            // not sent.
            if (!CoreConfig.config.enableLog) {
                return;
            }
            WpkLogData wpkLogData = WpkLogData.from(this.protocol);
            // The sync flag chosen in report travels into the send control data.
            wpkLogData.control.sync = this.sync;
            LogSender sender = LogSender.Holder.getInstance();
            WorkThreadUtil.submit(new LogSendTask(sender, wpkLogData));
        } catch (Throwable e2) {
            Log.e("WPK.Reporter", "log send error", e2);
        }
    }
}
