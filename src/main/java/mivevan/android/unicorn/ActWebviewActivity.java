/*
 * Hosts one or more web page fragments in a ViewPager2 and picks the layout from the launch
 * arguments: a configured bottom tab bar with one page per tab, a single top-bar page, or a single
 * plain web page. onCreate fills tabDataList, and getItemCount and createItemFragment then read it
 * to build pages, so a list index is both the tab index and the pager position. Key events,
 * poplayer events, tracking fields and share content are forwarded to whichever fragment is
 * current. When tab mode asks for it, scroll callbacks arriving in onScrollChanged slide the tab
 * bar out of view and back.
 */
package mivevan.android.unicorn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.page.BaseFragmentActivity;
import mivevan.android.page.interfaces.IGetShareContent;
import mivevan.android.poplayer.OnPoplayerEvent;
import mivevan.android.router.OnGotoDataReset;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uikit.bottomtabbar.BottomTabBar;
import mivevan.android.uikit.bottomtabbar.BottomTabBarItem;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IUIHelperProvider;
import mivevan.android.unicorn.multitab.MultiTabConfigHelper;
import mivevan.android.unicorn.multitab.TabbarItemBean;
import mivevan.android.unicorn.util.LogHelper;
import mivevan.android.unicorn.util.PreloadConfigManager;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java9.util.concurrent.CompletableFuture;

/**
 * <pre>
 * 内嵌使用多Fragment模式, 用于在Activity里面加载Fragment, 根据param参数判断请求的是多Tab、顶栏还是单Fragment
 * </pre>
 */
public class ActWebviewActivity extends BaseFragmentActivity implements IUIHelperProvider, OnPoplayerEvent, IGetShareContent, TripWebview.OnScrollChangedListener {

    /**
     * Only looked up in multi-tab mode; it stays null for the top-bar and single-page layouts, so
     * any code that touches it must be limited to that mode.
     */
    protected BottomTabBar bottomTabBar;
    protected UIHelper uiHelper = new UIHelper(this);
    /**
     * Set only in the multi-tab branch of onCreate, so that onDestroy asks PreloadConfigManager to
     * request configuration again.
     */
    protected boolean isRequestMultiTabData = false;
    protected MultiTabConfigHelper multiTabDatahelper;
    protected int scaledTouchSlop;
    /**
     * Keeps a burst of scroll events from restarting the hide animation in onScrollChanged; the
     * animation's end listener clears it.
     */
    protected boolean isAnimateRunning = false;

    @Override
    protected ViewPager2 getViewPager() {
        return findViewById(R.id.webview_container);
    }

    /**
     * One entry per pager page, holding the fragment class and arguments that createItemFragment
     * instantiates, so its size is the page count.
     */
    protected List<TabbarItemBean> tabDataList = new ArrayList<>();

