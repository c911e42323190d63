/*
 * Value type for one stored search-history entry, compared field by field so that entries with
 * identical fields count as the same entry.
 */
package com.taobao.trip.commonbusiness.commonmap.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

public class SearchHistoryData implements Serializable {
	private static transient ISurgeon $surgeonFlag;
	public String name;
	public String destId;
	public String poiId;
	public String isAbroad;

	@Override
	public boolean equals(Object o) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1")) {
			return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, o});
		}

		// Two entries are equal when name, destId, poiId and isAbroad all match. TextUtils.equals
		// treats two nulls as equal, so entries missing the same fields still match.
		if (o!=null&&o instanceof SearchHistoryData){
			return !(!TextUtils.equals(name,((SearchHistoryData) o).name)
					||!TextUtils.equals(destId,((SearchHistoryData) o).destId)
					||!TextUtils.equals(poiId,((SearchHistoryData) o).poiId)
					||!TextUtils.equals(isAbroad,((SearchHistoryData) o).isAbroad));
		}
		// Reached only for null or another type, where Object identity gives false.
		return super.equals(o);
	}
}
