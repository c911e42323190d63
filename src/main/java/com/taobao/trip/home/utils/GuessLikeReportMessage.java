/*
 * Wraps a guess-like report request as an MTop network message and passes callbacks only the
 * response's data.
 */
package com.taobao.trip.home.utils;

import com.taobao.trip.home.dinamicx.jim.net.HomeGuesslikeReportNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class GuessLikeReportMessage extends MTopNetTaskMessage<HomeGuesslikeReportNet.Request> {

    GuessLikeReportMessage(HomeGuesslikeReportNet.Request request, Class<?> classes) {
        super(request, classes);
    }

    @Override
    public Object convertToNeedObject(Object object) {
        if(object instanceof HomeGuesslikeReportNet.Response) {
            return ((HomeGuesslikeReportNet.Response) object).getData();
        }
        // Anything other than the expected response type, null included, yields null.
        return null;
    }

}
