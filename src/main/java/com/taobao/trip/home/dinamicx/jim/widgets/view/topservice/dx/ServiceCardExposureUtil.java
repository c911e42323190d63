package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.dx;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.TopServiceDataModel;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.HomeTopServiceCalendarHelper;
import com.taobao.trip.home.ut.PageNameGeter;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Sends exposure and click tracking for the service card. Every method reads from mServiceCardData
 * and returns quietly when a node is missing.
 */
public class ServiceCardExposureUtil {
    private static transient ISurgeon $surgeonFlag;

    public static void exposureTravelCardContent(TopServiceDataModel topServiceDataModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{topServiceDataModel});
            return;
        }
        // Runs in this order: track prefix, detail, photo cards, reminder, bottom buttons, first
        // recommendation. One exception caught by the outer handler stops every later step, but
        // the exposures already sent are kept.
        UniApi.getLogger().d("TopService-expose", "exposureTravelCardContent");
        if (topServiceDataModel != null) {
            try {
                if (topServiceDataModel.mServiceCardData != null) {
                    try {
                        String string = topServiceDataModel.mServiceCardData.getString("spmABC");
                        if (!TextUtils.isEmpty(string)) {
                            // A missing or empty spmABC leaves the current prefix unchanged. An
                            // error here is logged and does not stop the exposures below.
                            HomeTopServiceCalendarHelper.getInstance().setTrackPrefix(string);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().d("TopService-expose", "exposureTravelCardContent spmABC error: " + e);
                    }
                    if (topServiceDataModel.mServiceCardData.getJSONObject("fields") != null) {
                        JSONObject jSONObject = topServiceDataModel.mServiceCardData.getJSONObject("fields");
                        JSONObject jSONObject2 = jSONObject.getJSONObject("detailVO");
                        // Without detailVO, the detail, photo card and reminder exposures are
                        // skipped. The bottom buttons and recommendation are still processed.
                        if (jSONObject2 != null) {
                            String string2 = jSONObject2.getString("spm");
                            JSONObject jSONObject3 = jSONObject2.getJSONObject("trackArgs");
                            if (!TextUtils.isEmpty("spm")) {
                                exposeWithPage(string2, "TravelCardContent", jSONObject3);
                            }
                            JSONObject jSONObject4 = jSONObject2.getJSONObject("photoDetailVO");
                            JSONArray jSONArray = null;
                            JSONObject journeyVO;
                            if (!(jSONObject4 == null || (journeyVO = jSONObject4.getJSONObject("journeyVO")) == null)) {
                                jSONArray = journeyVO.getJSONArray("photoCards");
                            }
                            if (jSONArray != null && jSONArray.size() > 0) {
                                for (int i = 0; i < jSONArray.size(); i++) {
                                    JSONObject jSONObject5 = jSONArray.getJSONObject(i);
                                    // Null or empty photo cards are skipped. A card with no spm is
                                    // dropped later by exposeWithPage.
                                    if (!(jSONObject5 == null || jSONObject5.isEmpty())) {
                                        exposeWithPage(jSONObject5.getString("spm"), "TravelCardPhotoCards", jSONObject5.getJSONObject("trackArgs"));
                                    }
                                }
                            }
                            // Reminder errors are caught separately, so the bottom buttons and
                            // recommendation still get exposed.
                            try {
                                JSONObject jSONObject6 = jSONObject2.getJSONObject("cardDetailVO");
                                JSONObject keyService;
                                if (!(jSONObject6 == null || (keyService = jSONObject6.getJSONObject("keyService")) == null)) {
                                    String string3 = keyService.getString("setReminder");
                                    String string4 = keyService.getString("remindTitle");
                                    // Only the exact string "true" enables this exposure. The flag
                                    // passed to getTrackKey is true when there is no title or no
                                    // reminder is set for it, and false only when a reminder for
                                    // that title exists.
                                    if ("true".equals(string3)) {
                                        boolean z = true;
                                        if (!TextUtils.isEmpty(string4)) {
                                            z = true ^ HomeTopServiceCalendarHelper.getInstance().isReminderSet(string4);
                                        }
                                        exposeWithPage(HomeTopServiceCalendarHelper.getInstance().getTrackKey(z), "travelcard_flight_calendar", null);
                                    }
                                }
                            } catch (Exception e2) {
                                UniApi.getLogger().d("TopService-expose", "exposureTravelCardContent setReminder error: " + e2);
                            }
                        }
                        JSONObject jSONObject7 = jSONObject.getJSONObject("bottomVO");
                        if (jSONObject7 != null) {
                            JSONArray jSONArray3 = jSONObject7.getJSONArray("buttons");
                            if (jSONArray3 != null && jSONArray3.size() > 0) {
                                for (int i2 = 0; i2 < jSONArray3.size(); i2++) {
                                    JSONObject jSONObject8 = jSONArray3.getJSONObject(i2);
                                    if (jSONObject8 != null) {
                                        exposeWithPage(jSONObject8.getString("spm"), "TravelCardBtn", jSONObject8.getJSONObject("trackArgs"));
                                    }
                                }
                            }
                        }
                        JSONArray jSONArray4 = jSONObject.getJSONArray("withStyleRecommendVOList");
                        if (jSONArray4 != null && jSONArray4.size() > 0) {
                            // Only the first recommendation is exposed. A null first entry throws
                            // and is caught by the outer handler.
                            String string5 = jSONArray4.getJSONObject(0).getString("spm");
                            if (!TextUtils.isEmpty(string5)) {
                                exposeWithPage(string5, "TravelCardRec", null);
                            }
                        }
                    }
                }
            } catch (Exception e3) {
                UniApi.getLogger().e("TopService-expose", "exposureCardLayout", e3);
            }
        }
    }

    /**
     * Errors are swallowed without logging.
     */
    public static void exposureTravelCardIndicator(TopServiceDataModel topServiceDataModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{topServiceDataModel});
            return;
        }
        if (topServiceDataModel != null) {
            try {
                if (topServiceDataModel.mServiceCardData != null && topServiceDataModel.mServiceCardData.getJSONObject("fields") != null) {
                    JSONObject jSONObject = topServiceDataModel.mServiceCardData.getJSONObject("fields").getJSONObject("scrollVO");
                    if (jSONObject != null) {
                        String string = jSONObject.getString("spm");
                        JSONObject jSONObject2 = jSONObject.getJSONObject("trackArgs");
                        if (!TextUtils.isEmpty("spm")) {
                            exposeWithPage(string, "TravelCardIndicator", jSONObject2);
                            UniApi.getLogger().d("TopService-expose", "exposureTravelCardIndicator");
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    public static void exposureTitleLayout(TopServiceDataModel topServiceDataModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{topServiceDataModel});
            return;
        }
        UniApi.getLogger().d("TopService-expose", "exposureTitleLayout");
        if (topServiceDataModel != null) {
            try {
                if (topServiceDataModel.mServiceCardData != null && topServiceDataModel.mServiceCardData.getJSONObject("fields") != null) {
                    JSONObject jSONObject = topServiceDataModel.mServiceCardData.getJSONObject("fields");
                    if (jSONObject != null) {
                        String string = jSONObject.getString("spm");
                        JSONObject jSONObject2 = jSONObject.getJSONObject("trackArgs");
                        if (!TextUtils.isEmpty("spm")) {
                            exposeWithPage(string, "TravelCardTitle", jSONObject2);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Despite the exposure naming, this records a click on the given view, reusing the same
     * scrollVO spm and trackArgs.
     */
    public static void exposureIndicatorView(TopServiceDataModel topServiceDataModel, View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{topServiceDataModel, view});
            return;
        }
        if (topServiceDataModel != null) {
            try {
                if (topServiceDataModel.mServiceCardData != null && topServiceDataModel.mServiceCardData.getJSONObject("fields") != null) {
                    JSONObject jSONObject = topServiceDataModel.mServiceCardData.getJSONObject("fields").getJSONObject("scrollVO");
                    if (jSONObject != null) {
                        String string = jSONObject.getString("spm");
                        JSONObject jSONObject2 = jSONObject.getJSONObject("trackArgs");
                        if (!TextUtils.isEmpty("spm")) {
                            HomeTrackHelper.trackClick(view, "TravelCardIndicator", string, jSONObject2);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Does nothing when spm is null or empty. Every trackArgs value is stored as its string form,
     * and null or empty args give an empty map.
     */
    public static void exposeWithPage(String str, String str2, JSONObject jSONObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{str, str2, jSONObject});
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            HashMap hashMap = new HashMap();
            if (jSONObject != null && jSONObject.size() > 0) {
                for (String str3 : jSONObject.keySet()) {
                    hashMap.put(str3, jSONObject.getString(str3));
                }
            }
            // Page name is prefixed with "Page_", so a page name "Home" is tracked as "Page_Home".
            UniApi.getUserTracker().trackExposure(str, "Page_" + PageNameGeter.getPageName(), str2, hashMap);
        }
    }
}
