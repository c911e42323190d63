/*
 * Sends statistics to AppMonitor. commitStat splits a dotted key into a module and a monitor
 * point, registers the key with the measure and dimension names it carries, then copies both maps
 * into value sets and commits them. A shared set of registered keys, guarded by a lock, limits
 * registration to one call per key within the process, and the enabled flag gates every call.
 */
package com.taobao.zcache;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class Monitor {
	/**
	 * Keys already passed to AppMonitor.register. HashSet is not thread-safe, so it is only
	 * touched while holding lock.
	 */
	private static final Set<String> registeredKeys = new HashSet<String>();
	private static final Lock lock = new ReentrantLock();
	private static boolean enabled;
	static{
		try {
			enabled = true;
		} catch (NoClassDefFoundError e) {
			
		}
	}
	/**
	 * The key must contain a dot: "a.b.c" gives module "a" and monitor point "b.c". Empty keys and
	 * keys without a dot are dropped silently. Null maps count as empty, so a stat with no
	 * dimensions or measures is still committed.
	 */
	public static void commitStat(String key, Map<String, String> dimensions, Map<String, Double> measures) {
		if(!enabled){
			return;
		}
		if(TextUtils.isEmpty(key)) {
			return;
		}
		int pos = key.indexOf('.');
		if(pos < 0) {
			return;
		}
		String module = key.substring(0, pos);
		String monitorPoint = key.substring(pos + 1);

		if (dimensions == null) {
			dimensions = new HashMap<String, String>();
		}
		if (measures == null) {
			measures = new HashMap<String, Double>();
		}

		// Each key is registered with AppMonitor only once
		if(lock.tryLock()){
			try {
				// tryLock does not wait. If another thread holds the lock, this call skips
				// registration but still commits below, and the key may be registered by a later
				// call. add returns true only for a key not yet in the set. The names registered
				// are the key sets of this call's maps.
				if(registeredKeys.add(key)){
					AppMonitor.register(module, monitorPoint, MeasureSet.create(measures.keySet()),
							DimensionSet.create(dimensions.keySet()));
				}
			} finally {
				lock.unlock();
			}
		}

		// Each value set is sized to its map and filled entry by entry.
		DimensionValueSet dimension = DimensionValueSet.create(dimensions.size());
		for(Map.Entry<String, String> entry : dimensions.entrySet()) {
			dimension.setValue(entry.getKey(), entry.getValue());
		}

		MeasureValueSet measure = MeasureValueSet.create(measures.size());
		for(Map.Entry<String, Double> entry : measures.entrySet()) {
			measure.setValue(entry.getKey(), entry.getValue());
		}

		AppMonitor.Stat.c(module, monitorPoint, dimension, measure);
	}
}
