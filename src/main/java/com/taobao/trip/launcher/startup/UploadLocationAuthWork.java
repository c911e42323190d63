/*
 * Reports at launch whether the app holds location permission by sending one mtop request over the
 * FusionBus. execute works out a 0 or 1 status and wraps it in a request. It attaches a converter
 * that unwraps the response data and a callback that only logs the outcome. The message is then
 * sent without waiting for a reply. The nested request class carries the API name, version and
 * flags as fields.
 */
package com.taobao.trip.launcher.startup;

import android.Manifest;
import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadLocationAuthWork extends AppLaunchedCallback {
    @Override
    public void execute(Context application) {
        // Defaults to 1 and drops to 0 only when neither coarse nor fine location is granted, so
        // either one alone counts as authorised. If the permission check throws, the value stays
        // 1.
        int isAuth = 1;
        try {
            if (!PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionsHelper.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION)) {
                isAuth = 0;
                UniApi.getLogger().w("UploadLocationAuthWork", "Location Permission is Denied!");
            }
        }catch (Exception e){
            UniApi.getLogger().w("UploadLocationAuthWork",e);
        }
        UploadLocationAuthRequest request = new UploadLocationAuthRequest();
        request.locationAuthStatus = isAuth;

        MTopNetTaskMessage<UploadLocationAuthRequest> message = new MTopNetTaskMessage<UploadLocationAuthRequest>(request,UploadLocationAuthResponse.class){
            @Override
            public Object convertToNeedObject(Object mtopOriginObject) {
                // Only a response of the expected type is unwrapped to its result string; anything
                // else converts to null.
                if(mtopOriginObject instanceof UploadLocationAuthResponse){
                    return ((UploadLocationAuthResponse)mtopOriginObject).getData();
                }
                return null;
            }
        };

        // Both callbacks call super first and then only log the response data; nothing is retried
        // or passed back to execute.
        message.setFusionCallBack(new FusionCallBack(){

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                UniApi.getLogger().d("UploadLocationAuthWork","onFailed: "+fusionMessage.getResponseData());
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                UniApi.getLogger().d("UploadLocationAuthWork","onFinish: "+fusionMessage.getResponseData());
            }
        });


        // Sent through the bus for the static context rather than the application parameter.
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }

    /**
     * API_NAME and VERSION name the endpoint called; both NEED_ flags are false, so the request
     * asks for no session and no ecode.
     */
    private static class UploadLocationAuthRequest implements IMTOPDataObject {
        public static final String VERSION = "1.0";
        public static final String API_NAME = "mtop.trip.common.lbs.setUserLocationAuthStatus";
        public int locationAuthStatus;
        public boolean NEED_SESSION = false;
        public boolean NEED_ECODE = false;
    }

    public static class UploadLocationAuthResponse extends BaseOutDo {
        private String result;

        private UploadLocationAuthResponse() {
        }

        @Override
        public Object getData() {
            return result;
        }

        public void setData(String result) {
            this.result = result;
        }

    }
}
