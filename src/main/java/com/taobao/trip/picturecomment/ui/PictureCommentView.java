/*
 * Loads the first page of item rates over MTOP and opens pages on behalf of a host view. loadRates
 * builds a PictureRateListRequest, wraps it in a GetRateMTopNetTaskMessage kept in the host's
 * rateMessage field, and sends it; the message's convertToNeedObject later unwraps the response
 * into its data. Listeners in this package reach the host through the package-private static
 * methods and openPage. Each method first asks InstrumentAPI whether the static $surgeonFlag hook
 * supports its key and, if it does, hands the call and its arguments to surgeon$dispatch in place
 * of the body.
 */
package com.taobao.trip.picturecomment.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.picturecomment.net.PictureRateListNet;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.IMTOPDataObject;

@SuppressLint("ValidFragment")
public class PictureCommentView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds the most recent rate request; each loadRates call replaces it with a new message.
     */
    private MTopNetTaskMessage rateMessage;

    public interface LoadFinishListener {
    }


    /**
     * Task message whose result is the data inside a PictureRateListResponse rather than the whole
     * response.
     */
    public static class GetRateMTopNetTaskMessage extends MTopNetTaskMessage {
        private static transient ISurgeon $surgeonFlag;
        private static final long serialVersionUID = 1L;

        public GetRateMTopNetTaskMessage(IMTOPDataObject request, Class responseClass) {
            super(request, responseClass);
        }

        /**
         * Returns getData() only when the object is a PictureRateListResponse; any other type, and
         * null, yields null, so a caller cannot tell a type mismatch from a response without data.
         */
        @Override
        public Object convertToNeedObject(Object object) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this, object});
            }
            Object obj = null;
            if (object instanceof PictureRateListNet.PictureRateListResponse) {
                obj = ((PictureRateListNet.PictureRateListResponse) object).getData();
            }
            return obj;
        }

    }

    protected Fragment openPage(boolean isH5, String pageName, Bundle params, TripBaseFragment.Anim anim) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            throw null;
        }
        return (Fragment) surgeon.surgeon$dispatch("14", new Object[]{this, isH5, pageName, params, anim});
    }

    static Fragment openMessagePage(PictureCommentView ishotelMessageCenter, boolean isClearTop, FusionMessage fusionMessage, boolean isNative) {
        throw null;
    }

    public static class GetRateFusionCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                throw null;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        @Override
        public void onFinish(FusionMessage fusionMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                throw null;
            }
            surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                throw null;
            }
            surgeon.surgeon$dispatch("3", new Object[]{this, fusionMessage});
        }

    }

    /**
     * Static so click listeners can trigger it with the host as argument; the host must be
     * non-null, because the body assigns its rateMessage field.
     */
    static void loadRates(PictureCommentView ishotelMessageCenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{ishotelMessageCenter});
            return;
        }
        PictureRateListNet.PictureRateListRequest request = new PictureRateListNet.PictureRateListRequest();
        request.setBizType(null);
        request.setItemId(null);
        // Requests page 1 with pageSize and limit both at 4, and loadAttitude and loadReply both
        // set to 1.
        request.setPageNo(1);
        request.setPageSize(4);
        request.setLimit(4);
        request.setLoadAttitude(1);
        request.setLoadReply(1);
        // Stored on the host before sending, so the host keeps a reference to the in-flight
        // message.
        ishotelMessageCenter.rateMessage = new GetRateMTopNetTaskMessage(request, PictureRateListNet.PictureRateListResponse.class);
        FusionCallBack callBack = null;
        ishotelMessageCenter.rateMessage.setFusionCallBack(callBack);
        MTopNetTaskMessage message = ishotelMessageCenter.rateMessage;
        ISurgeon sendSurgeon = $surgeonFlag;
        // The send step has its own hook key "16", separate from key "7" checked on entry, so
        // sending can be replaced on its own.
        if (InstrumentAPI.support(sendSurgeon, "16")) {
            sendSurgeon.surgeon$dispatch("16", new Object[]{ishotelMessageCenter, message});
        } else if (message != null) {
            FusionBus.b(null).d(message);
        }

    }

}
