/*
 * Sends a parameterless POST request to the bus from the static context and leaves the reply as a
 * raw JSONObject in Response. Because the method returns nothing, the result reaches the caller
 * only through the given FusionCallBack.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 乘机人内容同步
 */

public class FSynUicNet {
	public static void requestSynUic(FusionCallBack fusionCallBack) {
		// Builds a fresh Request for each call, holding only the fixed API name, version and
		// flags, so there is nothing for the caller to fill.
		Request request = new Request();
		MTopNetTaskMessage<Request> msgHotel = new MTopNetTaskMessage<Request>(request, Response.class);
		msgHotel.setFusionCallBack(fusionCallBack);
		msgHotel.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
		FusionBus.getInstance(StaticContext.context()).sendMessage(msgHotel);
	}

	public static class Request implements IMTOPDataObject {
		public String API_NAME = "mtop.trip.tripnewupc.common.synuic";
		public String VERSION = "1.0";
		public boolean NEED_ECODE = false;
		public boolean NEED_SESSION = true;
	}

	public static class Response extends BaseOutDo {
		private JSONObject data;

		public void setData(JSONObject data) {
			this.data = data;
		}

		@Override
		public JSONObject getData() {
			return data;
		}
	}

}
