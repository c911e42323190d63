/*
 * Keeps the state of the guess tabs in three lists that are read by the same position: the model
 * each tab requests with, the model it shows, and each tab's list of sub-models. findModelIndex
 * looks up, by object identity, where a tab's request model sits in that tab's sub-model list.
 */
package com.taobao.trip.home.dinamicx.model;

import java.util.ArrayList;
import java.util.List;

public class HomeGuessModel {

    public final List<HomeMoreDataRequestModel> requestModels = new ArrayList<>();
    public final List<HomeMoreDataRequestModel> displayModels = new ArrayList<>();
    public final List<List<HomeMoreDataRequestModel>> subModelLists = new ArrayList<>();
    public int selectedIndex;
    /**
     * Returns -1 when the request model is null, when it is the same object as the display model,
     * when it is not found in the sub-list, or when any list lookup throws, for example on an
     * out-of-range pos.
     */
    public int findModelIndex(int pos) {
        try {
            HomeMoreDataRequestModel reqModel = requestModels.get(pos);
            if (reqModel == null) {
                return -1;
            }
            HomeMoreDataRequestModel displayModel = displayModels.get(pos);
            if (reqModel == displayModel) {
                return -1;
            }
            List<HomeMoreDataRequestModel> subList = subModelLists.get(pos);
            for (int j = 0; j < subList.size(); j++) {
                if (reqModel == subList.get(j)) {
                    return j;
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }
}
