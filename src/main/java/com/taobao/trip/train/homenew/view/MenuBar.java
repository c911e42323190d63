/*
 * Builds and drives the train home page's menu bar. buildMenu puts together a 12306-account entry,
 * any cached navigation entries and an order entry that is always placed last, hands the list to
 * the TrainHomeMenuBar found in the root view, and redraws the bubbles. Clicks on items or bubbles
 * go to the 12306 account pages, the order list, or a web view at the item's badge URL, and ask
 * for login first where needed. requestUnfinishedOrder fetches 12306 buyer data and unfinished
 * orders, and each result can rebuild the menu. The bubbleEnabled flag is shared by every bubble
 * path and is switched off once a bubble is closed or followed.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.crossbusiness.bean.TrafficMenuItemInfo;
import com.taobao.trip.crossbusiness.widget.SmartPopupWindow;
import com.taobao.trip.crossbusiness.widget.TrafficHomeMenuBar;
import com.taobao.trip.train.home.respository.ZenvelixTrainHomePageNet;
import com.taobao.trip.train.model.Train12306BuyerData;
import com.taobao.trip.train.model.Train12306Model;
import com.taobao.trip.train.model.TrainUnfinishOrderBean;
import com.taobao.trip.train.netrequest.TrainUnfinishOrderNet;
import com.taobao.trip.train.spm.TrainSpmHome;
import com.taobao.trip.train.utils.Preferences;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.StringBundleFactory;

public class MenuBar implements TrafficHomeMenuBar.OnMenuBarClickListener,
        TrafficHomeMenuBar.OnBubbleClickListener {
    View rootView;
    TrainHomeMenuBar menuBar;

    /**
     * Text for the bubble over the last (order) entry. It is set only from an unfinished-order
     * response whose status is "0", "1" or "7".
     */
    String unfinishedOrderTips;
    /**
     * Text for the score bubble, which is anchored at item index 0.
     */
    String scoreTips;

    /**
     * Guards every bubble creation and show. It is cleared when a bubble is closed or followed,
     * and only setBubbleEnabled sets it again.
     */
    boolean bubbleEnabled = true;
    /**
     * Index that last got an unfinished-order bubble. The starting value of -1 means the first
     * updateBubbles call on a non-empty menu always passes the index check.
     */
    int lastBubbleIndex = -1;

    public MenuBar(View rootView) {
        this.rootView = rootView;
        // The menu bar must be looked up before buildMenu runs, because buildMenu uses it straight
        // away.
        this.menuBar = (TrainHomeMenuBar) rootView.findViewById(R.id.traffic_train_train_home_menu_bar);
        buildMenu();
    }

    /**
     * When logged in, opens the 12306 manager page if buyer data exists, or else the account login
     * page. When logged out, it tracks the click and starts login with request code 321.
     */
    private void open12306Account(View view) {
        Login login = UniApi.getLogin();
        if (login.isLoggedIn()) {
            // While this flag is false, a tap by a logged-in user does nothing, not even tracking.
            if(Train12306Model.isRequest12306BuyerData) {
                UniApi.getTracker().bindSpmForDataBoard(view, TrainSpmHome.LOGIN.getSpm());
                UniApi.getTracker().uploadClickProps(view, TrainSpmHome.LOGIN.getName(), null, TrainSpmHome.LOGIN.getSpm());
                if (Train12306Model.get12306BuyerData() != null) {
                    Bundle bundle = StringBundleFactory.stringBundle("url", "https://h5.example/app/trip/rx-train-12306/pages/12306-manager");
                    NavHelper.gotoPage(rootView.getContext(), "act_webview", bundle);
                } else {
                    String url = "https://market.example/app/trip/rx-train-account/pages/normal-login?needLogin=true";
                    Bundle bundle = StringBundleFactory.stringBundle("url", url);
                    NavHelper.gotoPage(rootView.getContext(), "act_webview", bundle);
                }
            }
        } else {
            UniApi.getTracker().bindSpmForDataBoard(view, TrainSpmHome.MAGE.getSpm());
            UniApi.getTracker().uploadClickProps(view, TrainSpmHome.MAGE.getName(), null, TrainSpmHome.MAGE.getSpm());
            login.login(true, null, 321);
        }
    }

    /**
     * When logged in, opens the train order list in a web view through a login redirect. Otherwise
     * it starts login with request code 303.
     */
    private void openOrderList() {
        Login login = UniApi.getLogin();
        if (login.isLoggedIn()) {
            String url = "https://login.example/login.htm?tpl_redirect_url="
                    + "https://market.example/app/trip/rx-order-list-new/pages/index?orderStatus=train&__webview_options__=pullRefresh%3DYES";
            Bundle bundle = StringBundleFactory.stringBundle("url", url);
            NavHelper.gotoPage(rootView.getContext(), "act_webview", bundle);
        } else {
            login.login(true, null, 303);
        }
    }

    /**
     * 菜单点击
     */
    @Override
    public void onMenuItemClick(View view, TrafficMenuItemInfo item) {
        // Names are matched ignoring case. Any other item opens its badge as a URL, because
        // buildMenu stores each navigation entry's link in the badge.
        if ("acount12306".equalsIgnoreCase(item.getName())) {
            open12306Account(view);
        } else if ("order".equalsIgnoreCase(item.getName())) {
            openOrderList();
        } else {
            Bundle bundle = new Bundle();
            String url = item.getBadge();
            bundle.putString("url", url);
            NavHelper.gotoPage(view.getContext(), "act_webview", bundle);
        }
    }

    /**
     * Hides only the unfinished-order bubble; the score bubble stays up. Disabling bubbles keeps
     * later rebuilds from showing either one again.
     */
    @Override
    public void onBubbleClose(SmartPopupWindow popupWindow) {
        menuBar.dismissBubble();
        bubbleEnabled = false;
    }

    @Override
    public void onBubbleJump(SmartPopupWindow popupWindow, TrafficMenuItemInfo item) {
        // Bubbles are disabled before navigating. Routing then matches onMenuItemClick, except
        // that the popup's content view supplies the view and the context.
        menuBar.dismissBubble();
        bubbleEnabled = false;
        if ("acount12306".equalsIgnoreCase(item.getName())) {
            open12306Account(popupWindow.getContentView());
        } else if ("order".equalsIgnoreCase(item.getName())) {
            openOrderList();
        } else {
            Bundle bundle = new Bundle();
            String url = item.getBadge();
            bundle.putString("url", url);
            NavHelper.gotoPage(popupWindow.getContentView().getContext(), "act_webview", bundle);
        }
    }

    /**
     * Sends two independent requests when logged in. The buyer-data request rebuilds the menu on
     * both finish and failure, so the 12306 title follows the new status. The unfinished-order
     * request rebuilds only on an accepted status, so failure or cancel leaves the menu as it was.
     * When logged out, the menu is rebuilt at once.
     */
    public void requestUnfinishedOrder() {
        Login login = UniApi.getLogin();
        if (login != null && login.isLoggedIn()) {
            Train12306Model.request12306BuyerData(new Train12306BuyerData.OnBindListener<FusionMessage>() {
                @Override
                public void doBindEventStart() {
                }

                @Override
                public void doBindEventFinish(FusionMessage fusionMessage) {
                    refreshMenu();
                }

                @Override
                public void doBindEventFailed(FusionMessage fusionMessage) {
                    refreshMenu();
                }

            });

            FusionBus fusionBus = FusionBus.getInstance(StaticContext.getContext());
            final Login currentLogin = UniApi.getLogin();
            TrainUnfinishOrderNet.TrainUnfinishOrderRequest request = new TrainUnfinishOrderNet.TrainUnfinishOrderRequest();
            request.setUserId(currentLogin.getUserId());
            FusionMessage fusionMessage = new MTopNetTaskMessage<TrainUnfinishOrderNet.TrainUnfinishOrderRequest>(
                    request, TrainUnfinishOrderNet.TrainUnfinishOrderResponse.class) {
                private static final long serialVersionUID = 1L;

                @Override
                public Object convertToNeedObject(Object object) {
                    // Unwraps the response to its data, or null for any other type. onFinish then
                    // accepts only a TrainUnfinishOrderBean.
                    return object instanceof TrainUnfinishOrderNet.TrainUnfinishOrderResponse ?
                            ((TrainUnfinishOrderNet.TrainUnfinishOrderResponse) object).getData() : null;
                }
            };

            fusionMessage.setFusionCallBack(new FusionCallBack() {
                @Override
                public void onCancel() {
                    super.onCancel();
                }

                @Override
                public void onFailed(FusionMessage errorInfo) {
                    super.onFailed(errorInfo);
                }

                @Override
                public void onFinish(final FusionMessage responseMsg) {
                    super.onFinish(responseMsg);
                    if (responseMsg != null && responseMsg.getResponseData() != null && responseMsg.getResponseData() instanceof TrainUnfinishOrderBean) {
                        TrainUnfinishOrderBean result = (TrainUnfinishOrderBean) responseMsg.getResponseData();
                        // Any other status keeps the earlier tips and skips the rebuild, so an old
                        // bubble text can remain.
                        if ( "0".equals(result.status) || "1".equals(result.status) || "7".equals(result.status)) {
                            unfinishedOrderTips = result.unfinishedOrderTips;
                            buildMenu();
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
            fusionBus.sendMessage(fusionMessage);

        } else {
            refreshMenu();
        }
    }

    private void refreshMenu() {
        buildMenu();
    }

    /**
     * Rebuilds the whole list on every call and registers both listeners again. For example, a
     * cached list [A, order, B] gives acount12306, A, B, order, where the order entry comes from
     * the cache. If the cache holds several order entries, the last one wins. A null or empty
     * cache gives just acount12306 and the default order entry.
     */
    public void buildMenu() {
        List<TrafficMenuItemInfo> traffications = new ArrayList<>();
        // The title comes from the buyer-data status. The icon is the drawable resource id in
        // string form.
        traffications.add(new TrafficMenuItemInfo("acount12306", Train12306Model.getHomePageMenuBarStatus().toString(), String.valueOf(R.drawable.ic_main_12306)));
        TrafficMenuItemInfo menuItemInfo = new TrafficMenuItemInfo("order", "我的订单", String.valueOf(R.drawable.ic_main_order_icon));
        List<ZenvelixTrainHomePageNet.NavigationBar> data = Preferences.getInstance(StaticContext.getContext()).getHomeMenuBar();
        if (null != data && data.size() > 0) {
            for (ZenvelixTrainHomePageNet.NavigationBar menuDTO : data) {
                if (!"order".equalsIgnoreCase(menuDTO.getType())) {
                    TrafficMenuItemInfo info = new TrafficMenuItemInfo(menuDTO.getType(), menuDTO.getText(), menuDTO.getIcon());
                    info.onSelected(menuDTO.getTips());
                    // The link goes into the badge, which the click handlers read as the URL to
                    // open.
                    info.setBadge(menuDTO.getLink());
                    traffications.add(info);
                } else if ("order".equalsIgnoreCase(menuDTO.getType())) {
                    menuItemInfo = new TrafficMenuItemInfo(menuDTO.getType(), menuDTO.getText(), menuDTO.getIcon());
                    menuItemInfo.onSelected(menuDTO.getTips());
                    menuItemInfo.setBadge(menuDTO.getLink());
                }
            }
        }
        // Added last so that index size-1 in updateBubbles always points at the order entry.
        traffications.add(menuItemInfo);
        menuBar.setMenuData(traffications);
        menuBar.showMenuByData();
        menuBar.setClickListener(this);
        menuBar.setBubbleClickListener(this);
        // Bubbles are redrawn according to the current flag, so once it has been disabled every
        // rebuild hides them.
        updateBubbles(bubbleEnabled);
    }

    /**
     * When enabled with non-empty tips, creates the score bubble and shows it 50 ms later. The
     * show runs only if the menu has items and bubbles are still enabled at that moment. Empty
     * tips do nothing, and an existing bubble stays. When disabled, the score bubble is dismissed.
     */
    public void setScoreTips(String scoreTips){
        this.scoreTips = scoreTips;
        if (bubbleEnabled) {
            if(!TextUtils.isEmpty(this.scoreTips) && bubbleEnabled){
                menuBar.createScoreBubbleTips(this.scoreTips);
            }
            if(!TextUtils.isEmpty(this.scoreTips) && bubbleEnabled){
                // The no-argument Handler posts to the calling thread's Looper, so this must be
                // called on a thread that has one, such as the main thread.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (menuBar != null && menuBar.getMenuInfos() != null && menuBar.getMenuInfos().size() > 0 && bubbleEnabled) {
                            try {
                                menuBar.showScoreTipsBubble(0);
                            } catch (Throwable e) {
                                // Any error while showing is printed and swallowed, so a failed
                                // bubble never breaks the page.
                                e.printStackTrace();
                            }
                        }
                    }
                }, 50);
            }
        } else {
            menuBar.dismissScoreTipsBubble();
        }
    }

    /**
     * Only stores the flag. It takes effect on the next buildMenu, updateBubbles or setScoreTips
     * call.
     */
    public void setBubbleEnabled(boolean enabled) {
        this.bubbleEnabled = enabled;
    }

    /**
     * With shown true, creates the bubbles and posts their delayed shows. With false, hides both
     * bubbles.
     */
    public void updateBubbles(boolean shown) {
        if (shown) {
            if(!TextUtils.isEmpty(scoreTips) && bubbleEnabled){
                menuBar.createScoreBubbleTips(scoreTips);
            }
            List<TrafficMenuItemInfo> menuInfos = menuBar.getMenuInfos();
            // For example, with 3 items and lastBubbleIndex at -1, 2 differs from -1, so the
            // bubble is dismissed, then recreated at 2 if there are tips, and 2 is recorded. Later
            // calls with 3 items skip this block even if the tips text has changed. When the tips
            // are empty the index stays as it was, so each call dismisses again.
            if (menuInfos.size() - 1 != lastBubbleIndex) {
                menuBar.dismissBubble();
                if (!TextUtils.isEmpty(unfinishedOrderTips) && bubbleEnabled) {
                    lastBubbleIndex = menuInfos.size() - 1;
                    menuBar.createBubbleTips(menuInfos.size() - 1, unfinishedOrderTips);
                }
            }


            // The delay lets the freshly set menu lay out before the bubble anchors to it. At run
            // time only the item count is checked again.
            if(!TextUtils.isEmpty(unfinishedOrderTips) && bubbleEnabled){
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (menuBar == null || menuBar.getMenuInfos() == null || menuBar.getMenuInfos().size() <= 0) {
                            return;
                        }
                        try {
                            // size-1 is the order entry that buildMenu appends last.
                            menuBar.showBubble(menuBar.getMenuInfos().size()-1);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 50);
            }


            if(!TextUtils.isEmpty(scoreTips) && bubbleEnabled){
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (menuBar == null || menuBar.getMenuInfos() == null || menuBar.getMenuInfos().size() <= 0) {
                            return;
                        }
                        try {
                            // Index 0 is always the 12306 entry added first in buildMenu.
                            menuBar.showScoreTipsBubble(0);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 50);
            }
        } else {
            // lastBubbleIndex is left as it is, so a later shown call with the same item count
            // does not call createBubbleTips again.
            menuBar.dismissBubble();
            menuBar.dismissScoreTipsBubble();
        }
    }

    /**
     * Empty: the login request codes 321 and 303 get no handling here.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data){}
}
