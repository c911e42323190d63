/*
 * Runs a set of redirect tasks after the home screen resumes and follows the result with the
 * lowest priority number. The constructor registers a scene-restore task, unless told not to, and
 * a login-strategy task, each keyed by the priority it reports. execute moves the work to the
 * global executor and starts every task. It then waits up to five seconds on a latch for the tasks
 * to answer and redirects the top activity to the winning task's page. An instance runs at most
 * once, because a second execute returns as soon as the latch exists.
 */
package com.zenvelix.android.datagateway.redirect;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.RunningPageStack;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 首页唤醒后的跳转策略
 */
public class HomeResumeRedirectStrategy {
    public static final int PRIORITY_SCENE_RENEW = 0;
    public static final int PRIORITY_LOGIN_STRATEGY = 1;

    /**
     * Created on the first run with one count per task; each task callback counts down once,
     * whether or not it asks for a redirect.
     */
    CountDownLatch latch;
    Queue<Integer> pendingPriorities = new PriorityQueue<>();
    SparseArray<JSONObject> pendingResults = new SparseArray<>();
    private SparseArray<BaseRedirectTask> redirectTasks = new SparseArray<>();

    public HomeResumeRedirectStrategy(boolean shouldDoSceneRenew) {
        if (shouldDoSceneRenew) {
            SceneRestoreRedirectTask sceneRestoreRedirectTask = new SceneRestoreRedirectTask();
            redirectTasks.put(sceneRestoreRedirectTask.getTaskPrority(), sceneRestoreRedirectTask);
        }
        LoginStrategyRedirectTask loginStrategyRedirectTask = new LoginStrategyRedirectTask();
        redirectTasks.put(loginStrategyRedirectTask.getTaskPrority(), loginStrategyRedirectTask);
    }

    /**
     * Behaves like passing true: both tasks are registered.
     */
    public HomeResumeRedirectStrategy() {
        SceneRestoreRedirectTask sceneRestoreRedirectTask = new SceneRestoreRedirectTask();
        redirectTasks.put(sceneRestoreRedirectTask.getTaskPrority(), sceneRestoreRedirectTask);
        LoginStrategyRedirectTask loginStrategyRedirectTask = new LoginStrategyRedirectTask();
        redirectTasks.put(loginStrategyRedirectTask.getTaskPrority(), loginStrategyRedirectTask);
    }

    public void execute(final Context context) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                executeInternal(context);
            }
        });
    }

    private void executeInternal(final Context context) {
        if (redirectTasks.size() == 0 || latch != null) {
            return;
        }
        latch = new CountDownLatch(redirectTasks.size());
        for (int i = 0; i < redirectTasks.size(); i++) {
            final BaseRedirectTask task = redirectTasks.valueAt(i);
            task.executeTask(context, new BaseRedirectTask.RedirectTaskCallback() {
                @Override
                public void onNeedNotRedirect() {
                    latch.countDown();
                }

                @Override
                public void onNeedRedirect(JSONObject targetPage) {
                    pendingPriorities.add(task.getTaskPrority());
                    pendingResults.put(task.getTaskPrority(), targetPage);
                    latch.countDown();
                }
            });
        }
        try {
            // After five seconds the run goes on with whatever results have arrived; later answers
            // still enter the queue but are not acted on.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            UniApi.getLogger().e("HomeResumeRouterStrategy", e);
        }

        // 先执行优先级高的跳转
        if (pendingPriorities.size() > 0) {
            // PriorityQueue polls the smallest value first, so when results for priorities 0 and 1
            // are both pending, 0 wins and the other result is dropped.
            int highestPriority = pendingPriorities.poll();
            if (redirectTasks.get(highestPriority) != null && pendingResults.get(highestPriority) != null) {
                redirectTasks.get(highestPriority).redirectNewPage(RunningPageStack.getTopActivity(), pendingResults.get(highestPriority));
            }
        }
    }
}
