/*
 * Defines the MTOP request and response for the screen allResource API. It follows the decide
 * call's pattern, but the request sends no device uid or strategy list. The response wraps a
 * SplashNetModel, and its getter and setter dispatch through hotpatch slots "1" and "2".
 */
package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.model.SplashDeviceData;
import com.taobao.trip.splash.splashmama.model.SplashNetModel;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestCRMSplashNet {
	public static class Request implements IMTOPDataObject {

		public String VERSION = "1.0";
		public boolean NEED_ECODE = false;
		public boolean NEED_SESSION = false;

		public long positionId = 74L;
		/**
		 * 请求来源
		 */
		public String source;
		public SplashDeviceData extParams;

		/**
		 * Differs from the decide request's API name, so the two calls reach separate endpoints
		 * even though both send position 74.
		 */
		public static final String API_NAME = "mtop.zenvelix.crm.screen.allResource";

	}

	public static class Response extends BaseOutDo {
		private static transient ISurgeon $surgeonFlag;

		private SplashNetModel data;

		public void setData(SplashNetModel data) {
			ISurgeon surgeon = $surgeonFlag;
			// When slot "2" is patched, the data field is left for the handler to set.
			if (InstrumentAPI.support(surgeon, "2")) {
				surgeon.surgeon$dispatch("2", new Object[]{this, data});
			}else {
				this.data = data;
			}
		}

		@Override
		public SplashNetModel getData() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				return (SplashNetModel) surgeon.surgeon$dispatch("1", new Object[]{this});
			}else {
				return data;
			}
		}
	}

}
