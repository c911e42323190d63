/*
 * Runs one silent install of a fixed module list through the Play Core split-install client and
 * reports the outcome once. startSilentInstall does one of two things: when the manager's f() list
 * already holds every module, it activates them at once; otherwise it sends a request and lets
 * stateListener react to session updates. Progress updates go to the state listener held by
 * SilenceInstallManager only while installStatus is 1. An installed or failed update for the same
 * modules ends the run. Both endings build a DynamicFeatureInstallerEvent, pass it to the result
 * listeners and the dispatcher, pass stateListener to the manager's c method, and ask
 * SilenceInstallManager to drop this run and move to its next queued one.
 */
package mivevan.android.appbundle.installer;

import android.content.Context;
import android.os.Bundle;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.common.SplitLog;
import mivevan.android.appbundle.core.extension.AABExtension;
import mivevan.android.context.StaticContext;

import java.util.ArrayList;
import java.util.List;

public class SilenceInstallUtil {

    /**
     * Filled only with the single constructor listener and emptied after the first notification,
     * so each listener gets at most one result Bundle.
     */
    private  List<IResultListener> listeners;
    private SplitInstallManager splitInstallManager;
    /**
     * Kept as passed to the constructor, not copied; its toString form is the key given to
     * removeInstalling and the text compared in the progress hooks.
     */
    private  ArrayList<String> modules;
    /**
     * 0 when idle or finished, 1 from the moment a request is sent until onInstalled or onFailed
     * resets it; it gates only the progress hooks, never the terminal ones.
     */
    private int installStatus = 0;

    /**
     * This class never calls observeTaskId, so this listener sees every session, and each hook
     * first compares module names. Progress hooks compare string forms, so modules [a, b] match
     * only a value printing as "[a, b]"; onInstalled and onFailed ignore order.
     */
    StateUpdateListener stateListener = new StateUpdateListener() {
        @Override
        public void onDownloaded(SplitInstallSessionState state) {
            super.onDownloaded(state);
            // Order matters here: with modules [a, b], an update whose list prints as [b, a] is
            // dropped and only logged.
            if (!state.f().toString().equals(modules.toString())) {
                SplitLog.info("SilenceInstallUtil", "回调 onDownloaded," + state.f().toString() + ",接收:" + modules.toString());
                return;
            }

            // Forwarding needs both a registered state listener and a request sent by this run;
            // after an immediate install installStatus stays 0, so nothing is forwarded.
            if (SilenceInstallManager.getInstance().getStateUpdateListener() == null || installStatus != 1) {
                return;
            }

            SilenceInstallManager.getInstance().getStateUpdateListener().onDownloaded(state);
        }

        @Override
        public void onDownloading(SplitInstallSessionState state) {
            super.onDownloading(state);

            if (!state.f().toString().equals(modules.toString())) {
                SplitLog.info("SilenceInstallUtil", "回调 onDownloading," + state.f().toString() + ",接收:" + modules.toString());
                return;
            }

            if (SilenceInstallManager.getInstance().getStateUpdateListener() == null || installStatus != 1) {
                return;
            }

            SilenceInstallManager.getInstance().getStateUpdateListener().onDownloading(state);
        }

        @Override
        public void onFailed(SplitInstallSessionState state) {
            super.onFailed(state);
            // The terminal hooks use the order-insensitive check, so a reordered list still ends
            // this run.
            if (!isSameModules(state)) {
                SplitLog.info("SilenceInstallUtil", "回调 onFailed," + state.f().toString() + ",接收:" + modules.toString());
                return;
            }
            // Forwarded whatever installStatus is, unlike the progress hooks.
            if (SilenceInstallManager.getInstance().getStateUpdateListener() != null) {
                SilenceInstallManager.getInstance().getStateUpdateListener().onFailed(state);
            }

            // The failure message is the text form of state.e(); notifyFailure reports and
            // advances the queue before installStatus is reset.
            notifyFailure(String.valueOf(state.e()));
            installStatus = 0;
        }

        @Override
        public void onInstalled(SplitInstallSessionState state) {
            super.onInstalled(state);
            if (!isSameModules(state)) {
                SplitLog.info("SilenceInstallUtil", "回调 onInstalled," + state.f().toString() + ",接收:" + modules.toString());
                return;
            }

            SplitLog.info("SilenceInstallUtil", "回调 静默安装onInstall:" + state.f().toString());


            if (SilenceInstallManager.getInstance().getStateUpdateListener() != null) {
                SilenceInstallManager.getInstance().getStateUpdateListener().onInstalled(state);
            }

            // Activates each module and reports success; installStatus goes back to 0 only
            // afterwards.
            installModules();
            installStatus = 0;
        }

        @Override
        public void onInstalling(SplitInstallSessionState state) {
            super.onInstalling(state);
        }

        @Override
        public void onPending(SplitInstallSessionState state) {
            super.onPending(state);
            // A matching update is not forwarded at all; the check only decides whether a mismatch
            // gets logged.
            if (!state.f().toString().equals(modules.toString())) {
                SplitLog.info("SilenceInstallUtil", "回调 onPending," + state.f().toString() + ",接收:" + modules.toString());
                return;
            }

        }

        @Override
        public void onCanceling(SplitInstallSessionState state) {
            super.onCanceling(state);
            if (!state.f().toString().equals(modules.toString())) {
                return;
            }

            if (SilenceInstallManager.getInstance().getStateUpdateListener() == null || installStatus != 1) {
                return;
            }
            SilenceInstallManager.getInstance().getStateUpdateListener().onCanceling(state);
        }

        @Override
        public void onStateUpdate(SplitInstallSessionState state) {
            super.onStateUpdate(state);
            if (!state.f().toString().equals(modules.toString())) {
                return;
            }
            if (SilenceInstallManager.getInstance().getStateUpdateListener() == null || installStatus != 1) {
                return;
            }
            SilenceInstallManager.getInstance().getStateUpdateListener().onStateUpdate(state);
        }
    };

