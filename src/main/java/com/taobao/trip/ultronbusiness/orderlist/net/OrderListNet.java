/*
 * Sends the paged order-list query over the MTOP network bus and defines its request and response
 * shapes. queryOrderList wraps a filled Request in an MTopNetTaskMessage bound to Response,
 * attaches the caller's callback and posts it on the FusionBus for the app context. The result
 * therefore comes back only through that callback, never as a return value. Response keeps the
 * reply payload as a raw fastjson JSONObject for callers to read field by field.
 */
package com.taobao.trip.ultronbusiness.orderlist.net;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderListNet {
	/**
	 * Each method first checks this dispatcher; when InstrumentAPI reports support for the
	 * method's id, the call goes to surgeon$dispatch and its result replaces the normal body.
	 */
	private static transient ISurgeon $surgeonFlag;

	/**
	 * The upper-case fields carry the call's API name, version and encoding/session flags; the
	 * lower-case ones are query parameters, and pageIndex stays 0 unless set.
	 */
	public static class Request implements IMTOPDataObject {
		public String API_NAME = "mtop.trip.ssif.pattern.fliggytm.orderlist";

		public String VERSION = "1.0";

		public boolean NEED_ECODE = false;

		public boolean NEED_SESSION = true;

		public String platform = "android";

		public int pageIndex;

		public String version;

		public String bizType;

		public String name;

		public String args;
	}

	public static class Response extends BaseOutDo implements Serializable {
		private static transient ISurgeon $surgeonFlag;
		/**
		 * A fixed id keeps serialized Response instances readable as long as the class's fields
		 * stay compatible.
		 */
		private static final long serialVersionUID = 8462660271381396654L;

		private JSONObject data;

		@Override
		public JSONObject getData() {
			final ISurgeon fSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(fSurgeon, "1")) {
				return (JSONObject) fSurgeon.surgeon$dispatch("1", new Object[]{this});
			}
			return data;
		}

		public void setData(JSONObject data) {
			final ISurgeon fSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(fSurgeon, "2")) {
				fSurgeon.surgeon$dispatch("2", new Object[]{this, data});
				return;
			}
			this.data = data;
		}

		@NonNull
		@Override
		public String toString() {
			final ISurgeon fSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(fSurgeon, "3")) {
				return (String) fSurgeon.surgeon$dispatch("3", new Object[]{this});
			}
			// With no payload set, falls back to the default Object text, so printing an empty
			// response never fails.
			if (data != null) {
				return data.toString();
			}
			return super.toString();
		}
	}

	public static void queryOrderList(final Request request, FusionCallBack cb) {
		final ISurgeon fSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(fSurgeon, "1")) {
			fSurgeon.surgeon$dispatch("1", new Object[]{request, cb});
			return;
		}
		// Response.class tells the message which type to parse the reply into.
		FusionMessage message = new MTopNetTaskMessage<>(request, Response.class);
		message.setFusionCallBack(cb);
		FusionBus.getInstance(StaticContext.context()).sendMessage(message);
	}
}
