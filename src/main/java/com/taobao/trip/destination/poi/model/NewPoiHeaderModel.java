/*
 * Holds the data of the poi detail header cell: banner pictures and videos, title, score, ranking,
 * address, transport and tips. It also carries jump infos for the banner, comment, ranking board,
 * address, car and more links. Fields are public, are filled by name from JSON and have no logic
 * of their own.
 */
package com.taobao.trip.destination.poi.model;

import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.bean.PoiBannerDataBean;
import com.taobao.trip.destination.poi.bean.PoiTagInfoBean;
import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of NewPoiHeaderModel as the server sends it; fields are read by name.
 */
public class NewPoiHeaderModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiHeaderModel() {
        modelId = 41;
    }

    public String activityTag;
    public String address;
    public String announcement;
    /**
     * bannerData, bannerPics and bannerVideos are separate lists, and nothing in this class ties
     * their sizes together.
     */
    public List<PoiBannerDataBean> bannerData;
    public List<String> bannerPics;
    public List<NewPoiDetailDataBean.DataBean.PoiBaseInfoCardBean.BasicInfoBean.BannerVideoBean> bannerVideos;
    public String bgColor;
    public String boardIconUrl;
    public TripDestinationJumpInfo carJumpInfo;
    public String carText;
    public String carType;
    public String comment;
    public String commentCount;
    public String commentDesc;
    public TripDestinationJumpInfo jumpFromBanner;
    public TripDestinationJumpInfo jumpFromComment;
    public TripDestinationJumpInfo jumpFromRankingBorad;
    public TripDestinationJumpInfo jumpfromAddress;
    public TripDestinationJumpInfo moreJumpInfo;
    /**
     * Starts as an empty list, so a header built without tags still has a list to iterate rather
     * than null.
     */
    public List<PoiTagInfoBean> poiTags = new ArrayList<>();
    public NewPoiDetailDataBean.DataBean.PoiUsefulTipsBean poiUsefulTips;
    public String rankBoardName;
    public String rankNum;
    public String score;
    /**
     * The only numeric score field; score and scoreStr are text.
     */
    public float scoreLevel;
    public String scoreStr;
    public String specialFeatureIcon;
    public String specialFeatureText;
    public String subTitleName;
    public String titleName;
    public String totalPicNum;
    public PoiTagInfoBean transportTag;
}
