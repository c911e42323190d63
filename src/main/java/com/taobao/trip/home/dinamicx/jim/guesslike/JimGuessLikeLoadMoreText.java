package com.taobao.trip.home.dinamicx.jim.guesslike;

/**
 * The texts under the guess-you-like list for each load-more state: 1 loading, 2 no more items,
 * 3 failed; other states show nothing.
 */
public class JimGuessLikeLoadMoreText {

    public String getText(int state) {
        switch (state) {
            case 1:
                return "加载中...";
            case 2:
                return "没有更多了";
            case 3:
                return "加载失败，点击重试";
            default:
                return "";
        }
    }
}
