/*
 * Holds the request and response shapes for fetching a passenger list over MTOP, plus a helper
 * that copies a fusion message's response into a user list. Every method first asks InstrumentAPI
 * whether its class's $surgeonFlag handler supports that method's key; if so, the call goes to the
 * handler with this and any arguments, otherwise the field is read or written directly. Each
 * nested class has its own handler, so the same key in two classes names different methods.
 * Callers set bizType, subType and sid on the request before it is sent; the helper expects a
 * PassengersListBean as the message's response data.
 */
package com.taobao.trip.commonbusiness.train.bean;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MostPassengersInfo {
	private static transient ISurgeon $surgeonFlag;
	
	public static class GetPassengersListRequest implements IMTOPDataObject{
		private static transient ISurgeon $surgeonFlag;
		/**
		 * These public, per-instance fields carry the fixed call settings and are read by
		 * toString.
		 */
		public String API_NAME = "mtop.trip.common.getPassengers";
		public String VERSION = "1.0";
		public boolean NEED_ECODE = true;
		public boolean NEED_SESSION = true;
		private String bizType;
		private String subType;
		private String sid;
		public String getBizType() {
			ISurgeon surgeon = $surgeonFlag;
			// When the handler supports key "3", its result is returned instead of the stored
			// bizType.
			if (InstrumentAPI.support(surgeon, "3")) {
				return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
			}
			return bizType;
		}

		public String getSid() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
			}
			return sid;
		}
		

		public String getSubType() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "5")) {
				return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
			}
			return subType;
		}
		

		public void setBizType(String bizType) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "4")) {
				// The return after dispatch skips the field write, so bizType keeps its old value.
				surgeon.surgeon$dispatch("4", new Object[]{this, bizType});
				return;
			}
			this.bizType = bizType;
		}

		public void setSid(String sid) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "2")) {
				surgeon.surgeon$dispatch("2", new Object[]{this, sid});
				return;
			}
			this.sid = sid;
		}	

		public void setSubType(String subType) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "6")) {
				surgeon.surgeon$dispatch("6", new Object[]{this, subType});
				return;
			}
			this.subType = subType;
		}

		@Override
		public String toString() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "7")) {
				return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
			}
			StringBuilder builder = new StringBuilder();
			// NEED_SESSION is left out of the output, for example "GetPassengersListRequest
			// [API_NAME=mtop.trip.common.getPassengers, version=1.0, NEED_ECODE=true,
			// bizType=null, subType=null, sid=null]".
			builder.append("GetPassengersListRequest [API_NAME=").append(API_NAME)
					.append(", version=").append(VERSION)					
					.append(", NEED_ECODE=").append(NEED_ECODE)
					.append(", bizType=").append(bizType)
					.append(", subType=").append(subType)
					.append(", sid=").append(sid) 
					.append("]");
			return builder.toString();
		}	

	}
	
	/**
	 * 获取乘机人列表返回对象
	 */
	 public static class GetPassengersListResponse extends BaseOutDo{    
		private static transient ISurgeon $surgeonFlag;
		private PassengersListBean data;

		/**
		 * Narrows the BaseOutDo return type to PassengersListBean.
		 */
		@Override
		public PassengersListBean getData() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				return (PassengersListBean) surgeon.surgeon$dispatch("1", new Object[]{this});
			}
			return data;
		}

		public void setData(PassengersListBean data) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "2")) {
				surgeon.surgeon$dispatch("2", new Object[]{this, data});
				return;
			}
			this.data = data;
		}

	}
	 /**
	  * Appends to the caller's list without clearing it, so earlier entries stay.
	  */
	 public static void initMostUserBean(FusionMessage e, ArrayList<MostUserBean> mArrayList) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				surgeon.surgeon$dispatch("1", new Object[]{e, mArrayList});
				return;
			}
			// The cast throws ClassCastException if the response data is another type.
			PassengersListBean data = (PassengersListBean) e.getResponseData();
			// A null response adds nothing and leaves the list unchanged.
			if (data != null) {
				ArrayList<MostUserBean> mUserBeans = MostUserBean.translateToUserBean(data);
				mArrayList.addAll(mUserBeans);
			}
		}
}
