/*
 * Opens an in-app page from the URL in argument 0. The URL is parsed into a fusion message, whose
 * actor and converted parameters go to the navigation helper together with the host context.
 */
package com.taobao.trip.ultronbusiness.orderlist.event;

import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;

public class JumpH5UrlEvent extends  BaseEvent{
    public JumpH5UrlEvent(IOrderListBiz biz) {
        super(biz);
    }

    @Override
    public void execute(Object[] args) {
        // At least two arguments are required, though only the first is read. A non-string URL
        // does nothing.
        if(args!=null&&args.length>1&&(args[0] instanceof String)){
            String url = (String)args[0];
            FusionMessage message=FusionProtocolManager.parseMessage(url);
            // A URL the protocol manager cannot parse yields null, and no page opens.
            if(message!=null){
                NavHelper.openPage(biz.getIContext(), message.getActor(), Utils.convertArguments(message.getParams()));
            }
        }
    }

}
