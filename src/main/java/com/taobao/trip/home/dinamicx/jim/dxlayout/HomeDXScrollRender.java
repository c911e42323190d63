/*
 * Renders a container-scroll module as the single nested RecyclerView owned by a
 * DXContainerEngine, and keeps that view's height equal to the sum of its children's heights.
 * renderView first sizes the view from a pre-calculated total capped at twice the screen height.
 * It then initializes the engine with the model and registers the view with the
 * HomePageRootLayout. As the engine binds each child, the listener set in the constructor records
 * its measured height in childHeights. Once no slot is -1, that sum replaces the estimate and
 * HomePreCalInnerContainerHelper.saveConfig is called. A new model instance resets the array, so
 * heights never carry over between models.
 */
package com.taobao.trip.home.dinamicx.jim.dxlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.life.EngineLifeStateListener;
import com.taobao.android.dxcontainer.render.DXContainerRenderResult;
import com.taobao.android.dxcontainer.render.IDXContainerRender;
import com.taobao.trip.home.dinamicx.jim.HomePageRootLayout;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreCalInnerContainerHelper;
import com.taobao.trip.home.dinamicx.jim.monitor.render.FHomeViewRenderMonitor;

import mivevan.android.appcompat.utils.FoldDeviceUtils;
import mivevan.android.uniapi.UniApi;

import java.util.Arrays;

/**
 * container-scroll 布局的 render 实现；
 *
 */
public class HomeDXScrollRender extends IDXContainerRender {

    public HomeDXScrollRender(DXContainerEngine containerEngine, final HomePageRootLayout rootLayout) {
        super(containerEngine);
        this.engine = containerEngine;
        this.rootLayout = rootLayout;
        this.recyclerView = (RecyclerView) containerEngine.getContentView();
        // Up to four scrolled-off children stay in RecyclerView's view cache and return without
        // rebinding, so afterBindViewHolder does not fire for them again.
        recyclerView.setItemViewCacheSize(4);
        //监听容器 ViewHolder 的绑定，记录各子模块高度并更新容器总高度
        this.engine.setEngineLifeListener(new EngineLifeStateListener() {
            @Override
            public void beforeCreateViewHolder(ViewGroup parent, int viewType, String identifier, String layoutId, Object arg) {

            }

            @Override
            public void afterCreateViewHolder(ViewGroup parent, int viewType, String identifier, String layoutId, Object arg) {
            }

            @Override
            public void beforeBindViewHolder(View itemView, int position, DXContainerModel containerModel, String templateId) {
                FHomeViewRenderMonitor.getInstance().markBlockRendered(containerModel.getId());
            }

            @Override
            public void afterBindViewHolder(View itemView, int position, DXContainerModel containerModel, String templateId) {
                // Heights are only recorded after renderView has sized childHeights for the
                // current model; positions beyond the array are ignored.
                if (recyclerView.getAdapter() == null || childHeights == null || childHeights.length <= position) {
                    return;
                }
                // On fold devices the view is always re-measured with unconstrained specs (0 is
                // MeasureSpec.UNSPECIFIED) instead of using the last measured height.
                if(FoldDeviceUtils.isFoldDevice(itemView.getContext())){
                    itemView.measure(0,0);
                }
                int currentItemViewHeight = itemView.getMeasuredHeight();
                // A zero height means the view has not been measured yet, so it is measured
                // unconstrained once as a fallback.
                if (currentItemViewHeight == 0) {
                    itemView.measure(0, 0);
                    currentItemViewHeight = itemView.getMeasuredHeight();
                }
                // For the large banner, the stored height has the offset from the model data
                // subtracted: measured 600 with offset 150 stores 450. The offset is also handed
                // to the helper. If reading it throws, the slot keeps its old value (-1 on first
                // bind), and the total waits.
                if("s_vertical_homepage_banner_2022_big".equals(containerModel.getId())){
                    //Banner 高度需减去大小图的高度差
                    try {
                        int offsetHeight = containerModel.getData().getIntValue("BANNER_HEIGHT_OFFSET_KEY");
                        childHeights[position] = currentItemViewHeight - offsetHeight;
                        HomePreCalInnerContainerHelper.getInstance().setSmallModeOffset(offsetHeight);
                        UniApi.getLogger().d("HomeDXScrollRender","Banner大图高度="+currentItemViewHeight+" 小图高度差="+offsetHeight);
                    }catch (Exception e){
                    }
                }else if ("s_vertical_homepage_hotel_card_2023".equals(containerModel.getId()) || "s_vertical_homepage_guide_bubble_empty".equals(containerModel.getId())) {
                    // These two cards are always re-measured unconstrained, even when a measured
                    // height exists, and that fresh height is the one stored.
                    itemView.measure(0,0);
                    currentItemViewHeight = itemView.getMeasuredHeight();
                    childHeights[position] = currentItemViewHeight;
                    UniApi.getLogger().d("HomeDXScrollRender", "动态卡 卡高度=" + currentItemViewHeight);
                }else {
                    childHeights[position] = currentItemViewHeight;

                }
                // The cache receives currentItemViewHeight, which for the banner is the full
                // measured height, not the offset-reduced value kept in childHeights.
                if (containerModel.getTemplateItem() != null) {
                    // 缓存模块高度
                    HomePreCalInnerContainerHelper.getInstance().putItemHeight(containerModel.getTemplateItem().getIdentifier(), currentItemViewHeight);
                }
                UniApi.getLogger().d("HomeDXScrollRender","[position]"+position+"after bind , currentItemViewHeight:"+currentItemViewHeight);
                // The height is only rewritten once every child has reported; for example, 300,
                // 500 and 200 give 1000. Until then the estimate set in renderView stays in place.
                if (allHeightsReady()) {
                    updateTotalHeight(recyclerView);
                    HomePreCalInnerContainerHelper.getInstance().saveConfig();
                }
            }

            @Override
            public void onViewRecycled(View itemView, DXContainerModel containerModel, String viewType, String identifier, Object arg) {
            }
        });
    }

