/*
 * Holds process-wide ZCache state: a mode fixed at 0 and a thread pool. Both are set in the static
 * initializer, so the first read of ZCache.mode from another class also creates the pool.
 */
package com.taobao.zcache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.StringBuilderFactory2;

public class ZCache {
	private static final ExecutorService executor;
	static {
		mode = 0;
		// Core size 0, no upper bound and a SynchronousQueue: each task goes straight to an idle
		// thread or a new one, and a thread idle for 20 seconds exits. Threads are named after the
		// runnable's hash code.
		executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 20L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
				new ThreadFactory() {
					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r, StringBuilderFactory2.create("ZCache.Access_").append(r.hashCode()).toString());
					}
				});
	}
	public static final int mode;

	private static final class InitTriggerThread extends Thread {
		@Override
		public void run() {
			int mode = ZCache.mode;
		}
	}

	private static final class ThrowingTask implements Runnable {
		@Override
		public void run() {
			throw null;
		}
	}
}
