/*
 * Wraps a caller-filled Request, with an item id and a property parameter, in a message through
 * Net.sendRequest and returns that message. The Response type carries its data as a
 * TicketOrderSkuBean rather than raw JSON.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TicketOrderSkuBean;
import com.taobao.trip.fliggybuy.net.Net;
import com.taobao.trip.fliggybuy.net.NetCallback;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FTraveldetailskipNet {

	public static <T> MTopNetTaskMessage requestTicketSkuDetail(Request req, NetCallback<T> netCallback) {
		MTopNetTaskMessage<Request> msgGroup =
				Net.sendRequest(req, Response.class, netCallback);
		// The POST type is applied to the message Net.sendRequest returned, and that same message
		// is what this method gives back.
		msgGroup.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
		return msgGroup;

	}

	public static class Request implements IMTOPDataObject {
		public String API_NAME = "mtop.trip.traveldetailskip.ticket.sku.get";
		/**
		 * This endpoint is at version 2.0, while every other request in this package uses 1.0.
		 */
		public String VERSION = "2.0";
		public boolean NEED_ECODE = false;
		public boolean NEED_SESSION = true;
		public String itemId;
		public String propertyParam;
	}

	public static class Response extends BaseOutDo {

		private TicketOrderSkuBean data;

		public void setData(TicketOrderSkuBean data) {
			this.data = data;
		}

		@Override
		public TicketOrderSkuBean getData() {
			return data;
		}
	}
}
