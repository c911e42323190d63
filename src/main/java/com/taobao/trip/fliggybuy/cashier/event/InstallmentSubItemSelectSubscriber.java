/*
 * Handles taps inside the installment-plan component of the cashier, choosing on extraParams[1]
 * among selecting an institution card, expanding its plan list, or picking a plan. Every handler
 * edits the component's fields JSON in place and then either sends it through respondToLinkage or
 * just refreshes the current container. handleSubItemSelect uses findSelectedPlanIndex and
 * buildSelectedInfo to rebuild bizExtMap, which the other two handlers then read and update. Each
 * method first gives the ISurgeon hook the chance to take the call; when it does, the body is
 * skipped.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.utils.TrackerUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.trip.fliggybuy.cashier.ZenvelixCashierActivity;

import mivevan.android.uniapi.UniApi;

public class InstallmentSubItemSelectSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    @Override
    protected void onHandleEvent(TradeEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        // If the hook supports id "1", it handles the event and nothing below runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, event});
            return;
        }
        try {
            // The rollback handler is attached to the event before any field is edited.
            event.o(new DefaultRollbackHandler(mComponent, mPresenter));
            Object[] extraParams = (Object[]) (event.e("extraParams"));
            JSONObject fields = event.a().getFields();
            // extraParams[1] names the action; a null value makes the string switch throw, which
            // the catch logs, and an unknown value only reaches the tracking call.
            if (extraParams != null && extraParams.length > 1) {
                String eventType = (String) extraParams[1];
                switch (eventType) {
                    case "subInstallmentItem":
                        handleSubItemSelect(event, extraParams, fields);
                        break;
                    case "subInstallmentItemsExpand":
                        handleExpandPlan(extraParams, fields);
                        break;
                    case "subInstallmentPlanItem":
                        handlePlanItemSelect(extraParams, fields);
                        break;
                }
            }
            // Runs after every branch, so a tap on an available sub-item is tracked both here and
            // inside handleSubItemSelect.
            TrackerUtils.a(mPresenter, mComponent);
        } catch (Throwable e) {
            UniApi.c().e("InstallmentSubItemSelectSubscriber", e.getMessage());
        }
    }

    private void handleSubItemSelect(TradeEvent event, Object[] extraParams, JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, event, extraParams, fields});
            return;
        }
        try {
            // A card whose available flag is false or missing is ignored: no tracking and no field
            // change.
            boolean available = fields.getBooleanValue("available");
            if (!available) {
                return;
            }
            TrackerUtils.a(mPresenter, mComponent);
            boolean selected = fields.getBooleanValue("selected");
            boolean allowUnselect = fields.getBooleanValue("allowUnselect");
            JSONObject bizExtMap = new JSONObject();
            // extraParams[4] is parsed as an int and used as a position in subPayOptionList, not
            // matched against instId; a non-numeric value throws and is logged.
            String selectedInstIdForNative = (String) extraParams[4];
            int selectedInstId = Integer.parseInt(selectedInstIdForNative);
            bizExtMap.put("selectedInstIdForNative", selectedInstIdForNative);
            int selectedInstNum = findSelectedPlanIndex(fields, selectedInstId);
            bizExtMap.put("selectedInstNumForNative", String.valueOf(selectedInstNum));
            // The new map replaces any previous bizExtMap, and expandPlan is the only old entry
            // carried over, defaulting to false.
            bizExtMap.put("expandPlan", fields.getJSONObject("bizExtMap") != null ? fields.getJSONObject("bizExtMap").getBooleanValue("expandPlan") : false);
            bizExtMap.putAll(buildSelectedInfo(fields, selectedInstId, selectedInstNum));
            fields.put("bizExtMap", bizExtMap);
            // A selected card toggles off only when allowUnselect is set; otherwise a second tap
            // on it just scrolls it into view through updateContentOffset.
            if (allowUnselect || !selected) {
                // The flag is stored as the string "true" or "false", not as a JSON boolean.
                fields.put("selected", String.valueOf(!selected));
                // The activity gets the current adjust request, the params, this subscriber and
                // the component key before the linkage request is sent.
                if (mContext instanceof ZenvelixCashierActivity) {
                    String identify = event.a().getKey();
                    String adjustRequest = mPresenter.getDataManager().getAdjustRequester().getRequest().c();
                    ((ZenvelixCashierActivity) mContext).setAyncRequestInfo(adjustRequest, extraParams, this, identify);
                }
                if (mComponent.getLinkageType() == LinkageType.REFRESH) {
                    UniApi.c().e("InstallmentSubItemSelectSubscriber", "onHandleEvent LinkageType.REFRESH: " + mComponent.getKey());
                }
                // Sends the edited component so the page can react to the new selection.
                mPresenter.getDataManager().respondToLinkage(mComponent, event);
            } else {
                updateContentOffset(extraParams, fields);
            }
        } catch (Exception e) {
            UniApi.c().e("InstallmentSubItemSelectSubscriber", e.getMessage());
        }
    }

    private void handleExpandPlan(Object[] extraParams, JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, extraParams, fields});
            return;
        }
        try {
            // Assumes bizExtMap already exists (handleSubItemSelect creates it); if it is absent,
            // the NullPointerException is logged and nothing refreshes.
            fields.getJSONObject("bizExtMap").put("expandPlan", true);
            mPresenter.getViewManager().refreshCurrentContainer();
        } catch (Throwable e) {
            UniApi.c().e("InstallmentSubItemSelectSubscriber", e.getMessage());
        }
    }

    private void handlePlanItemSelect(Object[] extraParams, JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, extraParams, fields});
            return;
        }
        try {
            // extraParams[2] is the institution's instId, [3] the chosen installCount, [4] the
            // plan position saved for native use.
            String curInstId = (String) extraParams[2];
            String selectedNum = (String) extraParams[3];
            String selectedIndex = (String) extraParams[4];
            // This write comes before the list checks, so it stays even when the method returns
            // early.
            fields.getJSONObject("bizExtMap").put("selectedInstNumForNative", selectedIndex);
            JSONArray subPayOptionList = fields.getJSONArray("subPayOptionList");
            if (subPayOptionList == null || subPayOptionList.size() == 0) {
                return;
            }
            // If no option has a matching instId, the first option is used.
            JSONObject curSubPayOption = subPayOptionList.getJSONObject(0);
            for (int i = 0; i < subPayOptionList.size(); i++) {
                JSONObject subPayOption = subPayOptionList.getJSONObject(i);
                if (subPayOption != null) {
                    String instId = subPayOption.getString("instId");
                    if (TextUtils.equals(instId, curInstId)) {
                        curSubPayOption = subPayOption;
                        break;
                    }
                }
            }
            JSONArray instPlanList = curSubPayOption.getJSONArray("instPlanList");
            if (instPlanList == null || instPlanList.size() == 0) {
                return;
            }
            // Marks each plan whose installCount equals the chosen number and clears every other
            // plan, so a number matching none leaves all plans unselected.
            for (int i = 0; i < instPlanList.size(); i++) {
                JSONObject instPlan = instPlanList.getJSONObject(i);
                if (instPlan != null) {
                    String installCount = instPlan.getString("installCount");
                    if (TextUtils.equals(installCount, selectedNum)) {
                        instPlan.put("selected", true);
                    } else {
                        instPlan.put("selected", false);
                    }
                }
            }
            mPresenter.getViewManager().refreshCurrentContainer();
        } catch (Throwable e) {
            UniApi.c().e("InstallmentSubItemSelectSubscriber", e.getMessage());
        }
    }

    /**
     * Reads the institution at position selectedIndex and its plan at selectedInstNum, returning
     * their instId as selectedInst and installCount as selectedPlan. Any exception is swallowed
     * and the entries put so far are returned, so the caller may merge an empty or partial object.
     */
    JSONObject buildSelectedInfo(JSONObject fields, int selectedIndex, int selectedInstNum) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (JSONObject) surgeon.surgeon$dispatch("7", new Object[]{this, fields, selectedIndex, selectedInstNum});
        }
        JSONObject selectedInfo = new JSONObject();
        try {
            JSONArray array = fields.getJSONArray("subPayOptionList");
            if (array != null && array.size() > selectedIndex) {
                JSONObject instObj = array.getJSONObject(selectedIndex);
                JSONArray instPlanList = instObj.getJSONArray("instPlanList");
                JSONObject selectedInst = instPlanList.getJSONObject(selectedInstNum);
                selectedInfo.put("selectedInst", instObj.getString("instId"));
                selectedInfo.put("selectedPlan", selectedInst.getString("installCount"));
            }
        } catch (Throwable e) {
        }
        return selectedInfo;
    }

    /**
     * Returns the position of the first plan flagged selected under the institution at
     * selectedIndex. It returns 0 when no plan is flagged, when the index is out of range, or on
     * any exception, so 0 can't tell these cases apart.
     */
    int findSelectedPlanIndex(JSONObject fields, int selectedIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Integer) surgeon.surgeon$dispatch("6", new Object[]{this, fields, selectedIndex})).intValue();
        }
        try {
            JSONArray array = fields.getJSONArray("subPayOptionList");
            if (array != null && array.size() > selectedIndex) {
                JSONObject instObj = array.getJSONObject(selectedIndex);
                JSONArray instPlanList = instObj.getJSONArray("instPlanList");
                for (int k = 0; k < instPlanList.size(); k++) {
                    JSONObject instPlan = instPlanList.getJSONObject(k);
                    if (instPlan != null) {
                        boolean selected = instPlan.getBooleanValue("selected");
                        if (selected) {
                            return k;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * Computes a horizontal scroll offset that tries to centre the card at extraParams[4], then
     * refreshes the container.
     */
    public void updateContentOffset(Object[] extraParams, JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, extraParams, fields});
            return;
        }
        try {
            JSONArray array = fields.getJSONArray("subPayOptionList");
            int selectedIndex = Integer.parseInt(String.valueOf(extraParams[4]));
            float mainItemWidth = DXScreenTool.ap2px(mContext, 110);
            float mainItemMargin = DXScreenTool.ap2px(mContext, 15);
            // Screen width minus four item margins is taken as the visible width of the strip.
            float containerWidth = DXScreenTool.getScreenWidth(mContext) - 4 * mainItemMargin;
            float mainContentWidth = array.size() * mainItemWidth;
            // Scroll offset around the selected item, clamped to the scrollable range
            float minOffset = 0;
            float maxOffset = mainContentWidth + (array.size() - 1) * mainItemMargin - containerWidth;
            float offset = mainItemMargin + mainItemWidth;
            float realOffset = selectedIndex * offset - mainItemWidth / 2 - containerWidth / 2;
            // Example: with item width 220px, margin 30px, screen 1080px and 6 options, container
            // is 960, maxOffset is 1320 + 150 - 960 = 510, and a step is 250; index 4 gives 1000 -
            // 110 - 480 = 410, kept as is, while index 1 gives -340, clamped to 0. A negative
            // maxOffset also ends at 0.
            float contentOffset = Math.max(minOffset, Math.min(realOffset, maxOffset));
            fields.put("contentOffset", String.valueOf(contentOffset));
            mPresenter.getViewManager().refreshCurrentContainer();
        } catch (Throwable e) {
            UniApi.c().e("InstallmentSubItemSelectSubscriber", e.getMessage());
        }
    }
}
