/*
 * Combines the two switchers. start always starts the Java one but starts the native poller only
 * at API level 26 (O) or lower, and stop halts both by clearing the static running flag and
 * unregistering the native listener.
 */
package com.ali.watchmem.switcher;

import android.os.Build;

import com.ali.watchmem.core.WatchmemNativeMemoryManager;

public class WatchmemTotalSwitcher implements IWatchmemSwitcher {

	private WatchmemJavaSwitcher	javaSwitcher	= new WatchmemJavaSwitcher();
	private WatchmemNativeSwitcher	nativeSwitcher	= new WatchmemNativeSwitcher();

	public void stop() {
		this.javaSwitcher.stop();
		WatchmemNativeSwitcher.running = false;
		WatchmemNativeMemoryManager.getInstance().removeListener(this.nativeSwitcher);
	}

	public void start() {
		this.javaSwitcher.start();

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
			this.nativeSwitcher.start();
		}
	}
}