    /**
     * Equal sizes plus containsAll, so [a, b] matches [b, a]; duplicates can still pass, e.g. an
     * update holding [a, b] matches modules [a, a].
     */
    private boolean isSameModules(SplitInstallSessionState state) {
        return state.f().size() == modules.size() && state.f().containsAll(modules);
    }

    /**
     * The code is always -1 and the message is the text passed in. Listeners hear first, then the
     * dispatcher, and installNextQueued is called only after this run has been removed by its
     * module text.
     */
    private void notifyFailure(String error) {
        DynamicFeatureInstallerEvent dynamicFeatureInstallerEvent = new DynamicFeatureInstallerEvent();
        dynamicFeatureInstallerEvent.setSuccess(false);
        dynamicFeatureInstallerEvent.setModules(modules);
        dynamicFeatureInstallerEvent.setMessage(error);
        dynamicFeatureInstallerEvent.setCode(-1);
        notifyListeners(dynamicFeatureInstallerEvent);
        DynamicFeatureUtils.dispatchInstallerEvent(dynamicFeatureInstallerEvent);
        splitInstallManager.c(stateListener);
        SilenceInstallManager.getInstance().removeInstalling(modules.toString());
        SilenceInstallManager.getInstance().installNextQueued();
    }

    /**
     * Nothing starts here; startSilentInstall must be called to begin the run.
     */
    public SilenceInstallUtil(final ArrayList<String> modules, IResultListener listener) {
        listeners = new ArrayList<>();
        this.modules = modules;
        listeners.add(listener);
    }

    private void notifyListeners(DynamicFeatureInstallerEvent dynamicFeatureInstallerEvent) {
        // One Bundle is built and the same instance is handed to every listener, with the event
        // stored under the key installResult.
        Bundle installResultBundle = new Bundle();
        installResultBundle.putSerializable("installResult", dynamicFeatureInstallerEvent);

        for (IResultListener listener : listeners) {
            listener.onResult(installResultBundle);
        }

        // After clearing, any later notification from this object reaches no listener.
        listeners.clear();
    }

    private void installModules() {
        Context appContext = StaticContext.getContext();
        SplitLog.info("SilenceInstallUtil", "静默下载开始安装模块:"+modules);
        // Each module is activated with the application context, in list order, before any
        // listener hears of success.
        for (String module : modules) {
            AABExtension.getInstance().createAndActiveSplitApplication(appContext, module);
        }
        SplitLog.info("SilenceInstallUtil", "静默下载完成安装模块");
        // Success events carry only the flag and the module list, with no code or message set.
        final DynamicFeatureInstallerEvent installerEvent = new DynamicFeatureInstallerEvent();
        installerEvent.setSuccess(true);
        installerEvent.setModules(modules);

        notifyListeners(installerEvent);
        DynamicFeatureUtils.dispatchInstallerEvent(installerEvent);
        splitInstallManager.c(stateListener);
        SilenceInstallManager.getInstance().removeInstalling(modules.toString());
        SilenceInstallManager.getInstance().installNextQueued();
    }

    public String getModulesText() {
        return modules.toString();
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter what this run matches
     * and reports.
     */
    public ArrayList<String> getModules() {
        return modules;
    }

    public void startSilentInstall() {
        // Without an initialised framework the call returns silently: no listener is notified and
        // the queue is not advanced.
        if(!AabFramework.isInit()){
            return ;
        }
        Context appContext = StaticContext.getContext();
        splitInstallManager = SplitInstallManagerFactory.a(appContext);
        // stateListener is passed to d before the check below, so it is handed over even on the
        // immediate path.
        splitInstallManager.d(stateListener);
        // containsAll on an empty module list is true, so an empty run completes here at once with
        // a success event.
        if (splitInstallManager.f().containsAll(modules)) {
            installModules();
            listeners.clear();
            return;
        }
        SplitInstallRequest.Builder requestBuilder = SplitInstallRequest.b();
        for (String module : modules) {
            requestBuilder.b(module);
        }

        SplitInstallRequest requestFeatures = requestBuilder.c();
        // Set only on the request path, which is what enables progress forwarding.
        installStatus = 1;
        SplitLog.info("SilenceInstallUtil", "静默安装启动:"+modules);
        // The complete and success callbacks do nothing with the result; the outcome arrives only
        // through stateListener.
        splitInstallManager.b(requestFeatures).a(new OnCompleteListener<Integer>() {
            @Override
            public void a(Task<Integer> task) {
            }
        }).c(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                // the session id of the started install is not kept
                ((Integer) o).intValue();
            }
        }).b(new DefaultInstallFailureListener(splitInstallManager) {
            @Override
            void retryInstall() {
                startSilentInstall();
            }

            @Override
            protected void reportFailure(int code, String fallbackMessage, boolean retry) {
                notifyFailure("Install Bundle Failed");
            }
        });
    }
}