    /**
     * Builds one bar item per non-null bean; null beans are skipped here and are left out of
     * tabDataList as well. Does nothing if the list or the bar is null, which is always the case
     * outside multi-tab mode.
     */
    public void initTabBarView(List<TabbarItemBean> tabList) {

        if (tabList == null || bottomTabBar == null) {
            return;
        }
        for (int i = 0; i < tabList.size(); i++) {
            TabbarItemBean bean = tabList.get(i);
            if (bean == null)
                continue;
            BottomTabBarItem barItem = new BottomTabBarItem()
                    .setHeight(bean.iconSize)
                    .setTag(bean.normalIconUrl)
                    .setTitle(bean.selectedIconUrl)
                    .setSelectedIconName(bean.normalTitle)
                    .setIconName(bean.selectedTitle)
                    .setSubtitle(bean.normalLottie)
                    .setHint(bean.selectedLottie);

            bottomTabBar.addItem(barItem);
        }
        bottomTabBar.initialise();
        bottomTabBar.setTabSelectedListener(new BottomTabBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                setCurrentItem(position, false);
            }

            @Override
            public void onTabPreSelected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
        bottomTabBar.setInterruptedListener(new BottomTabBar.InterruptedListener() {
            @Override
            public boolean isBeforeCheckInterrupted(int position) {
                // The bar position is used directly as a tabDataList index. This lines up because
                // onCreate fills the list right after this method and skips the same null beans,
                // so bar item i and list entry i come from the same bean.
                TabbarItemBean bean = tabDataList.get(position);

                HashMap map = new HashMap();
                map.put("tabName", bean.id);
                map.put("pageUrl", bean.url);
                map.put("index", position + "");
                // The click is tracked before deciding, so tabs that open a separate page are
                // counted as well.
                UniApi.getTracker().trackClick("", bean.getSpm(), "tabbarItemClick", map);

                // 需要单独打开页面的Tab直接跳转, 不切换当前Tab
                if (bean.needOpenPage) {
                    UniApi.getNavigator().openPage(ActWebviewActivity.this, bean.url, new Bundle());
                    // Returning true stops the bar from switching tabs, and the pager stays where
                    // it was; false lets the selection go on to onTabSelected, which moves the
                    // pager.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Slides the bar back to its resting offset over 200 ms; onScrollChanged posts it with a 1 s
     * delay.
     */
    private Runnable showTabBarRunnable = new Runnable() {
        @Override
        public void run() {
            bottomTabBar.animate().translationY(0).setDuration(200).start();
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 在super.onCreate之前先创建DecorView
        Window window = getWindow();
        if(window != null){
            window.getDecorView();
        }

        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarTransparent(getWindow());
        scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        Bundle arguments = getArguments();
        multiTabDatahelper = new MultiTabConfigHelper(arguments);
        // Only one layout is built: multi-tab is checked first, then top bar, and anything else
        // falls back to a single ActWebviewFragment.
        if (multiTabDatahelper.isMultiTab()) {
            bottomTabBar = findViewById(R.id.webview_bottom_tabbar);
            bottomTabBar.setVisibility(View.VISIBLE);
            if (multiTabDatahelper.isScrollHideTabBar()) {
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) getViewPager().getLayoutParams();
                // Dropping the ABOVE rule lets the pager extend underneath the bar, so page
                // content shows where the bar was once it is translated away.
                ll.removeRule(RelativeLayout.ABOVE);
                getViewPager().setLayoutParams(ll);
            }

            multiTabDatahelper.setBottomTabBarStyle(bottomTabBar);
            initTabBarView(multiTabDatahelper.getTabList());
            for (TabbarItemBean tab : multiTabDatahelper.getTabList()) {
                if (tab != null) {
                    tabDataList.add(tab);
                }
            }
            // Runs after both the bar items and tabDataList are built, so the default index refers
            // to an existing entry in each.
            bottomTabBar.selectTab(multiTabDatahelper.getDefaultSelectTabIndex());

            isRequestMultiTabData = true;

            // A larger page cache of 5 is set only on 64-bit CPUs; other devices keep the default.
            if (EnvironUtils.is64BitCpu(this)) {
                setItemViewCacheSize(5);
            }

        } else if (multiTabDatahelper.isTopBar()) {
            // The launch bundle itself is amended with the top-bar configuration and page key,
            // then handed unchanged to the single TopbarWebviewFragment.
            arguments.putSerializable("top_bar_config", multiTabDatahelper.getCurrentJsonObject());
            arguments.putString("page_key", multiTabDatahelper.getCurrentPageKeyConfig());
            TabbarItemBean bean = new TabbarItemBean();
            bean.fragmentClass = TopbarWebviewFragment.class;
            bean.args = arguments;
            tabDataList.add(bean);
            setCurrentItem(0, false);

        } else {
            TabbarItemBean bean = new TabbarItemBean();
            bean.fragmentClass = ActWebviewFragment.class;
            bean.args = arguments;
            tabDataList.add(bean);
            setCurrentItem(0, false);
        }
    }


    @Override
    public int getItemCount() {
        return tabDataList.size();
    }

    @Override
    public Fragment createItemFragment(int position) {
        TabbarItemBean bean = tabDataList.get(position);
        // Each page gets its own fragment built from the bean's class and argument bundle; in the
        // single-page modes that bundle is the activity's own arguments.
        return instantiate(bean.fragmentClass, bean.args);
    }

    @Override
    public void onGotoDataReset(Bundle os) {
        // Only the currently shown fragment receives the reset data; other pages do not.
        Fragment firstFragment = getCurrentFragment();
        if (firstFragment instanceof OnGotoDataReset) {
            ((OnGotoDataReset) firstFragment).onGotoDataReset(os);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnBoolean = false;
        Fragment firstFragment = getCurrentFragment();
        if (firstFragment instanceof BaseWebviewFragment) {
            // The current web fragment gets the key first, for example to handle back navigation
            // itself. Only when it returns false does the activity's default handling run.
            returnBoolean = ((BaseWebviewFragment) firstFragment).onKeyDown(keyCode, event);
        }
        if (!returnBoolean) {
            return super.onKeyDown(keyCode, event);
        }
        return returnBoolean;
    }

    @Override
    public void onPoplayerEvent(String eventName, String eventData) {
        Fragment firstFragment = getCurrentFragment();
        // Web fragments receive the event as a JavaScript event on their webview, and other
        // fragments only through OnPoplayerEvent. A fragment that is both takes the webview path
        // because it is checked first.
        if (firstFragment instanceof BaseWebviewFragment) {
            ((BaseWebviewFragment) firstFragment).getWebView().fireEvent(eventName, eventData);
        } else if (firstFragment instanceof OnPoplayerEvent) {
            ((OnPoplayerEvent) firstFragment).onPoplayerEvent(eventName, eventData);
        }
    }

    @Override
    public String getPageName() {
        Fragment firstFragment = getCurrentFragment();
        // This and the two getters below return null when the current fragment does not supply
        // tracking parameters.
        if (firstFragment instanceof TrackUrlParams) {
            return ((TrackUrlParams) firstFragment).getPageName();
        }
        return null;
    }

    @Override
    public String getPageSpmCnt() {
        Fragment firstFragment = getCurrentFragment();
        if (firstFragment instanceof TrackUrlParams) {
            return ((TrackUrlParams) firstFragment).getPageSpmCnt();
        }
        return null;
    }

    @Override
    public String getPageUrl() {
        Fragment firstFragment = getCurrentFragment();
        if (firstFragment instanceof TrackUrlParams) {
            return ((TrackUrlParams) firstFragment).getPageUrl();
        }
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }
    @Override
    protected void onResume(){
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Configuration is requested again only when this page was opened in multi-tab mode.
        if (isRequestMultiTabData) {
            PreloadConfigManager.getInstance().requestDataFromMtop();
        }

    }

    @Override
    public CompletableFuture<String> getShareContent() {
        // Completed only through the webview callback below; if the current fragment is not a web
        // fragment or has no webview, the future is returned without a value.
        CompletableFuture<String> future = new CompletableFuture<>();
        Fragment firstFragment = getCurrentFragment();
        if (firstFragment instanceof BaseWebviewFragment) {
            TripWebview webView = ((BaseWebviewFragment) firstFragment).getWebView();
            if (webView != null) {
                // The typeof check short-circuits when the page defines no such function, so the
                // callback receives the JSON text "false" and no script error is raised.
                webView.evaluateJavascript("typeof getZenvelixShareContent == 'function' && getZenvelixShareContent()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogHelper.d("getShareContent", "onReceiveValue: " + value);
                        // WebView delivers this callback on the main thread, so the caller's
                        // continuation runs there.
                        future.complete(value);
                    }
                });
            }
        }

        return future;
    }

    @Override
    public UIHelper getUIHelper() {
        return uiHelper;
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.unicorn_bottomtab_layout);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (multiTabDatahelper.isScrollHideTabBar()) {
            // Hiding moves the bar down by its own height, so it ends just below its resting
            // position.
            int totalTransactionY = bottomTabBar.getHeight();  //总位移
            // 纵向滚动时隐藏底部Tab栏, 停止滚动1秒后再显示
            if (isAnimateRunning == false && Math.abs(l - oldl) < Math.abs(t - oldt)) {
                    // The hide runs only for mostly vertical movement. For example, l-oldl = 2 and
                    // t-oldt = 30 hides the bar, while a mostly sideways move of 30 and 2 does
                    // not.
                    isAnimateRunning = true;
                    bottomTabBar.animate()
                            .translationY(totalTransactionY)
                            .setDuration(200)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isAnimateRunning = false;
                                }
                            })
                    .start();
                }
            // Each scroll event cancels and reposts the show task, so the bar comes back 1 s after
            // the last scroll event rather than after the first.
            mSafeHandler.removeCallbacks(showTabBarRunnable);
            mSafeHandler.postDelayed(showTabBarRunnable, 1000);
        }
    }
}
