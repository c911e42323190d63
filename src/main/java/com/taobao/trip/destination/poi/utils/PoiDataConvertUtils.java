/*
 * Turns the typed entries of a NewPoiDetailDataBean into display models. Each entry's type string
 * selects a cell builder, and the builders run on the caller's list in entry order. Side channels
 * run during the same pass: the header entry is pushed to an optional OnPoiBasicInfoCallBack, and
 * the bottom-icon entry is bound to the bottom bar manager instead of producing a cell.
 * Ticket-type entries are numbered by a counter kept on the instance. Each one is flagged when it
 * ends a consecutive run.
 */
package com.taobao.trip.destination.poi.utils;

import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.biz.NewPoiBottomBarManager;
import com.taobao.trip.destination.poi.builder.NewPoiDetailBaseCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailActivityCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailAnouncementCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailCityPlanBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailCommentCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailContentPlanCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailDayTravelBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailFoodRecommendCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailGuessYouLikeCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailGuideScenicBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailHeaderBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailHotelRecommendBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailMerchantPrivateCouponBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailPlayAroundCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailPromotionCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailQustionAnswerBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailSubPoiBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailTicketCellBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailTicketRecommendBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailTicketShelfsBuilder;
import com.taobao.trip.destination.poi.builder.PoiDetailWriteCommentCellBuilder;
import com.taobao.trip.destination.poi.interfaces.OnPoiBasicInfoCallBack;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;

import java.util.List;

public class PoiDataConvertUtils {
    /**
     * Optional. When it is null, the header entry still builds its cell but nothing is reported.
     */
    private OnPoiBasicInfoCallBack basicInfoCallBack;
    /**
     * Optional. When it is null, PoiBottomIcon2 entries have no effect.
     */
    private NewPoiBottomBarManager bottomBarManager;
    /**
     * Starts at -1 and is incremented before use, so the first ticket-type entry gets index 0. It
     * is not reset between calls, so a second call on the same instance keeps counting from where
     * the first stopped.
     */
    private int ticketTypeIndex = -1;
    /**
     * Passed only to the write-comment builder.
     */
    private String poiId;

    public PoiDataConvertUtils(NewPoiBottomBarManager bottomBarManager, String poiId) {
        this.bottomBarManager = bottomBarManager;
        this.poiId = poiId;
    }

