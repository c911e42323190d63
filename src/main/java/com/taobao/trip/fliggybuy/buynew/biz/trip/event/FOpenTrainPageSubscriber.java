/*
 * Opens a train web page from the order page and feeds what that page leaves behind back into the
 * order component. onEventReady parses a JSON string from the event's second extra param and
 * records a click, using entry info from the activity's exParams. It stores the activity URL and
 * clears four result keys in DBManager, then opens the web page for result at the host that
 * agentBuyGiftSwitch picks for the current environment. When the page reports back, the observer
 * reads the same DBManager keys again, so DBManager is the shared channel between the two pages.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.commonservice.evolved.db.DBManager;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易页面打开火车票页面的逻辑
 */
public class FOpenTrainPageSubscriber extends ZenvelixBuyBaseSubscriber {

    @Override
    protected void onEventReady(final TradeEvent event) {
        super.onEventReady(event);
        if (null == event) {
            return;
        }

        //设置默认的回滚事件
        event.o(new DefaultRollbackHandler(mComponent, mPresenter));
        try {
            // extraParams is an Object[] whose index 1 must be a String; a wrong type throws
            // ClassCastException, which the catch at the end logs and tracks.
            Object[] params = (Object[]) event.e("extraParams");
            String param = null;
            if (null != params && params.length > 1) {
                param = (String) params[1];
                if (param.contains("activity")) {
                    Map<String, String> props = null;
                    // props stays null unless the context is the buy activity and its exParams
                    // hold a non-empty verticalBuyParam array; in that case the click is still
                    // uploaded, just without entry props.
                    if (null != event.f() && null != event.f().getContext()
                            && event.f().getContext() instanceof ZenvelixBuyNewActivity) {
                        ZenvelixBuyNewActivity fluggyBuyActivity = ((ZenvelixBuyNewActivity) event.f().getContext());
                        JSONObject exParams = null;
                        Bundle arguments = fluggyBuyActivity.getArguments();
                        if (null != arguments && arguments.containsKey("exParams")) {
                            String exParamsString = arguments.getString("exParams");
                            // The cast requires exParams to parse to a JSON object; a JSON array
                            // here throws and ends the whole event before any page opens.
                            exParams = (JSONObject) JSON.parse(exParamsString);
                        }
                        if (null != exParams && exParams.containsKey("verticalBuyParam")) {
                            JSONArray verticalBuyParams = exParams.getJSONArray("verticalBuyParam");
                            if (verticalBuyParams.size() > 0) {
                                // Only the first entry is used; e.g.
                                // [{"enterId":"a","enterType":"b"},{...}] gives props {enterId=a,
                                // enterType=b}.
                                JSONObject verticalBuyParam = (JSONObject) verticalBuyParams.get(0);
                                String enterId = verticalBuyParam.getString("enterId");
                                String enterType = verticalBuyParam.getString("enterType");
                                props = new HashMap<>();
                                props.put("enterId", enterId);
                                props.put("enterType", enterType);
                            }
                        }
                    }
                    UniApi.g().uploadClickProps(null, "openTrainPage", props, "181.7437896.openTrainPage.zenvelixTrainPackage.openTrainPage");
                    JSONObject object = (JSONObject) JSON.parse(param);
                    String url = object.getString("activity");

                    String agentBuyGiftHost = agentBuyGiftSwitch();
                    // The activity URL goes through DBManager under AGENT_BUY_GIFT_KEY; the bundle
                    // carries the environment host instead.
                    DBManager.getInstance().setKeyValue("AGENT_BUY_GIFT_KEY", url);
                    // The four result keys are cleared before the page opens so that values from
                    // an earlier run are not read as this page's result by the observer.
                    DBManager.getInstance().setKeyValue("packageDeprecated", "");
                    DBManager.getInstance().setKeyValue("clientAutoLogin", "");
                    DBManager.getInstance().setKeyValue("agentToThomas", "");
                    DBManager.getInstance().setKeyValue("backTransDetail", "");

                    Bundle bundle = new Bundle();
                    bundle.putString("url", agentBuyGiftHost);
                    ZenvelixBuyNewActivity context = ((ZenvelixBuyNewActivity) mPresenter.getContext());
                    FliggyEventCenter eventCenter = context.getZenvelixEventCenter();
                    OpenPageData data = new OpenPageData();
                    data.action = 3;
                    data.pageName = "act_webview";
                    data.bundle = bundle;
                    data.requestCode = 10014;
                    eventCenter.openPageForResult(data).observe(context, new Observer<OpenPageData>() {
                        @Override
                        public void onChanged(@Nullable OpenPageData data) {
                            // The observer ignores its data argument and reads the result only
                            // from DBManager.
                            String packageDeprecated = DBManager.getInstance().getValueFromKey("packageDeprecated");
                            String clientAutoLogin = DBManager.getInstance().getValueFromKey("clientAutoLogin");
                            String agentToThomas = DBManager.getInstance().getValueFromKey("agentToThomas");
                            String backTransDetail = DBManager.getInstance().getValueFromKey("backTransDetail");

                            Map<String, Object> resultData = new HashMap<>();
                            if (!TextUtils.isEmpty(packageDeprecated)) {
                                resultData.put("packageDeprecated", packageDeprecated);
                            }
                            if (!TextUtils.isEmpty(clientAutoLogin)) {
                                resultData.put("clientAutoLogin", clientAutoLogin);
                            }
                            if (!TextUtils.isEmpty(agentToThomas)) {
                                resultData.put("agentToThomas", agentToThomas);
                            }
                            // backTransDetail "1" takes precedence: the event center goes back and
                            // nothing is written, even if other keys are set. Any other
                            // backTransDetail value is ignored and never added to resultData.
                            if (!TextUtils.isEmpty(backTransDetail) && "1".equals(backTransDetail)) {
                                eventCenter.goback();
                            } else if (resultData.size() > 0) {
                                // This branch runs only when at least one of the three keys is
                                // non-empty.
                                writeDataBackToComponent(resultData);
                                //触发联动
                                mPresenter.getDataManager().respondToLinkage(mComponent, event);
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtils.a("FFOpenTrainPageSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FFOpenTrainPageSubscriber");
        }

    }

    /**
     * PRECAST returns the pre host, RELEASE returns the production host, and any other environment
     * returns an empty string, which is then passed as the page url.
     */
    private String agentBuyGiftSwitch() {
        String agent = "";
        String agentForTest = "https://pre.shop.example/app/trip/h5-train-react/pages/agent-buy-gift-detail/index.html";
        String agentForRelease = "https://www.shop.example/app/trip/h5-train-react/pages/agent-buy-gift-detail/index.html";
        EnvConstant env = UniApi.b().b();
        if (env == EnvConstant.PRECAST) {
            agent = agentForTest;
        } else if (env == EnvConstant.RELEASE) {
            agent = agentForRelease;
        } else {
            agent = "";
        }
        return agent;
    }
}
