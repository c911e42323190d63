/*
 * Startup task that runs security setup in two phases. The first initializes the security guard
 * and its body component with the app key and requests several component interfaces. The second
 * starts the device security SDK asynchronously and saves its token in shared preferences once the
 * SDK reports success. The hook can replace the whole task under key "1", or each phase separately
 * under keys "2" and "3".
 */
package mivevan.android.launchman.coretask.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alibaba.wireless.security.open.middletier.IMiddleTierGenericComponent;
import com.alibaba.wireless.security.open.middletier.IUnifiedSecurityComponent;
import com.alibaba.wireless.security.open.middletier.fc.IFCComponent;
import com.google.auto.service.AutoService;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

@TaskInfo(name = "InitSecurityTask", require = {})
@AutoService(InitTask.class)
public class InitSecurityTask implements InitTask{
    // Hot-patch hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        long start=System.currentTimeMillis();
        String appKey = GetIt.get(Environment.class).getAppKey();


        // Phase one can be replaced alone: if the hook supports key "2", it receives the context
        // and app key and the guard setup below is skipped.
        ISurgeon surgeonFlag = InitSecurityTask.$surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag, "2")) {
            surgeonFlag.surgeon$dispatch("2", new Object[]{this, context, appKey});

        } else {
            try {
                IInitializeComponent initComp = SecurityGuardManager.getInitializer();
                // The finish listener has empty callbacks, so success and failure of
                // initialization are not acted on.
                initComp.registerInitFinishListener(new IInitializeComponent.IInitFinishListener() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                    }
                });


                initComp.initialize(context);

                // Runs after initialize(context), then sets up the body component with the same
                // app key that phase two uses.
                SecurityGuardManager.getInstance(context).getSecurityBodyComp().initSecurityBody(appKey);

                // The returned interfaces are discarded; only the calls themselves happen here.
                SecurityGuardManager.getInstance(context).getInterface(
                        IUnifiedSecurityComponent.class);

                SecurityGuardManager.getInstance(context).getInterface(
                        IMiddleTierGenericComponent.class);
                SecurityGuardManager.getInstance(context).getInterface(
                        IFCComponent.class);

                SecurityGuardManager.getInstance(context).getInterface(IAVMPGenericComponent.class);

                SecurityGuardManager.getInstance(context).getInterface(IStaticDataStoreComponent.class);
            } catch (Throwable e) {
                // Any Throwable is logged and swallowed, so a failed guard setup never stops phase
                // two from running.
                Log.e("Dying", "security", e);
            }
        }



        // device 在security 之后 ，依赖security
        String deviceAKKey = GetIt.get(Environment.class).getAppKey();

        // Phase two can likewise be replaced alone, through key "3".
        ISurgeon surgeonFlag1 = InitSecurityTask.$surgeonFlag;
        if (InstrumentAPI.support(surgeonFlag1, "3")) {
            surgeonFlag1.surgeon$dispatch("3", new Object[]{this, context, deviceAKKey});

        } else {

            // The device SDK starts only when a SecurityGuardManager instance exists for this
            // context.
            if (SecurityGuardManager.getInstance(context) != null) {
                final DeviceSecuritySDK instance = DeviceSecuritySDK.getInstance(context);
                instance.initAsync(deviceAKKey, 0, null, new IInitResultListener() {
                    @Override
                    public void onInitFinished(String s, int i) {
                        // init finished
                        if (i == 200) {
                            SharedPreferences sharedpreferences = FSharedPreferences.getDefault();
                            if (sharedpreferences != null) {
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                String umid = instance.getSecurityToken();
                                editor.putString("umid", umid);
                                // commit writes synchronously, so the "umid" value is on disk
                                // before the callback returns.
                                editor.commit();
                            }
                        }
                    }
                });
            }
        }
    }
}
