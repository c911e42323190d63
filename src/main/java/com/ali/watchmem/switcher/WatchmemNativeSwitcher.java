/*
 * Polls memory on the shared Global handler. start registers for native low-memory callbacks and
 * posts this runnable, and each run calls checkMemory and then reposts itself after intervalMs.
 * running is static, so clearing it from anywhere ends the loop at the next run.
 */
package com.ali.watchmem.switcher;

import com.ali.watchmem.core.INativeLowMemoryListener;
import com.ali.watchmem.core.WatchmemLevel;
import com.ali.watchmem.core.WatchmemManager;
import com.ali.watchmem.core.WatchmemNativeMemoryManager;
import com.ali.watchmem.global.Global;

public class WatchmemNativeSwitcher implements IWatchmemSwitcher, Runnable, INativeLowMemoryListener {

	public volatile static boolean	running	= false;

	private long							intervalMs	= 30000;

	/**
	 * Higher levels shorten the poll delay: CRITICAL polls every 10 ms against 3000 ms at NORMAL,
	 * and unlisted levels use 3000. The 30000 ms default applies only before the first callback.
	 */
	@Override
	public void onNativeLowMemory(WatchmemLevel level) {
		if (level == WatchmemLevel.NORMAL) {
			intervalMs = 3000;
		}
		else if (level == WatchmemLevel.HIGH) {
			intervalMs = 500;
		}
		else if (level == WatchmemLevel.DANGEROUS) {
			intervalMs = 100;
		}
		else if (level == WatchmemLevel.CRITICAL) {
			intervalMs = 10;
		}
		else {
			intervalMs = 3000;
		}
	}

	public void start() {
		if (running)
			return;
		running = true;
		WatchmemNativeMemoryManager.getInstance().addListener(this);
		Global.getInstance().getHandler().postDelayed(this, intervalMs);
	}

	@Override
	public void run() {
		if (!running)
			return;
		Global.getInstance().getHandler().removeCallbacks(this);
		WatchmemManager.getInstance().checkMemory();
		Global.getInstance().getHandler().postDelayed(this, intervalMs);
	}
}
