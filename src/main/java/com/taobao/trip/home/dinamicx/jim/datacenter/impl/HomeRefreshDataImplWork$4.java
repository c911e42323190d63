package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;
import com.taobao.trip.home.dinamicx.jim.refresh.BackHomeRefreshManager;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.coupon.NewerCounpon;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotel2023Refresh;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util.FHomeHotelDataExchangeUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023Refresh;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023RefreshHelper;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelExchangeListener;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Called once for each container model created during the exchange. It records block presence in
 * arrays owned by buildPageModel, which reads them after the exchange.
 */
public class HomeRefreshDataImplWork$4 implements DXContainerModelExchangeListener {
    final boolean[] kingkongFound;
    final DXContainerModel[] topServiceModel;
    final AtomicBoolean guessTabFound;
    final boolean[] searchBtnsFound;
    final boolean collectSsr;
    final HashMap ssrDataMap;

    @Override
    public void onDXCModelCreated(DXContainerModel dxcModel) {
        // Sticky layouts get their style offset forced to 0. Data without layout or style is left
        // as is, and errors here are ignored.
        if ("sticky".equalsIgnoreCase(dxcModel.getLayoutType())) {
            JSONObject modelData = dxcModel.getData();
            if (modelData != null) {
                try {
                    JSONObject modelDataLayout = modelData.getJSONObject("layout");
                    if (modelDataLayout != null) {
                        JSONObject modelDataLayoutStyle = modelDataLayout.getJSONObject("style");
                        if (modelDataLayoutStyle != null) {
                            modelDataLayoutStyle.put("offset", 0);
                            dxcModel.setData(modelData);
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        //金刚区块的存在信息
        if ("s_vertical_homepage_kingkong_2023".equals(dxcModel.getId())) {
            // The kingkong block counts as present only when it has a template item; a matching id
            // alone is not enough.
            if (dxcModel.getTemplateItem() != null) {
                this.kingkongFound[0] = true;
            }
        } else if ("s_vertical_homepage_topservice_layout".equals(dxcModel.getId())) {
            // If several models share this id, the last one wins.
            this.topServiceModel[0] = dxcModel;
        } else if ("s_vertical_homepage_fresh_2022".equals(dxcModel.getId())) {
            // Refresh handlers go to BackHomeRefreshManager. buildPageModel resets it before the
            // exchange, so only blocks in this response are registered.
            BackHomeRefreshManager.getInstance().register("s_vertical_homepage_fresh_2022", new NewerCounpon());
        } else if ("s_vertical_homepage_train_card_2022".equals(dxcModel.getId())) {
            // The card is prepared before the stored train card data is applied.
            FHomeTrain2023RefreshHelper.prepareTrainCard(dxcModel);
            FHomeTrain2023RefreshHelper.applyTrainCardData(dxcModel, FHomeTrain2023RefreshHelper.getTrainCardData());
            BackHomeRefreshManager.getInstance().register("s_vertical_homepage_train_card_2022", new FHomeTrain2023Refresh());
        } else if ("s_vertical_homepage_hotel_card_2023".equals(dxcModel.getId())) {
            JSONObject hotelCardData = dxcModel.getData();
            // Either the server data is kept and only the home-cache fields are applied, or the
            // card data is updated from the home cache.
            if (FHomeHotelDataExchangeUtil.shouldForceUseServerData(hotelCardData)) {
                FHomeHotelDataExchangeUtil.applyHomeCacheFields(hotelCardData);
            } else {
                FHomeHotelDataExchangeUtil.updateHotelCardDataFromHomeCache(hotelCardData);
            }
            BackHomeRefreshManager.getInstance().register("s_vertical_homepage_hotel_card_2023", new FHomeHotel2023Refresh());
        } else if ("s_share_guessyoulike_home_rec_tab_gul_tab_2024".equals(dxcModel.getId())) {
            // Unlike kingkong and search, the guess tab counts as found by id alone, with no
            // template check.
            this.guessTabFound.set(true);
            HomeMonitorDataHelper.checkGuessYouTabData(dxcModel.getData(), HomeRefreshDataImplWork.traceIds);
        } else if ("s_vertical_homepage_search_btns_2022".equals(dxcModel.getId())) {
            //搜索热词的存在性（空异常监控使用）
            if (dxcModel.getTemplateItem() != null) {
                this.searchBtnsFound[0] = true;
            }
        }
        //HomePreloadSSRConfigManager
        if (this.collectSsr) {
            // Every model with a non-empty id and data is collected, including the ones handled
            // above. For a repeated id the last data wins, and a serialization error skips only
            // that model.
            try {
                String cid = dxcModel.getId();
                JSONObject cdata = dxcModel.getData();
                if (!TextUtils.isEmpty(cid) && cdata != null) {
                    this.ssrDataMap.put(cid, JSON.toJSONString(cdata));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onTemplateCreated(DXTemplateItem dxTemplateItem) {

    }

    HomeRefreshDataImplWork$4(HomeRefreshDataImplWork work, final boolean[] bKingKongFound, final DXContainerModel[] modelsU, final AtomicBoolean atomicBoolean, final boolean[] searchBtnsFound, final boolean collectSsr, final HashMap ssrDataMap) {
        this.kingkongFound = bKingKongFound;
        this.topServiceModel = modelsU;
        this.guessTabFound = atomicBoolean;
        this.searchBtnsFound = searchBtnsFound;
        this.collectSsr = collectSsr;
        this.ssrDataMap = ssrDataMap;
    }
}
