package com.taobao.trip.destination.poi.viewholder;

/**
 * Result of liking or unliking a food.
 */
public interface FoodLikeOperateCallBack {
    void onSuccess(boolean isOpen, int likeCount);

    void onFailed();
}
