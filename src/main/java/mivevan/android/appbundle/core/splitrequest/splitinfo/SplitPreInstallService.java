/*
 * Background IntentService that preloads a split APK named by an Intent. onHandleIntent runs on
 * the service's worker thread and checks the intent, that SplitInfoManagerService has an instance,
 * and that the APK path exists, then passes the application context, version string and file to
 * SplitApkInstaller.startPreload. The preload callback only checks that the framework's split
 * configuration is non-null. Each method first offers itself to the surgeon hook under its own key
 * and skips its body when the hook claims it.
 */
package mivevan.android.appbundle.core.splitrequest.splitinfo;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.splitinstall.SplitApkInstaller;
import mivevan.android.appbundle.core.splitinstall.SplitApkPreloadCallback;

import java.io.File;
import java.util.List;
import java.util.Objects;

import app.util.FileUtils2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class SplitPreInstallService extends IntentService {
    private static transient ISurgeon $surgeonFlag;
    
    public SplitPreInstallService() {
        // IntentService uses this name for its worker thread.
        super("aab_split_preload");
    }
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (IBinder) $surgeonFlag.surgeon$dispatch("1",new Object[]{this,intent});
        }
        // Returning null means the service cannot be bound, only started with an Intent.
        return null;
    }
    
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,intent});
            return;
        }

        if (intent == null) {
            SplitLog.warn("SplitPreInstallService", "SplitUpdateService receiver null intent!");
            return;
        }
        
        if (SplitInfoManagerService.getInstance() == null) {
            SplitLog.warn("SplitPreInstallService", "SplitInfoManager has not been created!");
            return;
        }
        
        // A missing version extra yields null, which is passed to startPreload unchanged.
        String infoVersion = intent.getStringExtra("new_split_info_version");
        String filePath = intent.getStringExtra("new_split_info_apk_path");
        if (!FileUtils2.exists(filePath)) {
            SplitLog.warn("SplitPreInstallService", "Apk File is not exits!");
            return;
        }
        SplitApkInstaller.startPreload(getApplicationContext(),
            infoVersion, new File(filePath),
            new SplitApkPreloadCallback() {
                private static transient ISurgeon $surgeonFlag;
                
                @Override
                public void onPreloadFinished(boolean install, List<String> moduleToInstall) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1",new Object[]{this,install,moduleToInstall});
                        return;
                    }

                    // Objects.requireNonNull throws NullPointerException if AabFramework's split
                    // configuration is null; otherwise the callback returns with no further
                    // action.
                    Objects.requireNonNull(AabFramework.instance().getSplitConfiguration());
                }
            });
    }
}
