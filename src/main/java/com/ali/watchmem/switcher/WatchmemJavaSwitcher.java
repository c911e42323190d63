/*
 * Adds this object to the Java memory manager's listeners on start and removes it on stop. The
 * volatile started flag makes repeated starts do nothing and makes low-memory callbacks return
 * early once stopped.
 */
package com.ali.watchmem.switcher;

import com.ali.watchmem.core.IJavaLowMemoryListener;
import com.ali.watchmem.core.WatchmemJavaMemoryManager;
import com.ali.watchmem.core.WatchmemLevel;
import com.ali.watchmem.gcdetector.GCDetector;

class WatchmemJavaSwitcher implements IWatchmemSwitcher, IJavaLowMemoryListener {

	private volatile boolean started = false;

	public void stop() {
		WatchmemJavaMemoryManager.getInstance().removeListener(this);
		this.started = false;
	}

	@Override
	public void onJavaLowMemory(WatchmemLevel level) {
		if (!this.started)
			return;
		GCDetector gcDtc = new GCDetector();
	}

	public void start() {
		// A second start returns here, so the listener is not added twice while running.
		if (this.started)
			return;
		this.started = true;
		WatchmemJavaMemoryManager.getInstance().addListener(this);
		GCDetector gcDtc = new GCDetector();
	}

}
