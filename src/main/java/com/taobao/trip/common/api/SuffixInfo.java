/*
 * Pairs a suffix with a fill value and orders instances by fill, lowest first when sorted.
 */
package com.taobao.trip.common.api;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class SuffixInfo implements Comparable<SuffixInfo>{
	private static transient ISurgeon $surgeonFlag;
	public float fill;
	public String suffix;
	@Override
	public int compareTo(SuffixInfo another) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this, another});
		}
		// For example, 0.5 against 0.8 gives -1. A NaN fill fails both tests and also gives -1.
		if(this.fill == another.fill){
			return 0;
		}else{
			if(this.fill >another.fill){
				return 1;
			}else{
				return -1;
			}
		}
	}
}
