/*
 * Holds the state of a trip plan being arranged and feeds it to five adapters and a map.
 * loadPlanDetail fetches the plan over an MTOP request, and its success path runs applyPlanData,
 * which replaces nulls with empty values, fills the adapters with the first day and fires
 * AdapterDataCallback. After that, selectDay, removeDay and setStartDate change the current day,
 * the day list and the plan's dates, while getAllCityIds and getJumpUrl read the same state.
 * savePlan turns the days into a reduced JSON list and may ask the user before the server deletes
 * routes, and quitPlan tells the server that editing has ended. Apart from the constructor, each
 * method body first offers its call to the static ISurgeon hook and runs its own code only when
 * InstrumentAPI reports no support for its key.
 */
package com.taobao.trip.journey.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.trip.journey.ui.map.MapNewManager;
import com.taobao.trip.journey.ui.module.AddCardNewInfo;
import com.taobao.trip.journey.ui.module.CityInfo;
import com.taobao.trip.journey.ui.module.DayCityInfo;
import com.taobao.trip.journey.ui.module.DayPlanNewList;
import com.taobao.trip.journey.ui.module.DayPlanSaveList;
import com.taobao.trip.journey.ui.module.JourneyNewAddCardAdapter;
import com.taobao.trip.journey.ui.module.JourneyNewBottomDayAdapter;
import com.taobao.trip.journey.ui.module.JourneyNewCityAdapter;
import com.taobao.trip.journey.ui.module.JourneyNewDayAdapter;
import com.taobao.trip.journey.ui.module.JourneyNewPoiAdapter;
import com.taobao.trip.journey.ui.module.PlayNewPoi;
import com.taobao.trip.journey.ui.module.TripPlanNewData;
import com.taobao.trip.journey.ui.net.MTopRequestProcessor;
import com.taobao.trip.journey.ui.net.RBBuilder;
import com.taobao.trip.journey.ui.net.TripPlanEditQuit;
import com.taobao.trip.journey.ui.net.TripPlanNewDetailNet;
import com.taobao.trip.journey.ui.net.TripPlanNewSaveNet;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class JourneyNewArrangeHandler {

    /**
     * Static hook shared by all instances; when InstrumentAPI.support accepts it for a method's
     * key string, that method passes its receiver and arguments to surgeon$dispatch and returns
     * that result instead of running its own body.
     */
    private transient static ISurgeon $surgeonFlag;

    /**
     * Must be an Activity, since the constructor casts it to build the UIHelper; it is also handed
     * to four of the adapters.
     */
    private Context context;

    private JourneyNewBottomDayAdapter bottomDayAdapter;

    private JourneyNewDayAdapter dayAdapter;

    private JourneyNewPoiAdapter poiAdapter;

    private JourneyNewAddCardAdapter addCardAdapter;

    private JourneyNewCityAdapter cityAdapter;

    /**
     * Null until applyPlanData runs, so getPlanId, getPlanType, getMultipleEditTips and
     * setStartDate need a loaded plan first; savePlan and quitPlan check for null instead and then
     * do nothing.
     */
    private TripPlanNewData tripPlanData;

    /**
     * Starts true and is replaced by the plan's own flag in applyPlanData, which also pushes it to
     * the POI adapter.
     */
    private boolean supportEdit = true;

    /**
     * Only set through setMapManager; selectDay uses it without a null check, so it has to be set
     * before a valid day is selected.
     */
    private MapNewManager mapManager;

    /**
     * Index into dayPlanList of the day shown; changed only by selectDay, and used by
     * getAllCityIds for ordering and by setStartDate as a date offset.
     */
    private int currentDayIndex = 0;

    /**
     * Starts as an empty list and applyPlanData replaces a null from the plan with an empty one,
     * so readers can iterate it directly.
     */
    private ArrayList<DayPlanNewList> dayPlanList = new ArrayList<>();

    /**
     * Card types offered for manual adding; getJumpUrl searches it by type and gets null while it
     * is unset.
     */
    private ArrayList<AddCardNewInfo> addCardTypes;

    /**
     * Package-visible; shows the toast in removeDay and the route-delete dialog in savePlan.
     */
    UIHelper uiHelper;

    /**
     * Static entry point used by the detail request's success listener to install fetched data. A
     * null plan becomes an empty TripPlanNewData, and null day or card lists become empty lists,
     * so the adapters never receive null. The fields are assigned before getPoiList2(0) and
     * getDayCityInfos(0) run because both read dayPlanList; the adapters show day 0 whatever
     * currentDayIndex is. callback runs synchronously at the end and must not be null.
     */
    static void applyPlanData(JourneyNewArrangeHandler handler, TripPlanNewData planData, AdapterDataCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            handler.tripPlanData = planData;
            if (planData == null) {
                handler.tripPlanData = new TripPlanNewData();
            }
            handler.supportEdit = handler.tripPlanData.isSupportEdit();
            handler.dayPlanList = handler.tripPlanData.getDayPlanList();
            if (handler.dayPlanList == null) {
                handler.dayPlanList = new ArrayList<>();
            }
            handler.addCardTypes = handler.tripPlanData.getManuleAddCardTypes();
            if (handler.addCardTypes == null) {
                handler.addCardTypes = new ArrayList<>();
            }
            handler.dayAdapter.setTripPlan(handler.tripPlanData);
            handler.poiAdapter.replacePois(handler.getPoiList2(0));
            handler.poiAdapter.setEditable(handler.supportEdit);
            handler.addCardAdapter.setCardInfos(handler.addCardTypes);
            handler.bottomDayAdapter.setDayPlans(handler.dayPlanList);
            handler.cityAdapter.setCityList(handler.getDayCityInfos(0));
            // Each day recomputes its city name only after the adapters are set, and before the
            // callback is told the data is ready.
            Iterator<DayPlanNewList> it = handler.dayPlanList.iterator();
            while (it.hasNext()) {
                it.next().updateCityName();
            }
            callback.onDataReady();
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{handler, planData, callback});
    }

    /**
     * The adapter getters return the instances created in the constructor; applyPlanData and
     * selectDay refill those same objects, so callers can attach them once.
     */
    public JourneyNewBottomDayAdapter getBottomDayAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "12")) {
            return this.bottomDayAdapter;
        }
        return (JourneyNewBottomDayAdapter) surgeon.surgeon$dispatch("12", new Object[]{this});
    }

    public JourneyNewDayAdapter getDayAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            return this.dayAdapter;
        }
        return (JourneyNewDayAdapter) surgeon.surgeon$dispatch("10", new Object[]{this});
    }

    public JourneyNewPoiAdapter getPoiAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            return this.poiAdapter;
        }
        return (JourneyNewPoiAdapter) surgeon.surgeon$dispatch("9", new Object[]{this});
    }

    public JourneyNewAddCardAdapter getAddCardAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11")) {
            return this.addCardAdapter;
        }
        return (JourneyNewAddCardAdapter) surgeon.surgeon$dispatch("11", new Object[]{this});
    }

    public JourneyNewCityAdapter getCityAdapter() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "13")) {
            return this.cityAdapter;
        }
        return (JourneyNewCityAdapter) surgeon.surgeon$dispatch("13", new Object[]{this});
    }

    /**
     * Returns the given day's POI list, or a new empty list when the index is out of range or the
     * day has none; with three days, -1 or 3 give an empty list, while 2 gives whatever the third
     * day returns.
     */
    public List<PlayNewPoi> getPoiList2(int dayIndex) {
        ArrayList<PlayNewPoi> arrayList;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (List) surgeon.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(dayIndex)});
        } else if (this.dayPlanList == null || dayIndex < 0 || dayIndex >= this.dayPlanList.size()) {
            arrayList = null;
        } else {
            arrayList = this.dayPlanList.get(dayIndex).getPoiList();
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * Same bounds and empty-list rules as getPoiList2, applied to the day's city entries.
     */
    public List<DayCityInfo> getDayCityInfos(int dayIndex) {
        ArrayList<DayCityInfo> arrayList;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (List) surgeon.surgeon$dispatch("15", new Object[]{this, Integer.valueOf(dayIndex)});
        } else if (this.dayPlanList == null || dayIndex < 0 || dayIndex >= this.dayPlanList.size()) {
            arrayList = null;
        } else {
            arrayList = this.dayPlanList.get(dayIndex).getCityInfos();
        }
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    /**
     * Plan-level cities, not tied to a day; an empty list when no plan is loaded or the plan lists
     * none.
     */
    public List<CityInfo> getCityInfos2() {
        List<CityInfo> cityInfos;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (List) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        TripPlanNewData d = this.tripPlanData;
        if (d != null) {
            cityInfos = d.getCityInfos();
        } else {
            cityInfos = null;
        }
        if (cityInfos == null) {
            return new ArrayList();
        }
        return cityInfos;
    }

    /**
     * Linear search of addCardTypes for the first entry whose type is the same reference as type;
     * null when none matches or the list is unset.
     */
    public String getJumpUrl(JourneyType type) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (String) surgeon.surgeon$dispatch("17", new Object[]{this, type});
        } else if (this.addCardTypes == null) {
            return null;
        } else {
            Iterator<AddCardNewInfo> it = this.addCardTypes.iterator();
            while (it.hasNext()) {
                AddCardNewInfo next = it.next();
                if (next.getType() == type) {
                    return next.getJumpUrl();
                }
            }
            return null;
        }
    }

    // Comma-separated distinct city ids: current day first, then the other days, then the plan's cities
    public String getAllCityIds() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (String) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        // sb and hashSet are filled together by appendUniqueCityId, so the set tells which ids the
        // string already holds.
        StringBuilder sb = new StringBuilder();
        HashSet hashSet = new HashSet();
        for (PlayNewPoi playNewPoi : getPoiList2(this.currentDayIndex)) {
            appendUniqueCityId(hashSet, sb, playNewPoi.getCityId());
        }
        // The current day was added above, so it is skipped here to keep its cities at the front.
        for (int i = 0; i < this.dayPlanList.size(); i++) {
            if (i != this.currentDayIndex) {
                for (PlayNewPoi playNewPoi2 : getPoiList2(i)) {
                    appendUniqueCityId(hashSet, sb, playNewPoi2.getCityId());
                }
            }
        }
        // Plan-level cities come last and only add ids not already seen in any day.
        for (CityInfo cityInfo : getCityInfos2()) {
            appendUniqueCityId(hashSet, sb, cityInfo.getCityId());
        }
        return sb.toString();
    }

    /**
     * Appends cityId, preceded by a comma unless it is the first id, and ignores null, empty or
     * repeated ids. An empty set means nothing has been appended yet, which is why it decides the
     * comma; feeding "10", "", "20", "10" yields "10,20".
     */
    private void appendUniqueCityId(HashSet<String> hashSet, StringBuilder sb, String cityId) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "19")) {
            if (!TextUtils.isEmpty(cityId) && !hashSet.contains(cityId)) {
                if (!hashSet.isEmpty()) {
                    sb.append(",");
                }
                sb.append(cityId);
                hashSet.add(cityId);
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("19", new Object[]{this, hashSet, sb, cityId});
    }

    /**
     * Creates the adapters once; they stay empty until applyPlanData fills them. A Context that is
     * not an Activity makes the cast throw ClassCastException.
     */
    public JourneyNewArrangeHandler(Context context) {
        this.context = context;
        this.uiHelper = new UIHelper((Activity) context);
        this.poiAdapter = new JourneyNewPoiAdapter();
        this.dayAdapter = new JourneyNewDayAdapter(this.context);
        this.addCardAdapter = new JourneyNewAddCardAdapter(this.context);
        this.bottomDayAdapter = new JourneyNewBottomDayAdapter(this.context);
        this.cityAdapter = new JourneyNewCityAdapter(this.context);
    }

    public String getPlanId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.tripPlanData.getPlanId();
    }

    public String getPlanType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.tripPlanData.getJourneyPlanType();
    }

    public String getMultipleEditTips() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (String) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.tripPlanData.getMultipleEditTips();
    }

    /**
     * The chosen date is passed to startDate with the negated current day index as offset, for
     * example -2 while the third day is selected. An empty result leaves the plan unchanged;
     * otherwise the start time is stored and the plan type becomes HAVE_TIME_PLAN.
     */
    public void setStartDate(String date) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            String startDate = this.tripPlanData.startDate(date, -this.currentDayIndex);
            if (!TextUtils.isEmpty(startDate)) {
                this.tripPlanData.setStartTime(startDate);
                this.tripPlanData.setJourneyPlanType("HAVE_TIME_PLAN");
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("8", new Object[]{this, date});
    }

    /**
     * Sends the detail request for planId by POST and returns at once, and the listener runs
     * later. Only a success whose body is a TripPlanNewDetailNetResponse reaches applyPlanData and
     * callback; errors and system errors are only logged, so callback is not invoked on failure.
     */
    public void loadPlanDetail(String planId, AdapterDataCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            TripPlanNewDetailNet.TripPlanNewDetailNetRequest tripPlanDetailRequest = new TripPlanNewDetailNet.TripPlanNewDetailNetRequest();
            tripPlanDetailRequest.setPlanId(planId);
            // The anonymous listener captures callback and the enclosing handler, so both stay
            // reachable until the request completes.
            RBBuilder.build(tripPlanDetailRequest).registerListener(new IRemoteBaseListener() {
                private transient static ISurgeon $surgeonFlag;

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "3")) {
                        surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                        return;
                    }
                    UniApi.getLogger().v("JourneyNewArrangeHandler", "onError i = " + i + "  MtopResponse" + mtopResponse.toString());
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                    } else if (baseOutDo != null && (baseOutDo instanceof TripPlanNewDetailNet.TripPlanNewDetailNetResponse)) {
                        JourneyNewArrangeHandler.applyPlanData(JourneyNewArrangeHandler.this, ((TripPlanNewDetailNet.TripPlanNewDetailNetResponse) baseOutDo).getData(), callback);
                    }
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                        return;
                    }
                    UniApi.getLogger().v("JourneyNewArrangeHandler", "onSystemError i = " + i + "  MtopResponse" + mtopResponse.toString());
                }
            }).reqMethod(MethodEnum.POST).startRequest(TripPlanNewDetailNet.TripPlanNewDetailNetResponse.class);
            return;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, planId, callback});
    }

    /**
     * Reflects the loaded plan's flag, or true before any plan is applied.
     */
    public boolean isSupportEdit() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            return this.supportEdit;
        }
        return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this})).booleanValue();
    }

    /**
     * Out-of-range indexes, including any index when there are no days, are ignored and leave
     * currentDayIndex as it was. A valid index updates the POI adapter, the map and the city
     * adapter with the same day's data.
     */
    public void selectDay(int dayIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            if (this.dayPlanList != null && dayIndex < this.dayPlanList.size() && dayIndex >= 0) {
                this.currentDayIndex = dayIndex;
                List<PlayNewPoi> poiList2 = getPoiList2(dayIndex);
                this.poiAdapter.setData(poiList2);
                this.mapManager.setPois(poiList2);
                this.cityAdapter.setData(getDayCityInfos(dayIndex));
            }
        } else {
            surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(dayIndex)});
        }
    }

    /**
     * Returns false without change for an out-of-range index, and also when only one day is left,
     * after showing a long toast, so a plan keeps at least one day. On success both day adapters
     * get the removal notice for the same position and then refresh their remaining items;
     * currentDayIndex is left as it is.
     */
    public boolean removeDay(int dayIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return ((Boolean) surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(dayIndex)})).booleanValue();
        } else if (this.dayPlanList == null || dayIndex >= this.dayPlanList.size() || dayIndex < 0) {
            return false;
        } else {
            if (this.dayPlanList.size() == 1) {
                this.uiHelper.showToast("至少保留一天的行程", Toast.LENGTH_LONG);
                return false;
            }
            this.dayPlanList.remove(dayIndex);
            this.dayAdapter.notifyItemRemoved(dayIndex);
            this.bottomDayAdapter.notifyItemRemoved(dayIndex);
            this.dayAdapter.refreshItems();
            this.bottomDayAdapter.refreshItems();
            return true;
        }
    }

    public void setMapManager(MapNewManager mapManager) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "20")) {
            this.mapManager = mapManager;
        } else {
            surgeon.surgeon$dispatch("20", new Object[]{this, mapManager});
        }
    }

    /**
     * Fired once by applyPlanData after the adapters hold the new plan.
     */
    public interface AdapterDataCallback {
        void onDataReady();
    }

    /**
     * Tells the server that editing of the loaded plan has ended. With no plan loaded, nothing is
     * sent and callback is not invoked; otherwise callback, if given, receives true on success and
     * false on either error path.
     */
    public void quitPlan(@Nullable final PlanSaveSuccessCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "22")) {
            UniApi.getLogger().i("JourneyNewArrangeHandler", "quit plan");
            if (this.tripPlanData != null) {
                TripPlanEditQuit.TripPlanEditQuitRequest request = new TripPlanEditQuit.TripPlanEditQuitRequest();
                request.setPlanId(this.tripPlanData.getPlanId());
                RBBuilder.build(request).registerListener(new IRemoteBaseListener() {
                    private transient static ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(i), mtopResponse, baseOutDo, obj});
                            return;
                        }
                        UniApi.getLogger().v("JourneyNewArrangeHandler", "onSuccess");
                        PlanSaveSuccessCallback planSaveSuccessCallback = callback;
                        if (planSaveSuccessCallback != null) {
                            planSaveSuccessCallback.onResult(true);
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object obj) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "3")) {
                            surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                            return;
                        }
                        UniApi.getLogger().v("JourneyNewArrangeHandler", "onError i = " + i + "  MtopResponse" + mtopResponse.toString());
                        PlanSaveSuccessCallback planSaveSuccessCallback = callback;
                        if (planSaveSuccessCallback != null) {
                            planSaveSuccessCallback.onResult(false);
                        }
                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i), mtopResponse, obj});
                            return;
                        }
                        UniApi.getLogger().v("JourneyNewArrangeHandler", "onSystemError i = " + i + "  MtopResponse" + mtopResponse.toString());
                        PlanSaveSuccessCallback planSaveSuccessCallback = callback;
                        if (planSaveSuccessCallback != null) {
                            planSaveSuccessCallback.onResult(false);
                        }
                    }
                }).reqMethod(MethodEnum.POST).startRequest();
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("22", new Object[]{this, callback});
    }

    /**
     * routeDelete is passed to the request as given. Days are read from the dayPlanList field, which is never null.
     * Nothing is sent, and callback is never invoked, when no plan is loaded.
     */
    public void savePlan(String routeDelete, @Nullable final PlanSaveResultCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "21")) {
            UniApi.getLogger().i("JourneyNewArrangeHandler", "save plan");
            if (this.tripPlanData != null) {
                // Builds a reduced copy of the days for the request body, keeping only the card
                // id, card type and city id of each POI.
                ArrayList arrayList = new ArrayList();
                Iterator<DayPlanNewList> it = this.dayPlanList.iterator();
                int i = 0;
                while (it.hasNext()) {
                    DayPlanNewList next = it.next();
                    DayPlanSaveList dayPlanSaveList = new DayPlanSaveList();
                    // Day ids are 1-based positions in the current order, so after the first of
                    // three days is removed the remaining two are sent as "1" and "2".
                    i++;
                    dayPlanSaveList.setDayId(String.valueOf(i));
                    dayPlanSaveList.setCardList(new ArrayList());
                    // Each day's POI list must be non-null here, since it is iterated directly
                    // rather than through getPoiList2.
                    Iterator<PlayNewPoi> it2 = next.getPoiList().iterator();
                    while (it2.hasNext()) {
                        PlayNewPoi next2 = it2.next();
                        PlayNewPoi playNewPoi = new PlayNewPoi();
                        playNewPoi.setCardId(next2.getCardId());
                        playNewPoi.setCardType(next2.getCardType());
                        playNewPoi.setCityId(next2.getCityId());
                        dayPlanSaveList.getCardList().add(playNewPoi);
                    }
                    arrayList.add(dayPlanSaveList);
                }
                // fastjson serialises the list into the string sent as dayPlanJson.
                String jSONString = JSON.toJSONString(arrayList);
                TripPlanNewSaveNet.TripPlanSaveNetRequest request = new TripPlanNewSaveNet.TripPlanSaveNetRequest();
                request.setPlanId(this.tripPlanData.getPlanId());
                request.setDayPlanJson(jSONString);
                request.setRouteDelete(routeDelete);
                // This save goes through MTopRequestProcessor with a FusionCallBack, unlike the
                // detail and quit requests built with RBBuilder; onFinish casts the response data
                // to the TripPlanNewSaveNet.Response class given here.
                new MTopRequestProcessor().sendRequest(request, TripPlanNewSaveNet.Response.class, new FusionCallBack() {
                    private transient static ISurgeon $surgeonFlag;

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                            return;
                        }
                        // Three outcomes follow: a route-delete confirmation dialog, data passed
                        // to onSaveFinished, or null data, in which case no callback method runs.
                        JSONObject data = ((TripPlanNewSaveNet.Response) fusionMessage.getResponseData()).getData();
                        // The server asks for confirmation before deleting routes; "yes" resubmits with routeDelete "0"
                        if (data != null && data.containsKey("routeDelete") && TextUtils.equals(data.getString("routeDelete"), "1") && JourneyNewArrangeHandler.this.uiHelper != null) {
                            JourneyNewArrangeHandler.this.uiHelper.showDialogWithListeners(data.getString("routeDeleteTitle"), data.getString("routeDeleteTips"), "是", new DialogInterface.OnClickListener() {
                                private transient static ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                                        return;
                                    }
                                    // The resubmission rebuilds the day JSON from the current
                                    // dayPlanList, and the same callback receives its outcome.
                                    JourneyNewArrangeHandler.this.savePlan("0", callback);
                                }
                            }, "否", new DialogInterface.OnClickListener() {
                                private transient static ISurgeon $surgeonFlag;

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                                        return;
                                    }
                                    // Declining sends no second request and reports through
                                    // onSuccess3 instead of onSaveFinished.
                                    PlanSaveResultCallback planSaveResultCallback = callback;
                                    if (planSaveResultCallback != null) {
                                        planSaveResultCallback.onSuccess3();
                                    }
                                }
                            });
                        } else if (callback != null && data != null) {
                            callback.onSaveFinished(data);
                        }
                    }

                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "2")) {
                            surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        } else if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
                return;
            }
            return;
        }
        surgeon.surgeon$dispatch("21", new Object[]{this, routeDelete, callback});
    }

    /**
     * Outcomes of savePlan: onFailed for a failed request, onSaveFinished with the response data
     * when no confirmation is needed, and onSuccess3 when the user declines route deletion.
     */
    public interface PlanSaveResultCallback {
        void onFailed();

        void onSaveFinished(JSONObject data);

        void onSuccess3();
    }

    /**
     * Single result of quitPlan: true when the quit request succeeds, false on an error or a
     * system error.
     */
    public interface PlanSaveSuccessCallback {
        void onResult(boolean success);
    }
}