    /**
     * newPoiH5Data must be non-null. An empty entry list returns false without touching modelList.
     * A null type returns false part-way, after the builders of earlier entries have already run
     * on modelList. isNewTicketUi only chooses the ticket-type builder.
     */
    public boolean buildCellsFromData(NewPoiDetailDataBean newPoiH5Data, List<NewPoiDetailBaseModel> modelList, boolean isNewTicketUi) {
        if (!CollectionUtils.isEmpty(newPoiH5Data.getData())) {
            for (int index = 0; index < newPoiH5Data.getData().size(); index++) {
                NewPoiDetailDataBean.DataBean data = newPoiH5Data.getData().get(index);
                NewPoiDetailBaseCellBuilder cellBuilder = null;
                String cellType = data.type;
                // A switch on a null String throws NullPointerException, so a missing type ends
                // the whole build here.
                if (cellType == null) return false;
                // Types not listed below leave cellBuilder null, and the entry is skipped without
                // error.
                switch (cellType) {
                    //头
                    case "BaseInfos":
                        cellBuilder = new PoiDetailHeaderBuilder();
                        // The callback receives basicInfo first and then the whole entry, only
                        // when both the card and its basicInfo are present.
                        if (data.poiBaseInfoCard != null && data.poiBaseInfoCard.basicInfo != null && basicInfoCallBack != null) {
                            basicInfoCallBack.onbasicInfoCallBack(data.poiBaseInfoCard.basicInfo);
                            basicInfoCallBack.onOtherInfoCallBack(data);
                        }
                        break;
                    case "ScenicTicketType":
                        ticketTypeIndex++;
                        if (isNewTicketUi) {
                            cellBuilder = new PoiDetailTicketCellBuilder();
                            ((PoiDetailTicketCellBuilder) cellBuilder).index = ticketTypeIndex;
                            if(!CollectionUtils.isEmpty(newPoiH5Data.getData()) && index < newPoiH5Data.getData().size()) {
                                NewPoiDetailDataBean.DataBean dataBean = newPoiH5Data.getData().get(index);
                                // The current entry is always ScenicTicketType here. lastInGroup
                                // is therefore set when the next entry has another type or there
                                // is no next entry. E.g. types [ScenicTicketType,
                                // ScenicTicketType, PoiRate] give indexes 0 and 1, and only the
                                // second is flagged.
                                if ((index + 1 < newPoiH5Data.getData().size())) {
                                    NewPoiDetailDataBean.DataBean nextDataBean = newPoiH5Data.getData().get(index + 1);
                                    if("ScenicTicketType".equals(dataBean.type) && !"ScenicTicketType".equals(nextDataBean.type)){
                                        ((PoiDetailTicketCellBuilder) cellBuilder).lastInGroup = true;
                                    }
                                } else  {
                                    ((PoiDetailTicketCellBuilder) cellBuilder).lastInGroup = true;
                                }
                            }
                        } else {
                            // The shelf builder gets the same running index but no end-of-run
                            // flag.
                            cellBuilder = new PoiDetailTicketShelfsBuilder();
                            ((PoiDetailTicketShelfsBuilder) cellBuilder).index = ticketTypeIndex;
                        }
                        break;
                    // These item types share one builder through fall-through.
                    case "ScenicTicket":
                    case "WineScenicItem":
                    case "DayTourItem":
                        //美食
                    case "FoodItem":
                    case "FunItem":
                        //在地玩乐
                    case "PlayItem":
                        cellBuilder = new PoiDetailDayTravelBuilder();
                        break;
                    case "PoiAnnouncement":
                        //公告栏
                        cellBuilder = new PoiDetailAnouncementCellBuilder();
                        break;
                    case "PoiQuestion":
                        //常见问题
                        cellBuilder = new PoiDetailQustionAnswerBuilder();
                        break;
                    case "PoiPromotion":
                        //店铺优惠
                        cellBuilder = new PoiDetailPromotionCellBuilder();
                        break;
                    case "ScenicRecommend":
                        //门票推荐
                        cellBuilder = new PoiDetailTicketRecommendBuilder();
                        break;
                    case "RecommendItem":
                        //推荐美食
                        cellBuilder = new PoiDetailFoodRecommendCellBuilder();
                        break;
                    case "Activity":
                        //活动
                        cellBuilder = new PoiDetailActivityCellBuilder();
                        break;
                    case "PoiRate":
                        //评论
                        cellBuilder = new PoiDetailCommentCellBuilder();
                        break;
                    // Both types share the write-comment cell, which receives the poi id.
                    case "PoiRate4Empty":
                    case "PersonalPoiGone":
                        //评论（无点评使用）
                        cellBuilder = new PoiDetailWriteCommentCellBuilder(poiId);
                        break;
                    case "PoiGuideInfo":
                        //向导信息
                        cellBuilder = new PoiDetailGuideScenicBuilder();
                        break;
                    case "PoiActPromotion":
                        //商家卡券
                        cellBuilder = new PoiDetailMerchantPrivateCouponBuilder();
                        break;
                    // Produces no cell: the entry goes to the bottom bar and cellBuilder stays
                    // null.
                    case "PoiBottomIcon2":
                        if (bottomBarManager != null) bottomBarManager.bindIconList(data);
                        break;
                    case "PoiTree":
                        //subpoi
                        cellBuilder = new PoiDetailSubPoiBuilder();
                        break;
                    case "PoiContent":
                        cellBuilder = new PoiDetailContentPlanCellBuilder();
                        break;
                    case "NearbyPoiRecommend":
                        //在地玩乐
                        cellBuilder = new PoiDetailPlayAroundCellBuilder();
                        break;
                    case "NearbyHotelRecommend":
                        //附近酒店
                        cellBuilder = new PoiDetailHotelRecommendBuilder();
                        break;
                    case "CityInfo":
                        //游玩攻略
                        cellBuilder = new PoiDetailCityPlanBuilder();
                        break;
                    case "guessYouLike":
                        //猜你喜欢
                        cellBuilder = new PoiDetailGuessYouLikeCellBuilder();
                        break;
                }

                if (cellBuilder != null) {
                    cellBuilder.addCells(modelList, data);
                }
            }
        } else {
            return false;
        }

        // Reached only after every entry has been visited.
        return true;
    }

    /**
     * Must be called before buildCellsFromData for the header data to be delivered.
     */
    public void setBasicInfoCallBack(OnPoiBasicInfoCallBack basicInfoCallBack) {
        this.basicInfoCallBack = basicInfoCallBack;
    }
}
