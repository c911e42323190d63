/*
 * Runs a one-time setup guarded by a static flag; the method is synchronized on the class, so
 * concurrent callers set the flag only once.
 */
package com.taobao.trip.nlsclient;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class VoiceNlsClientConfig {

	private static boolean initialized;
	private static transient ISurgeon $surgeonFlag = null;

	static synchronized void initialize(Context context) {
		if (InstrumentAPI.support($surgeonFlag, "2")) {
			$surgeonFlag.surgeon$dispatch("2", new Object[]{context});
		} else {
			// A null context returns before the flag is set, so a later call with a real context
			// still runs the setup.
			if (context == null) {
				return;
			}

			if (!initialized) {
				initialized = true;
				if (InstrumentAPI.support($surgeonFlag, "3")) {
					((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{context})).booleanValue();
				} else {
					// Reads the application flags; the value is not used.
					try {
						int flags = context.getApplicationInfo().flags;
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
