/*
 * Base fragment for a tab of the traffic home page. On attach, it stamps the host activity's
 * intent with the current time under _fli_nav_time and then calls trackPageEnter. It uses
 * onAttach(Context) from API 23 and onAttach(Activity) below that, with a version check so that
 * only one of the two runs this step. Most other public methods are empty hooks for subclasses.
 * Two forward to TrafficHomeActivity when the fragment sits in a live one.
 */
package com.taobao.trip.crossbusiness.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.TripBaseFragment;

import java.util.HashMap;

/**
 * 行程流入口的父fragment
 */
public class TrafficHomeFragment extends TripBaseFragment {
    private String hostPage;

    /** Names the page that hosts this tab; trackers read it through getHostPage. */
    public void setHostPage(String hostPage) {
        this.hostPage = hostPage;
    }

    @Override
    public String getHostPage() {
        // Falls back to the base class value until setHostPage supplies a non-null name.
        return hostPage != null ? hostPage : super.getHostPage();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public boolean isTabFragmentAsPage() {
        return true;
    }

    protected void onAttachToContext(Context context) {
        if (getActivity() != null && getActivity().getIntent() != null) {
            getActivity().getIntent().putExtra("_fli_nav_time", System.currentTimeMillis());
        }
        trackPageEnter();
    }

    public String getTitle() {
        return "";
    }

    public void pageEnter(String pageName, int position, int offset, HashMap<Integer, String> extras) {
    }

    public void scrollToTop() {

    }

    public void setGlobalConfig(JSONObject config){
    }

    public void setShareData(HashMap<String, Object> shareData){
    }

    public void pageLeave() {
    }

    public void showTrafficDialog(int tripId,String planName,String subTitle,int requestCode,View view,boolean hasDel){
        Activity activity = getActivity();
        // Forwards only when the host is a TrafficHomeActivity that is not finishing; otherwise
        // the call does nothing.
        if (activity!=null && !activity.isFinishing() && activity instanceof TrafficHomeActivity){
            ((TrafficHomeActivity) activity).showTrafficDialog(tripId, planName, subTitle, requestCode, view,hasDel);
        }
    }

    public void updateShareData(String key,Object value){
        Activity activity = getActivity();
        // Uses the same guard as showTrafficDialog, so shared data is not updated through a
        // finishing or foreign activity.
        if (activity!=null && !activity.isFinishing() && activity instanceof TrafficHomeActivity) {
            ((TrafficHomeActivity) activity).updateShareData(key, value);
        }
    }

    // API 23 以下不会回调 onAttach(Context)
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // From API 23, onAttach(Context) runs the attach step itself, so this check keeps it from
        // running twice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }
}
