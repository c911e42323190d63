/*
 * A horizontal strip of home tabs that builds one item view per JSON entry, remembers which tab
 * was last reported as selected, and notifies registered listeners of selections and reselections.
 * setData rebuilds the items along with index-aligned lists of exposure and click tracking keys,
 * and updateRedPoint later refreshes the badges and those keys. Clicks on an item or on the bar go
 * through onClick(View, boolean), which checks the enabled flag, debounces, updates the selection,
 * logs the click and calls the select callbacks. Name and icon updates for the destination tab go
 * to the item at TabUIManager.mddTabIndex and are forwarded to the update-destination callbacks.
 */
package com.taobao.trip.home.view.switchtab;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.home.innertab.HomeTabAdapter;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.ai.AIAskSourceHelper;
import com.taobao.trip.home.innertab.destination.model.DestIdModel;
import com.taobao.trip.home.innertab.model.HomeTabSubType;
import com.taobao.trip.home.innertab.sharedata.DestTabIdHelper;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTabSwitchBar extends LinearLayout implements View.OnClickListener {

    public long mLastClickTime = 0;
    /**
     * tabItemViews, tabSpms, repeatSpms and trackArgsList are index-aligned: entry i of each
     * belongs to tab i. This is why setData's catch block pads the tracking lists after a failure.
     */
    private final List<HomeTabSwitchBarItemView> tabItemViews = new ArrayList<>();
    private final List<String> tabSpms = new ArrayList<>();
    private final List<String> repeatSpms = new ArrayList<>();
    private final List<JSONObject> trackArgsList = new ArrayList<>();
    /**
     * The last array passed to setData, kept so that updateLayout can rebuild from it.
     */
    private JSONArray tabData;
    /**
     * setData resets this to -1, so the first accepted click after a rebuild counts as a new
     * selection, even on the tab that is already shown as selected.
     */
    private int selectedIndex = -1;
    private final List<IHomeTabSelectCallback> selectCallbacks = new ArrayList<>();

    private HomeTabAdapter tabAdapter;


    /**
     * Every constructor calls initView, so the bar is horizontal, centred, clickable and does not
     * clip children however it is created.
     */
    public HomeTabSwitchBar(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setOnClickListener(this);
        setClipChildren(false);
    }

    /**
     * Requires TabUIManager.askTabIndex to be within tabItemViews, since the index is not
     * range-checked here.
     */
    public void cleanAItabRedpoint(){
        tabItemViews.get(TabUIManager.askTabIndex).cleanRedPoint();
    }

    /**
     * Returns 0 for an out-of-range position or a null item. With margins it adds the 7.5 dp left
     * and right margins set in setData, plus the extra 7.5 dp + 1 px left margin for items with a
     * valid top-left corner. For example, if dip2px gives 15 px, the result is the item width +
     * 30, or + 46 with the corner.
     */
    public int getItemViewWidth(int position, boolean withMargin){
        if(position < 0 || position >= tabItemViews.size()){
            return 0;
        }
        HomeTabSwitchBarItemView itemView = tabItemViews.get(position);
        if(itemView == null){
            return 0;
        }
        int width = itemView.getItemWidth();
        if(withMargin){
            width += DXScreenTool.dip2px(getContext(), 7.5F) * 2;
            if(itemView.isLeftTopCornerIsValid()){
                width += (DXScreenTool.dip2px(getContext(), 7.5F) + 1);
            }
        }
        return width;
    }

    /**
     * Goes through the same path as a real click, so the enabled check and the 300 ms debounce
     * apply. Passing isManual false skips click tracking, but the callbacks still run.
     */
    public void manualSelectTab(int tabIndex, boolean isManual){
        if(tabIndex < 0 || tabIndex >= tabItemViews.size()){
            return;
        }
        onClick(tabItemViews.get(tabIndex), isManual);
    }

    @Override
    public void onClick(View v) {
        onClick(v, true);
    }

    public void registerHomeTabCallback(IHomeTabSelectCallback callback) {
        selectCallbacks.add(callback);
    }

    public void registerHomeUpdateDestCallBack(HomeUpdateDestCallBack callBack) {
        updateDestCallbacks.add(callBack);
    }

    public void setData(@NonNull final JSONArray jsonArray, int defaultIndex) {
        if (!tabItemViews.isEmpty()) {
            tabItemViews.clear();
            removeAllViews();
        }
        selectedIndex = -1;
        this.tabData = jsonArray;
        tabSpms.clear();
        repeatSpms.clear();
        trackArgsList.clear();
        int margin = DXScreenTool.dip2px(getContext(), 7.5f);

        for (int index = 0; index < jsonArray.size(); index++) {
            try {
                JSONObject model = jsonArray.getJSONObject(index);
                HomeTabSwitchBarItemView itemView = new HomeTabSwitchBarItemView(getContext());
                LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.leftMargin = layoutParams.rightMargin = margin;
                // The view joins tabItemViews before its data is parsed, so if parsing fails it
                // still holds its index and the catch block pads the tracking lists to match.
                tabItemViews.add(itemView);
                itemView.setOnClickListener(this);
                itemView.setData(model);
                if(itemView.isLeftTopCornerIsValid()){
                    layoutParams.leftMargin = margin + DXScreenTool.dip2px(getContext(), 7.5f) + 1;
                }
                addView(itemView, layoutParams);
                // Only marks the view as selected; selectedIndex stays at -1.
                itemView.setSelected(defaultIndex == index);

                String spm = model.getString("spm");
                if(TextUtils.isEmpty(spm)){
                    // A missing spm falls back to a key built from the index, so tab 2 gets the
                    // prefix followed by d2.
                    spm = "181.9476855.home_tab.d" + index;
                }
                tabSpms.add(spm);

                // Reselect clicks are logged with repeatSpm, which defaults to the tab's normal
                // spm.
                String repeatSpm = model.getString("repeatSpm");
                if(TextUtils.isEmpty(repeatSpm)){
                    repeatSpm = spm;
                }
                repeatSpms.add(repeatSpm);
                JSONObject trackArgs = model.getJSONObject("trackArgs");
                if(trackArgs == null){
                    trackArgs = new JSONObject();
                }
                trackArgsList.add(trackArgs);
                HomeTrackHelper.trackManualExposure(spm, 666, trackArgs);
            } catch (Exception e) {
                UniApi.getLogger().e("HomeTabSwitchBar", "updateData error", e);
                // Each list is padded at most once per failed item so it stays aligned. If the
                // failure happens before the item view is created, tabItemViews did not grow and
                // nothing is padded. repeatSpms borrows the tabSpms entry at its own next index,
                // which is the failed item's spm.
                if (tabSpms.size() < tabItemViews.size()) {
                    tabSpms.add("181.9476855.home_tab.d" + index);
                }
                if (repeatSpms.size() < tabSpms.size()) {
                    repeatSpms.add(tabSpms.get(repeatSpms.size()));
                }
                if (trackArgsList.size() < tabItemViews.size()) {
                    trackArgsList.add(new JSONObject());
                }
            }
        }
    }

    public void setHomeTabAdapter(HomeTabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    public void unregisterHomeTabCallback(IHomeTabSelectCallback callback) {
        selectCallbacks.remove(callback);
    }

    public void unregisterHomeUpdateDestCallBack(HomeUpdateDestCallBack callBack) {
        updateDestCallbacks.remove(callBack);
    }

    public void updateDestTabIcon(String defaultIcon, String selectedIcon) {
        // Only the upper bound of TabUIManager.mddTabIndex is checked before the item is fetched.
        if (TabUIManager.mddTabIndex >= tabItemViews.size()) {
            return;
        }
        HomeTabSwitchBarItemView itemView = tabItemViews.get(TabUIManager.mddTabIndex);
        itemView.updateMddTabIcon(defaultIcon, selectedIcon);
        for (HomeUpdateDestCallBack updateDestCallBack : updateDestCallbacks) {
            updateDestCallBack.onDestIconUpdated(TabUIManager.mddTabIndex, defaultIcon, selectedIcon);
        }
    }

    public void updateDestTabName(DestIdModel model) {
        // A null model or an empty destName leaves both the shared destination helper and the tab
        // untouched.
        if (TabUIManager.mddTabIndex >= tabItemViews.size() || model == null || TextUtils.isEmpty(model.destName)) {
            return;
        }
        DestTabIdHelper.getInstance().updateWithModel(model);

        // 更新tab
        HomeTabSwitchBarItemView itemView = tabItemViews.get(TabUIManager.mddTabIndex);
        itemView.updateMddTabName(model.destName);
        // Marks the destination tab as selected on screen without changing selectedIndex or
        // calling the select callbacks.
        itemView.setSelected(true);

        for (HomeUpdateDestCallBack updateDestCallBack : updateDestCallbacks) {
            updateDestCallBack.onDestNameUpdated(TabUIManager.mddTabIndex, model.destName);
        }
    }

    public void updateLayout() {
        // Rebuilds every item from the last data with the default tab marked, and resets
        // selectedIndex to -1. Requires setData to have run at least once, because tabData is null
        // until then.
        setData(tabData, TabUIManager.defaultTabIndex);
    }

    public void updateRedPoint(JSONArray dataArray) {
        // Null or empty input does nothing. The array must have one entry per existing tab; if the
        // counts differ, the mismatch is logged and nothing changes.
        if (dataArray != null && !dataArray.isEmpty()) {
            if (tabItemViews.size() != dataArray.size()) {
                UniApi.getLogger().e("HomeTabSwitchBar", "updateRedPoint error");
                return;
            }
            List<String> tempSpms = new ArrayList<>();
            List<String> tempRepeatSpmSpm = new ArrayList<>();
            List<JSONObject> tempTrackArgs = new ArrayList<>();
            for (int i = 0; i < dataArray.size(); i++) {
                try {
                    HomeTabSwitchBarItemView itemView = tabItemViews.get(i);
                    JSONObject data = dataArray.getJSONObject(i);
                    // Badges change only where the entry's type matches the tab's type, but the
                    // tracking keys are rebuilt for every entry.
                    if(TextUtils.equals(data.getString("type"), itemView.getTabType())){
                        tabItemViews.get(i).updateRedPoint(data);
                    }
                    String spm = data.getString("spm");
                    if(TextUtils.isEmpty(spm)){
                        spm = "181.9476855.home_tab.d" + i;
                    }
                    tempSpms.add(spm);

                    String repeatSpm = data.getString("repeatSpm");
                    if(TextUtils.isEmpty(repeatSpm)){
                        repeatSpm = spm;
                    }
                    tempRepeatSpmSpm.add(repeatSpm);

                    JSONObject trackArgs = data.getJSONObject("trackArgs");
                    if(trackArgs == null){
                        trackArgs = new JSONObject();
                    }
                    tempTrackArgs.add(trackArgs);
                    HomeTrackHelper.trackManualExposure(spm, 666, trackArgs);
                } catch (Exception e) {
                    UniApi.getLogger().e("HomeTabSwitchBar", "updateRedPoint error", e);
                }
            }
            // The new keys replace the old ones only when tempSpms has one key per tab. An entry
            // that fails before its spm is added therefore keeps all the previous tracking lists.
            if (tabSpms.size() == tempSpms.size()) {
                tabSpms.clear();
                tabSpms.addAll(tempSpms);
                repeatSpms.clear();
                repeatSpms.addAll(tempRepeatSpmSpm);
                trackArgsList.clear();
                trackArgsList.addAll(tempTrackArgs);
            }
        }
    }

    public void updateTheme(boolean isDarkTheme) {
        for (HomeTabSwitchBarItemView itemView : tabItemViews) {
            itemView.updateTheme(isDarkTheme);
        }
    }

    public void onClick(View v, boolean isManual) {
        // A disabled switch drops the click before the debounce timestamp is touched.
        if (!TabUIManager.defaultEnabled) {
            UniApi.getLogger().w("JimHomePageUIManager", "首页不响应切tab，reason: enableSwitchTab false");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks less than 300 ms after the last accepted one are dropped. For example, clicks at
        // 1000 ms and 1200 ms keep only the first, and only accepted clicks move the timestamp.
        if ((currentTimeMillis - mLastClickTime) < 300) {
            UniApi.getLogger().w("JimHomePageUIManager", "点击太频繁");
            return;
        }
        mLastClickTime = currentTimeMillis;
        int clickIndex = -1;
        boolean isClickChildView = v instanceof HomeTabSwitchBarItemView;
        // Clicking any item other than the recommend tab stops the Lottie animations on every
        // item. Clicking the bar itself or the recommend tab leaves them running. The clicked
        // item's tab type must not be null here.
        boolean stopAnimation = isClickChildView && !((HomeTabSwitchBarItemView) v).getTabType().equals("recommend");
        for (int index = 0; index < tabItemViews.size(); index++) {
            HomeTabSwitchBarItemView itemView = tabItemViews.get(index);
            // A click on the bar itself changes no selection and leaves clickIndex at -1, so the
            // method returns after the loop.
            if (isClickChildView) {
                if (v == itemView) {
                    HashMap<String, String> extraMap = new HashMap<>();
                    extraMap.put("visible", "false");
                    // For the ask tab, the Activity cast in the fold check requires an Activity
                    // context once isFoldDevice is true.
                    if (index == TabUIManager.askTabIndex) {
                        extraMap.put("visible", "true");

                        // 折叠屏上的Flutter AI tab直接跳转落地页
                        boolean isFoldable = FoldDeviceUtils.isFoldDevice(getContext()) && FoldDeviceUtils.isFoldedLayout((Activity) getContext());
                        boolean isFlutterMatrix =  tabAdapter != null && (tabAdapter.getAskSubType() == HomeTabSubType.only_flutter || tabAdapter.getAskSubType() == HomeTabSubType.flutter_h5);
                        // On a folded foldable with a Flutter-based ask tab, the item's landing
                        // URL opens and the method returns before selection, tracking and
                        // callbacks. Items earlier in the loop are already deselected, and
                        // selectedIndex is unchanged.
                        if (isFoldable && isFlutterMatrix) {
                            UniApi.getNavigator()
                                    .openPage(getContext(), itemView.getFoldableAiTabJumpUrl(), null);
                            return;
                        }
                    }
                    itemView.setSelected(true);
                    clickIndex = index;
                } else if (itemView.isSelected()) {
                    itemView.setSelected(false);
                }
            }
            if (stopAnimation) {
                itemView.stopLottieAnimation();
            }
        }
        if(clickIndex == -1){
            return;
        }
        boolean isFire = false;
        // A click on the tab last reported is a reselect. With selectedIndex 1, clicking item 1
        // fires onHomeTabReselected(1, ...), while clicking item 2 fires onHomeTabSelected(1, 2,
        // ...).
        if(selectedIndex == clickIndex){
            isFire = true;
        }
        // Only manual clicks are logged, using repeatSpm for a reselect and spm otherwise, and
        // only they record the ask source.
        if(isManual){
            if(isFire){
                HomeTrackHelper.trackClick(v, "home_tab", repeatSpms.get(clickIndex), trackArgsList.get(clickIndex));
            } else {
                HomeTrackHelper.trackClick(v, "home_tab", tabSpms.get(clickIndex), trackArgsList.get(clickIndex));
            }
            // 记录AI问询来源
            if (clickIndex == TabUIManager.askTabIndex) {
                AIAskSourceHelper.updateAskSource("journey_ask_table");
            }
        }

        if(isFire){
            for (IHomeTabSelectCallback callback : selectCallbacks) {
                callback.onHomeTabReselected(selectedIndex, isManual);
            }
        } else {
            for (IHomeTabSelectCallback callback : selectCallbacks) {
                callback.onHomeTabSelected(selectedIndex, clickIndex, isManual);
            }
        }

        // Updated after the callbacks, which receive the previous index as their first argument.
        selectedIndex = clickIndex;
    }

    /**
     * Listeners for changes to the destination tab's name and icon. Although declared here, the
     * field is initialised with the other fields before any constructor body runs.
     */
    private final List<HomeUpdateDestCallBack> updateDestCallbacks = new ArrayList<>();

    public HomeTabSwitchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTabSwitchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
