/*
 * Process-wide store of named switches in a static ConcurrentHashMap. setSwitch merges a map into
 * it, and hasSwitch, isSwitchOn and getValue read from it.
 */
package com.taobao.trip.common.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DebugLogWithLogger;
import app.util.StringBuilderFactory2;

public class TripSwitcher {
	private static transient ISurgeon $surgeonFlag;
	private static Map<String, Object> switches = new ConcurrentHashMap<String, Object>();

	public static boolean hasSwitch(String key) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2")) {
			return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{key});
		}
		if (switches.containsKey(key)) {
			return true;
		}
		return false;
	}

	public static boolean isSwitchOn(String key) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{key});
		}
		// Only the exact string "open" counts as on. "OPEN", Boolean true or a missing key all
		// give false, and each call logs its result.
		if (hasSwitch(key) && "open".equals(switches.get(key))) {
			DebugLogWithLogger.logDebugWith(key, ": ON", UniApi.getLogger(), "TripSwitcher");
			return true;
		} else {
			DebugLogWithLogger.logDebugWith(key, ": OFF", UniApi.getLogger(), "TripSwitcher");
			return false;
		}
	}
	
	public static String getValue(String key){
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			return (String) surgeon.surgeon$dispatch("4", new Object[]{key});
		}
		// Returns null for a missing key; a stored value that is not a String makes the cast throw
		// ClassCastException.
		return (String) switches.get(key);
	}

	public static void setSwitch(Map<String, Object> sw) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{sw});
			return;
		}
		// Merges rather than replaces: keys absent from sw keep their old values, and matching
		// keys are overwritten. ConcurrentHashMap rejects null keys and values, so a null inside
		// sw makes putAll throw.
		if (sw == null) {
			return;
		}

		UniApi.getLogger().d("TripSwitcher", StringBuilderFactory2.newBuilder("setSwitch:").append(JSON.toJSONString(sw)).toString());
		switches.putAll(sw);
	}
}
