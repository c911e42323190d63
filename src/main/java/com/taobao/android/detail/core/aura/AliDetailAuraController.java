/*
 * Owns the two AURA pages of a detail screen, a main list page and a bottom bar page, which are
 * built over one shared adapter. It also exposes their views and the main page's scroll manager.
 * refreshAuraPage is the render entry point: it may first confirm that a renderable template is
 * cached, and if there is none it jumps to the old detail page. Otherwise it builds the main page
 * from the adapter's main data and then, only if bottom bar data exists, builds the bottom bar
 * from that data plus the trade node. destroy tears down both pages and then the adapter.
 */
package com.taobao.android.detail.core.aura;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.IAURAPluginCenter;
import com.alibaba.android.aura.util.AURACollections;
import com.alibaba.android.ultron.engine.template.TemplateHelper;
import com.alibaba.android.ultron.engine.template.TemplateInfo;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.aura.compare.UltronEngineProxy;
import com.taobao.android.detail.core.aura.page.AliDetailAuraBottomBarPage;
import com.taobao.android.detail.core.aura.page.AliDetailAuraMainPage;
import com.taobao.android.detail.core.aura.page.IAuraPage;
import com.taobao.android.detail.core.aura.page.scroll.IAliDetailPageScrollManager;
import com.taobao.android.detail.core.aura.utils.AliDetailDowngradeUtil;
import com.taobao.android.detail.core.aura.utils.AliDetailEventRouteUtils;
import com.taobao.android.detail.core.aura.utils.AliDetailOrangeConfig;
import com.taobao.android.detail.core.aura.widget.AliDetailAuraRecyclerView;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.datasdk.model.datamodel.node.TradeNode;

public class AliDetailAuraController {

    @NonNull
    private final IAuraPage mMainAuraPage;
    @NonNull
    private final AliDetailAuraAdapter mAliDetailAuraAdapter;
    @NonNull
    private final AliDetailAuraBottomBarPage mBottomBarAuraPage;

    /**
     * Both pages get the same plugin centers and the same adapter, so one adapter feeds both
     * pages; a null plugin-center array is passed on unchanged.
     */
    public AliDetailAuraController(@NonNull DetailCoreActivity detailCoreActivity,
                                   @Nullable IAURAPluginCenter[] auraPluginCenters,
                                   @NonNull AliDetailAuraAdapter aliDetailAuraAdapter) {
        this.mAliDetailAuraAdapter = aliDetailAuraAdapter;
        mMainAuraPage = new AliDetailAuraMainPage(detailCoreActivity, auraPluginCenters, mAliDetailAuraAdapter);
        mBottomBarAuraPage = new AliDetailAuraBottomBarPage(detailCoreActivity, auraPluginCenters, aliDetailAuraAdapter);
    }

    /**
     * The pages are destroyed before the adapter they were built over.
     */
    public void destroy() {
        mMainAuraPage.destroy();
        mBottomBarAuraPage.destroy();
        if (mAliDetailAuraAdapter != null) {
            mAliDetailAuraAdapter.destroy();
        }
    }

    @NonNull
    public AliDetailAuraAdapter getAuraDetailAdapter() {
        return mAliDetailAuraAdapter;
    }

    @NonNull
    public LinearLayout getBottomBar() {
        return mBottomBarAuraPage.getView();
    }

    /**
     * This passes through the main page's result, which may be null.
     */
    @Nullable
    public IAliDetailPageScrollManager getMainPageScrollManager() {
        return mMainAuraPage.getAURAScrollManager();
    }

    /**
     * The cast requires the main page's view to be an AliDetailAuraRecyclerView; any other view
     * type throws ClassCastException here.
     */
    @NonNull
    public AliDetailAuraRecyclerView getMainRecyclerView() {
        return (AliDetailAuraRecyclerView) mMainAuraPage.getView();
    }

    public void refreshAuraPage() {
        // 每次渲染，都检测一次，当前模版缓存中，是否存在可渲染的模版
        boolean checkTemplate = true;
        try {
            // 为true代表需要协议对比
            JSONObject featuresData = ((DetailCoreActivity)this.mMainAuraPage.getView().getContext()).getNodeBundleWrapper().nodeBundle.getRootData().getJSONObject("feature");
            // This is true only when AURACollections.b returns false for the feature object and
            // its finalUltronCompare flag is true; otherwise the whole template check is skipped.
            checkTemplate = !AURACollections.b(featuresData) && featuresData.getBooleanValue("finalUltronCompare");
        } catch (Throwable e) {
        }
        // The check runs only when both the feature flag and the remote config switch allow it.
        if (checkTemplate && AliDetailOrangeConfig.enableCheckTemplateBeforeProtocolCompare()) {
            boolean hasTemplate = false;
            try {
                TemplateInfo templateInfo = UltronEngineProxy.getTemplateInfo(((DetailCoreActivity)this.mMainAuraPage.getView().getContext()).getNodeBundleWrapper().nodeBundle);
                String cacheKey = TemplateHelper.b(templateInfo);
                if (!TextUtils.isEmpty(cacheKey)) {
                    // ROUTE_TABLE remembers keys already found to have a template, so later
                    // renders with the same key skip the TemplateHelper.a lookup. A key is stored
                    // only after a non-null result, so a miss is retried on the next render.
                    if (!AliDetailEventRouteUtils.ROUTE_TABLE.containsKey(cacheKey)) {
                        Object cleanTemplate = TemplateHelper.a("detail2", templateInfo);
                        if (cleanTemplate != null) {
                            AliDetailEventRouteUtils.ROUTE_TABLE.put(cacheKey, "true");
                            hasTemplate = true;
                        }
                    } else {
                        hasTemplate = true;
                    }
                }
            } catch (Throwable e) {
            }
            Context context = null;
            if (this.mMainAuraPage.getView() != null) {
                context = this.mMainAuraPage.getView().getContext();
            }
            // With no template and a known context, it jumps to the old detail page and returns
            // before either page is built. If the main view is null, there is no jump and
            // rendering goes on.
            if (!hasTemplate && context != null) {
                AliDetailDowngradeUtil.jumpOldDetail(context, "cant_generate_cause_no_local_template_v2");
                return;
            }
        }
        JSONObject mainPageProtocolData = mAliDetailAuraAdapter.getAuraMainPageData();
        // With no main data, nothing is built, including the bottom bar.
        if (mainPageProtocolData == null) {
            return;
        }

        // The main page is built before the bottom bar data is read, so missing bottom bar data
        // leaves the main page rendered without a bottom bar.
        mMainAuraPage.buildPage(mainPageProtocolData);

        JSONObject bottomBarProtocolData = mAliDetailAuraAdapter.getAuraBottomBarData();
        if (bottomBarProtocolData == null) {
            return;
        }

        TradeNode tradeNode = mAliDetailAuraAdapter.getTradeNode();

        // The bottom bar page receives one object carrying the protocol data and the trade node
        // under two fixed keys.
        JSONObject bottomBarData = new JSONObject();
        bottomBarData.put("bottomBarProtocolData", bottomBarProtocolData);
        bottomBarData.put("bottomBarTradeNodeData", tradeNode);
        mBottomBarAuraPage.buildPage(bottomBarData);
    }

    /**
     * This refreshes only the bottom bar with the given data and does not touch the main page or
     * the adapter.
     */
    public void refreshBottomBarAuraPage(JSONObject newProtocolData) {
        mBottomBarAuraPage.refreshPage(newProtocolData);
    }
}
