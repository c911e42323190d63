/*
 * Estimates the pixel height of the home page's inner scroll container by summing its children's
 * heights before they are laid out. Per-template heights are cached in a concurrent map keyed by
 * template identifier. The first calculation seeds the map from stored preferences through
 * loadConfig. getItemHeight fills it from offscreen DinamicX renders or the fixed entry height.
 * saveConfig writes the map and the banner offset back on a background thread. The single instance
 * from getInstance holds this state, so heights learned in one calculation serve later ones.
 */
package com.taobao.trip.home.dinamicx.jim.fastview;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.homeswitch.HomeFastSwitch_;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class HomePreCalInnerContainerHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Makes the first switched-on calculateTotalHeight call load stored heights. It is cleared
     * before loading, so a load that throws is not retried.
     */
    private boolean needsInit = true;
    /**
     * Maps template identifier to height. A stored 0 is treated by getItemHeight like a missing
     * entry. ConcurrentHashMap lets the saveConfig task iterate while other calls write.
     */
    private Map<String, Integer> itemHeightMap = new ConcurrentHashMap<>();
    /**
     * Amount subtracted from the big banner's height. 0 means not yet known, and the first banner
     * then sets it to 468 / 2 = 234 dp converted with UnitUtils.dip2px.
     */
    private int smallModeOffset = 0;

    /**
     * The JVM initialises this holder on first access, so the single instance is created lazily
     * and once, without explicit locking.
     */
    private static class HomePreCalInnerContainerUtilHolder {
        private static final HomePreCalInnerContainerHelper INSTANCE = new HomePreCalInnerContainerHelper();
    }

    public static HomePreCalInnerContainerHelper getInstance() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (HomePreCalInnerContainerHelper) $surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return HomePreCalInnerContainerUtilHolder.INSTANCE;
    }

    private HomePreCalInnerContainerHelper() {
    }

    /**
     * Returns 0 when the remote switch is off, when the inner scroll container is missing, or when
     * any child's height is unknown. Only a complete set of heights produces a sum.
     */
    public int calculateTotalHeight(Context context, DXContainerEngine containerEngine, DXContainerModel rootengine, boolean calculateIfNegative) {

        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (Integer) $surgeon.surgeon$dispatch("4", new Object[]{this, context, containerEngine, rootengine, calculateIfNegative});
        }
        HomeFastSwitch_ fastSwitch_ = new HomeFastSwitch_();
        // A fresh switch object is loaded on every call, so toggling the switch takes effect on
        // the next calculation.
        UniApi.getConfigCenter().loadSwitch(fastSwitch_, true);
        if (!fastSwitch_.preCalInnerContainerHeightSwitch.isEnabled()) {
            return 0;
        }
        int allheight = 0;
        try {
            UniApi.getLogger().d("HomePreCalInnerContainer", "HomePreCalInnerContainerUtil calHeight");
            if (needsInit) {
                needsInit = false;
                loadConfig();
            }
            DXContainerModel rootModel = rootengine;
            // rootengine is used directly when it is itself the inner scroll layout. Otherwise the
            // first direct child with that id is used. A null rootengine also enters this branch,
            // and its getChildren failure is caught below, giving 0.
            if (!(rootModel != null && "s_vertical_homepage_inner_scroll_layout".equals(rootModel.getId()))) {
                DXContainerModel innerScrollModel = null;
                for (int i = 0; i < rootModel.getChildren().size(); i++) {
                    if ("s_vertical_homepage_inner_scroll_layout".equals(rootModel.getChildren().get(i).getId())) {
                        innerScrollModel = rootModel.getChildren().get(i);
                        break;
                    }
                }
                rootModel = innerScrollModel;
            }
            // No child carried the inner scroll layout id.
            if (rootModel == null) {
                return 0;
            }
            final DXContainerModel rootModelCopy = rootModel;
            for (int i = 0; i < rootModelCopy.getChildren().size(); i++) {
                DXContainerModel item = rootModelCopy.getChildren().get(i);
                int useHeight = getItemHeight(context, containerEngine, item, calculateIfNegative);
                // One unknown child aborts the whole sum with 0 rather than returning an
                // undercount.
                if (useHeight == 0) {
                    UniApi.getLogger().w("HomePreCalInnerContainer", "未计算出item高度,id:" + item.getTemplateItem().getIdentifier());
                    return 0;
                } else {
                    if ("s_vertical_homepage_banner_2022_big".equals(item.getId())) {
                        if (smallModeOffset == 0) {
                            smallModeOffset = UnitUtils.dip2px(context, 468 / 2);
                        }
                        // The offset is removed only while the height summed so far is under one
                        // screen. For example, with a 2400 screen, a sum of 900, a banner of 1500
                        // and an offset of 702, the banner adds 798. With a sum of 2500 it adds
                        // the full 1500.
                        if (allheight < DXScreenTool.getScreenHeight(context)) {
                            useHeight = useHeight - smallModeOffset;
                        }
                        UniApi.getLogger().w("HomePreCalInnerContainer", "banner 去除小banner offset. 高度 template height:" + useHeight + " tempalte name :" + item.getTemplateItem().getIdentifier());
                    }
                    allheight += useHeight;
                }
            }
            UniApi.getLogger().w("HomePreCalInnerContainer", "HomePreCalInnerContainerUtil calHeight end ,totalHeight:" + allheight);
        } catch (Exception e) {
            UniApi.getLogger().e("HomePreCalInnerContainer", e);
        }
        return allheight;
    }

    /**
     * Lookup order is the cache first. Next comes an offscreen render, only when
     * calculateIfNegative is true and the template has a URL. Last is the fixed entry height for
     * the kingkong item. 0 means none of these produced a height.
     */
    public int getItemHeight(Context context, DXContainerEngine engine, DXContainerModel itemModel, boolean calculateIfNegative) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "5")) {
            return (Integer) $surgeon.surgeon$dispatch("5", new Object[]{this, context, engine, itemModel, calculateIfNegative});
        }
        int useHeight = 0;
        if (itemHeightMap.containsKey(itemModel.getTemplateItem().getIdentifier())) {
            useHeight = itemHeightMap.get(itemModel.getTemplateItem().getIdentifier());
            UniApi.getLogger().d("HomePreCalInnerContainer", "使用了mItemHeightMap缓存itembean的高度 template height:" + useHeight +
                    " tempalte name :" + itemModel.getTemplateItem().getIdentifier());
        }
        if (calculateIfNegative && useHeight == 0 && !TextUtils.isEmpty(itemModel.getTemplateItem().templateUrl)) {
            DXTemplateItem templateItem = itemModel.getTemplateItem();
            JSONObject bindData = itemModel.getData();
            int tempHeight = calculateTemplateHeight(context, engine, templateItem, bindData);
            // Only positive measurements are cached, so a failed render is tried again on the next
            // call.
            if (tempHeight > 0) {
                putItemHeight(itemModel.getTemplateItem().getIdentifier(), tempHeight);
            }
            useHeight = tempHeight;
            UniApi.getLogger().d("HomePreCalInnerContainer", "使用dx实时渲染的高度=" + tempHeight + " tempalte name :" + itemModel.getTemplateItem().getIdentifier());

        }
        // kingkong 无可用高度时使用硬编码高度
        if (useHeight == 0 && "s_vertical_homepage_kingkong_2023".equals(itemModel.getId())) {
            // Cached so that later calls take the cache path. An entryHeight of 0 would still be
            // stored but read back as missing.
            useHeight = new EntryItemViewConfig(context).entryHeight;
            putItemHeight(itemModel.getTemplateItem().getIdentifier(), useHeight);
            UniApi.getLogger().d("HomePreCalInnerContainer", "使用了硬编码高度 template height:" + useHeight +
                    " tempalte name :" + itemModel.getTemplateItem().getIdentifier());
        }
        return useHeight;
    }


    /**
     * Returns 0 when no view could be created.
     */
    private int calculateTemplateHeight(Context context, DXContainerEngine engine, DXTemplateItem templateItem, JSONObject bindData) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "6")) {
            return (Integer) $surgeon.surgeon$dispatch("6", new Object[]{this, context, engine, templateItem, bindData});
        }
        int height = 0;
        DXRootView rootView = createRootView(context, engine, templateItem, bindData);
        if (rootView != null) {
            height = rootView.getMeasuredHeight();
            // When the render leaves no measured height, the view is measured with both specs 0,
            // which is MeasureSpec UNSPECIFIED with size 0, so the view reports its natural size.
            if (height == 0) {
                rootView.measure(0, 0);
                height = rootView.getMeasuredHeight();
            }
        }
        return height;
    }

    /**
     * Fetches the template through the main DinamicX engine, creates a view and binds the data. A
     * null template or any exception yields null.
     */
    private DXRootView createRootView(Context context, DXContainerEngine engine, DXTemplateItem templateItem, JSONObject bindData) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "8")) {
            return (DXRootView) $surgeon.surgeon$dispatch("8", new Object[]{this, context, engine, templateItem, bindData});
        }
        if (templateItem == null) {
            return null;
        }
        try {
            DXTemplateItem item = engine.getMainDinamicXEngine().fetchTemplate(templateItem);
            DXRootView rootView = engine.getMainDinamicXEngine().createView(context, item).result;
            return renderRootView(rootView, engine, bindData);
        } catch (Exception e) {
            UniApi.getLogger().e("HomePreCalInnerContainer", e);
            return null;
        }
    }

    private DXRootView renderRootView(DXRootView rootView, DXContainerEngine engine, JSONObject mData) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "7")) {
            return (DXRootView) $surgeon.surgeon$dispatch("7", new Object[]{this, rootView, engine, mData});
        }
        return engine.getMainDinamicXEngine().renderTemplate(rootView, mData).result;
    }

    /**
     * Replaces smallModeOffset and merges stored entries into the map, overwriting entries with
     * the same identifiers while leaving others in place. Nothing changes when no config or no
     * item list is stored.
     */
    public void loadConfig() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            $surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        HomePreloadConfigInfoBean homePreloadConfigInfoBean = HomePreloadSharedPreferences.getConfigInfo();
        if (homePreloadConfigInfoBean != null && homePreloadConfigInfoBean.innerContainerItem != null) {
            smallModeOffset = homePreloadConfigInfoBean.smallModeOffset;
            int innerContainerItemListSize = homePreloadConfigInfoBean.innerContainerItem.size();
            for (int i = 0; i < innerContainerItemListSize; i++) {
                HomePreloadConfigInfoBean.InnerContainerItemBean item = homePreloadConfigInfoBean.innerContainerItem.get(i);
                itemHeightMap.put(item.identifier, item.itemHeight);
            }
        }
    }

    /**
     * The snapshot runs on the global executor, so saveConfig returns before the preferences are
     * written. Heights added in the meantime may or may not be included.
     */
    public void saveConfig() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "9")) {
            $surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon $surgeon = $surgeonFlag;
                if (InstrumentAPI.support($surgeon, "1")) {
                    $surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // This is a live key view. Iterating a ConcurrentHashMap does not throw when other
                // threads write to it.
                Set<String> key = itemHeightMap.keySet();
                HomePreloadConfigInfoBean homePreloadConfigInfoBean = new HomePreloadConfigInfoBean();
                homePreloadConfigInfoBean.innerContainerItem = new ArrayList();
                homePreloadConfigInfoBean.smallModeOffset = smallModeOffset;
                for (String mkey : key) {
                    HomePreloadConfigInfoBean.InnerContainerItemBean itemBean = new HomePreloadConfigInfoBean.InnerContainerItemBean();
                    itemBean.identifier = mkey;
                    itemBean.itemHeight = itemHeightMap.get(mkey);
                    homePreloadConfigInfoBean.innerContainerItem.add(itemBean);
                }
                UniApi.getLogger().d("HomePreCalInnerContainer", "refreshConfigInfo:" + JSON.toJSONString(homePreloadConfigInfoBean));
                HomePreloadSharedPreferences.saveConfigInfo(homePreloadConfigInfoBean);
            }
        });
    }

    /**
     * Setting 0 makes the next big banner recompute the 234 dp default.
     */
    public void setSmallModeOffset(int offset) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "10")) {
            $surgeon.surgeon$dispatch("10", new Object[]{this, offset});
            return;
        }
        this.smallModeOffset = offset;
    }

    /**
     * Overwrites any earlier height for the identifier. The value stays in memory only until
     * saveConfig persists it.
     */
    public void putItemHeight(String identifier, int height) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            $surgeon.surgeon$dispatch("3", new Object[]{this, identifier, height});
            return;
        }
        itemHeightMap.put(identifier, height);
    }
}
