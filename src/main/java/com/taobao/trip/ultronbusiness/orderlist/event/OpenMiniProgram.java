/*
 * Launches a WeChat mini program through the share helper, using the id from argument 0 and the
 * path from argument 5.
 */
package com.taobao.trip.ultronbusiness.orderlist.event;

import com.taobao.trip.share.ui.utils.WeChatShareHelper;
import com.taobao.trip.ultronbusiness.orderlist.IOrderListBiz;

public class OpenMiniProgram extends BaseEvent{

    public OpenMiniProgram(IOrderListBiz biz) {
        super(biz);
    }

    @Override
    public void execute(Object[] args) {
        // Fewer than six arguments means no launch.
        if(args!=null&&args.length>5){
            launchMiniProgram(args[0],args[5]);
        }
    }
    /**
     * A non-string argument is passed on as null instead of being converted, so the helper
     * receives a missing id or path as null.
     */
    private void launchMiniProgram(Object miniCoreId,Object miniProgramPath){
        String miniCoreIdStr=null;
        if(miniCoreId instanceof String){
            miniCoreIdStr=(String)miniCoreId;
        }
        String miniProgramPathStr=null;
        if(miniProgramPath instanceof String){
            miniProgramPathStr=(String)miniProgramPath;
        }
        WeChatShareHelper.instance().wxLaunchMiniProgram(miniCoreIdStr,miniProgramPathStr,0,null);
    }

}
