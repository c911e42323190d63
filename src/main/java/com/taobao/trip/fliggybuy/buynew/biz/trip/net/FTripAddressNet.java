/*
 * Requests the address list with a parameterless Request through Net.sendRequest, sets the message
 * to POST and returns it. The reply is typed as a TripAddressBean, whose getters turn a missing
 * list and some missing strings into empty values.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TripAddressBean;
import com.taobao.trip.fliggybuy.net.Net;
import com.taobao.trip.fliggybuy.net.NetCallback;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FTripAddressNet {

	public static <T> MTopNetTaskMessage requestTripAddress(NetCallback<T> netCallback) {
		Request newC = new Request();
		MTopNetTaskMessage<Request> msgGroup = Net.sendRequest(newC, Response.class, netCallback);
		msgGroup.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
		return msgGroup;
	}

	public static class Request implements IMTOPDataObject {
		public String API_NAME = "com.taobao.mtop.deliver.getAddressList";
		public String VERSION = "1.0";
		public boolean NEED_ECODE = false;
		public boolean NEED_SESSION = true;
	}

	public static class Response extends BaseOutDo {
		/**
		 * Stays null until set, and getData applies none of TripAddressBean's defaults, so a null
		 * data must be checked before calling getAddressList.
		 */
		private TripAddressBean data;

		public void setData(TripAddressBean data) {
			this.data = data;
		}

		@Override
		public TripAddressBean getData() {
			return data;
		}
	}
}
