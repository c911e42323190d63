/*
 * Handles the campaign config response in stages: it stores the raw JSON, hands the campaign list
 * to the shared config, signals the downloader, reports a da_camp_fill event of type 100, and then
 * starts the custom event upload. Each stage has its own catch, so a failed fill report still
 * reaches startEventUpload. A null model skips everything, and onFail does nothing.
 */
package cn.evvitra.ad.inland.base;

import android.text.TextUtils;

import cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse;
import cn.evvitra.ad.inland.base.network.HttpConfigCallBack;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.config.EvvitraConfigDatabaseHelper;
import cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NxCampaignCallback implements HttpConfigCallBack {
    /**
     * Set per request; decides whether the creative ids of a received campaign list are gathered
     * and reported.
     */
    public final boolean collectCreativeIds;

    public NxCampaignCallback(boolean collectCreativeIds) {
        this.collectCreativeIds = collectCreativeIds;
    }

    @Override
    public final void onSuccess(String configInfo, Object model) {
        final EvvitraNxCampaignBean evvitraNxCampaignBean = (EvvitraNxCampaignBean) model;
        if (evvitraNxCampaignBean != null) {
            try {
                //请求成功，获取到service参数
                if (evvitraNxCampaignBean.getCode() == 0) {
                    EvvitraConfigDatabaseHelper.getInstance().setConfigData("nxCampaign", configInfo);
                }

                // The labelled block lets break skip just the report while still running
                // startEventUpload after it.
                reportCampaignFill:
                {
                    ArrayList<String> creativeIdList;
                    String status;
                    if (evvitraNxCampaignBean.getData() != null) {
                        EvvitraServiceConfigParse.getInstance().setEvvitraNxCampaignBeanDatya(evvitraNxCampaignBean.getData());

                        //通知下载器，可以下载了
                        EvvitraSDkManager.getInstance().EvvitraCustomSDkDownReceiver();

                        // 不收集时跳过上报
                        if (!collectCreativeIds) {
                            break reportCampaignFill;
                        }
                        creativeIdList = new ArrayList<>();
                        // An empty but non-null list still yields status "1" with an empty
                        // creative_id array.
                        for (EvvitraNxCampaignBean.DataBean bean : evvitraNxCampaignBean.getData()) {
                            creativeIdList.add(bean.getCreativeId());
                        }
                        creativeIdList.size();
                        status = "1";
                    } else {
                        // With no campaign data the report is still sent, with an empty array and
                        // status 0, whatever collectCreativeIds is.
                        creativeIdList = new ArrayList<>();
                        status = "0";
                    }
                    //上报（100），属于sdk行为：要数组，并且始终携带0或1; {"da_camp_fill":{"creative_id":["122434","234553"],"status":"1"}}
                    try {
                        String daCampFillJson = EvvitraServiceConfigParse.getInstance().getEventsBean().getDaCampFill();
                        String event = "";
                        try {
                            // The event template comes from the events config. If it is empty or
                            // building the JSON fails, event stays empty and nothing is uploaded.
                            if (!TextUtils.isEmpty(daCampFillJson)) {
                                JSONObject daCampFillJsonObject = JsonParseUtil.parseEventJson(daCampFillJson, "da_camp_fill");
                                // 设置creative_id为数组
                                daCampFillJsonObject.put("creative_id", new JSONArray(creativeIdList));
                                //0表示没有 1表示有
                                daCampFillJsonObject.put("status", status);
                                event = daCampFillJsonObject.toString();
                            }
                        } catch (Throwable t) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(t);
                        }
                        if (!TextUtils.isEmpty(event)) {
                            // The single event is wrapped in a list, turned into a payload,
                            // encoded and sent asynchronously to the configured report URL.
                            AdEventBean adEvent = EvvitraADEventManager.getAdEvent("100", event);
                            ArrayList<AdEventBean> adEventBeans = new ArrayList<>();
                            adEventBeans.add(adEvent);
                            String jsonPayload = AdEventEncoder.encode(AdEventEncoder.buildPayload(adEventBeans));
                            HttpRequestUtil.uploadAdEventAsyn(EvvitraServiceConfigParse.getInstance().getNxReportUrl(), jsonPayload);
                        }
                    } catch (Throwable t) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(t);
                    }
                }
                //自定义上报
                EvvitraAdDownStrategyUtils.getInstance().startEventUpload();
            } catch (Throwable t) {
                EvvitraSDkManager.getInstance().upLoadCatchException(t);
            }
        }
    }

    @Override
    public final void onFail(EvvitraAdBaseError error) {

    }
}
