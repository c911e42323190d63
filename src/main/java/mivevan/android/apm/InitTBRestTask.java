/*
 * Configures the shared SendService with the app key, a value built from it, the app version, the
 * ttid channel and a stored nickname, then starts a BackgroundLauncher for the application.
 * getNick supplies the nickname from shared preferences, and both methods forward to the surgeon
 * dispatcher when it accepts their slot.
 */
package mivevan.android.apm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.motu.tbrest.BackgroundLauncher;
import com.alibaba.motu.tbrest.SendService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

import java.util.Objects;

import app.util.StringPair;

@TaskInfo(name = "InitTBRestTask", require = {})
@AutoService(InitTask.class)
public class InitTBRestTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        String appKey = UniApi.getEnv().getAppKey();
        String appSecret = StringPair.concatPair(appKey, "@android");
        String version = VersionUtils.getAppVersion(context);
        String channel = UniApi.getEnv().getTtid();
        SendService sendService = SendService.c();
        String uid = getNick(context);

        // Fields a to f of the SendService.c() instance are filled from the context, the
        // concatPair result, the app key, version, channel and nick, all before the launcher
        // starts.
        sendService.a = context;
        sendService.b = appSecret;
        sendService.c = appKey;
        sendService.d = version;
        sendService.e = channel;
        sendService.f = uid;
        SendService launchService = SendService.c();
        Application application = (Application) context;
        // Throws NullPointerException, which stops the task before the launcher starts, if the
        // second SendService.c() call returned null.
        Objects.requireNonNull(launchService);
        new BackgroundLauncher().init(application, null);
    }

    // Reads "nick" from the private "userinfo" preferences and returns an empty string when the
    // key is absent or no preferences object comes back.
    private String getNick(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        SharedPreferences preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        if (null != preferences) {
            return preferences.getString("nick", "");
        }
        return "";
    }
}
