/*
 * Buffers report items in memory and hands them to a subclass's flushItems in batches. add decides
 * for each item whether to flush everything now, wait for the batch-size threshold, or arm the
 * delayed flushTask on the shared handler. flush and add lock the same instance, so the
 * handler-thread task and callers never touch items at the same time, and the scheduled flag keeps
 * at most one delayed task armed between flushes.
 */
package com.anythink.core.common;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.ReportData;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AppSetting;
import com.anythink.core.config.ConfigManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Batched lazy mechanism<br/>
 * 批量懒加载机制
 */
public abstract class BatchQueue<T extends ReportData> {
	/**
	 * Delayed flush task<br/>
	 * 延迟发送任务
	 */
	Runnable flushTask = new Runnable() {
		@Override
		public final void run() {
			// Cleared first so that the next add can arm a new timer.
			scheduled.set(false);
			flush(true);
		}
	};
    protected final Handler handler;
    String unitId;
    protected Context context;
    private final AtomicBoolean scheduled = new AtomicBoolean(false);
	/**
	 * data list<br/>
	 * 数据列表
	 */
	ArrayList<T> items;

	protected BatchQueue(Context context) {
		this.items = new ArrayList<>();
		this.context = context.getApplicationContext();
		this.unitId = GlobalConfig2.getInstance().getAppId();
		this.handler = ThreadManager.getInstance().getHandler(9);
	}

	/**
	 * Handles a batch of items<br/>
	 * 处理一批数据
	 */
	protected abstract void flushItems(List<T> items);

	/**
	 * Dispatch<br/>
	 * 分发
	 */
	private synchronized void flush(boolean forceFlush) {
		if(forceFlush){
			ArrayList<T> flushList = new ArrayList<>();
			flushList.addAll(items);
			if(flushList.size()>0){
				flushItems(flushList);
			}
			items.clear();
		}else{
			AppSetting config = ConfigManager2.getInstance(context).loadConfig(unitId);
			ArrayList<T> itemList = new ArrayList<>();
			if (items.size() >= config.getBatchCount()) {
				// Takes the first batchCount items, removing from the highest index down so the
				// lower indices stay valid; with batchCount 3 and items [a,b,c,d], flushItems gets
				// [c,b,a] and [d] remains.
				for(int i=config.getBatchCount()-1;i>=0;i--){
					itemList.add(items.get(i));
					items.remove(i);
				}
				if(itemList.size()>0){
					flushItems(itemList);
				}
			}
		}

		// Once nothing is pending, any armed timer is dropped so that it does not later run an
		// empty flush.
		if (items.isEmpty() && handler != null) {
			handler.removeCallbacks(flushTask);
			scheduled.set(false);
		}
	}

	/**
	 * Add and send<br/>
	 * 添加并发送
	 * <p>
	 * isPresent为true时，加入后立即发送全部数据
	 */
	public final synchronized void add(T item, boolean isPresent) {
		// Before the SDK is ready, items only accumulate here; they go out with a later add.
		if (!GlobalConfig2.getInstance().isSdkReady()) {//当前SDK非初始化完成状态，不发送上报数据，直接存入内存
			items.add(item);
			return;
		}
		if (isPresent) {
			items.add(item);
			flush(true);
		} else {
			boolean needFlushImmediate = false;
			AppSetting config = ConfigManager2.getInstance(context).loadConfig(unitId);
			if (scheduled.compareAndSet(false, true)) {//延迟发送，如果超过配置时间。 触发发送
				if (config.getBatchInterval() > 0L && handler != null) {
					handler.removeCallbacks(flushTask);
					handler.postDelayed(flushTask, config.getBatchInterval());
				} else {
					needFlushImmediate = true;
				}
			}
			items.add(item);
			flush(needFlushImmediate);
		}
	}
}
