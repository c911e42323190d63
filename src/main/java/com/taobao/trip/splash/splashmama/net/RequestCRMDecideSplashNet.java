/*
 * Defines the MTOP request and response for the screen predict API. The request sends position 74,
 * a source, the device uid, the cached strategy identifiers and the device data. The response
 * wraps a SplashDecideModel. Its getter and setter go through a hotpatch hook, with slot "1" for
 * reading and slot "2" for writing.
 */
package com.taobao.trip.splash.splashmama.net;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.splash.splashmama.model.SplashCacheData;
import com.taobao.trip.splash.splashmama.model.SplashDecideModel;
import com.taobao.trip.splash.splashmama.model.SplashDeviceData;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestCRMDecideSplashNet {
	public static class Request implements IMTOPDataObject {

		public String VERSION = "1.0";
		public boolean NEED_ECODE = false;
		public boolean NEED_SESSION = false;

		public long positionId = 74L;
		/**
		 * 请求来源
		 */
		public String source;

		public String deviceUid;

		/**
		 * Holds SplashCacheIdentify entries, the same type that SplashCacheData.getIdentifies
		 * returns as copies.
		 */
		public List<SplashCacheData.SplashCacheIdentify> strategyList;

		public SplashDeviceData extParams;

		public static final String API_NAME = "mtop.zenvelix.crm.screen.predict";

	}

	public static class Response extends BaseOutDo {
		private static transient ISurgeon $surgeonFlag;

		private SplashDecideModel data;

		public void setData(SplashDecideModel data) {
			ISurgeon surgeon = $surgeonFlag;
			// When slot "2" is patched, this method does not assign the field; only the dispatched
			// handler can set it.
			if (InstrumentAPI.support(surgeon, "2")) {
				surgeon.surgeon$dispatch("2", new Object[]{this, data});
			}else {
				this.data = data;
			}
		}

		/**
		 * This override narrows BaseOutDo's getData to return SplashDecideModel.
		 */
		@Override
		public SplashDecideModel getData() {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1")) {
				return (SplashDecideModel) surgeon.surgeon$dispatch("1", new Object[]{this});
			}else {
				return data;
			}
		}
	}

}
