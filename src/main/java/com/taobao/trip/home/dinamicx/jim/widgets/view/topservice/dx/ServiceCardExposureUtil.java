/*
 * Reports tracking events for a top service card from the JSON held in a TopServiceDataModel's
 * mServiceCardData. The public entry points walk the "fields" object and its nested VOs, pick out
 * each "spm" string and optional "trackArgs" object, and pass them with a fixed control name to
 * exposeWithPage. exposeWithPage converts the arguments to a string map and sends an exposure
 * through UniApi's user tracker under "Page_" plus the current page name. exposureIndicatorView
 * reads the same scroll data but records a click on a given view through HomeTrackHelper instead.
 * Missing keys are skipped, and the entry points catch exceptions so bad card data does not reach
 * callers.
 */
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

public class ServiceCardExposureUtil {
    /**
     * Static hook checked at the start of each method; when InstrumentAPI.support accepts the
     * method's id, the arguments go to surgeon$dispatch and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * A null model or missing mServiceCardData sends nothing; otherwise sections are sent in the
     * order detail, photo cards, reminder, bottom buttons, first recommendation.
     */
    public static void exposureTravelCardContent(TopServiceDataModel topServiceDataModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{topServiceDataModel});
            return;
        }
        UniApi.getLogger().d("TopService-expose", "exposureTravelCardContent");
        if (topServiceDataModel != null) {
            try {
                if (topServiceDataModel.mServiceCardData != null) {
                    try {
                        // The prefix is stored on the calendar helper singleton before the
                        // reminder exposure further down asks the same singleton for its track
                        // key; an empty or missing value leaves any earlier prefix in place, and a
                        // read failure is only logged.
                        String spmAbc = topServiceDataModel.mServiceCardData.getString("spmABC");
                        if (!TextUtils.isEmpty(spmAbc)) {
                            HomeTopServiceCalendarHelper.getInstance().setTrackPrefix(spmAbc);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().d("TopService-expose", "exposureTravelCardContent spmABC error: " + e);
                    }
                    if (topServiceDataModel.mServiceCardData.getJSONObject("fields") != null) {
                        JSONObject fields = topServiceDataModel.mServiceCardData.getJSONObject("fields");
                        // Without detailVO the detail, photo card and reminder exposures are all
                        // skipped, but bottomVO and the recommendation list are still checked.
                        JSONObject detailVO = fields.getJSONObject("detailVO");
                        if (detailVO != null) {
                            String detailSpm = detailVO.getString("spm");
                            JSONObject detailTrackArgs = detailVO.getJSONObject("trackArgs");
                            if (!TextUtils.isEmpty("spm")) {
                                exposeWithPage(detailSpm, "TravelCardContent", detailTrackArgs);
                            }
                            JSONObject photoDetailVO = detailVO.getJSONObject("photoDetailVO");
                            JSONArray photoCards = null;
                            JSONObject journeyVO;
                            // photoCards is read only when both photoDetailVO and its journeyVO
                            // exist; otherwise it stays null and the loop is skipped.
                            if (!(photoDetailVO == null || (journeyVO = photoDetailVO.getJSONObject("journeyVO")) == null)) {
                                photoCards = journeyVO.getJSONArray("photoCards");
                            }
                            if (photoCards != null && photoCards.size() > 0) {
                                for (int i = 0; i < photoCards.size(); i++) {
                                    JSONObject photoCard = photoCards.getJSONObject(i);
                                    // Null or empty cards are skipped; every other card is exposed
                                    // on its own, and exposeWithPage drops any whose spm is
                                    // missing.
                                    if (!(photoCard == null || photoCard.isEmpty())) {
                                        exposeWithPage(photoCard.getString("spm"), "TravelCardPhotoCards", photoCard.getJSONObject("trackArgs"));
                                    }
                                }
                            }
                            // Kept in its own try so a malformed reminder block is logged without
                            // stopping the button and recommendation exposures.
                            try {
                                JSONObject cardDetailVO = detailVO.getJSONObject("cardDetailVO");
                                JSONObject keyService;
                                if (!(cardDetailVO == null || (keyService = cardDetailVO.getJSONObject("keyService")) == null)) {
                                    String setReminder = keyService.getString("setReminder");
                                    String remindTitle = keyService.getString("remindTitle");
                                    // Only the exact string "true" enables this exposure. With no
                                    // remindTitle the reminder counts as not set; otherwise the
                                    // flag is the negation of isReminderSet, e.g. a title whose
                                    // reminder is already set gives true ^ true = false and so
                                    // getTrackKey(false).
                                    if ("true".equals(setReminder)) {
                                        boolean reminderNotSet = true;
                                        if (!TextUtils.isEmpty(remindTitle)) {
                                            reminderNotSet = true ^ HomeTopServiceCalendarHelper.getInstance().isReminderSet(remindTitle);
                                        }
                                        // The key from the helper is used as the spm, and no
                                        // trackArgs are sent.
                                        exposeWithPage(HomeTopServiceCalendarHelper.getInstance().getTrackKey(reminderNotSet), "travelcard_flight_calendar", null);
                                    }
                                }
                            } catch (Exception e2) {
                                UniApi.getLogger().d("TopService-expose", "exposureTravelCardContent setReminder error: " + e2);
                            }
                        }
                        JSONObject bottomVO = fields.getJSONObject("bottomVO");
                        if (bottomVO != null) {
                            JSONArray buttons = bottomVO.getJSONArray("buttons");
                            if (buttons != null && buttons.size() > 0) {
                                // Each non-null button is exposed separately with its own spm and
                                // trackArgs; null entries are skipped.
                                for (int index = 0; index < buttons.size(); index++) {
                                    JSONObject button = buttons.getJSONObject(index);
                                    if (button != null) {
                                        exposeWithPage(button.getString("spm"), "TravelCardBtn", button.getJSONObject("trackArgs"));
                                    }
                                }
                            }
                        }
                        JSONArray recommendList = fields.getJSONArray("withStyleRecommendVOList");
                        if (recommendList != null && recommendList.size() > 0) {
                            // Only the first recommendation is exposed, with no trackArgs; a null
                            // first entry throws and is caught by the outer handler, which logs
                            // it.
                            String recommendSpm = recommendList.getJSONObject(0).getString("spm");
                            if (!TextUtils.isEmpty(recommendSpm)) {
                                exposeWithPage(recommendSpm, "TravelCardRec", null);
                            }
                        }
                    }
                }
            } catch (Exception e3) {
                // An exception outside the two inner tries ends the method here, so sections after
                // the failing one are not sent.
                UniApi.getLogger().e("TopService-expose", "exposureCardLayout", e3);
            }
        }
    }

    /**
     * Exposes the scrollVO spm and trackArgs under the indicator control name; failures are
     * swallowed without logging.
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
                    JSONObject scrollVO = topServiceDataModel.mServiceCardData.getJSONObject("fields").getJSONObject("scrollVO");
                    if (scrollVO != null) {
                        String spm = scrollVO.getString("spm");
                        JSONObject trackArgs = scrollVO.getJSONObject("trackArgs");
                        if (!TextUtils.isEmpty("spm")) {
                            exposeWithPage(spm, "TravelCardIndicator", trackArgs);
                            UniApi.getLogger().d("TopService-expose", "exposureTravelCardIndicator");
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Unlike the other entry points, reads spm and trackArgs straight from fields rather than from
     * a nested VO; failures are swallowed without logging.
     */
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
                    JSONObject fields = topServiceDataModel.mServiceCardData.getJSONObject("fields");
                    if (fields != null) {
                        String spm = fields.getString("spm");
                        JSONObject trackArgs = fields.getJSONObject("trackArgs");
                        if (!TextUtils.isEmpty("spm")) {
                            exposeWithPage(spm, "TravelCardTitle", trackArgs);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Uses the same scrollVO data as exposureTravelCardIndicator but records a click against the
     * given view via HomeTrackHelper.trackClick, so nothing here goes through exposeWithPage.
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
                    JSONObject scrollVO = topServiceDataModel.mServiceCardData.getJSONObject("fields").getJSONObject("scrollVO");
                    if (scrollVO != null) {
                        String spm = scrollVO.getString("spm");
                        JSONObject trackArgs = scrollVO.getJSONObject("trackArgs");
                        if (!TextUtils.isEmpty("spm")) {
                            HomeTrackHelper.trackClick(view, "TravelCardIndicator", spm, trackArgs);
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * A null or empty spm sends nothing. Otherwise each trackArgs entry is copied with getString,
     * so every value arrives as a string, and the page name is built as "Page_" plus
     * PageNameGeter.getPageName(), e.g. "Page_Home" if that returns "Home".
     */
    public static void exposeWithPage(String spm, String controlName, JSONObject trackArgs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{spm, controlName, trackArgs});
            return;
        }
        if (!TextUtils.isEmpty(spm)) {
            HashMap hashMap = new HashMap();
            // Null or empty trackArgs still sends the exposure, just with an empty map.
            if (trackArgs != null && trackArgs.size() > 0) {
                for (String key : trackArgs.keySet()) {
                    hashMap.put(key, trackArgs.getString(key));
                }
            }
            UniApi.getUserTracker().trackExposure(spm, "Page_" + PageNameGeter.getPageName(), controlName, hashMap);
        }
    }
}
