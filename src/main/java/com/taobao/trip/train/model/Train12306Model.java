/*
 * Keeps the app-wide 12306 account state in static fields and turns it into status labels and page
 * addresses. request12306BuyerData sends a buyer query through the FusionBus. Its
 * Train12306BuyerDataFusionCallBack clears the stored buyer data on start, stores the response
 * data on finish and clears it again on failure, telling the listener at each step. isBind,
 * isValid, get12306Status and getMobileCheckPage read that stored data. getHomePageMenuBarStatus
 * reads the check-user-status result that callers store with setCheckUserStatusResult. Each method
 * except the callback constructor first hands the call to $surgeonFlag when InstrumentAPI.support
 * accepts its key, and then skips its own body.
 */
package com.taobao.trip.train.model;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomeCheckUserStatusNet;
import com.taobao.trip.train.netrequest.Train12306QueryBuyerNet;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

public class Train12306Model {
    /**
     * Static hook checked at the top of each method. When InstrumentAPI.support accepts the
     * method's string key, surgeon$dispatch receives the arguments and its result takes the place
     * of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    public static final String H5_HEYAN = "https://guide.travel-app.example/markets/h5/heyangonglue";
    //12306账号注册
    private static final String H5_REGISTER_PRECAST = "https://market-pre.travel-app.example/app/trip/h5-train-12306/pages/12306-register/index.html";
    private static final String H5_REGISTER_RELEASE = "https://market.travel-app.example/app/trip/h5-train-12306/pages/12306-register/index.html";

    /**
     * Last check-user-status result stored by setCheckUserStatusResult. It is null until then, and
     * getHomePageMenuBarStatus treats null as logged out.
     */
    private static ZenvelixTrainHomeCheckUserStatusNet.CheckUserStatusResult _CheckUserStatusResult;
    /**
     * Buyer data shared by every reader below. It is null before the first response, while a
     * request is in flight and after a failure.
     */
    private static Train12306BuyerData _12306BuyerData;

    /**
     * Register page address, picked from the environment when the class loads. The daily, second
     * daily and precast environments share the precast page, and release uses the release page.
     */
    public static String H5_REGISTER_URL;
    /**
     * Same page as H5_REGISTER_URL, with the from=12306manage query appended.
     */
    public static String H5_REGISTER_URL_MANAGEMENT;

    static {
        // This block runs once, when the class is first used, so a later change of environment
        // does not change these two addresses.
        EnvConstant env = UniApi.getEnv().getEnvConstant();
        switch (env) {
            case DAILY:
            case DAILY2:
            case PRECAST:
                H5_REGISTER_URL = H5_REGISTER_PRECAST;
                H5_REGISTER_URL_MANAGEMENT = H5_REGISTER_PRECAST + "?from=12306manage";
                break;
            case RELEASE:
                H5_REGISTER_URL = H5_REGISTER_RELEASE;
                H5_REGISTER_URL_MANAGEMENT = H5_REGISTER_RELEASE + "?from=12306manage";
                break;
        }
    }

