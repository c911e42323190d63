/*
 * Builds and shows a popup of extra order buttons. The button list arrives as a JSON array string
 * in argument 5 and the frame id in argument 6. Each entry from position 3 onward becomes a popup
 * item, and its click is forwarded to the bottom button controller with the entry's raw JSON and
 * the frame id. The popup anchors to the view that the dispatcher binds just before calling
 * execute.
 */
package com.taobao.trip.ultronbusiness.orderlist.event;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.tao.log.TLog;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;
import com.taobao.trip.ultronbusiness.orderlist.bean.BaseButton;
import com.taobao.trip.ultronbusiness.orderlist.bean.NavigationPopupItem;
import com.taobao.trip.ultronbusiness.orderlist.controller.BottomButtonController;
import com.taobao.trip.ultronbusiness.orderlist.controller.SpmOrderListHelper;
import com.taobao.trip.ultronbusiness.orderlist.dialog.NavigationPopup;

public class MoreBottomButtonEvent extends BaseEvent {
    private NavigationPopup navigationPopup;
    BottomButtonController bottomButtonController;

    public MoreBottomButtonEvent(IOrderListBiz biz) {
        super(biz);
        bottomButtonController=new BottomButtonController(biz);
    }

    @Override
    public void execute(Object[] args) {
        if(args!=null&&args.length>=7){
            // Reset on every call, so a popup from an earlier tap is never shown again when the
            // new list is empty or too short.
            navigationPopup=null;
            String bottomJson=String.valueOf(args[5]);
            final String frameId=String.valueOf(args[6]);
            final JSONArray array= JSON.parseArray(bottomJson);
            if (array != null && array.size() != 0) {
                // Entries before position 3 never go into the popup. A five-entry array adds items
                // 3 and 4, while three or fewer entries only log.
                int index = 3;
                if (index >= array.size()) {
                    TLog.logd("usercenter", "OrderOperationView", "popwindow index is wrong!");
                } else {
                    navigationPopup = new NavigationPopup(biz.getIContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    for (; index < array.size(); index++) {
                        // The anonymous listener can only capture a final value, so each item
                        // keeps its own array position here.
                        final int position=index;
                        final BaseButton button = JSON.parseObject(array.getString(index), BaseButton.class);
                        // An entry that parses to null gets no item. The other items still read
                        // their JSON by their original array position.
                        if(button != null) {
                            navigationPopup.addBottomItem(new NavigationPopupItem(button.title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomButtonController.handleButtonClick(v,button,array.getJSONObject(position),frameId);
                                }
                            }));
                        }
                    }
                }
            }
            // A popup exists here only when the array had more than three entries. The click is
            // tracked before the popup is shown.
            if(navigationPopup!=null){
                SpmOrderListHelper.trackClick(view,"moreBottom");
                navigationPopup.showAtAnchor(view);
            }
        }

    }

}
