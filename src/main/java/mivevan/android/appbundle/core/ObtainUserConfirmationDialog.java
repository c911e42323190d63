/*
 * Base activity for asking the user to confirm a split install. onCreate reads the session id,
 * byte count and module names from the launching intent and fetches the install supervisor from
 * SplitApkInstaller. Subclasses build the UI, call shouldFinish to reject incomplete extras, and
 * end the screen through confirmInstall or cancelInstall, which set a result only when the
 * supervisor reports the session in the matching state.
 */
package mivevan.android.appbundle.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.splitinstall.SplitApkInstaller;
import mivevan.android.appbundle.core.splitinstall.remote.SplitInstallSupervisor;

import java.util.List;

public abstract class ObtainUserConfirmationDialog extends Activity {
  private static transient ISurgeon $surgeonFlag;

  private int sessionId;

  private long totalBytesNeeded;

  private List<String> moduleNames;

  private SplitInstallSupervisor installSupervisor;

  protected boolean shouldFinish() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
    }
    // Both numeric extras default to 0, so an absent session id, a byte count of 0 or below, or a
    // null or empty module list each make this true.
    return sessionId == 0 || totalBytesNeeded <= 0 || moduleNames == null
            || moduleNames.isEmpty();
  }

  @SuppressWarnings("unchecked")
  protected List<String> getModuleNames() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "4")) {
      return (List<String>) surgeon.surgeon$dispatch("4", new Object[]{this});
    }
    return moduleNames;
  }

  protected long getTotalBytesNeeded() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (Long) surgeon.surgeon$dispatch("5", new Object[]{this});
    }
    return totalBytesNeeded;
  }

  protected void cancelInstall() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      surgeon.surgeon$dispatch("3", new Object[]{this});
      return;
    }
    // When no supervisor was obtained, nothing happens, not even finish; otherwise the activity
    // always finishes.
    if (installSupervisor != null) {
      if (installSupervisor.isSplitInstalled(sessionId)) {
        setResult(RESULT_CANCELED);
      }
      finish();
    }
  }

  protected void confirmInstall() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this});
      return;
    }
    // If isSplitLoaded is false, the activity still finishes, and the caller gets Android's
    // default RESULT_CANCELED.
    if (installSupervisor != null) {
      if (installSupervisor.isSplitLoaded(sessionId)) {
        setResult(RESULT_OK);
      }
      finish();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);

    // These fields are set before any subclass code that follows super.onCreate, so subclasses
    // must call super first for shouldFinish and the getters to see them.
    sessionId = getIntent().getIntExtra("sessionId", 0);
    totalBytesNeeded = getIntent().getLongExtra("realTotalBytesNeedToDownload", 0L);
    moduleNames = getIntent().getStringArrayListExtra("moduleNames");

    installSupervisor = SplitApkInstaller.getInstallSupervisor();
  }
}
