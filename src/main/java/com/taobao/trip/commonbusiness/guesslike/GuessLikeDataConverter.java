/*
 * Turns guess-like network response objects into the models that the tab strip and list adapter
 * display. convertTabData walks each tab, copies its fields into a TabModel and calls
 * convertListData on the tab's items with that tab's index, so every card's tracking arguments
 * carry both its tab and item position. convertListData picks a holder-data class from each item's
 * type string and drops items that are null, untyped or of an unmatched type. The page spm value
 * stored by setSpmCnt is shared by every TrackArgs built here, so it must be set before converting
 * for it to be included.
 */
package com.taobao.trip.commonbusiness.guesslike;

import android.graphics.Color;
import android.text.TextUtils;

import com.taobao.trip.commonbusiness.guesslike.adapter.GuessLikeListAdapter;
import com.taobao.trip.commonbusiness.guesslike.data.TabModel;
import com.taobao.trip.commonbusiness.guesslike.data.TrackArgs;
import com.taobao.trip.commonbusiness.guesslike.data.net.GuessLikeData;
import com.taobao.trip.commonbusiness.guesslike.holders.data.CouponData;
import com.taobao.trip.commonbusiness.guesslike.holders.data.NormalItemData;
import com.taobao.trip.commonbusiness.guesslike.holders.data.ThemeCardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据转换器
 */
public class GuessLikeDataConverter {
    /**
     * Title colours for normal item cards, picked in turn by item position within a tab's list.
     */
    private final int[] colorList = new int[]{Color.parseColor("#7F7E67"), Color.parseColor("#C5A646"), Color.parseColor("#626B86"), Color.parseColor("#7781AC")};
    /**
     * Stays null until setSpmCnt is called; it is copied into every TrackArgs this converter
     * builds.
     */
    private String mSpmCnt;

    /**
     * Package-private, so only code in this package can create a converter.
     */
    GuessLikeDataConverter() {
    }

    /**
     * 设置页面spm_cnt
     */
    void setSpmCnt(String spmCnt) {
        mSpmCnt = spmCnt;
    }

