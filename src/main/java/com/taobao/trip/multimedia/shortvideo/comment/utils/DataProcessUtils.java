package com.taobao.trip.multimedia.shortvideo.comment.utils;

import com.taobao.trip.multimedia.shortvideo.comment.model.CommentListModel;

import java.util.List;

/**
 * Helpers for the comment pages of short videos.
 */
public class DataProcessUtils {

    /**
     * The cursor for the next page: the pagination info of the last comment of this page that
     * has one; null when none has.
     */
    public static CommentListModel.ModelBean.ListBean.PaginationInfosBean getPaginationInfo(List<CommentListModel.ModelBean.ListBean> list) {
        if (list == null) {
            return null;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            CommentListModel.ModelBean.ListBean item = list.get(i);
            if (item != null && item.paginationInfos != null) {
                return item.paginationInfos;
            }
        }
        return null;
    }
}
