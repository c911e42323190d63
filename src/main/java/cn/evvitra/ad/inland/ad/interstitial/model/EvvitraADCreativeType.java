package cn.evvitra.ad.inland.ad.interstitial.model;

import androidx.annotation.Keep;

/**
 * 创意样式
 **/
@Keep
public interface EvvitraADCreativeType {
    /**
     * Codes are kept as strings, so compare them with equals, not as numbers.
     */
    String shake = "2";//摇一摇
    String swipe_up = "3";//上滑
    String swipe_all = "4";//全屏滑动
    String swipe_lr = "5";//左右滑动
    String hot_area = "6";//点击热区(整个广告)
    String closed_button = "7";//关闭按钮消息透出
    String down_touch = "8";//下部列表按钮
}
