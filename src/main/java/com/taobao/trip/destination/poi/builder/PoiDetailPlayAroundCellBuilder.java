/*
 * Builds one play-around cell from the page data and appends it to the cell list. addCells copies
 * the header fields and the map jump info. It then derives two views of poiRecommendCards, both in
 * card order: a tab bar bean from getTabBarModel and a plain list of card titles. Both derived
 * values are null when there are no cards.
 */
package com.taobao.trip.destination.poi.builder;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.model.NewPoiPlayAroundModel;
import com.taobao.trip.destination.poi.model.PoiPlayAroundTabBarBean;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailPlayAroundCellBuilder implements
        NewPoiDetailBaseCellBuilder {

    private static transient ISurgeon $surgeonFlag;

    @Override
    public void addCells(List<NewPoiDetailBaseModel> mDataList,
                         NewPoiDetailDataBean.DataBean dataBean) {
        // When $surgeonFlag supports id "1", the call goes to its dispatch and the method returns
        // without building anything.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, mDataList, dataBean});
            return;
        }
        if (dataBean == null) {
            return;
        }

        NewPoiPlayAroundModel playAroundModel = new NewPoiPlayAroundModel();
        playAroundModel.viewTag = dataBean.topTabName;
        playAroundModel.bgImageUrl = dataBean.backGroundImg;
        playAroundModel.title = dataBean.title;
        TripDestinationJumpInfo mapJumpInfo = dataBean.mapJumpInfo;
        // goPageName is read from mapJumpInfo, so both fields stay unset when there is no map jump
        // info.
        if (mapJumpInfo != null) {
            playAroundModel.jump2Map = mapJumpInfo;
            playAroundModel.goPageName = mapJumpInfo.getPageName();
        }
        playAroundModel.recommendCardsBean = dataBean.poiRecommendCards;
        playAroundModel.tabBarBean = getTabBarModel(dataBean.poiRecommendCards);

        List<String> tabBarTitles = null;
        List<NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean> poiRecommendCards = dataBean.poiRecommendCards;
        // The title list has its own dispatch id "3". When that id is supported, its result
        // replaces the loop below, while the rest of addCells still runs and the cell is still
        // appended.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            tabBarTitles = (List<String>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, poiRecommendCards});
        } else if (!CollectionUtils.isEmpty(poiRecommendCards)) {
            // Titles keep card order, so three cards give three titles that line up with the three
            // tab items.
            tabBarTitles = new ArrayList<>();
            for (NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean recommendCardsBean : poiRecommendCards) {
                tabBarTitles.add(recommendCardsBean.title);
            }
        }
        playAroundModel.tabBarTitles = tabBarTitles;
        mDataList.add(playAroundModel);
    }

    /**
     * Returns null for a null or empty card list. Otherwise itemNum equals the card count, and
     * itemList holds one item per card, built from the card's title in the same order.
     */
    private PoiPlayAroundTabBarBean getTabBarModel(List<NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean> poiRecommendCards) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (PoiPlayAroundTabBarBean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, poiRecommendCards});
        }
        if (CollectionUtils.isEmpty(poiRecommendCards)) {
            return null;
        }

        PoiPlayAroundTabBarBean tabBarBean = new PoiPlayAroundTabBarBean();
        tabBarBean.itemNum = poiRecommendCards.size();
        tabBarBean.itemList = new ArrayList<>();
        for (NewPoiDetailDataBean.DataBean.PoiRecommendCardsBean recommendCardsBean : poiRecommendCards) {
            PoiPlayAroundTabBarBean.BottomTabBarItemBean tabBarItemBean =
                    new PoiPlayAroundTabBarBean.BottomTabBarItemBean(
                            recommendCardsBean.title
                    );
            tabBarBean.itemList.add(tabBarItemBean);
        }
        return tabBarBean;
    }
}
