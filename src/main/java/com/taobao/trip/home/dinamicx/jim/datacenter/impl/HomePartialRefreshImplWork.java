/*
 * Sends a partial refresh request for the home page over the FusionBus and turns the reply into a
 * JimHomePageModel for a HomeDataCenterCallBack. doWork builds the request from the
 * "_omega_req_section" array in the extra and the data server time, and attaches a FusionCallBack.
 * On failure, that callback reports the error code and message through HomeDataCenter.post. On
 * success, it hands the JSON reply to buildPageModel, which converts it into a DXContainerModel
 * tree and pulls the top service layout out of that tree as the travel card model.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomeParamsCollection;
import com.taobao.trip.home.dinamicx.jim.refresh.BackHomeRefreshManager;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelExchangeListener;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class HomePartialRefreshImplWork implements HomeDataWorker<JimHomePageModel> {
    /**
     * Read at the start of each method: when InstrumentAPI.support reports a handler for the
     * method's key, the call is dispatched to it with the arguments and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void doWork(Context context, Object extra, final HomeDataCenterCallBack<JimHomePageModel> callBack) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            ipChange.surgeon$dispatch("1", new Object[]{this, context, extra, callBack});
            return;
        }
        // Only a JSONObject extra leads to a request; any other extra, including null, returns
        // without sending anything and without calling the callback.
        if (extra instanceof JSONObject) {
            // A missing key yields null, which is passed on unchanged into the request args.
            JSONArray requestExtra = ((JSONObject) extra).getJSONArray("_omega_req_section");
            ISurgeon ipChange2 = $surgeonFlag;
            // With a handler for key "2", it gets the fixed request name, the section array and
            // the callback, and no request is built here.
            if (InstrumentAPI.support(ipChange2, "2")) {
                Object[] objArr = new Object[5];
                objArr[0] = this;
                objArr[1] = context;
                objArr[2] = "ultron_zenvelix_home_partial_refresh";
                objArr[3] = requestExtra;
                objArr[4] = callBack;
                ipChange2.surgeon$dispatch("2", objArr);
            } else {
                RequestHomePageNet.Request request = new RequestHomePageNet.Request();
                request.name = "ultron_zenvelix_home_partial_refresh";
                request.version = HomeUtils.getPageVersion();
                JSONObject ultraJSON = new JSONObject();
                ultraJSON.put("_omega_req_section", requestExtra);
                // The args carry the requested sections plus the data server time kept by
                // RequestHomeParamsCollection, serialised as one JSON string.
                ultraJSON.put("dataSeverTime", Long.valueOf(RequestHomeParamsCollection.getInstance().getDataServerTime()));
                request.args = ultraJSON.toJSONString();
                // The converter unwraps a RequestHomePageNet.Response to its data, and turns input
                // of any other type into null.
                FusionMessage msg = new MTopNetTaskMessage<RequestHomePageNet.Request>(request, RequestHomePageNet.Response.class) {
                    private static transient ISurgeon $surgeonFlag;
                    private static final long serialVersionUID = 1550273431701247262L;

                    @Override
                    public Object convertToNeedObject(Object input) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (!InstrumentAPI.support(ipChange, "1")) {
                            return input instanceof RequestHomePageNet.Response ? ((RequestHomePageNet.Response) input).getData() : null;
                        }
                        return ipChange.surgeon$dispatch("1", new Object[]{this, input});
                    }
                };
                msg.setFusionCallBack(new FusionCallBack() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onFailed(final FusionMessage message) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "2")) {
                            ipChange.surgeon$dispatch("2", new Object[]{this, message});
                            return;
                        }
                        super.onFailed(message);
                        // The error is delivered through HomeDataCenter.post rather than directly
                        // from the network callback, and a null callBack is tolerated there.
                        HomeDataCenter.post(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void run() {
                                ISurgeon ipChange = $surgeonFlag;
                                if (InstrumentAPI.support(ipChange, "1")) {
                                    ipChange.surgeon$dispatch("1", new Object[]{this});
                                } else if (callBack != null) {
                                    HomeDataCenterCallBack homeDataCenterCallBack = callBack;
                                    FusionMessage fusionMessage = message;
                                    homeDataCenterCallBack.onFailed(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFinish(FusionMessage message) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "1")) {
                            ipChange.surgeon$dispatch("1", new Object[]{this, message});
                            return;
                        }
                        super.onFinish(message);
                        // The response data is cast to JSONObject; a null reply, or one without a
                        // "data" object, ends here without calling either onFinish or onFailed on
                        // the callback.
                        JSONObject json = (JSONObject) message.getResponseData();
                        if (json != null) {
                            try {
                                // buildPageModel can return null when conversion fails, and that
                                // null is still passed to onFinish.
                                if (json.getJSONObject("data") != null && callBack != null) {
                                    callBack.onFinish(HomePartialRefreshImplWork.buildPageModel(HomePartialRefreshImplWork.this, json));
                                }
                            } catch (Exception e) {
                                // An exception while building the model is only logged, so the
                                // callback hears nothing for this request.
                                UniApi.getLogger().e("HomeEventChainRefresh", e);
                            }
                        }
                    }
                });
                // Sending is asynchronous, and results arrive only through the FusionCallBack set
                // above.
                FusionBus.getInstance(context).sendMessage(msg);
            }
        }
    }

    /**
     * Static, with the owning instance passed explicitly so the hook dispatch can receive it. It
     * reads serverTime, which becomes 0 when absent, and the "global" object, then converts the
     * whole root through DXContainerModelUtils.
     */
    static JimHomePageModel buildPageModel(HomePartialRefreshImplWork homePartialRefreshImplWork, JSONObject root) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            return (JimHomePageModel) ipChange.surgeon$dispatch("3", new Object[]{homePartialRefreshImplWork, root});
        }
        long serverTime = root.getLongValue("serverTime");
        JSONObject global = root.getJSONObject("global");
        // The back-home refresh state is reset before the new tree is built, so nothing from the
        // previous page model carries over.
        BackHomeRefreshManager.getInstance().reset();
        // A one-element array lets the anonymous listener record the top service model it sees
        // while the tree is being created.
        final DXContainerModel[] backTopServiceModels = new DXContainerModel[1];
        DXContainerModel dataModel = DXContainerModelUtils.exchangeModelWithListener(root, new DXContainerModelExchangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDXCModelCreated(DXContainerModel model) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "2")) {
                    ipChange.surgeon$dispatch("2", new Object[]{this, model});
                } else if ("s_vertical_homepage_topservice_layout".equals(model.getId())) {
                    backTopServiceModels[0] = model;
                }
            }

            @Override
            public void onTemplateCreated(DXTemplateItem dxTemplateItem) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, dxTemplateItem});
                }
            }
        });
        // A failed conversion yields no page model at all, even though serverTime and global were
        // read.
        if (dataModel == null) {
            return null;
        }
        JimHomePageModel pageModel = new JimHomePageModel();
        pageModel.serverTime = serverTime;
        pageModel.common = global;
        pageModel.dataModel = dataModel;
        // The top service section is detached from the page tree and kept as the travel card model
        if (!(backTopServiceModels[0] == null || backTopServiceModels[0].getParent() == null)) {
            // A top service model that has no parent is left alone, and travelCardModel then stays
            // unset.
            backTopServiceModels[0].removeFromParent();
            pageModel.travelCardModel = backTopServiceModels[0];
        }
        return pageModel;
    }
}
