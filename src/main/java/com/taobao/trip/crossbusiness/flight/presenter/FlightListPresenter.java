/*
 * Turns a flight search into a displayed list and keeps that list sorted by either departure time
 * or price. A search bundle is turned into request parameters; the response merges direct and
 * transfer flights and passes them to an IFlightListView, re-sorting them when the view already
 * shows rows. The time and price sort states are shared by the toggle methods and the response
 * handler, and the view's buttons display them. setView and setSearchBundle must be called before
 * requestFlightList. openDetailPage also needs a response to have set listData, because it reads
 * from both the bundle and the last result to build the detail-page query.
 */
package com.taobao.trip.crossbusiness.flight.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelix.fast.R;
import com.taobao.trip.crossbusiness.flight.model.FlightListNet;
import com.taobao.trip.crossbusiness.flight.model.NetDataModel;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListData;
import com.taobao.trip.crossbusiness.flight.model.bean.FlightListItemData;
import com.taobao.trip.crossbusiness.flight.ui.IFlightListView;

import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlightListPresenter implements BasePresenter {

    /**
     * Replaced by every response that carries a response object, even one whose flight lists are
     * empty; openDetailPage reads its linked id from here.
     */
    public FlightListData listData ;
    private Context context;
    private NetDataModel dataModel;
    private IFlightListView view;
    /**
     * Stays null until setSearchBundle gets a non-null bundle; while it is null, requestFlightList
     * sends nothing.
     */
    private Bundle searchBundle;
    private int timeSortState = 0; // -1:时间降序   0:不排序   1:时间升序
    /**
     * At most one of the two states is nonzero, because each toggle clears the other state before
     * it changes its own.
     */
    private int priceSortState = 0; // -1:价格降序   0:不排序   1:价格升序

    //构造函数
    public FlightListPresenter(Context context) {
        this.context = context;
        this.dataModel = new NetDataModel(context,this);
    }

    //根据价格升序排序
    private void sortByPriceAsc(List<FlightListItemData> itemData) {
        // Compares bestPrice strings as integers, so "480" sorts before "520". If either price
        // fails to parse, the pair counts as equal and the sort does not fail. Collections.sort is
        // stable, so equal items keep their relative order.
        Collections.sort(itemData, new Comparator(){
            @Override
            public int compare(Object o1, Object o2) {
                FlightListItemData text1 = (FlightListItemData)o1;
                FlightListItemData text2 = (FlightListItemData)o2;
                //升序
                try {
                    int val1 = Integer.parseInt(text1.getBestPrice());
                    int val2 = Integer.parseInt(text2.getBestPrice());
                    if (val1 > val2){
                        return 1;
                    }else if (val1 < val2){
                        return -1;
                    }else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    //价格降序
    private void sortByPriceDesc(List<FlightListItemData> itemData) {
        // Parses prices the same way as the ascending sort but reverses the result, so "520" comes
        // before "480"; unparsable pairs still compare equal.
        Collections.sort(itemData, new Comparator(){
            @Override
            public int compare(Object o1, Object o2) {
                FlightListItemData text1 = (FlightListItemData)o1;
                FlightListItemData text2 = (FlightListItemData)o2;
                //降序
                try {
                    int val1 = Integer.parseInt(text1.getBestPrice());
                    int val2 = Integer.parseInt(text2.getBestPrice());
                    if (val1 > val2) {
                        return -1;
                    } else if (val1 < val2) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    //时间升序
    private void sortByTimeAsc(List<FlightListItemData> itemData){
        Collections.sort(itemData, new Comparator(){
            @Override
            public int compare(Object o1, Object o2) {
                FlightListItemData text1 = (FlightListItemData) o1;
                FlightListItemData text2 = (FlightListItemData) o2;
                //升序
                try{
                    // Removing the colon turns an "HH:mm" time into a comparable number, for
                    // example "08:30" becomes 830 and "13:05" becomes 1305. These sort in clock
                    // order when minutes are always two digits.
                    int val1 = Integer.parseInt(text1.getDepTimeShow().replace(":", ""));
                    int val2 = Integer.parseInt(text2.getDepTimeShow().replace(":", ""));
                    if (val1 > val2){
                        return 1;
                    }else if (val1 < val2){
                        return -1;
                    }else{
                        return 0;
                    }
                }catch (Exception e){
                    Log.w("StackTrace",e);
                }
                return 0;
            }
        });
    }

    //时间降序
    private void sortByTimeDesc(List<FlightListItemData> itemData){
        Collections.sort(itemData, new Comparator(){
            @Override
            public int compare(Object o1, Object o2) {
                FlightListItemData text1 = (FlightListItemData)o1;
                FlightListItemData text2 = (FlightListItemData)o2;
                //降序
                try{
                    // Uses the same conversion as the ascending time sort with the result
                    // reversed, so 1305 comes before 830.
                    int val1 = Integer.parseInt(text1.getDepTimeShow().replace(":", ""));
                    int val2 = Integer.parseInt(text2.getDepTimeShow().replace(":", ""));
                    if (val1 > val2){
                        return -1;
                    }else if (val1 < val2){
                        return 1;
                    }else{
                        return 0;
                    }
                }catch (Exception e){
                    Log.w("StackTrace",e);
                }
                return 0;
            }
        });
    }

    //获取请求链接
    @Override
    public String getRequestUrl() {
        // Returns an empty string when there is no model.
        if(dataModel != null) {
            return dataModel.d();
        }
        return  "";
    }

    //请求返回数据
    @Override
    public void onFlightListResponse(FusionMessage message){
        // A response that arrives while no view is set is dropped entirely.
        if(view != null) {
            FlightListNet.FlightListResponse  response= (FlightListNet.FlightListResponse)message.getResponseData();
            if(response != null){
                listData = response.getData();
                if(listData != null){
                    List<FlightListItemData> owData = listData.getOw_flight();
                    List<FlightListItemData> transferData = listData.getTransfer_flight();
                    // mergeData never returns null: with both lists null or empty it returns an
                    // empty list, which ends in the no-result branch below.
                    List<FlightListItemData> listItemDatas = mergeData(owData, transferData);

                    if(listItemDatas != null && listItemDatas.size() > 0){
                        // 已有展示数据时，按照当前的排序状态对新数据排序
                        if(view != null && view.getData() != null && view.getData().size() > 0){
                            if(timeSortState != 0){// 按照时间排序
                                if(timeSortState == 1) { // 按照时间升序
                                    sortByTimeAsc(listItemDatas);
                                }else if(timeSortState == -1) {// 按照时间降序
                                    sortByTimeDesc(listItemDatas);
                                }
                            }else{ // 按照价格排序

                               if(priceSortState != 0){

                                   if(priceSortState == 1){// 按照价格升序
                                       sortByPriceAsc(listItemDatas);
                                   }else if(priceSortState == -1){// 按照价格降序
                                       sortByPriceDesc(listItemDatas);
                                   }
                               }
                            }

                            view.processNetData(listItemDatas);

                        }else {
                            view.processNetData(listItemDatas);
                        }

                    }else {
                        // An empty merged list, a missing data object and a missing response all
                        // end the same way: current rows are cleared and the message's error text
                        // is shown as the no-result message.
                        showNoResult(message.getErrorDesp());
                    }

                }else{
                    showNoResult(message.getErrorDesp());
                }
            }else{
                showNoResult(message.getErrorDesp());
            }

        }
    }

    // 合并直飞和中转数据，中转最低价低于直飞最低价时将其置顶
    private List<FlightListItemData> mergeData(List<FlightListItemData> owData, List<FlightListItemData> transferData) {
        // Direct flights keep their order ahead of transfers, except that one cheaper transfer can
        // be moved to the top.
        List<FlightListItemData> list = new ArrayList<>();
        try {
            // When either side is null or empty, the non-empty side, if there is one, is copied in
            // its original order.
            if((owData == null || owData.size() <= 0) || (transferData == null || transferData.size() <= 0)){

                if(owData != null && owData.size() > 0) {
                    list.addAll(owData);
                }

                if(transferData != null && transferData.size() > 0) {
                    list.addAll(transferData);
                }

            }else if(owData != null && owData.size() > 0 && transferData != null && transferData.size() > 0){
                // Only the first item of each list is compared, as each list's lowest price.
                // Example: first direct 800 and first transfer 650 give [transfer 650, every
                // direct flight, the remaining transfers]. A first transfer of 800 or more gives
                // all direct flights followed by all transfers.
                FlightListItemData myDirectItem = owData.get(0);
                FlightListItemData transitItem = transferData.get(0);
                // If either price fails to parse, no item is lifted and both lists are added in
                // their original order.
                try {
                    int directMinPrice = Integer.parseInt(myDirectItem.bestPrice);
                    int transitMinPrice = Integer.parseInt(transitItem.bestPrice);
                    if(transitMinPrice < directMinPrice){
                        list.add(transitItem);
                        // Removing the item from the passed-in list stops the addAll below from
                        // adding it a second time.
                        transferData.remove(0);
                    }
                } catch (NumberFormatException e) {
                    Log.w("StackTrace",e);
                }
                list.addAll(owData);
                list.addAll(transferData);
            }
        }catch(Exception e){
            // Any other exception returns whatever had been collected up to that point.
            Log.w("StackTrace",e);
        }
        return list;
    }

    //隐藏loading状态
    public void hideLoading() {
        if(view != null){
            view.dismissLoading();
        }
    }
    //显示出报错的view信息

    public void showErrorView(String message){
        if(view != null){
            // Clears the shown rows first so that stale results do not stay under the error view.
            view.clearCurrentShowData();
            view.showErrorView(message);
        }

    }
    //显示"抱歉没有找到查询结果"
    public void showNoResult(String message){
        if(view != null){
            view.clearCurrentShowData();
            view.showNoResult(message);
        }
    }

    //展示整个loading状态
    public void showLoadingState(){
        if(view != null){
            // Hides both the error view and the no-result view so that only the loading state is
            // visible.
            view.hideErrorView();
            view.hideNoResult();
            view.showLoading();
        }
    }

    //切换按照价格排序
    public void toggleSortByPrice(){
        // 一旦按照价格展示，那么按照时间排序重置为不排序的状态
        timeSortState = 0;
        // The price state moves from 0 or -1 to ascending (1), and from 1 to descending (-1), so
        // repeated taps go 0 → 1 → -1 → 1. The list and the state only change when the view has
        // rows; with no rows the price state keeps its value, but the time state has already been
        // cleared.
        if(priceSortState == 1){
            if(view != null && view.getData() != null && view.getData().size() > 0){
                sortByPriceDesc(view.getData());
                // The view's own list is sorted in place, so the view only needs to be told to
                // refresh.
                view.notifyRefreshData();
                priceSortState = -1;
            }
        }else if(priceSortState == 0 || priceSortState == -1){
            if(view != null && view.getData() != null && view.getData().size() > 0){
                sortByPriceAsc(view.getData());
                view.notifyRefreshData();
                priceSortState = 1;
            }
        }
        // Runs even when nothing was sorted, so both buttons show the cleared time state.
        refreshSortViews();
    }

    //切换按照时间排序
    public void toggleSortByTime(){
        // 一旦按照时间展示，那么按照价格排序重置为不排序的状态
        priceSortState = 0;
        // Same cycle as the price toggle: 0 or -1 becomes ascending, and 1 becomes descending,
        // sorting the view's list in place.
        if(timeSortState == 1){
            if(view != null && view.getData() != null && view.getData().size() > 0){
                sortByTimeDesc(view.getData());
                view.notifyRefreshData();
                timeSortState = -1;
            }
        }else if(timeSortState == 0 || timeSortState == -1){
            if(view != null && view.getData() != null && view.getData().size() > 0){
                sortByTimeAsc(view.getData());
                view.notifyRefreshData();
                timeSortState = 1;
            }
        }
        refreshSortViews();
    }



    /**
     * Sends both states to the view, so the active button shows its direction and the other button
     * shows unsorted.
     */
    public void refreshSortViews(){

        if(view != null){
            view.updateSortByTimeView(timeSortState);
            view.updateSortByPriceView(priceSortState);
        }
    }

    //Presenter开始请求列表
    public void requestFlightList(){
        // With no model or no search bundle, nothing is requested and nothing is shown.
        if(dataModel != null && searchBundle != null){
            HashMap<String,String> params = buildFlightListParams(searchBundle);

            // Only the map returned here is checked and sent; the parameters built from the bundle
            // are just its input.
            Map<String,String> correctParam = dataModel.e(params);

            // If the returned map lacks any of the three keys, or has an empty value for one, no
            // request is sent and the no-result string from resources is shown instead. A null
            // context or null resources skips the message as well.
            if(TextUtils.isEmpty(correctParam.get("depCode"))||TextUtils.isEmpty(correctParam.get("arrCode"))||TextUtils.isEmpty(correctParam.get("leaveDate"))){
                if(view != null){
                    if(context != null && context.getResources() != null){
                        showNoResult(context.getResources().getString(R.string.cross_flight_list_no_result));
                    }
                }
            }else{
                dataModel.f(correctParam);
            }
        }
    }

    //根据查询bundle构建列表请求参数
    private HashMap<String,String> buildFlightListParams(Bundle bundle){
        // With a bundle, all three keys are always present and default to empty strings, which the
        // check in requestFlightList then rejects.
        HashMap<String,String> params = new HashMap<>();
        if(bundle != null){
            params.put("depCode", bundle.getString("depCode", ""));
            params.put("arrCode", bundle.getString("arrCode", ""));
            params.put("leaveDate", bundle.getString("leaveDate", ""));
        }
        return params;
    }
	
    //初始化view对象
    @Override
    public void setView(Object view) {
        // The cast throws ClassCastException when the object is not an IFlightListView.
        this.view = (IFlightListView)view;
    }

    //打开跳转页面
    public void openDetailPage(FlightListItemData itemData){
        Bundle bundle = new Bundle();
        String urlString = "https://h5.travel.example/trip/flight-refactor/otalist/index.html";
        Uri.Builder builder = Uri.parse(urlString).buildUpon();

        // Transfer fields are appended only when transferInfo exists and the value is non-empty;
        // the item fields below are likewise skipped when empty.
        if(itemData.transferInfo != null && !TextUtils.isEmpty(itemData.transferInfo.transferFlightNo)){
            builder.appendQueryParameter("transferFlightNo", itemData.transferInfo.transferFlightNo);
        }

        if(itemData.transferInfo != null && !TextUtils.isEmpty(itemData.transferInfo.transferCityName)){
            builder.appendQueryParameter("transferCityName", itemData.transferInfo.transferCityName);
        }

        if(itemData.transferInfo != null && !TextUtils.isEmpty(itemData.transferInfo.totalTime)){
            builder.appendQueryParameter("totalTime", itemData.transferInfo.totalTime);
        }

        if(itemData.transferInfo != null && !TextUtils.isEmpty(itemData.transferInfo.transferStopTime)){
            builder.appendQueryParameter("transferStopTime", itemData.transferInfo.transferStopTime);
        }

        if(itemData.transferInfo != null && !TextUtils.isEmpty(itemData.transferInfo.isTransfer)){
            builder.appendQueryParameter("isTransfer", itemData.transferInfo.isTransfer);
        }

        if(!TextUtils.isEmpty(itemData.airlineCode)){
            builder.appendQueryParameter("airlineCode", itemData.airlineCode);
        }

        if(!TextUtils.isEmpty(itemData.stopDepTime)){
            builder.appendQueryParameter("stopDepTime", itemData.stopDepTime);
        }

        if(!TextUtils.isEmpty(itemData.stopArrTime)){
            builder.appendQueryParameter("stopArrTime", itemData.stopArrTime);
        }

        if(!TextUtils.isEmpty(itemData.flightName)) {
            // The flight name is sent under two keys, flightName and leaveFlightNo.
            builder.appendQueryParameter("flightName", itemData.flightName);
            builder.appendQueryParameter("leaveFlightNo", itemData.flightName);
        }

        if(!TextUtils.isEmpty(itemData.depAirportName)){
            builder.appendQueryParameter("depAirportName", itemData.depAirportName);
        }

        if(!TextUtils.isEmpty(itemData.depAirportTerm)){
            builder.appendQueryParameter("depAirportTerm", itemData.depAirportTerm);
        }

        if(!TextUtils.isEmpty(itemData.depAirportCode)){
            builder.appendQueryParameter("depAirportCode", itemData.depAirportCode);
        }

        if(!TextUtils.isEmpty(itemData.arrAirportName)){
            builder.appendQueryParameter("arrAirportName", itemData.arrAirportName);
        }

        if(!TextUtils.isEmpty(itemData.arrAirportTerm)){
            builder.appendQueryParameter("arrAirportTerm", itemData.arrAirportTerm);
        }
        if(!TextUtils.isEmpty(itemData.arrAirportCode)){
            builder.appendQueryParameter("arrAirportCode", itemData.arrAirportCode);
        }

        if(!TextUtils.isEmpty(itemData.isStop)){
            builder.appendQueryParameter("isStop", itemData.isStop);
        }

        if(!TextUtils.isEmpty(itemData.stopCity)){
            builder.appendQueryParameter("stopCity", itemData.stopCity);
        }

        if(!TextUtils.isEmpty(itemData.airlineChineseName)){
            builder.appendQueryParameter("airlineChineseName", itemData.airlineChineseName);
        }

        if(!TextUtils.isEmpty(itemData.flightType)){
            builder.appendQueryParameter("flightType", itemData.flightType);
        }

        if(!TextUtils.isEmpty(itemData.flightSize)){
            builder.appendQueryParameter("flightSize", itemData.flightSize);
        }

        if(!TextUtils.isEmpty(itemData.isMeal)){
            builder.appendQueryParameter("isMeal", itemData.isMeal);
        }

        if(!TextUtils.isEmpty(itemData.shareAirlineChineseName)){
            builder.appendQueryParameter("shareAirlineChineseName", itemData.shareAirlineChineseName);
        }

        if(!TextUtils.isEmpty(itemData.share)){
            builder.appendQueryParameter("share", itemData.share);
        }
        if(!TextUtils.isEmpty(itemData.ontimeRate)){
            builder.appendQueryParameter("ontimeRate", itemData.ontimeRate);
        }
        // The business source and the five search fields are always appended; searchBundle values
        // that are missing become empty strings.
        builder.appendQueryParameter("businessSource", "1");

        // Reading searchBundle here needs setSearchBundle to have supplied a bundle earlier.
        builder.appendQueryParameter("depCityName", searchBundle.getString("depName", ""));

        builder.appendQueryParameter("arrCityName", searchBundle.getString("arrName", ""));

        builder.appendQueryParameter("depCityCode", searchBundle.getString("depCode", ""));

        builder.appendQueryParameter("arrCityCode", searchBundle.getString("arrCode", ""));

        builder.appendQueryParameter("leaveDate", searchBundle.getString("leaveDate", ""));

        // The linked id comes from the last response held in listData and is appended only when it
        // is non-null.
        String linked_id = listData.getLinkedId();
        if(linked_id != null) {
            builder.appendQueryParameter("linked_id", linked_id);
        }

        // 中转航班向下传递isTransfer参数
        if(itemData.getIsTransfer().equals("1")){
            builder.appendQueryParameter("is_transfer_type", "true");
            builder.appendQueryParameter("isTransfer", "true");
        }

        // The URL is always built, but it is only opened when a view is set.
        if(view != null) {
            view.openPage(builder.toString());
        }
    }

    //设置查询列表之前的bundle
    public void setSearchBundle(Bundle searchBundle){

        // A null argument leaves the previous bundle in place.
        if(searchBundle != null){
            this.searchBundle  =  searchBundle;
        }

    }
}
