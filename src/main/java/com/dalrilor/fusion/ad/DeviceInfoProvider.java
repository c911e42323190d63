/*
 * Answers the ad SDK's AdDeviceInfo queries. Each query goes to the BeiZis controller when one is
 * registered, and otherwise falls back to a fixed default. The OAID comes from RequestInfo, using
 * the context held in this object.
 */
package com.dalrilor.fusion.ad;

import android.content.Context;
import android.text.TextUtils;

import com.dalrilor.ad.AdDeviceInfo;
import com.dalrilor.ad.model.DalriLorLocation;
import com.dalrilor.fusion.BeiZis;
import com.dalrilor.fusion.model.RequestInfo;
import com.dalrilor.fusion.tool.SystemUtil;

final class DeviceInfoProvider extends AdDeviceInfo {

    /**
     * Read only by getOaid to look up RequestInfo; this class never assigns it.
     */
    Context context;

    @Override
    public boolean isPersonalizedAllowed() {
        if (BeiZis.getController() != null) {
            return BeiZis.getController().isPersonalizedAllowed();
        }
        return true;
    }

    @Override
    public DalriLorLocation getLocation() {
        if (BeiZis.getController() != null) {
            BeiZis.getController();
        }
        // Always null: the controller is fetched, but nothing is taken from it.
        return null;
    }

    @Override
    public boolean isLimited() {
        // With no controller, the device counts as limited. SystemUtil's exemption is checked only
        // once a controller exists.
        if (BeiZis.getController() == null) {
            return true;
        }
        if (SystemUtil.isLimitExempt()) {
            return false;
        }
        return BeiZis.getController().isLimited();
    }

    @Override
    public String getOaid() {
        try{
            // Prefers the OAID on the device info, then RequestInfo's own OAID. Returns "" if
            // device info is null, both values are empty, or any call throws.
            if (RequestInfo.getInstance(context).getDeviceInfo() != null){
                String oaid = RequestInfo.getInstance(context).getDeviceInfo().getOaid();
                if (!TextUtils.isEmpty(oaid)){
                    return oaid;
                }else {
                    oaid = RequestInfo.getInstance(context).getOaid();
                    if (!TextUtils.isEmpty(oaid)){
                        return oaid;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

}