    public static ZenvelixTrainHomeCheckUserStatusNet.CheckUserStatusResult getCheckUserStatusResult() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ZenvelixTrainHomeCheckUserStatusNet.CheckUserStatusResult) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return _CheckUserStatusResult;
    }

    public static void setCheckUserStatusResult(ZenvelixTrainHomeCheckUserStatusNet.CheckUserStatusResult _CheckUserStatusResult) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{_CheckUserStatusResult});
        } else {
            Train12306Model._CheckUserStatusResult = _CheckUserStatusResult;
        }
    }

    public static Train12306BuyerData get12306BuyerData() {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Train12306BuyerData) $surgeonFlag.surgeon$dispatch("3", new Object[0]);
        }
        return _12306BuyerData;
    }

    public static void set12306BuyerData(Train12306BuyerData _12306BuyerData) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{_12306BuyerData});
        } else {
            Train12306Model._12306BuyerData = _12306BuyerData;
            // The flag is set even when the value is null, as it is when the callback starts or
            // fails. So true does not mean the stored data is non-null.
            isRequest12306BuyerData = true;
        }
    }

    /**
     * Starts an asynchronous buyer query. The result arrives only through the callback, which
     * updates the stored buyer data before it notifies listener; listener may be null.
     */
    public static void request12306BuyerData(Train12306BuyerData.OnBindListener<FusionMessage> listener) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{listener});
            return;
        }
        Login login = UniApi.getLogin();
        FusionBus bus = FusionBus.getInstance(StaticContext.getContext());
        Train12306QueryBuyerNet.Request request = new Train12306QueryBuyerNet.Request();
        // The request carries the session id, user id and nick of the current login.
        request.setSid(login.getSid());
        request.setUserId(login.getUserId());
        request.setUserNick(login.getUserNick());
        // The response class lets the message decode the reply as
        // Train12306QueryBuyerNet.Response, which onFinish casts back.
        FusionMessage message = new MTopNetTaskMessage<>(request, Train12306QueryBuyerNet.Response.class);
        message.setFusionCallBack(new Train12306BuyerDataFusionCallBack(listener));
        bus.sendMessage(message);
    }

    /**
     * Set to true by set12306BuyerData and read by callers; no method here sets it back to false.
     */
    public static boolean isRequest12306BuyerData = false;

    public static CharSequence getHomePageMenuBarStatus() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (CharSequence) $surgeonFlag.surgeon$dispatch("6", new Object[0]);
        }
        // Only the exact string "true" in isLogin counts as logged in. A null result or any other
        // value gives the logged-out label.
        if (_CheckUserStatusResult != null && "true".equals(_CheckUserStatusResult.isLogin))
            return "12306(已登录)";
        return "12306(未登录)";
    }

    /**
     * Checks run in order and the first matching rule wins: no data, pass status other than 1,
     * both checks 0, mobile check 0, then account check 0. For example, pass status 1 with
     * checkMobile 0 and checkAccount 1 gives "手机待核验", wrapped in #FF5000 font when isSpanned is
     * true. With isSpanned false, a fully verified account returns an empty string.
     */
    public static CharSequence get12306Status(boolean isSpanned) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (CharSequence) $surgeonFlag.surgeon$dispatch("7", new Object[]{isSpanned});
        }
        Train12306BuyerData buyerData = get12306BuyerData();
        if (buyerData == null) {
            return isSpanned ? "12306(未登录)" : "未登录";
        } else if (get12306BuyerData().getPassStatus() != 1) {
            return isSpanned ? Html.fromHtml("12306<font color='#FF5000'>(账号失效)</font>") : "账号失效";
        } else if (get12306BuyerData().getCheckMobile() == 0 && get12306BuyerData().getCheckAccount() == 0) {
            return isSpanned ? Html.fromHtml("12306<font color='#FF5000'>(待核验)</font>") : "待核验";

        } else if (get12306BuyerData().getCheckMobile() == 0) {
            return isSpanned ? Html.fromHtml("<font color='#FF5000'>手机待核验</font>") : "手机待核验";

        } else if (get12306BuyerData().getCheckAccount() == 0) {
            return isSpanned ? Html.fromHtml("<font color='#FF5000'>账号待核验</font>") : "账号待核验";

        } else if (get12306BuyerData().getPassStatus() == 1) {
            // Reached when the pass status is 1 and neither check is 0.
            return isSpanned ? "12306(已登录)" : "";
        } else {
            return isSpanned ? "12306(未登录)" : "未登录";
        }
    }

    /**
     * Bound means buyer data exists and has a non-empty 12306 account name. A null or empty name
     * counts as unbound.
     */
    public static boolean isBind() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[0])).booleanValue();
        }
        Train12306BuyerData buyerData = _12306BuyerData;
        if (buyerData == null) {
            return false;
        }
        return !TextUtils.isEmpty(buyerData.getAccount12306Name());
    }

    public static boolean isValid() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("9", new Object[0])).booleanValue();
        }
        // isBind returns false when the data is null, and && then skips the getPassStatus call.
        return isBind() && _12306BuyerData.getPassStatus() == 1;
    }

    //TODO hardcode
    public static String getOrderListURL() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (String) $surgeonFlag.surgeon$dispatch("11", new Object[0]);
        }
        // The daily environments share the test host page, and precast and release each have their
        // own. Any other environment gives an empty string, so callers must handle an empty
        // address.
        switch (UniApi.getEnv().getEnvConstant()) {
            case DAILY:
            case DAILY2:
                return "https://market-waptest.travel-app.example/app/trip/h5-train12306/pages/order-list/list.html?bridge_title_bar_has_menu=true";
            case PRECAST:
                return "https://market-pre.travel-app.example/app/trip/h5-train12306/pages/order-list/list.html?bridge_title_bar_has_menu=true";
            case RELEASE:
                return "https://market.travel-app.example/app/trip/h5-train12306/pages/order-list/list.html?bridge_title_bar_has_menu=true";
            default:
                return "";
        }
    }

    //TODO hardcode
    public static String getMobileCheckPage() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (String) $surgeonFlag.surgeon$dispatch("10", new Object[0]);
        }
        String url;
        // Unlike getOrderListURL, any environment outside the daily and precast ones gets the
        // release page. The template takes three %s values in order: mobile, account name and
        // password.
        switch (UniApi.getEnv().getEnvConstant()) {
            case DAILY:
            case DAILY2:
                url = "https://market-test.travel-app.example/app/trip/h5-train-12306/pages/check-mobile/index.html?mobile=%s&account12306Name=%s&account12306Password=%s";
                break;
            case PRECAST:
                url = "https://market-pre.travel-app.example/app/trip/h5-train-12306/pages/check-mobile/index.html?mobile=%s&account12306Name=%s&account12306Password=%s";
                break;
            default:
                url = "https://market.travel-app.example/app/trip/h5-train-12306/pages/check-mobile/index.html?mobile=%s&account12306Name=%s&account12306Password=%s";
                break;
        }
        Train12306BuyerData buyerData = _12306BuyerData;
        // Without buyer data all three parameters are empty, so the page opens with blank values.
        if (buyerData == null)
            return String.format(url, "", "", "");
        // Each null or empty field becomes an empty string; otherwise String.format would write
        // "null" into the query.
        return String.format(url, TextUtils.isEmpty(buyerData.getMobile()) ? "" : _12306BuyerData.getMobile(), TextUtils.isEmpty(_12306BuyerData.getAccount12306Name()) ? "" : _12306BuyerData.getAccount12306Name(), TextUtils.isEmpty(_12306BuyerData.getAccount12306Password()) ? "" : _12306BuyerData.getAccount12306Password());
    }

    /**
     * Passes FusionBus events on to an OnBindListener and keeps the stored buyer data in step:
     * cleared on start and on failure, replaced on finish.
     */
    public static class Train12306BuyerDataFusionCallBack extends FusionCallBack {
        private static transient ISurgeon $surgeonFlag;
        /**
         * May be null; each notification checks for that.
         */
        private Train12306BuyerData.OnBindListener<FusionMessage> listener;

        Train12306BuyerDataFusionCallBack(Train12306BuyerData.OnBindListener<FusionMessage> listener) {
            this.listener = listener;
        }

        @Override
        public void onStart() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            super.onStart();
            // Clearing the data before the request completes means readers see no buyer data while
            // the query is pending.
            set12306BuyerData(null);
            if (listener != null) listener.doBindEventStart();
        }

        @Override
        public void onFinish(FusionMessage fusionMessage) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                return;
            }
            super.onFinish(fusionMessage);
            // Without a message or response data, neither the store nor the listener is touched,
            // so the null set in onStart stays.
            if (fusionMessage != null && fusionMessage.getResponseData() != null) {
                // The response data is cast to Train12306QueryBuyerNet.Response and its data to
                // Train12306BuyerData; any other type throws ClassCastException.
                set12306BuyerData((Train12306BuyerData) ((Train12306QueryBuyerNet.Response) fusionMessage.getResponseData()).getData());
                if (listener != null) listener.doBindEventFinish(fusionMessage);
            }
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                return;
            }
            super.onFailed(fusionMessage);
            // The listener is told before the store is cleared. The data is already null from
            // onStart unless something set it in between.
            if (listener != null) listener.doBindEventFailed(fusionMessage);
            set12306BuyerData(null);
        }
    }
}
