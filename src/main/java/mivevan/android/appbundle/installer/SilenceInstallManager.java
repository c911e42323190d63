/*
 * Runs silent split installs one task at a time. enqueue adds a SilenceInstallUtil to waitingQueue
 * and, when MiddlewareComponentInstaller is not installing, calls tryStartNext. tryStartNext
 * starts the head of the queue only if AabFramework is initialised and installingMap is empty.
 * Tasks in installingMap are keyed by the toString of getModules(). installNextQueued is called
 * when a task ends: it starts the next task without checking installingMap, or, when the queue is
 * empty, clears all state and calls stateCompletedListener. Most methods are synchronized on the
 * singleton, and each method first offers the call to the $surgeonFlag hook.
 */
package mivevan.android.appbundle.installer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appbundle.core.AabFramework;
import mivevan.android.appbundle.core.IAabModuleInstallManager;
import mivevan.android.appbundle.core.common.SplitLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 静默安装任务管理
 */
public class SilenceInstallManager implements IAabModuleInstallManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created on the first getInstance call; the constructor registers it with AabFramework as the
     * module install manager, so that call has this side effect.
     */
    private static SilenceInstallManager instance;
    // 有序队列,用于等待安装的 split 任务
    private Queue<SilenceInstallUtil> waitingQueue = new ConcurrentLinkedQueue<>();
    // 正在安装的 split 任务
    private ConcurrentHashMap<String, SilenceInstallUtil> installingMap = new ConcurrentHashMap<>();

    /**
     * Only stored and returned here; this class never calls it.
     */
    private StateUpdateListener stateUpdateListener;
    private StateCompletedListener stateCompletedListener;

    private SilenceInstallManager() {
        AabFramework.instance().setAabModuleInstallManager(this);
    }

    public static SilenceInstallManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (SilenceInstallManager) surgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new SilenceInstallManager();
        }

        return instance;
    }

    /**
     * 队列清空, 状态清空
     */
    public synchronized void reset() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Tasks are dropped without being notified.
        waitingQueue.clear();
        installingMap.clear();
    }

    /**
     * 链式触发
     * 当前 installUtil 完成时, 触发下一个 task
     */
    public synchronized void installNextQueued() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        //如果有等待的安装任务,执行下一个,不重置状态等待下一个
        if (waitingQueue.size() > 0) {
            //取队头
            SilenceInstallUtil next = waitingQueue.poll();
            if (next != null) {
                // The key is getModules().toString(), so removeInstalling has to be given that
                // same string, not a bare split name.
                installingMap.put(next.getModules().toString(), next);
                next.startSilentInstall();
                return;
            }
        }
        //表示当前没有排队的安装任务了,重置状态
        reset();

        //回调队列全部完成
        StateCompletedListener completedListener = this.stateCompletedListener;
        if (completedListener != null) {
            //全部任务完成
            completedListener.onCompleted();
        }
    }

    /**
     * 收集全部正在安装的split名字
     */
    public synchronized Set<String> collectInstallingSplits() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Set) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        // Both running and waiting tasks count; the HashSet removes duplicate names and is a copy,
        // so later queue changes don't alter it.
        ArrayList<String> moduleNames = new ArrayList<>();
        for (SilenceInstallUtil util : installingMap.values()) {
            moduleNames.addAll(util.getModules());
        }
        for (SilenceInstallUtil util : waitingQueue) {
            moduleNames.addAll(util.getModules());
        }
        // Returns a snapshot of the split names of installing and waiting tasks.
        return new HashSet<>(moduleNames);
    }

    public StateUpdateListener getStateUpdateListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (StateUpdateListener) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.stateUpdateListener;
    }

    /**
     * 判断是否还有正在安装的任务
     */
    public synchronized boolean hasInstallingTasks() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{this})).booleanValue();
        }
        return installingMap.size() > 0;
    }

    /**
     * 判断是否有待安装或正在安装的任务
     */
    public synchronized boolean hasPendingTasks() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return ((Boolean) surgeon.surgeon$dispatch("10", new Object[]{this})).booleanValue();
        }
        // Unlike hasInstallingTasks, waiting tasks also count here.
        return installingMap.size() > 0 || waitingQueue.size() > 0;
    }

    @Override
    public Set<String> getInstallingSplits() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Set) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return collectInstallingSplits();
    }

    /**
     * 外部入队
     */
    public synchronized void enqueue(SilenceInstallUtil util) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, util});
            return;
        }
        SplitLog.b("SilenceInstallManager", "进入队列," + util.getModulesText());
        // 放进等待队列
        waitingQueue.add(util);
        // While MiddlewareComponentInstaller.isInstalling is set, the task just waits in the queue
        // until tryStartNext or installNextQueued is called again.
        if (!MiddlewareComponentInstaller.isInstalling) {
            tryStartNext();
        }

    }

    /**
     * 清除同名的安装任务
     */
    public synchronized void removeInstalling(String moduleName) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, moduleName});
            return;
        }
        // A key that isn't present is ignored.
        if (installingMap.containsKey(moduleName)) {
            installingMap.remove(moduleName);
        }
    }

    public void setStateCompletedListener(StateCompletedListener stateCompletedListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, stateCompletedListener});
            return;
        }
        this.stateCompletedListener = stateCompletedListener;
    }

    public void setStateUpdateListener(StateUpdateListener stateUpdateListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, stateUpdateListener});
            return;
        }
        this.stateUpdateListener = stateUpdateListener;
    }

    /**
     * 取按顺序第一个任务开始安装
     */
    public synchronized void tryStartNext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // Before AabFramework is initialised, tasks stay queued and nothing is started.
        if (!AabFramework.isInit()) {
            return;
        }

        // 只有没有进行中的安装任务时，才可以取下一个进行安装; 否则等待调度
        if (waitingQueue.size() > 0 && !hasInstallingTasks()) {
            // 取队头任务
            SilenceInstallUtil next = waitingQueue.poll();
            if (next != null) {
                // 可以进行安装
                SplitLog.b("SilenceInstallManager", "出队列," + next.getModulesText());
                installingMap.put(next.getModules().toString(), next);
                next.startSilentInstall();
            } else {
                waitingQueue.clear();
                installingMap.clear();
                SplitLog.b("SilenceInstallManager", "没有静默安装的任务");
            }
        } else {
            // This log line is also written when the queue is simply empty, not only when a task
            // is running.
            SplitLog.b("SilenceInstallManager", "有静默安装任务进行中,等待调度");
        }
    }

}
