/*
 * Maps network and marker models of points of interest onto the list item bean used for cards.
 * convertNetBean2ItemBean copies each scalar field one to one and rebuilds two nested parts, the
 * tag list and the booking tag, only when the source has them; absent parts leave those bean
 * fields at their defaults. genHighLightCardInfo builds a bean from a marker instead, preferring
 * the marker's attached card data over its plain title. Both methods are static and keep no state
 * between calls.
 */
package com.taobao.trip.commonbusiness.commonmap.model;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;
import com.taobao.trip.commonbusiness.commonmap.model.net.MapPoiDataNet;

import java.util.ArrayList;
import java.util.List;

public class MapFloatLayerModelConverter {
    /**
     * Hook slot shared by both methods: ids "1" and "4" replace a whole method, while "3" and "2"
     * replace only the nested tag conversions.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * The source must be non-null, since its getters are called without a check; a new bean is
     * created on every call.
     */
    public static PoiListViewBean.PoiListItemBean convertNetBean2ItemBean(MapPoiDataNet mapPoiDataNet) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (PoiListViewBean.PoiListItemBean) surgeon.surgeon$dispatch("1", new Object[]{mapPoiDataNet});
        }

        PoiListViewBean.PoiListItemBean poiListItemBean = new PoiListViewBean.PoiListItemBean();
        poiListItemBean.address = mapPoiDataNet.getAddress();
        poiListItemBean.commentCounts = mapPoiDataNet.getCommentCounts();
        poiListItemBean.imageTitle = mapPoiDataNet.getImageTitle();
        poiListItemBean.imagesPath = mapPoiDataNet.getImagesPath();
        poiListItemBean.jumpInfo = mapPoiDataNet.getJumpInfo();
        poiListItemBean.latitude = mapPoiDataNet.getLatitude();
        poiListItemBean.longitude = mapPoiDataNet.getLongitude();
        poiListItemBean.poiId = mapPoiDataNet.getPoiId();
        poiListItemBean.score = mapPoiDataNet.getScore();
        poiListItemBean.distance = mapPoiDataNet.getDistance();
        poiListItemBean.desc = mapPoiDataNet.getDesc();
        poiListItemBean.destId = mapPoiDataNet.getDestId();
        poiListItemBean.poiTitleWidth = mapPoiDataNet.getPoiTitleWidth();
        if (mapPoiDataNet.getTagInfos() != null) {
            List<MapPoiDataNet.TagInfos> netTagInfos = mapPoiDataNet.getTagInfos();
            ISurgeon tagSurgeon = $surgeonFlag;
            List<PoiListViewBean.PoiListItemBean.TagInfo> tagInfoList;
            // Each network tag becomes a TagInfo carrying only its text, and the order is kept, so
            // tags a, b give texts a then b. An empty source list gives an empty list rather than
            // null.
            if (InstrumentAPI.support(tagSurgeon, "3")) {
                tagInfoList = (List<PoiListViewBean.PoiListItemBean.TagInfo>) tagSurgeon.surgeon$dispatch("3", new Object[]{netTagInfos});
            } else {
                tagInfoList = new ArrayList<>();
                for (MapPoiDataNet.TagInfos netTagInfo : netTagInfos) {
                    PoiListViewBean.PoiListItemBean.TagInfo tagInfo = new PoiListViewBean.PoiListItemBean.TagInfo();
                    tagInfo.text = netTagInfo.getText();
                    tagInfoList.add(tagInfo);
                }
            }
            poiListItemBean.tagInfoList = tagInfoList;
        }
        // Only the two booking flags, canBook and hasPassCardDis, are carried over into a fresh
        // PoiTagInfo.
        if (mapPoiDataNet.getPoiTagInfo() != null) {
            MapPoiDataNet.PoiTagInfo netPoiTagInfo = mapPoiDataNet.getPoiTagInfo();
            ISurgeon poiTagSurgeon = $surgeonFlag;
            PoiListViewBean.PoiListItemBean.PoiTagInfo poiTagInfo;
            if (InstrumentAPI.support(poiTagSurgeon, "2")) {
                poiTagInfo = (PoiListViewBean.PoiListItemBean.PoiTagInfo) poiTagSurgeon.surgeon$dispatch("2", new Object[]{netPoiTagInfo});
            } else {
                poiTagInfo = new PoiListViewBean.PoiListItemBean.PoiTagInfo();
                poiTagInfo.canBook = netPoiTagInfo.getCanBook();
                poiTagInfo.hasPassCardDis = netPoiTagInfo.getHasPassCardDis();
            }
            poiListItemBean.poiTagInfo = poiTagInfo;
        }
        return poiListItemBean;
    }

    /**
     * Builds the card bean for a single marker, which must be non-null.
     */
    public static PoiListViewBean.PoiListItemBean genHighLightCardInfo(MarkerData marker) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (PoiListViewBean.PoiListItemBean) surgeon.surgeon$dispatch("4", new Object[]{marker});
        }

        PoiListViewBean.PoiListItemBean tempItem = new PoiListViewBean.PoiListItemBean();
        // The marker title is only a fallback: when poiInfoData is present its title overwrites
        // it, even if that title is null. For example, poiTitle "A" with card title "B" yields
        // "B"; with no card data the result stays "A".
        tempItem.imageTitle = marker.getPoiTitle();
        if (marker.poiInfoData != null) {
            tempItem.imageTitle = marker.poiInfoData.getTitle();
            tempItem.address = marker.poiInfoData.getAddress();
            tempItem.imagesPath = marker.poiInfoData.getImgUrl();
            tempItem.distance = marker.poiInfoData.getDistance();
            tempItem.score = marker.poiInfoData.getScore();
            tempItem.latitude = marker.poiInfoData.getLatitude();
            tempItem.longitude = marker.poiInfoData.getLongitude();
        }
        // Card type 21 is set whether or not card data was present; without card data, address,
        // image, distance, score and coordinates stay at their defaults.
        tempItem.mCardType = 21;
        return tempItem;
    }

}
