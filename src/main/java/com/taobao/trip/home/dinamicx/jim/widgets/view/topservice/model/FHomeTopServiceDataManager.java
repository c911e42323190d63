/*
 * Holds the latest list of top-service models and splits it into a head (the first entry) and a
 * tail (the rest). updateDataList accepts a new list only if it is a different reference with at
 * least two entries. It then derives head and tail and edits the tail's JSON in place: any
 * existing allowLandscape flag is always set to false, and a set of status and time fields is
 * removed when the caller asks. getHeadModel and getTailList fall back to new objects when their
 * field is null, while getDataList returns null until the first accepted update.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class FHomeTopServiceDataManager {

    private static transient ISurgeon $surgeonFlag;
    /**
     * Null until updateDataList first accepts a list; after that this exact reference is kept, so
     * later calls with the same list are rejected.
     */
    private List<TopServiceDataModel> dataList;//原始数据

    private TopServiceDataModel headModel;//第一个数据
    /**
     * After an update this is a subList view of dataList that shares its elements, so the in-place
     * filters also change the models reachable through dataList.
     */
    private List<TopServiceDataModel> tailList;//第一个后面的数据


    public FHomeTopServiceDataManager() {
        headModel = new TopServiceDataModel();
        tailList = new ArrayList<>();
    }

    public List<TopServiceDataModel> getDataList() {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            return dataList;
        } else {
            return (List<TopServiceDataModel>) $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
        }
    }

    @NonNull
    public List<TopServiceDataModel> getTailList() {
        if (!InstrumentAPI.support($surgeonFlag, "3")) {
            return tailList == null ? new ArrayList<TopServiceDataModel>() : tailList;
        } else {
            return (List<TopServiceDataModel>) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        }
    }

    @NonNull
    public TopServiceDataModel getHeadModel() {
        if (!InstrumentAPI.support($surgeonFlag, "2")) {
            return headModel == null ? new TopServiceDataModel() : headModel;
        } else {
            return (TopServiceDataModel) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
    }

    public boolean updateDataList(List<TopServiceDataModel> data, boolean shouldClearWhenRequestData){
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // This is a reference comparison: passing the same list again returns false and skips
            // re-filtering, even if its contents changed in the meantime.
            if (this.dataList == data) {
                return false;
            }

            // Needs at least two entries, a head and one tail item; a null list or a list of size
            // 0 or 1 is rejected and the previous state is kept.
            if (data == null || data.size() <= 1) {
                UniApi.c().d("TopService-dataprocess", "data is null or less than 1");
                return false;
            }

            this.dataList = data;

            this.headModel = getSrvCardData(data);

            this.tailList = subListExceptFirst(data);
            // The time-related fields are removed only when the caller asks, while the landscape
            // filter runs on every accepted update.
            if (shouldClearWhenRequestData) {
                filterServiceCardDataWhenDataCached(tailList);
            }
            filterServiceDataWhenLandScapeModel(tailList);
            return true;
        } else {
            return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, data, shouldClearWhenRequestData});
        }
    }

    public static List<TopServiceDataModel> subListExceptFirst(List<TopServiceDataModel> originList) {
        if (!InstrumentAPI.support($surgeonFlag, "5")) {
            // For size 3 this returns a view of indexes 1 and 2 backed by originList, so later
            // structural changes to originList invalidate the view. Size 0 or 1 gives a new empty
            // list.
            if (originList.size() > 1) {
                return originList.subList(1, originList.size());
            } else {
                return new ArrayList<>();
            }
        } else {
            return (List<TopServiceDataModel>) $surgeonFlag.surgeon$dispatch("5", new Object[]{originList});
        }
    }

    /**
     * 获取第一个数据
     */
    private TopServiceDataModel getSrvCardData(List<TopServiceDataModel> data) {
        if (!InstrumentAPI.support($surgeonFlag, "4")) {
            // When called from updateDataList the list has at least two entries, so the fallback
            // model is not reached there.
            return data.size() > 0 ? data.get(0) : new TopServiceDataModel();
        } else {
            return (TopServiceDataModel) $surgeonFlag.surgeon$dispatch("4", new Object[]{data});
        }
    }

    /** 【横屏模板数据处理】
     * 遍历数据，如果detailVO里有allowLandscape，将其改为false
     */
    private static void filterServiceDataWhenLandScapeModel(List<TopServiceDataModel> tailList) {
        if (!InstrumentAPI.support($surgeonFlag, "8")) {
            // Only an existing allowLandscape key is changed: {"detailVO":{"allowLandscape":true}}
            // under fields becomes false, and a detailVO without the key does not get one added.
            // An exception on one item is reported and the loop moves on to the next.
            for (TopServiceDataModel tailListServiceCardData : tailList) {
                if (tailListServiceCardData == null) {
                    continue;
                }
                try {
                    JSONObject cardData = tailListServiceCardData.mServiceCardData;
                    if (cardData == null) {
                        continue;
                    }
                    JSONObject fields = cardData.getJSONObject("fields");
                    if (fields == null) {
                        continue;
                    }
                    // 存在allowLandscape属性时置为false
                    JSONObject detailVO = fields.getJSONObject("detailVO");
                    if (detailVO != null && detailVO.containsKey("allowLandscape")) {
                        detailVO.put("allowLandscape", false);
                    }

                } catch (Exception e) {
                    UniApi.c().e("TopService-dataprocess", "filterServiceCardDataWhenDataCache", e);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{tailList});
        }
    }


    /**
     * 遍历数据，清除statusVO和timeDetailVO中的时态字段
     */
    private static void filterServiceCardDataWhenDataCached(List<TopServiceDataModel> tailList) {
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            // Follows fields.detailVO.cardDetailVO and skips any item where a level is missing.
            // From there it removes seven keys from statusVO and two from timeDetailVO, leaving
            // all other keys as they are.
            for (TopServiceDataModel tailListServiceCardData : tailList) {
                if (tailListServiceCardData == null) {
                    continue;
                }
                try {
                    JSONObject cardData = tailListServiceCardData.mServiceCardData;
                    if (cardData == null) {
                        continue;
                    }
                    JSONObject fields = cardData.getJSONObject("fields");
                    if (fields == null) {
                        continue;
                    }
                    JSONObject detailVO = fields.getJSONObject("detailVO");
                    if (detailVO == null) {
                        continue;
                    }
                    JSONObject cardDetailVO = detailVO.getJSONObject("cardDetailVO");
                    if (cardDetailVO == null) {
                        continue;
                    }

                    JSONObject statusVO = cardDetailVO.getJSONObject("statusVO");
                    if (statusVO != null) {
                        statusVO.remove("tips");
                        statusVO.remove("status");
                        statusVO.remove("lateInformation");
                        statusVO.remove("tipContinueFormatTime");
                        statusVO.remove("suffixTips");
                        statusVO.remove("tipContinueTime");
                        statusVO.remove("refreshTime");
                    }

                    JSONObject timeDetailVO = cardDetailVO.getJSONObject("timeDetailVO");
                    if (timeDetailVO != null) {
                        timeDetailVO.remove("bottomDep");
                        timeDetailVO.remove("bottomArrive");
                    }

                } catch (Exception e) {
                    UniApi.c().e("TopService-dataprocess", "filterServiceCardDataWhenDataCache", e);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{tailList});
        }
    }
}
