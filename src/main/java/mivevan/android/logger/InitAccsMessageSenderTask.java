/*
 * Startup task that names InitAccsTask in its require attribute. Its execute passes a new
 * TLogMessage to TLogInitializer.j().D and only prints the stack trace if that throws, so the
 * failure does not escape execute.
 */
package mivevan.android.logger;

import android.content.Context;

import com.google.auto.service.AutoService;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.tao.log.TLogInitializer;

import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

@TaskInfo(name = "InitAccsMessageSenderTask", require = "InitAccsTask")
@AutoService(InitTask.class)
public class InitAccsMessageSenderTask implements InitTask {

    @Override
    public void execute(Context context) {
        try {
            TLogMessage sendMessage = new TLogMessage();
            TLogInitializer.j().D(sendMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
