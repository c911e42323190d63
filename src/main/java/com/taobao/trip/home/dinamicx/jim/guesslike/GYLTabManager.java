/*
 * Keeps the guess-you-like feed of one tab type inside a DinamicX container engine's root model,
 * where a container whose id is in containerIds is followed by tab content and a trailing
 * waterfall. Two caches back it: modelCache holds each first-level tab's non-waterfall content
 * under a root id, and secondTabManager holds each waterfall under an id built from the first- and
 * second-level indexes. appendGuessItems stores fresh page data in both caches, trims the old
 * content from the root and appends the new. updateSubTab toggles the second-level selection and
 * swaps a cached waterfall in, or starts a load-more when none is cached. removeGuessItems trims
 * the same content on error, and buildTabModel rebuilds a tab from the caches.
 */
package com.taobao.trip.home.dinamicx.jim.guesslike;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.life.EngineMainLoadMoreListener;
import com.taobao.android.dxcontainer.loadmore.IDXContainerLoadMoreController;
import com.taobao.trip.home.dinamicx.jim.guesslike.secondtab.GYLSecondTabManager;
import com.taobao.trip.home.dinamicx.jim.utils.HomeDXCHelper;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeGULDataUtils;
import com.taobao.trip.home.dinamicx.model.HomeGuessModel;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.innertab.destination.gyl.DestTabGULDataUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GYLTabManager {
    /**
     * Keyed by a first-level tab's root id, the same key appendGuessItems and buildTabModel
     * compute; appendGuessItems only refreshes an entry that cacheModel has already put here.
     */
    private final Map<String, DXContainerModel> modelCache = new HashMap<>();
    private GYLSecondTabManager secondTabManager = new GYLSecondTabManager();
    /**
     * Every root child after the first one whose id is listed here is treated as replaceable tab
     * content. For a type other than "recommend" or "mdd" the list stays empty, so non-replace
     * trims remove nothing.
     */
    private final List<String> containerIds = new ArrayList<>();
    private String tabType = "recommend";

    public GYLTabManager(String type) {
        if ("recommend".equals(type)) {
            containerIds.add("s_share_guessyoulike_home_rec_tab_gul_tab_2024");
            containerIds.add("s_share_guessyoulike_home_gul_tab_layout");
        } else if ("mdd".equals(type)) {
            containerIds.add("s_share_guessyoulike_home_mdd_tab_gul_tab_2024");
            containerIds.add("s_share_guessyoulike_home_mdd_tab_gul_tab_layout");
        }
        this.tabType = type;
    }

    /**
     * Returns false without touching the engine when an argument is null, or when dxcModel has
     * children but its last one is not a non-empty waterfall. A dxcModel with no children passes
     * and caches a null waterfall. Otherwise it returns the result of mDXEngine.append.
     */
    public boolean appendGuessItems(DXContainerEngine mDXEngine, DXContainerModel dxcModel, int tabIndex, int secondTabIndex, boolean
            isReplace) {
        if (mDXEngine == null || dxcModel == null) {
            return false;
        }

        //取新数据的最后一个子节点，必须是非空的瀑布流
        DXContainerModel secondTabWaterFallModel = null;
        if (dxcModel.getChildren() != null && dxcModel.getChildren().size() > 0) {
            secondTabWaterFallModel = dxcModel.getChildren().get(dxcModel.getChildren().size() - 1);
            if (secondTabWaterFallModel == null || secondTabWaterFallModel.getChildren() == null
                    || secondTabWaterFallModel.getChildren().size() == 0
                    || !"waterfall".equalsIgnoreCase(secondTabWaterFallModel.getLayoutType())){
                return false;
            }
        }

        DXContainerModel rootDXCModel = mDXEngine.getRootDXCModel();
        DXContainerModel updateSplitContainer;
        String rootId;
        if ("recommend".equals(tabType)) {
            rootId = JimHomeGULDataUtils.buildGulRootId(tabIndex);
        } else {
            rootId = DestTabGULDataUtils.getRootTabId(tabIndex);
        }
        updateSplitContainer = getCacheModel(rootId);
        // Refreshes the cached first-level content with the new non-waterfall children, so
        // buildTabModel later rebuilds the tab with them; this is skipped when replacing or when
        // nothing is cached under rootId.
        if (updateSplitContainer != null && !isReplace && dxcModel.getChildren() != null) {
            List<DXContainerModel> waterfallItems = new ArrayList<>();
            for (int i = 0; i < dxcModel.getChildren().size(); i++) {
                DXContainerModel child = dxcModel.getChildren().get(i);
                // The trailing waterfall is left out because it is cached separately per
                // second-level tab below; when children is non-empty, the check above guarantees
                // the last child is one.
                if (i == dxcModel.getChildren().size() - 1 &&
                        "waterfall".equalsIgnoreCase(child.getLayoutType())) {
                    continue;
                }
                waterfallItems.add(child);
            }
            updateSplitContainer.setChildren(waterfallItems);
        }

        String guessItemId = JimHomeGULDataUtils.buildGulId(tabIndex, secondTabIndex);
        // 缓存新请求到的二级tab数据
        secondTabManager.cacheModel(guessItemId, secondTabWaterFallModel);
        // Counts the root children after the first header match, not counting the header itself.
        // Example: root [banner, header, subTabBar, waterfall] gives 2, so the else branch removes
        // subTabBar and waterfall before the new data is appended. Unlike removeGuessItems, this
        // requires the root and its children list to be non-null.
        int totalSecondTabCount = 0;
        boolean shouldAddSecondTabCount = false;
        for (int i = 0; i < rootDXCModel.getChildren().size(); i++) {
            DXContainerModel child = rootDXCModel.getChildren().get(i);
            if (shouldAddSecondTabCount) {
                totalSecondTabCount++;
                continue;
            }
            if (containerIds.contains(child.getId())) {
                shouldAddSecondTabCount = true;
            }
        }

        // 替换 / 追加干净的tab数据
        if (isReplace){
            int index = rootDXCModel.getChildren().size() - 1;
            DXContainerModel lastChild = rootDXCModel.getChildren().get(index);
            if (lastChild!=null && "waterfall".equalsIgnoreCase(lastChild.getLayoutType())){
                rootDXCModel.removeChildAtIndex(index);
            }
        }else {
            // The counted children form the tail of the list, so removing the last child that many
            // times deletes exactly them.
            for (int i = 0; i < totalSecondTabCount; i++) {
                rootDXCModel.removeChildAtIndex(rootDXCModel.getChildren().size() - 1);
            }
        }

        //刷新当前容器状态
        return mDXEngine.append(dxcModel, rootDXCModel);
    }

    /**
     * Applies the same trimming as appendGuessItems without appending anything. Any exception is
     * swallowed, and children removed before it stay removed.
     */
    public void removeGuessItems(DXContainerEngine mDXEngine, boolean isReplace) {
        if (mDXEngine == null) {
            return;
        };

        DXContainerModel rootModel = mDXEngine.getRootDXCModel();
        if (rootModel == null || rootModel.getChildren() == null || rootModel.getChildren().isEmpty()) {
            return;
        }

        if (isReplace) {
            try {
                int index = rootModel.getChildren().size() - 1;
                DXContainerModel lastChild = rootModel.getChildren().get(index);
                if (lastChild != null && "waterfall".equalsIgnoreCase(lastChild.getLayoutType())) {
                    rootModel.removeChildAtIndex(index);
                    mDXEngine.refresh();
                }
            } catch (Exception e) {
            }
        } else {
            int totalSecondTabCount = 0;
            boolean shouldAddSecondTabCount = false;
            try {
                // 循环计算因为新二级tab数据清除比较“久远”的二级tab数据
                for (int i = 0; i < rootModel.getChildren().size(); i++) {
                    DXContainerModel child = rootModel.getChildren().get(i);
                    if (shouldAddSecondTabCount) {
                        totalSecondTabCount++;
                    } else if (containerIds.contains(child.getId())) {
                        shouldAddSecondTabCount = true;
                    }
                }
                for (int i = 0; i < totalSecondTabCount; i++) {
                    rootModel.removeChildAtIndex(rootModel.getChildren().size() - 1);
                }

                mDXEngine.refresh();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Returns a new container, not attached to the engine, holding the cached first-level content
     * for tabIndex followed by the cached waterfall for the index pair. A part that is not cached
     * is left out, so the result may have no children. The list is new, but the child models are
     * shared with the caches.
     */
    public DXContainerModel buildTabModel(int tabIndex, int secondTabIndex) {
        String rootId;
        if ("recommend".equals(tabType)) {
            rootId = JimHomeGULDataUtils.buildGulRootId(tabIndex);
        } else {
            rootId = DestTabGULDataUtils.getRootTabId(tabIndex);
        }
        String cacheGuesslikeId = JimHomeGULDataUtils.buildGulId(tabIndex, secondTabIndex);
        DXContainerModel secondTabModel = new DXContainerModel();
        List<DXContainerModel> waterFallChild = new ArrayList<>();

        DXContainerModel cacheTabModel = modelCache.get(rootId);
        if (cacheTabModel != null && cacheTabModel.getChildren() != null && cacheTabModel.getChildren().size() > 0) {
            waterFallChild.addAll(cacheTabModel.getChildren());
        }

        DXContainerModel waterFallItem = secondTabManager.getCacheModel(cacheGuesslikeId);
        if (waterFallItem != null) {
            waterFallChild.add(waterFallItem);
        }
        secondTabModel.setChildren(waterFallChild);

        return secondTabModel;
    }

    /**
     * 获取缓存的二级tab瀑布流数据
     *
     * @param tabIndex
     * @param secondTabIndex
     * @return
     */
    public DXContainerModel getGuessItemModel(int tabIndex, int secondTabIndex) {
        // updateSubTab passes -1 as secondTabIndex to get the first-level tab's own waterfall.
        String cacheGuesslikeId = JimHomeGULDataUtils.buildGulId(tabIndex, secondTabIndex);
        return secondTabManager.getCacheModel(cacheGuesslikeId);
    }

    /**
     * 切换二级tab并刷新瀑布流
     *
     * @param mDXEngine
     * @param uiHelper
     * @param tabIndex       一级tabindex
     * @param secondTabIndex 二级tabindex
     */
    public void updateSubTab(DXContainerEngine mDXEngine, UIHelper uiHelper, HomeGuessModel model, int tabIndex, int secondTabIndex,
                             int offset, String subTabId, EngineMainLoadMoreListener engineMainLoadMoreListener) {
        if (model == null) {
            return;
        }
        // Replace shows the first-level waterfall (cached under second-level index -1); append
        // shows the chosen second-level tab's waterfall. It turns false only when the sub tab bar
        // has data and an index other than its selectedIndex is chosen.
        boolean isReplace = false; //true: 替换，false:追加

        HomeMoreDataRequestModel newHomeMoreRequestModelItem = null;
        if (tabIndex >= 0 && tabIndex < model.displayModels.size()) {
            newHomeMoreRequestModelItem = model.displayModels.get(tabIndex);
        } else {
            //出错了，不应该走到这里来
            return;
        }
        List<HomeMoreDataRequestModel> secondTabItems = model.subModelLists.get(tabIndex);
        if (secondTabItems == null || secondTabIndex >= secondTabItems.size()) {
            //出错了，不应该走到这里来
            return;
        }
        HomeMoreDataRequestModel newHomeMoreRequestItem = secondTabItems.get(secondTabIndex);
        if (newHomeMoreRequestItem == null || newHomeMoreRequestModelItem == null) {
            return;
        }

        DXContainerModel rootDXCModel = mDXEngine.getRootDXCModel();
        if (rootDXCModel == null || rootDXCModel.getChildren() == null || rootDXCModel.getChildren().isEmpty()) {
            isReplace = true;
        } else {
            //只有成功切换到另一个二级tab时才追加
            isReplace = true;
            try {
                DXContainerModel subTabModel = HomeCommonDataUtils.findContainerById(rootDXCModel, subTabId);
                JSONObject dataJO = null;
                if (subTabModel != null) {
                    dataJO = subTabModel.getData();
                } else {
                    UniApi.getLogger().e("GYLTabManager", "subTabModel is null");
                }
                if (dataJO != null) {
                    JSONObject fieldsJO = dataJO.getJSONObject("fields");
                    int curIndex = -1;
                    if (fieldsJO.containsKey("selectedIndex")) {
                        curIndex = fieldsJO.getInteger("selectedIndex");
                    }
                    // Tapping the selected tab again deselects it. Example: selectedIndex 2 and
                    // secondTabIndex 2 give -1 and replace; secondTabIndex 3 selects 3, stores
                    // offset and appends.
                    if (curIndex == secondTabIndex) {
                        //取消选中状态
                        fieldsJO.put("selectedIndex", -1);
                        secondTabIndex = -1;
                        isReplace = true; //替换
                    } else {
                        fieldsJO.put("selectedIndex", secondTabIndex);
                        isReplace = false;
                    }
                    if (isReplace == true) {
                        //不更新偏移
                    } else {
                        fieldsJO.put("contentOffset", offset);
                    }
                    // Sets a new JSONObject rebuilt from the serialized data in place of the
                    // mutated instance, then updates only this container in the engine.
                    subTabModel.setData(JSON.parseObject(dataJO.toJSONString()));
                    mDXEngine.update(subTabModel);
                } else {
                    isReplace = true; //替换
                    UniApi.getLogger().e("GYLTabManager", "cur subTabModelData is null, subTabIndex:" + secondTabIndex);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("GYLTabManager", "updateSubTabModel error", e);
            }
        }

        IDXContainerLoadMoreController controller = HomeDXCHelper.getInstance().getLoadMoreController(mDXEngine);
        if (isReplace == true) {
            model.requestModels.set(tabIndex, newHomeMoreRequestModelItem);

            // The root's trailing waterfall is swapped for the cached one. When nothing is cached,
            // only an error is logged, and neither the root nor the controller state changes.
            DXContainerModel waterFallItem = getGuessItemModel(tabIndex, -1);
            if (waterFallItem != null) {
                DXContainerModel rootDXCModel2 = mDXEngine.getRootDXCModel();
                if (rootDXCModel2 != null && rootDXCModel2.getChildren() != null && !rootDXCModel2.getChildren().isEmpty()) {
                    int index = rootDXCModel2.getChildren().size() - 1;
                    DXContainerModel lastChild = rootDXCModel2.getChildren().get(index);
                    if (lastChild != null && "waterfall".equalsIgnoreCase(lastChild.getLayoutType())) {
                        rootDXCModel2.removeChildAtIndex(index);
                    }
                    rootDXCModel2.addChild(waterFallItem);
                    mDXEngine.refresh();
                }
                if (controller != null) {
                    controller.setState(0);
                }
            } else {
                UniApi.getLogger().e("GYLTabManager", "first tab waterfall is null");
            }
        } else {
            model.requestModels.set(tabIndex, newHomeMoreRequestItem);
            DXContainerModel waterFallItem = getGuessItemModel(tabIndex, secondTabIndex);
            // With no cached waterfall for this sub tab, a loading dialog is shown and load-more
            // starts through the listener, which is called without a null check.
            if (waterFallItem == null) {
                //没有缓存数据，加载更多
                if (uiHelper != null) {
                    uiHelper.showLoadingDialog();
                }
                if (controller != null) {
                    controller.setState(1);
                }
                engineMainLoadMoreListener.onLoadMore(controller);
            } else {
                DXContainerModel rootDXCModel2 = mDXEngine.getRootDXCModel();
                if (rootDXCModel2 != null && rootDXCModel2.getChildren() != null && !rootDXCModel2.getChildren().isEmpty()) {
                    int index = rootDXCModel2.getChildren().size() - 1;
                    DXContainerModel lastChild = rootDXCModel2.getChildren().get(index);
                    if (lastChild != null && "waterfall".equalsIgnoreCase(lastChild.getLayoutType())) {
                        rootDXCModel2.removeChildAtIndex(index);
                    }
                    rootDXCModel2.addChild(waterFallItem);
                    mDXEngine.refresh();
                }
                if (controller != null) {
                    controller.setState(0);
                }
            }
        }
    }

    /**
     * A failed first page leaves no stale items of the previous tab above the failed load-more
     * footer: a second tab drops only the trailing waterfall, a first-level tab everything after
     * the tab header.
     */
    public void showFirstPageError(DXContainerEngine mDXEngine, boolean isSecondTab) {
        removeGuessItems(mDXEngine, isSecondTab);
    }

    /**
     * The key must be the root id derived from tabIndex, or appendGuessItems and buildTabModel
     * won't find the entry. The model is stored by reference, so appendGuessItems later replaces
     * its children in place.
     */
    public void cacheModel(String cacheGuesslikeId, @NonNull DXContainerModel waterFallModel) {
        modelCache.put(cacheGuesslikeId, waterFallModel);
    }

    private DXContainerModel getCacheModel(@NonNull String cacheGuesslikeId) {
        return modelCache.get(cacheGuesslikeId);
    }

    /**
     * The engine's root model is untouched, so content already shown stays until the next append
     * or removal.
     */
    public void clear() {
        secondTabManager.clear();
        modelCache.clear();
    }

    /**
     * State 2 sends the no_more exposure and state 3 the failed one; other states send nothing.
     */
    public static void trackLoadState(int loadMoreState) {
        if (loadMoreState == 2) {
            HomeTrackHelper.trackManualExposure("181.9476855.guess_items.no_more", 666L, null);
        } else if (loadMoreState == 3) {
            HomeTrackHelper.trackManualExposure("181.9476855.guess_items.failed", 666L, null);
        }
    }
}
