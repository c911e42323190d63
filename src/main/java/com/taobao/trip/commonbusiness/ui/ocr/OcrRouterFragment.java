/*
 * Fragment that stands in front of the OCR camera page. On creation it sends an OcrScanReadyNet
 * request over FusionBus. If the reply says scanning is usable, it opens one of three scan pages
 * for a result, chosen by two config switches. Otherwise it shows a toast and pops itself. A
 * RESULT_OK reply with data from the scan page is passed on as this fragment's own result, and the
 * fragment pops itself after any result. Each method first offers its call to surgeon$dispatch
 * through InstrumentAPI.
 */
package com.taobao.trip.commonbusiness.ui.ocr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.ui.ocr.bean.OcrScanReadyBean;
import com.taobao.trip.commonbusiness.ui.ocr.net.OcrScanReadyNet;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

/**
 * OCR拍照
 */
public class OcrRouterFragment extends TripBaseFragment{
    private static transient ISurgeon $surgeonFlag;
    /**
     * Request code given to openPageForResult and matched again in onFragmentResult.
     */
    private static final int REQUEST_OCR = 101;

    /**
     * Keeps the scan page from being opened more than once per fragment instance; it is never
     * reset.
     */
    private boolean mIsToOcr = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        if (StatusBarUtils.isStatusBarSupported()) {
            StatusBarUtils.setupStatusBar(getActivity().getWindow());
        }
        // The availability check starts in onCreate, so it runs before this fragment's view
        // exists.
        checkScanReady();
    }

    private void checkScanReady(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        OcrScanReadyNet.Request request = new OcrScanReadyNet.Request();
        FusionMessage message = new MTopNetTaskMessage<>(request, OcrScanReadyNet.Response.class);
        message.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                scanNoReady("");
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2")) {
                    surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFinish(fusionMessage);
                // A null message, missing data, a response of another type or a null payload all
                // count as "not ready" with an empty description, which leads to the default
                // toast.
                if (fusionMessage == null || fusionMessage.getResponseData() == null
                        || !(fusionMessage.getResponseData() instanceof OcrScanReadyNet.Response)
                        || ((OcrScanReadyNet.Response) fusionMessage.getResponseData()).getData() == null) {
                    scanNoReady("");
                    return;
                }
                OcrScanReadyBean data = ((OcrScanReadyNet.Response) fusionMessage.getResponseData()).getData();
                // When scanning is usable, the fragment's own arguments are passed unchanged to
                // the scan page; otherwise the server's desc is shown.
                if (data.canBeUsed) {
                    goToOcr(getArguments());
                } else {
                    scanNoReady(data.desc);
                }
            }
        });
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }

    private void scanNoReady(String desc) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, desc});
            return;
        }
        // An empty or null desc falls back to a built-in Chinese message. The fragment pops itself
        // after either toast.
        if (!TextUtils.isEmpty(desc)){
            toast(desc, Toast.LENGTH_SHORT);
        } else {
            toast("暂不可使用证件识别服务", Toast.LENGTH_SHORT);
        }
        popToBack();
    }

    private void goToOcr(Bundle args) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, args});
            return;
        }
        if (!mIsToOcr){
            mIsToOcr = true;
            // The opt page is checked first, then the new page, then the plain one. For example,
            // isNewOcrOptPage false and isNewOcrPage true open "commbiz_ocr_really_scan_new".
            if (isNewOcrOptPage()) {
                openPageForResult(false, "commbiz_ocr_really_scan_opt", args, null, REQUEST_OCR);
            } else if (isNewOcrPage()){
                openPageForResult(false, "commbiz_ocr_really_scan_new", args, null, REQUEST_OCR);
            } else {
                openPageForResult(false, "commbiz_ocr_really_scan", args, null, REQUEST_OCR);
            }
        }
    }

    private boolean isNewOcrPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (Boolean) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        // Both switches default to true, so without config the opt page is the one opened.
        return UniApi.getConfig().getBoolean("zenvelix_titlebar_config", "isNewOcrPage", true);
    }

    private boolean isNewOcrOptPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (Boolean) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return UniApi.getConfig().getBoolean("zenvelix_titlebar_config", "isNewOcrOptPage", true);
    }

    @Override
    public void onFragmentResult(final int requestCode, int resultCode, Intent data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        // Only the OCR request code with RESULT_OK and non-null data forwards a result. A cancel
        // or any other case pops without setting a result.
        if (requestCode == REQUEST_OCR && resultCode == Activity.RESULT_OK && data != null) {
            setFragmentResult(Activity.RESULT_OK, data);
            popToBack();
        } else {
            popToBack();
        }
    }
}
