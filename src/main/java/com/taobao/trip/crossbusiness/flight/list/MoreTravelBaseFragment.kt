/*
 * Base for tab fragments with a nested recycler list that ties a progress dialog to tab
 * visibility. showLoading and dismissLoading record the loading state, and setUserVisibleHint
 * restores the dialog from that state when the tab becomes visible and hides it otherwise.
 */
package com.taobao.trip.crossbusiness.flight.list

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.taobao.trip.common.app.TripBaseFragment
import com.taobao.trip.crossbusiness.widget.NestedRecyclerView

abstract class MoreTravelBaseFragment : TripBaseFragment(), NestedRecyclerView.OnActionListener{
    protected var showLoadingFinish = true

    override fun onTabViewFirstShow() {
    }
    override fun onTabMounting(isMounting: Boolean) {
        if (!isMounting) {
            // When the tab is unmounted, the list is reset to the top on a later pass of the UI
            // thread.
            getInnerRecyclerView()?.post(object : Runnable {
                override fun run() {
                    getInnerRecyclerView()?.let {
                        it.scrollToPosition(0)
                    }
                }
            })
        }
    }

    abstract fun getInnerRecyclerView(): NestedRecyclerView?
    abstract fun getFilterView(): View?

    fun dismissLoading(){
        showLoadingFinish = true
        // Only a visible tab shows or hides the dialog directly; a hidden tab just records the
        // state.
        if (userVisibleHint) {
            dismissProgressDialog()
        }
    }

    fun showLoading(){
        showLoadingFinish = false
        if (userVisibleHint) {
            showProgressDialog()
        }
    }

    abstract fun bindData(option:JSONObject?)
    open fun fragmentEnter(){

    }

    open fun fragmentLeave(){

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            if(showLoadingFinish){
                dismissProgressDialog()
            }else{
                showProgressDialog()
            }
        } else {
            dismissProgressDialog()
        }
    }
}
