/*
 * Listens for login changes through the listener registered in InitAccsTask.listenLogin, and keeps
 * the ACCS user binding in step with them: a login binds the current user through the task, and a
 * logout unbinds it. Each callback defers to the hotpatch hook when the hook supports that
 * callback's key. Exceptions from binding or unbinding are caught and logged, so they never escape
 * the login callback.
 */
package mivevan.android.accs;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;
import mivevan.android.login.LoginListener;

public class AccsLoginListener implements LoginListener {
    // Hotpatch hook, filled in at runtime
    private static transient ISurgeon $surgeonFlag;
    final InitAccsTask task;

    @Override public void onLogin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            task.bindUser3();
        } catch (Exception e) {
            GetIt.get(Logger.class).e("InitAccsTask", e);
        }
    }

    @Override public void onLogout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            InitAccsTask.unbindAccs(task);
        } catch (Exception e) {
            GetIt.get(Logger.class).e("InitAccsTask", e);
        }
    }

    /**
     * Login errors are left to the hook; without one, this does nothing.
     */
    @Override public void onError(String error) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, error});
        }
    }

    AccsLoginListener(InitAccsTask task) {
        this.task = task;
    }
}
