/*
 * Builds user-tracking events for the hotel order page and sends them through UniApi's user
 * tracker. Common builds its spm strings from the fixed prefix that getPageId returns. Hotel
 * builds its spm strings from a pageName that setPageName must store first; until then, every
 * Hotel method that sends an event returns silently. Hotel also holds static state shared by all
 * callers. commonParams is filled by collectSpmFromBundle and merged into each Hotel event.
 * bizArgs is saved by getBizArgs and reused by trackPayResult. Each method offers the call to
 * surgeon$dispatch under its own key and runs its local body only when InstrumentAPI.support
 * declines.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixBuyNewHotelTrackUtil {
	private static transient /* synthetic */ ISurgeon $surgeonFlag;
	/**
	 * The name of BizType.HOTEL, sent as the "biz" value in trackInvalidComponent events.
	 */
	private static String bizType = BizType.HOTEL.name();

	/**
	 * These helpers need no setPageName call, and unlike the Hotel helpers they add no
	 * commonParams to the event.
	 */
	public static class Common {
		private static transient /* synthetic */ ISurgeon $surgeonFlag;

		public static void trackLeftPriceButtonClick(View view) {

			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "4")) {
				// No component is passed, so the spm segments are fixed: getPageId() +
				// ".leftpricebutton.open".
				trackClick(view, null, "leftPriceButton", null, "leftpricebutton", "open");
				return;
			}
			iSurgeon.surgeon$dispatch("4", new Object[]{view});
		}

		public static void trackPromotionOpen(View view, IDMComponent iDMComponent, HashMap<String, String> hashMap) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "8")) {
				// The spm-c segment comes from getBizName, so a component without a bizName gives
				// getPageId() + ".0.dopen".
				trackClick(view, iDMComponent, "PromotionOpen", null, getBizName(iDMComponent), "dopen");
				return;
			}
			iSurgeon.surgeon$dispatch("8", new Object[]{view, iDMComponent, null});
		}

		public static void trackPromotionSelect(View view, IDMComponent iDMComponent, HashMap<String, String> hashMap) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "9")) {
				// The caller's map is sent as the click properties, unchanged.
				trackClick(view, iDMComponent, "PromotionSelect", hashMap, getBizName(iDMComponent), "daction");
				return;
			}
			iSurgeon.surgeon$dispatch("9", new Object[]{view, iDMComponent, hashMap});
		}

		public static void trackRightPriceClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "3")) {
				trackClick(view, null, "rightPriceButton", null, "rightpricebutton", "open");
				return;
			}
			iSurgeon.surgeon$dispatch("3", new Object[]{view});
		}

		public static void trackMemberPriceDismiss() {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "7")) {
				// No view exists at dismiss time, so null is passed as the view.
				trackClick(null, null, "memberPriceDetail", null, "memberpricedetail", "dismiss");
				return;
			}
			iSurgeon.surgeon$dispatch("7", new Object[0]);
		}

		public static void trackMemberPricePay(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "5")) {
				trackClick(view, null, "memberPriceDetail", null, "memberpricedetail", "pay");
				return;
			}
			iSurgeon.surgeon$dispatch("5", new Object[]{view});
		}

		public static void trackMemberPriceSwitch(View view, boolean checked) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "6")) {
				HashMap hashMap = new HashMap();
				// String concatenation turns the boolean into "true" or "false".
				hashMap.put("checked", "" + checked);
				trackClick(view, null, "memberPriceDetail", hashMap, "memberpricedetail", "switch");
				return;
			}
			iSurgeon.surgeon$dispatch("6", new Object[]{view, new Boolean(checked)});
		}

		/**
		 * The spm is getPageId() + "." + spmC + "." + spmD, so trackMemberPricePay yields
		 * "181.7437896.memberpricedetail.pay". The component argument is not read here, and
		 * hashMap is passed on as given, possibly null.
		 */
		private static void trackClick(View view, @Nullable IDMComponent iDMComponent, String controlName, HashMap<String, String> hashMap, String spmC, String spmD) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "10")) {
				UniApi.getUserTracker().uploadClickProps(view, controlName, hashMap, ZenvelixBuyNewHotelTrackUtil.getPageId() + "." + spmC + "." + spmD);
				return;
			}
			iSurgeon.surgeon$dispatch("10", new Object[]{view, iDMComponent, controlName, hashMap, spmC, spmD});
		}
	}

	/**
	 * Falls back to "0" when the component is null, its data is null, or bizName is missing or
	 * empty. For example, data {"bizName":""} gives "0".
	 */
	static String getBizName(IDMComponent iDMComponent) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "4")) {
			return (String) iSurgeon.surgeon$dispatch("4", new Object[]{iDMComponent});
		}
		if (iDMComponent != null) {
			JSONObject data = iDMComponent.getData();
			if (data != null) {
				String bizName = data.getString("bizName");
				if (!TextUtils.isEmpty(bizName)) {
					return bizName;
				}
			}
		}
		return "0";
	}

	public static class Hotel {
		private static transient /* synthetic */ ISurgeon $surgeonFlag;
		/**
		 * Static and never cleared. A new bundle overwrites spm-url and spm-pre only when it
		 * contains them, so a key absent from that bundle keeps its earlier value.
		 */
		private static Map<String, String> commonParams = new HashMap();
		/**
		 * Null until setPageName is called; while it is null or empty, clickTrack, exposureTrack,
		 * exposureTrackPage and trackPayResult send nothing.
		 */
		private static String pageName;
		/**
		 * The last string stored by getBizArgs with storeBizArgs true. trackPayResult reads it back, so a
		 * click "WithArgs" must come first for the pay result to carry biz args.
		 */
		private static String bizArgs;

		public static void setPageName(String name) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "1")) {
				pageName = name;
				return;
			}
			iSurgeon.surgeon$dispatch("1", new Object[]{name});
		}

		public static void trackDetailOpenClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "40")) {
				// With pageName "p", this sends control "bottom_bar" with spm
				// "p.bottom_bar.detail_open" and commonParams as its properties.
				clickTrack(view, "bottom_bar", null, "bottom_bar", "detail_open");
				return;
			}
			iSurgeon.surgeon$dispatch("40", new Object[]{view});
		}

		public static void trackDetailCloseClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "41")) {
				clickTrack(view, "bottom_bar", null, "bottom_bar", "detail_close");
				return;
			}
			iSurgeon.surgeon$dispatch("41", new Object[]{view});
		}

		public static void trackNormalTabClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "42")) {
				clickTrack(view, "price_detail", null, "price_detail", "normal_tab");
				return;
			}
			iSurgeon.surgeon$dispatch("42", new Object[]{view});
		}

		public static void trackMemberTabClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "43")) {
				clickTrack(view, "price_detail", null, "price_detail", "member_tab");
				return;
			}
			iSurgeon.surgeon$dispatch("43", new Object[]{view});
		}

		public static void trackNormalPayClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "44")) {
				clickTrack(view, "bottom_bar", null, "bottom_bar", "normal_pay");
				return;
			}
			iSurgeon.surgeon$dispatch("44", new Object[]{view});
		}

		public static void trackNormalPayClickWithArgs(View view, IDMComponent iDMComponent) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "45")) {
				// Passing true also saves the extraMaps value as bizArgs, so the next
				// trackPayResult can include it.
				clickTrack(view, "bottom_bar", getBizArgs(iDMComponent, "hotelBizTrackArgs", true), "bottom_bar", "normal_pay");
				return;
			}
			iSurgeon.surgeon$dispatch("45", new Object[]{view, iDMComponent});
		}

		public static void trackNormalPayExposure(View view, IDMComponent iDMComponent) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "46")) {
				// Reads the same key as the click variant but passes false, so an exposure never
				// changes the stored bizArgs.
				exposureTrack(view, getBizArgs(iDMComponent, "hotelBizTrackArgs", false), "bottom_bar", "normal_pay");
				return;
			}
			iSurgeon.surgeon$dispatch("46", new Object[]{view, iDMComponent});
		}

		public static void trackMemberPayClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "47")) {
				clickTrack(view, "bottom_bar", null, "bottom_bar", "member_pay");
				return;
			}
			iSurgeon.surgeon$dispatch("47", new Object[]{view});
		}

		public static void trackMemberPayClickWithArgs(View view, IDMComponent iDMComponent) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "48")) {
				// Member pay reads its own key, "hotelBizTrackArgsMember", so the stored bizArgs
				// follows whichever pay button was clicked last.
				clickTrack(view, "bottom_bar", getBizArgs(iDMComponent, "hotelBizTrackArgsMember", true), "bottom_bar", "member_pay");
				return;
			}
			iSurgeon.surgeon$dispatch("48", new Object[]{view, iDMComponent});
		}

		public static void trackMemberPayExposure(View view, IDMComponent iDMComponent) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "49")) {
				exposureTrack(view, getBizArgs(iDMComponent, "hotelBizTrackArgsMember", false), "bottom_bar", "member_pay");
				return;
			}
			iSurgeon.surgeon$dispatch("49", new Object[]{view, iDMComponent});
		}

		public static void trackSubmitClick(View view) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "50")) {
				clickTrack(view, "bottom_bar", null, "bottom_bar", "submit");
				return;
			}
			iSurgeon.surgeon$dispatch("50", new Object[]{view});
		}

		public static void trackSubmitClickWithArgs(View view, IDMComponent iDMComponent) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "51")) {
				clickTrack(view, "bottom_bar", getBizArgs(iDMComponent, "hotelBizTrackArgs", true), "bottom_bar", "submit");
				return;
			}
			iSurgeon.surgeon$dispatch("51", new Object[]{view, iDMComponent});
		}

		public static void trackSubmitExposure(View view, IDMComponent iDMComponent) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "52")) {
				exposureTrack(view, getBizArgs(iDMComponent, "hotelBizTrackArgs", false), "bottom_bar", "submit");
				return;
			}
			iSurgeon.surgeon$dispatch("52", new Object[]{view, iDMComponent});
		}

		public static void trackRightExposure(JSONObject jSONObject) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "53")) {
				HashMap hashMap = new HashMap();
				// Without JSON the spm-d is "top". With JSON it is "top_" + crossId; a missing
				// crossId appends the text "null", giving "top_null".
				String spmD = "top";
				if (jSONObject != null) {
					// The whole JSON object is also serialized and sent as the "bizArgs" property.
					spmD = new StringBuilder().append("top_").append(jSONObject.getString("crossId")).toString();
					hashMap.put("bizArgs", jSONObject.toJSONString());
				}
				// A page-level exposure; with pageName "p" and crossId "7" the spm is
				// "p.right.top_7".
				exposureTrackPage(hashMap, "right", spmD);
				return;
			}
			iSurgeon.surgeon$dispatch("53", new Object[]{jSONObject});
		}

		public static void trackRightClick(View view, JSONObject jSONObject) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "54")) {
				HashMap hashMap = new HashMap();
				String spmD = "top";
				if (jSONObject != null) {
					spmD = new StringBuilder().append("top_").append(jSONObject.getString("crossId")).toString();
					hashMap.put("bizArgs", jSONObject.toJSONString());
				}
				// A click with control name "right", using the same spm-d rule as the exposure
				// above.
				clickTrack(view, "right", hashMap, "right", spmD);
				return;
			}
			iSurgeon.surgeon$dispatch("54", new Object[]{view, jSONObject});
		}

		public static void trackRightPanClick(View view, JSONObject jSONObject) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "55")) {
				HashMap hashMap = new HashMap();
				String spmD = "top_pan";
				if (jSONObject != null) {
					// Same rule as trackRightClick, but with the "top_pan" prefix, so crossId "7"
					// gives "top_pan_7".
					spmD = new StringBuilder().append("top_pan_").append(jSONObject.getString("crossId")).toString();
					hashMap.put("bizArgs", jSONObject.toJSONString());
				}
				clickTrack(view, "right", hashMap, "right", spmD);
				return;
			}
			iSurgeon.surgeon$dispatch("55", new Object[]{view, jSONObject});
		}

		public static void trackInputError() {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "22")) {
				// The null map is replaced by a new map inside exposureTrackPage, which then adds
				// commonParams.
				exposureTrackPage(null, "upc", "input_error_tip");
				return;
			}
			iSurgeon.surgeon$dispatch("22", new Object[0]);
		}

		/**
		 * Sends "result" as "1" or "0" merged into the stored bizArgs. A null success throws while
		 * unboxing inside the try, as does unparseable bizArgs. Both are swallowed, and the event
		 * still goes out, only without "bizArgs".
		 */
		public static void trackPayResult(Boolean success) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "59")) {
				HashMap hashMap = new HashMap();
				try {
					JSONObject jSONObject;
					if (!TextUtils.isEmpty(bizArgs)) {
						// The stored string is parsed into a new object each time, so adding
						// "result" here never changes the stored bizArgs.
						jSONObject = JSON.parseObject(bizArgs);
					} else {
						jSONObject = new JSONObject();
					}
					jSONObject.put("result", success ? "1" : "0");
					hashMap.put("bizArgs", jSONObject.toJSONString());
				} catch (Exception unused) {
				}
				// A second check on the same flag with key "66". If accepted, the map built so far
				// is dispatched with the "create_order" and "after" segments instead of being sent
				// from here.
				if (!InstrumentAPI.support($surgeonFlag, "66")) {
					if (!TextUtils.isEmpty(pageName)) {
						// These fixed fields are added before commonParams, so a commonParams
						// entry with the same key would replace them.
						hashMap.put("_field_page", "fliggybuy");
						hashMap.put("_field_event_id", "2101");
						hashMap.put("_field_arg1", "zenvelix_buy_HotelPayEvent");
						hashMap.putAll(commonParams);
						// With pageName "p" the spm is "p.create_order.after".
						UniApi.getUserTracker().trackClickWithArgs("fliggybuy", pageName + "." + "create_order" + "." + "after", "HotelPayEvent", hashMap);
						return;
					}
					return;
				}
				ISurgeon iSurgeon2 = $surgeonFlag;
				iSurgeon2.surgeon$dispatch("66", new Object[]{"create_order", "after", hashMap});
				return;
			}
			iSurgeon.surgeon$dispatch("59", new Object[]{success});
		}

		public static void collectSpmFromBundle(Bundle bundle) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "2")) {
				// Without the "ut-map" key the method does nothing, and commonParams keeps
				// whatever it held before.
				if (bundle != null && bundle.containsKey("ut-map")) {
					// The entry must be a HashMap; a value of any other type fails this cast with
					// a ClassCastException that is not caught here.
					HashMap hashMap = (HashMap) bundle.get("ut-map");
					if (hashMap != null) {
						// commonParams is cast to a raw Map so that the untyped values from the
						// bundle map can be stored without a compile error.
						if (hashMap.containsKey("spm-url")) {
							((Map) commonParams).put("spm-url", hashMap.get("spm-url"));
						}
						if (hashMap.containsKey("spm-pre")) {
							((Map) commonParams).put("spm-pre", hashMap.get("spm-pre"));
						}
					}
				}
			} else {
				iSurgeon.surgeon$dispatch("2", new Object[]{bundle});
			}
		}

		/**
		 * The spm is pageName + "." + spmC + "." + spmD; with pageName "p", trackSubmitClick
		 * yields "p.bottom_bar.submit".
		 */
		private static void clickTrack(View view, String controlName, Map<String, String> map, String spmC, String spmD) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "63")) {
				// Every Hotel click passes through here, so an empty pageName silences all of
				// them.
				if (!TextUtils.isEmpty(pageName)) {
					if (map == null) {
						map = new HashMap<>();
					}
					// The map passed by the caller is changed in place: it gains the commonParams
					// entries, which replace any of its own entries with the same key.
					map.putAll(commonParams);
					UniApi.getUserTracker().uploadClickProps(view, controlName, map, pageName + "." + spmC + "." + spmD);
					return;
				}
				return;
			}
			iSurgeon.surgeon$dispatch("63", new Object[]{view, controlName, map, spmC, spmD});
		}

		private static void exposureTrack(View view, Map<String, String> map, String spmC, String spmD) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "64")) {
				if (!TextUtils.isEmpty(pageName)) {
					if (map == null) {
						map = new HashMap<>();
					}
					map.putAll(commonParams);
					// Unlike exposureTrackPage, this ties the exposure to a view and sends no page
					// name or spm-d argument.
					UniApi.getUserTracker().trackExposure(pageName + "." + spmC + "." + spmD, view, map);
					return;
				}
				return;
			}
			iSurgeon.surgeon$dispatch("64", new Object[]{view, map, spmC, spmD});
		}

		/**
		 * Page-level exposure with no view. It passes "fliggybuy" and spmD to trackExposure
		 * alongside the spm.
		 */
		private static void exposureTrackPage(Map<String, String> map, String spmC, String spmD) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (!InstrumentAPI.support(iSurgeon, "65")) {
				if (!TextUtils.isEmpty(pageName)) {
					if (map == null) {
						map = new HashMap<>();
					}
					map.putAll(commonParams);
					UniApi.getUserTracker().trackExposure(pageName + "." + spmC + "." + spmD, "fliggybuy", spmD, map);
					return;
				}
				return;
			}
			iSurgeon.surgeon$dispatch("65", new Object[]{map, spmC, spmD});
		}

		/**
		 * Always returns a non-null map. It is empty when the component, its fields or "extraMaps"
		 * is missing. "bizArgs" maps to null when extraMaps lacks the key, and with storeBizArgs true that
		 * null also replaces the stored bizArgs.
		 */
		public static Map<String, String> getBizArgs(IDMComponent iDMComponent, String key, boolean storeBizArgs) {
			ISurgeon iSurgeon = $surgeonFlag;
			if (InstrumentAPI.support(iSurgeon, "62")) {
				return (Map) iSurgeon.surgeon$dispatch("62", new Object[]{iDMComponent, key, new Boolean(storeBizArgs)});
			}
			// A new map is returned on each call, so callers can change it freely, as clickTrack
			// does.
			HashMap hashMap = new HashMap();
			if (iDMComponent == null) {
				return hashMap;
			}
			try {
				JSONObject fields = iDMComponent.getFields();
				if (fields != null) {
					JSONObject extraMaps = fields.getJSONObject("extraMaps");
					if (extraMaps != null) {
						String string = extraMaps.getString(key);
						// The value is stored before it is added to the map, so a false flag reads
						// the value without changing what trackPayResult will send.
						if (storeBizArgs) {
							bizArgs = string;
						}
						hashMap.put("bizArgs", string);

					}
				}
			} catch (Exception e) {
				UniApi.getLogger().e("ZenvelixBuyNewHotelTrackUtil", "getBizArgs", e);
			}
			return hashMap;
		}
	}



	/**
	 * The fixed prefix of every Common spm; the Hotel helpers use pageName instead.
	 */
	public static String getPageId() {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "3")) {
			return "181.7437896";
		}
		return (String) iSurgeon.surgeon$dispatch("3", new Object[0]);
	}

	/**
	 * Sent whether or not pageName is set. It reports the error text together with bizType, plus
	 * component details when a component is given.
	 */
	public static void trackInvalidComponent(String str, IDMComponent iDMComponent) {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "1")) {
			HashMap<String, String> newSingleMap = new HashMap<>();
			newSingleMap.put("errorMsg", str);
			newSingleMap.put("biz", bizType);
			if (iDMComponent != null) {
				// Uses the runtime class name of the component; String.valueOf turns null data
				// into the text "null".
				newSingleMap.put("componentName", iDMComponent.getClass().getName());
				newSingleMap.put("componentData", String.valueOf(iDMComponent.getData()));
			}
			UniApi.getUserTracker().trackCommitEvent("ZenvelixBuyComponentVerifyInvalid", null, newSingleMap);
			return;
		}
		iSurgeon.surgeon$dispatch("1", new Object[]{str, iDMComponent});
	}
}
