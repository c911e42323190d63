/*
 * Serializable bean pairing a description with a list of ZenvelixTrafficPassengerTypeList entries;
 * each accessor defers to surgeon$dispatch when InstrumentAPI.support accepts its id.
 */
package com.taobao.trip.fliggybuy.basic.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or changing
 * members can make earlier serialized objects fail to load.
 */
public class ZenvelixTrafficPassengerTicketTypeSelector implements Serializable{
	
	private static transient ISurgeon $surgeonFlag;
	private String desc;
	private List<ZenvelixTrafficPassengerTypeList> typeList;

	public String getDesc(){
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (String) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
		return this.desc;
	}
	public List<ZenvelixTrafficPassengerTypeList> getTypeList(){
        // Otherwise returns the held list itself, or null if it was never set.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (List) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
		return this.typeList;
	}
	public void setDesc(String desc){
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, desc});
		} else {
			this.desc = desc;
		}
	}
	public void setTypeList(List<ZenvelixTrafficPassengerTypeList> typeList){
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, typeList});
		} else {
			this.typeList = typeList;
		}
	}

}
