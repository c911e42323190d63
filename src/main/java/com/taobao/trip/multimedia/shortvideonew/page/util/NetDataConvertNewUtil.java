/*
 * Turns the list items of the video list response into a VideoFeedsNewModel, one feed per item.
 * Each feed carries playback fields from the item's first video, a flat DataBean built by
 * toBizlayerInfo, and the original item itself.
 */
package com.taobao.trip.multimedia.shortvideonew.page.util;

import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.videofeeds.VideoFeedsNewModel;

import java.util.ArrayList;
import java.util.List;

public class NetDataConvertNewUtil {
    /**
     * 列表数据转换为视频流模型
     */
    public static VideoFeedsNewModel toVideoFeedsModel(List<VideoInfoListNewBean.DataMap.ListItem> dataList) {
        // A null or empty list returns null rather than an empty model, so callers must check for
        // null.
        if (null != dataList && dataList.size() > 0) {
            VideoFeedsNewModel videoFeedsModel = new VideoFeedsNewModel();
            ArrayList<VideoFeedsNewModel.VideoFeed> videoFeedArrayList = new ArrayList<>();
            for (VideoInfoListNewBean.DataMap.ListItem dataBean : dataList) {
                VideoFeedsNewModel.VideoFeed feed = new VideoFeedsNewModel.VideoFeed();
                VideoFeedsNewModel.VideoInfo videoInfo = new VideoFeedsNewModel.VideoInfo();

                // Only the first video is used; an item with no videos throws, and width or height
                // strings that are not integers throw NumberFormatException.
                videoInfo.videoUrl = dataBean.videos.get(0).url;
                videoInfo.coverImgUrl = dataBean.videos.get(0).coverUrl;
                videoInfo.contentId = dataBean.videos.get(0).id;
                videoInfo.width = Integer.parseInt(dataBean.videos.get(0).width);
                videoInfo.height = Integer.parseInt(dataBean.videos.get(0).height);

                feed.videoInfo = videoInfo;
                feed.bizLayerInfo = toBizlayerInfo(dataBean);
                // The raw item is kept next to the converted DataBean, so both shapes reach the
                // feed.
                feed.newBizLayerInfo = dataBean;
                videoFeedArrayList.add(feed);

            }
            videoFeedsModel.videoFeed = videoFeedArrayList;
            return videoFeedsModel;
        }
        return null;
    }

    /**
     * Copies author, text and counts into the flat DataBean; it also reads the first subImage and
     * the first video, so each list needs at least one entry.
     */
    protected static VideoInfoListNewBean.DataBean toBizlayerInfo(VideoInfoListNewBean.DataMap.ListItem dataBean) {
        VideoInfoListNewBean.DataBean bizLayerInfo = new VideoInfoListNewBean.DataBean();
        bizLayerInfo.contentFavourCount = dataBean.interactInfo.likeNum;
        bizLayerInfo.contentId = dataBean.id;
        bizLayerInfo.contentTitle = dataBean.title;
        bizLayerInfo.contentCommentCount = dataBean.interactInfo.commentNum;
        bizLayerInfo.contentUserNick = dataBean.userNick;
        //初始图片
        bizLayerInfo.contentImage = dataBean.subImages.get(0).url;
        // The width string is stored unparsed here, unlike the int width set on VideoInfo.
        bizLayerInfo.contentVideoWidHgt = dataBean.videos.get(0).width;
        bizLayerInfo.contentVideoUrl = dataBean.videos.get(0).url;
        //用户身份id
        bizLayerInfo.contentAuthorId = dataBean.userId;
        //用户头像
        bizLayerInfo.contentUserLogo = dataBean.userLogo;
        //用户内容
        bizLayerInfo.contentDetail = dataBean.text;
        bizLayerInfo.likestate = dataBean.interactInfo.like;
        // A follow value of "1" maps to true and any other string to false; a null follow throws.
        bizLayerInfo.followstate = dataBean.follow.equals("1");
        return bizLayerInfo;
    }
}