    /**
     * 转换Tab数据
     */
    public List<TabModel> convertTabData(List<GuessLikeData.TabData> tabDataList, String spmCPoint) {
        // A null list counts as empty and yields an empty result; null tabs are skipped but i
        // still advances, so tab indexes follow input positions, gaps included.
        int count = tabDataList == null ? 0 : tabDataList.size();
        List<TabModel> models = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            GuessLikeData.TabData tab = tabDataList.get(i);
            if (tab != null) {
                TabModel tabModel = new TabModel();
                tabModel.id = tab.getId();
                tabModel.clickUrl = tab.getClickUrl();
                tabModel.titleType = tab.getTitleType();
                tabModel.trackInfo = tab.getTrackInfo();
                tabModel.title = tab.getTitle();
                tabModel.type = tab.getType();
                // The tab's position i is passed as tabIndex so item D points can name their tab.
                tabModel.dataList = convertListData(tab.getItemList(), spmCPoint, i);
                // The D point is built from the input position, e.g. the third tab gets "tab_2".
                tabModel.trackArgs = new TrackArgs().setSpmCnt(mSpmCnt).setType(tab.getType()).setTrackInfo(tab.getTrackInfo()).setCtrlName("TAB").setSpmCPoint(spmCPoint).setSpmDPoint("tab_" + i);
                models.add(tabModel);
            }
        }
        return models;
    }

    /**
     * 转换列表数据
     *
     * @param spmCPoint cPoint
     */
    public List<GuessLikeListAdapter.BaseHolderData> convertListData(List<GuessLikeData.ItemData> dataList, String spmCPoint, int tabIndex) {
        // A null list gives an empty, non-null result.
        int count = dataList == null ? 0 : dataList.size();
        List<GuessLikeListAdapter.BaseHolderData> holderDataList = new ArrayList<>(count);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                GuessLikeData.ItemData data = dataList.get(i);
                // holderData stays null for a null item, a null type or an unmatched type, and the
                // check below then leaves that item out.
                GuessLikeListAdapter.BaseHolderData holderData = null;
                if (data != null) {
                    String type = data.getType();
                    if (type != null) {
                        // Exact, case-sensitive match on the type string; any other value falls
                        // through with no case taken.
                        switch (type) {
                            case "COUPON":
                                CouponData couponData = new CouponData();
                                couponData.title = data.getTitle();
                                couponData.subTitle = data.getSubTitle();
                                couponData.priceName = data.getPriceName();
                                couponData.price = data.getPrice();
                                couponData.linkUrl = data.getClickUrl();
                                // i is the input position, so a skipped item leaves a gap in the
                                // later items' D points.
                                couponData.trackArg = createItemTrackArgs(data, spmCPoint, i, tabIndex);
                                holderData = couponData;
                                break;
                            case "POI":
                            case "ITEM":
                            case "HOTEL":
                                NormalItemData itemData = new NormalItemData();
                                // Colours cycle by position: i = 5 gives 5 % 4 = 1, the second
                                // colour.
                                itemData.titleColor = colorList[i % colorList.length];
                                itemData.imgUrl = data.getPicUrl();
                                itemData.title = data.getTitle();
                                itemData.subTag = data.getSubTags();
                                itemData.priceName = data.getPriceName();
                                itemData.price = data.getPrice();
                                itemData.btnDesc = data.getSameTitle();
                                itemData.soldCountDesc = data.getSoldRecent();
                                itemData.linkUrl = data.getClickUrl();
                                itemData.btnLinkUrl = data.getSameUrl();
                                String[] showLabels = data.getShowLabels();
                                // tagList is left untouched when labels are null or empty;
                                // Arrays.asList gives a fixed-size list backed by the array.
                                if (showLabels != null && showLabels.length > 0) {
                                    itemData.tagList = Arrays.asList(showLabels);
                                }
                                itemData.subTitle = data.getSubTitle();
                                // Distance is set only when non-empty; the split line then shows
                                // when something else shares the info row, either a grade
                                // description or a grade on a non-POI item, since a POI grade goes
                                // to scoreNum instead of the text.
                                if (!TextUtils.isEmpty(data.getDistance())) {
                                    itemData.distance = data.getDistance();
                                    if (!TextUtils.isEmpty(data.getGradeDesc()) || (!TextUtils.isEmpty(data.getGrade()) && !TextUtils.equals(type, "POI"))) {
                                        itemData.showSplitLine = true;
                                    }
                                }
                                // infoDesc joins the grade description and grade with one space: a
                                // HOTEL with "Great" and "4.8" gives "Great 4.8", while a POI
                                // gives "Great" with scoreNum "4.8".
                                StringBuilder infoDesc = new StringBuilder();
                                if (!TextUtils.isEmpty(data.getGradeDesc())) {
                                    infoDesc.append(data.getGradeDesc());
                                }
                                if (!TextUtils.isEmpty(data.getGrade())) {
                                    if (TextUtils.equals(type, "POI")) {
                                        itemData.scoreNum = data.getGrade();
                                    } else {
                                        if (infoDesc.length() > 0) {
                                            infoDesc.append(" ");
                                        }
                                        infoDesc.append(data.getGrade());
                                    }
                                }
                                itemData.infoDesc = infoDesc.toString();
                                // The info background shows when either the info text or the
                                // distance is non-empty.
                                itemData.showInfoBg = !TextUtils.isEmpty(itemData.infoDesc) || !TextUtils.isEmpty(itemData.distance);
                                itemData.trackArg = createItemTrackArgs(data, spmCPoint, i, tabIndex);
                                // The same-item button gets its own arguments, with no track info
                                // and a D point ending in "_same".
                                itemData.sameTrackArg = createTrackArgs(data, spmCPoint, i, tabIndex, true);
                                holderData = itemData;
                                break;
                            case "ENTRANCE":
                                ThemeCardData cardData = new ThemeCardData();
                                cardData.title = data.getTitle();
                                cardData.subTitle = data.getSubTitle();
                                cardData.subTag = data.getSubTags();
                                cardData.imgUrl = data.getPicUrl();
                                cardData.bgUrl = data.getTopicBackPic();
                                cardData.linkUrl = data.getClickUrl();
                                cardData.trackArg = createItemTrackArgs(data, spmCPoint, i, tabIndex);
                                holderData = cardData;
                                break;
                        }
                    }
                }
                if (holderData != null) {
                    holderDataList.add(holderData);
                }

            }
        }
        return holderDataList;
    }

    /**
     * 创建Item本身的TrackArgs
     */
    private TrackArgs createItemTrackArgs(GuessLikeData.ItemData data, String spmCPoint, int i, int tabIndex) {
        return createTrackArgs(data, spmCPoint, i, tabIndex, false);
    }

    /**
     * Both variants use control name "LIST_CARD"; for tab 1, item 3 the card gets "tab_1_index_3"
     * plus the item's track info, and the same-item button gets "tab_1_index_3_same" with null
     * track info.
     */
    private TrackArgs createTrackArgs(GuessLikeData.ItemData data, String spmCPoint, int i, int tabIndex, boolean sameItem) {
        String trackInfo = null;
        String targetSpmDPoint = null;
        if (sameItem) {
            targetSpmDPoint = "tab_" + tabIndex + "_index_" + i + "_same";
        } else {
            trackInfo = data.getTrackInfo();
            targetSpmDPoint = "tab_" + tabIndex + "_index_" + i;
        }
        return new TrackArgs().setSpmCnt(mSpmCnt).setType(data.getType()).setTrackInfo(trackInfo).setCtrlName("LIST_CARD").setSpmCPoint(spmCPoint).setSpmDPoint(targetSpmDPoint);
    }
}
