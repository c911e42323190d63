/*
 * Converts two kinds of input into lists of TopServiceDataModel. convertToServiceModels copies the
 * template item and data of each child of a DXContainerModel. convertProgressData wraps a common
 * object and each card of a TopServiceProgressData.InnerData under a "fields" key. Both return
 * null when their input is missing, and each checks InstrumentAPI.support with its own id before
 * running its body.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.autorefresh.net.model.TopServiceProgressData;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class DataProcessUtil {

    private static transient ISurgeon $surgeonFlag;

    /**
     * dinamic dxcontainermodel 转换成 topservicedatamodel
     */
    @Nullable
    public static List<TopServiceDataModel> convertToServiceModels(DXContainerModel containerData) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            if (containerData != null) {
                List<TopServiceDataModel> topServiceCardDataList;
                topServiceCardDataList = new ArrayList<>();
                // Returns null, not an empty list, when containerData or its children are null; an
                // empty children list gives an empty list, and the order of the children is kept.
                List<DXContainerModel> children = containerData.getChildren();
                if (children != null) {
                    DXContainerModel cardContainerModel;
                    TopServiceDataModel serviceCardData;
                    for (int i = 0; i < children.size(); i++) {
                        cardContainerModel = children.get(i);
                        serviceCardData = new TopServiceDataModel();
                        serviceCardData.mDXTemplateItem = cardContainerModel.getTemplateItem();
                        serviceCardData.mServiceCardData = cardContainerModel.getData();
                        topServiceCardDataList.add(serviceCardData);
                    }
                    return topServiceCardDataList;
                }
            }
            return null;
        } else {
            return (List<TopServiceDataModel>) $surgeonFlag.surgeon$dispatch("1", new Object[]{containerData});
        }
    }


    /**
     * topservice接口数据 转换成 topservicedatamodel
     */
    @Nullable
    public static List<TopServiceDataModel> convertProgressData(TopServiceProgressData.InnerData progressData) {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            if (null != progressData && null != progressData.cardList && null != progressData.commonVO){
                ArrayList<TopServiceDataModel> topServiceDataModels = new ArrayList<>();

                // The common object always goes first, so the result has cardList.size() + 1
                // entries: two cards give three models, with commonVO at index 0. None of these
                // models gets a template item.
                JSONObject commonObject = new JSONObject();
                commonObject.put("fields", progressData.commonVO);
                TopServiceDataModel commonModel = new TopServiceDataModel();
                commonModel.mServiceCardData = commonObject;
                topServiceDataModels.add(commonModel);

                // If a card fails to convert, the loop stops there and the models built so far are
                // still returned; for example, an error at the third card leaves commonVO plus the
                // first two cards.
                try {
                    for (int i=0; i < progressData.cardList.size(); i++) {
                        TopServiceDataModel model = new TopServiceDataModel();
                        JSONObject temp = new JSONObject();
                        temp.put("fields", progressData.cardList.getJSONObject(i));
                        model.mServiceCardData = temp;
                        topServiceDataModels.add(model);
                    }
                } catch (Exception e) {
                    UniApi.c().e("TopService-util","exchange2TopServiceDataModel ERROR");
                }

                return topServiceDataModels;
            } else {
                return null;
            }
        } else {
            return (List<TopServiceDataModel>) $surgeonFlag.surgeon$dispatch("2", new Object[]{progressData});
        }
    }

}
