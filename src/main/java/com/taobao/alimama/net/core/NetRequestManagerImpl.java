/*
 * A process-wide singleton that runs network tasks and retries failed ones through a bounded
 * waiting queue. Each task is turned into an MtopRequest or AliHttpRequest, and its response is
 * sorted into success, failure or error. A failure whose task still has retry room goes back to
 * the waiting queue and is reported as progress. A success started by submit then restarts up to
 * config.b minus runningCount waiting tasks in "releasing slot" mode. Only those restarted tasks
 * raise runningCount and their task's d().a counter, and their completion lowers runningCount
 * again. All callbacks are posted to the task's Handler, or run on the calling thread when the
 * task has none.
 */
package com.taobao.alimama.net.core;

import android.os.Handler;
import android.os.Looper;

import com.taobao.alimama.net.NetRequestManager;
import com.taobao.alimama.net.core.future.NetFuture;
import com.taobao.alimama.net.core.future.NetFutureImpl;
import com.taobao.alimama.net.core.request.AbsNetRequest;
import com.taobao.alimama.net.core.request.AliHttpRequest;
import com.taobao.alimama.net.core.request.MtopRequest;
import com.taobao.alimama.net.core.response.NetResponse;
import com.taobao.alimama.net.core.response.NetResponseListener;
import com.taobao.alimama.net.core.task.AbsNetRequestTask;
import com.taobao.alimama.net.core.task.AliHttpRequestTask;
import com.taobao.alimama.net.core.task.MtopRequestTask;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class NetRequestManagerImpl extends NetRequestManager {

	private GlobalConfig config = new GlobalConfig();

	/**
	 * FIFO queue of failed tasks waiting for a retry. Its size is kept below config.a by
	 * abandonExcessTasks.
	 */
	private ConcurrentLinkedQueue<AbsNetRequestTask> waitingTasks = new ConcurrentLinkedQueue<AbsNetRequestTask>();
	private ConcurrentHashMap<AbsNetRequestTask, AbsNetRequest> runningRequests = new ConcurrentHashMap<AbsNetRequestTask, AbsNetRequest>();
	/**
	 * Counts only requests started from the waiting queue with pReleasingSlot true, not those
	 * started by submit or cancel.
	 */
	private AtomicInteger runningCount = new AtomicInteger(0);

	private static class InstanceHolder {
		private static final NetRequestManagerImpl INSTANCE =
			new NetRequestManagerImpl();
	}

	public static NetRequestManagerImpl getInstance() {
		return InstanceHolder.INSTANCE;
    }

	/**
	 * Requires a positive limit c().a and a count d().a below it. For example, a limit of 3 with a
	 * count of 1 gives true, while a limit of 0 never allows a retry.
	 */
	private boolean hasFreeSlot(AbsNetRequestTask pTask) {
		return ((pTask.c().a > 0) &&
				(pTask.d().a.get() < pTask.c().a));
	}

	/**
	 * Takes a task out of the waiting queue and starts it right away.
	 * @param pTask task in the waiting queue
	 */
	public void cancel(AbsNetRequestTask pTask) {

		if (pTask == null) return;

		if (waitingTasks.contains(pTask)) {
			// The boolean result of remove is checked because another thread may poll the task
			// between contains and remove.
			if (waitingTasks.remove(pTask)) {
				// Started with pReleasingSlot false, so neither runningCount nor the task's d().a
				// counter is increased.
				startRequest(pTask, false);
			}
		}
	}

	/**
	 * submit a request
	 */
	public NetFuture submit(AbsNetRequestTask pTask) {

		// When f() is false, j() is given the submitting thread's Looper, which may be null on a
		// thread without one.
		if (!pTask.f()) {
			pTask.j(Looper.myLooper());
		}

		NetFuture result = startRequest(pTask, false);

		return result;
	}

	private NetFuture startRequest(final AbsNetRequestTask pTask, final boolean pReleasingSlot) {
		final AbsNetRequest runningRequest;
		// Only these two task types are runnable; any other type, or null, makes this method
		// return null.
		if (pTask instanceof MtopRequestTask) {
			runningRequest = new MtopRequest();
		} else if (pTask instanceof AliHttpRequestTask) {
			runningRequest = new AliHttpRequest();
		} else {
			runningRequest = null;
		}
		if (runningRequest == null) return null;
		final AbsNetRequestTask task = pTask;
		if ((pTask == null) || (pTask.d() == null)) return null;

		// Retries started from the queue count against both the global running total and the
		// task's own counter, which hasFreeSlot compares against its limit.
		if (pReleasingSlot) {
			pTask.d().a.incrementAndGet();
			runningCount.incrementAndGet();
		}

		// Recorded before dispatch and removed first thing in the response callback.
		runningRequests.put(pTask, runningRequest);
		runningRequest.a(pTask, new NetResponseListener() {

			@Override
			public void a(NetResponse pResponse) {
				runningRequests.remove(task);

				// The checks run in a fixed order: a null result code means failure, then g()
				// means success, then h() means failure, and anything else is an error.
				String requestSDKResultCode = pResponse.a;
				if (requestSDKResultCode == null) {
					if (pReleasingSlot) {
						onFailedReleasingSlot(NetRequestManagerImpl.this, task
							, null, null);
					} else {
						onFailed(NetRequestManagerImpl.this, task, null, null);
					}
					return;
				}

				if (task.g(requestSDKResultCode)) {
					if (pReleasingSlot) {
						onSucceededReleasingSlot(NetRequestManagerImpl.this, task
							, pResponse.a, pResponse.c);
					} else {
						onSucceeded(NetRequestManagerImpl.this, task
							, pResponse.a, pResponse.c);
					}
					return;
				}

				if (task.h(pResponse.a)) {
					if (pReleasingSlot) {
						onFailedReleasingSlot(NetRequestManagerImpl.this, task
							, pResponse.a, pResponse.b);
	                } else {
						onFailed(NetRequestManagerImpl.this, task,
								pResponse.a, pResponse.b);
	                }
					return;
				}

				if (pReleasingSlot) {
					onErrorReleasingSlot(NetRequestManagerImpl.this, task,
							pResponse.a, pResponse.b);
				} else {
					onError(NetRequestManagerImpl.this, task, pResponse.a,
							pResponse.b);
				}
			}
		});

		return new NetFutureImpl(pTask);
	}

	static void onSucceeded(final NetRequestManagerImpl pManager, final AbsNetRequestTask pTask,
							final String pRetCode, final Object pData) {

		pManager.notifySuccess(pTask, pRetCode, pData);

		// For example, with config.b = 4 and runningCount = 1, up to three waiting tasks are
		// polled. Fewer are started if the queue runs empty.
		int availableSlotCount = pManager.config.b - pManager.runningCount.get();
		if (availableSlotCount > 0) {
			ArrayList<AbsNetRequestTask> tasksToStart = new ArrayList<AbsNetRequestTask>();
			while ((availableSlotCount--) > 0) {
				AbsNetRequestTask task = pManager.waitingTasks.poll();
				if (task != null) {
					tasksToStart.add(task);
				}
			}

			// Polling finishes before any task starts, and each started task is counted through
			// pReleasingSlot true.
			for (AbsNetRequestTask task : tasksToStart) {
				pManager.startRequest(task, true);
			}
		}
	}

	static void onSucceededReleasingSlot(NetRequestManagerImpl manager
		, AbsNetRequestTask task, String pRetCode, Object pData) {
		// Releases the slot but, unlike onSucceeded, starts no waiting tasks.
		manager.runningCount.decrementAndGet();
		manager.notifySuccess(task, pRetCode, pData);
	}

	static void onFailed(NetRequestManagerImpl manager, AbsNetRequestTask task
		, String pRetCode, String pErrorMsg) {
		/*
		 * a failed request that may still run again goes back to the
		 * waiting queue and is reported as progress, not as error.
		 */
		if (manager.hasFreeSlot(task)) {
			// The contains check keeps a task from being queued twice. Trimming runs before the
			// add so the queue stays under config.a.
			if (!manager.waitingTasks.contains(task)) {
				manager.abandonExcessTasks();
				manager.waitingTasks.add(task);
			}
			manager.notifyProgress(task, pRetCode, pErrorMsg);
		} else {
			manager.notifyError(task, pRetCode, pErrorMsg);
		}
	}

	static void onFailedReleasingSlot(NetRequestManagerImpl manager
		, AbsNetRequestTask task, String pRetCode, String pErrorMsg) {

		// The slot is released before deciding, so a re-queued task no longer counts as running.
		manager.runningCount.decrementAndGet();
		if (manager.hasFreeSlot(task)) {
			if (!manager.waitingTasks.contains(task)) {
				manager.abandonExcessTasks();
				manager.waitingTasks.add(task);
			}
			manager.notifyProgress(task, pRetCode, pErrorMsg);
		} else {
			manager.notifyError(task, pRetCode, pErrorMsg);
		}
	}

	static void onError(NetRequestManagerImpl manager, AbsNetRequestTask task
		, String pRetCode, String pErrorMsg) {
		// Errors are reported directly and are never re-queued for a retry.
		manager.notifyError(task, pRetCode, pErrorMsg);
	}

	static void onErrorReleasingSlot(NetRequestManagerImpl manager
		, AbsNetRequestTask task, String pRetCode, String pErrorMsg) {
		manager.runningCount.decrementAndGet();
		manager.notifyError(task, pRetCode, pErrorMsg);
	}

	private void notifySuccess(final AbsNetRequestTask pTask, final String pRetCode, final Object pData) {

		// Without a listener from a(), nothing is reported. Each notify helper posts to b() when
		// present, and otherwise runs synchronously on the thread that delivered the response.
		if (pTask.a() != null) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					pTask.a().onSuccess(pRetCode, pData);
				}
			};

			Handler notifierLooper = pTask.b();
			if (notifierLooper != null) {
				notifierLooper.post(r);
			} else {
				r.run();
			}
		}
	}

	private void notifyError(final AbsNetRequestTask pTask, final String pRetCode, final String pErrorMsg) {
		if (pTask.a() != null) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					pTask.a().b(pRetCode, pErrorMsg);
				}
			};
			Handler notifierLooper = pTask.b();
			if (notifierLooper != null) {
				notifierLooper.post(r);
			} else {
				r.run();
			}
		}
	}

	private void notifyProgress(final AbsNetRequestTask pTask, final String pRetCode, final String pErrorMsg) {
		if (pTask.a() != null) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					pTask.a().a(pRetCode, pErrorMsg);
				}
			};
			Handler notifierLooper = pTask.b();
			if (notifierLooper != null) {
				notifierLooper.post(r);
			} else {
				r.run();
			}
		}
	}

	/*
	 * drops waiting tasks until the queue is below its limit and reports
	 * each dropped task as abandoned.
	 */
	private void abandonExcessTasks() {
		ArrayList<AbsNetRequestTask> tasksToAbandon = new ArrayList<AbsNetRequestTask>();
		// Oldest tasks are dropped first until the size falls below config.a. For example, with
		// config.a = 5 and 6 waiting tasks, two are dropped, leaving 4 so that the following add
		// brings the queue to 5.
		while (waitingTasks.size() >= config.a) {
			AbsNetRequestTask task = waitingTasks.poll();
			if (task != null) {
				tasksToAbandon.add(task);
			}
		}

		for (final AbsNetRequestTask task : tasksToAbandon) {
			Runnable r = new Runnable() {

				@Override
				public void run() {
					if (task.a() != null) {
						// Abandoned tasks receive the error code "ERROR_BE_ABANDONED" with a null
						// message through the same a().b callback used by notifyError.
						task.a().b("ERROR_BE_ABANDONED", null);
					}
				}
			};

			Handler notifierLooper = task.b();
			if (notifierLooper != null) {
				notifierLooper.post(r);
			} else {
				r.run();
			}
		}
	}

	/**
	 * Private so the only instance is the one created by InstanceHolder.
	 */
	private NetRequestManagerImpl() {
	}

}