    private DXContainerEngine engine;

    private RecyclerView recyclerView;

    private HomePageRootLayout rootLayout;

    private DXContainerModel currentModel;

    private int totalHeight; // 该容器总高度

    private int childHeights[]; // 子模块高度数组，-1 表示尚未获取

    // 检查所有子模块高度是否已获取（非-1）
    private boolean allHeightsReady() {
        // A missing or empty array counts as ready; afterBindViewHolder cannot reach this with a
        // null array because of its early return.
        if (childHeights == null || childHeights.length <= 0) {
            return true;
        }
        for (int h : childHeights) {
            if (h == -1) {
                return false; // 只要有一个没初始化，就未完成
            }
        }
        return true;
    }

    /**
     * Model for which engine.initData last succeeded, kept apart from currentModel so that a
     * failed init is retried on the next render.
     */
    private DXContainerModel initializedModel;

    // 计算最终总高度
    private void updateTotalHeight(RecyclerView recyclerView) {
        // Reset first, so a sum of zero leaves totalHeight at 0, and the next renderView then
        // falls back to the pre-calculated estimate.
        totalHeight = 0;
        if (childHeights == null || childHeights.length <= 0) return;
        for (int childHeight : childHeights) {
            totalHeight += childHeight;
        }
        // Layout params are only replaced when the sum is positive and differs from the current
        // height, which avoids a needless layout request.
        if (totalHeight > 0) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams.height != totalHeight) {
                layoutParams.height = totalHeight;
                recyclerView.setLayoutParams(layoutParams);
                UniApi.getLogger().d("HomeDXScrollRender", "更正设置高度为：" + totalHeight);
            } else {
                UniApi.getLogger().d("HomeDXScrollRender", "高度一致，不更新。高度为：" + totalHeight);
            }
        }

    }

    @Override
    public View createView(ViewGroup containerView, String identifier, Object renderOption) {
        // Every call returns the engine's single content view, the same RecyclerView that the
        // constructor cast and configured.
        return engine.getContentView();
    }

    @Override
    public void onViewRecycled(View itemView, DXContainerModel containerModel, String viewType, String layoutId, Object arg) {
        super.onViewRecycled(itemView, containerModel, viewType, layoutId, arg);
        // Clears the first-screen child that renderView registered with the root layout.
        rootLayout.setFirstScreenChild(null, this.engine);
    }

    @Override
    public DXContainerRenderResult renderView(DXContainerModel containerModel, View view, int position) {
        if (containerModel == null || containerModel.getChildren() == null) {
            return null;
        }
        // Compared by identity: only a different model instance resets totalHeight and refills
        // childHeights with -1, one slot per child.
        if (currentModel != containerModel) {
            currentModel = containerModel;
            totalHeight = 0;
            childHeights = new int[containerModel.getChildren().size()];
            Arrays.fill(childHeights, -1);
        }
        //优先使用预计算的总高度
        if (totalHeight <= 0) {
            totalHeight = HomePreCalInnerContainerHelper.getInstance().calculateTotalHeight(view.getContext(), engine, containerModel, false);
            int screenHeight = DXScreenTool.getScreenHeight(view.getContext());
            if(totalHeight<=0){
                totalHeight=screenHeight*2;
            }
            if (totalHeight > screenHeight*2) {
                UniApi.getLogger().w("HomeDXScrollRender","totalContentHeight:"+totalHeight+"过大，强制设置为2*屏幕高:"+screenHeight);
                totalHeight = screenHeight*2;
            }
            UniApi.getLogger().w("HomeDXScrollRender","init totalContentHeight="+totalHeight);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no layout params gets MATCH_PARENT width and the estimated height.
        if (layoutParams == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
            UniApi.getLogger().d("HomeDXScrollRender","首次设置高度为："+totalHeight+" getMeasuredHeight="+view.getMeasuredHeight());
        } else if (layoutParams.height != totalHeight) {
            layoutParams.height = totalHeight;
            view.setLayoutParams(layoutParams);
            UniApi.getLogger().d("HomeDXScrollRender", "再次设置高度为：" + totalHeight);
        }
        // initData is attempted on every render until it returns true for this model instance, and
        // is skipped after that.
        if (initializedModel != containerModel && engine.initData(containerModel)) {
            initializedModel = containerModel;
        }
        // The cast relies on the view being the engine's RecyclerView returned by createView.
        rootLayout.setFirstScreenChild((RecyclerView) view, this.engine);
        return null;
    }

    @Override
    public String getViewTypeId(DXContainerModel containerModel) {
        // Same id that HomeDXScrollLayout returns from getRenderType.
        return "containerScrollRender";
    }
}
