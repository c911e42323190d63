/*
 * Hosts the message center home screen: a ViewPager of message pages, a tab bar placed inside the
 * title bar, a notification-permission banner, a badge listener and a presenter that loads and
 * edits messages. When the static closeDynamic flag is false, a dynamic page sits at pager index 0
 * and the message page at index 1; otherwise only the message page exists at index 0. Presenter
 * results arrive through the listener callbacks and are routed to the pager's pages by index,
 * while user actions from pages flow back into the presenter. The shared fields mCurrentFragment,
 * mCurrentIndex and needShowTip tie the pager, badge and tracking callbacks together.
 */
package com.taobao.trip.messagecenter.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import com.taobao.trip.commonbusiness.ui.notify.NotifyPermissionUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeUpdateCallback;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.fliggycontainer.OnTabChangeListener;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.messagecenter.common.dialog.MenuType;
import com.taobao.trip.messagecenter.main.model.BaseMessageModel;
import com.taobao.trip.messagecenter.main.presenter.ZenvelixLoadPresenter;
import com.taobao.trip.messagecenter.main.presenter.MessageBoxPresenter;
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab, page, theme and tracking callbacks mostly delegate either to the page in mCurrentFragment
 * or to mZenvelixPresenter, each guarded by a null check.
 */
public class MessageCenterHomeFragment extends TripBaseFragment implements TrackUrlParams, TrackSkip, ThemeUpdateCallback, OnTabChangeListener, MessageTabComponent.TabEventListener, MessageBoxPresenter.IMessageListener, IMessageFragment.IPageTrackCallback {

    /**
     * Log tag used by the badge listener and notifyNewMessageUpdate.
     */
    private final String TAG = MessageCenterHomeFragment.class.getName();

    /**
     * Config namespace and key read by initOrangeConfig; the default value "true" is used when the
     * key is absent.
     */
    private static final String ZENVELIX_MESSAGE_CONFIG = "zenvelix_message_config";
    private static final String KEY_DEFAULT_MESSAGE = "default_message";

    private static final String KEY_TAB_CLOSE = "dynamic_tab_close";
    /**
     * Static, so the value is shared by every instance; it decides both how many pages the pager
     * gets and which index the message page occupies.
     */
    public static boolean closeDynamic = true;
    /**
     * Page currently shown; assigned in onPageSelected and onCreateView, and used as the first
     * source for page name and spm, with fallbacks when it is null.
     */
    private IMessageFragment mCurrentFragment;
    private ViewPager mViewPager;
    private MessageFragmentAdapter mPageAdapter;
    private MessageTabComponent mTabComponent;
    private RelativeLayout mTitleBarView;
    private TrackerFrameLayout mRootView;
    private View mRootContainer;

    private ZenvelixLoadPresenter mZenvelixPresenter;
    public static boolean toMessage = true;

    /**
     * Written only by the badge listener while the dynamic page is enabled (0 if there are active
     * items, else 1); used after logout to pick the page and as the fallback for page name and
     * spm.
     */
    private int mCurrentIndex = 0;

    /**
     * Set when the host activity is MessageCenterHomeActivity, both on attach and on activity
     * creation, so it is known before onCreateView builds the tab component.
     */
    private boolean mFromIndependentAct = false;
    /**
     * Deferred request to show the dynamic-message tip, set when a new message arrives while
     * another page is current and consumed on the next switch to the dynamic page.
     */
    private boolean needShowTip;
    private View mNotifyBar;

    /**
     * Listens to every "Message_*" badge node; registered in onCreate and removed in onDestroy, so
     * each register has a matching unregister.
     */
    private BadgeListener MyBadgeListener = new BadgeListener() {

        @Override
        public void badgeChanged(String nodeCode, NodeItem item) {
            int allCount = item.getActiveCount();
            int unreadCount = item.getActiveUnDisturbCont();
            int style = item.getStyle();
            int messageCount = item.getCount();
            UniApi.c().i(TAG, "badgeChanged： " + allCount + " messageCount: " + messageCount + " style： " + style);
            // Style 1 excludes active items from the red point: messageCount 10 with allCount 3
            // gives redPointCount 7; any other style shows the full messageCount.
            int redPointCount = messageCount;
            if (style == 1) {
                redPointCount = messageCount - allCount;
            }

            // Only with the dynamic page enabled does the badge choose the preferred page: any
            // active item selects index 0, none selects index 1.
            if (!closeDynamic) {
                if (allCount > 0) {
                    mCurrentIndex = 0;
                } else {
                    mCurrentIndex = 1;
                }
            }

            if (mTabComponent != null) {
                // The tab badge total is the active count plus the active undisturbed count.
                mTabComponent.setMessagePointCount(allCount + unreadCount, style, redPointCount);
            }
        }
    };

    private void changeSpmParamsIfNeed(int position) {
        if (!isPageAndSpmMatch(position)) {
            try {
                Bundle bundle = getArguments();
                if (bundle != null && bundle.containsKey("ut-map")) {
                    HashMap<String, String> mUtParams = (HashMap<String, String>) bundle.get("ut-map");
                    if (mUtParams == null) {
                        return;
                    }
                    String originSourceSpm = mUtParams.get("spm-url");
                    if (!TextUtils.isEmpty(originSourceSpm)) {
                        mUtParams.put("spm-pre", originSourceSpm);
                    }
                    mUtParams.put("spm-url", getPageSpmCnt());
                    bundle.putSerializable("ut-map", mUtParams);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Arguments for the notification settings page, marking this screen as its source.
     */
    private Bundle getSettingPageBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "messageHome");
        return bundle;
    }

    private void initOrangeConfig() {
        String defaultMessage = UniApi.a().f(ZENVELIX_MESSAGE_CONFIG, KEY_DEFAULT_MESSAGE, "true");
        // Only the exact string "true" keeps toMessage true; any other configured value turns it
        // off.
        toMessage = "true".equals(defaultMessage);

        UniApi.a().h("zenvelix_bc_push", "push_reminder_interval", 0);
    }

    private boolean isPageAndSpmMatch(int position) {
        if (position == 0) {
            if (!getPageSpmCnt().equals("181.22203771.")) {
                return false;
            }
        } else if (position == 1) {
            if (!getPageSpmCnt().equals("181.8950250.0.0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Acts only while the banner is still attached, since the close icon removes it from its
     * parent for good. Index 0 always hides the banner; any other index shows it only when system
     * notifications are disabled for the app.
     */
    private void updateNotificationBar(int index) {
        if (mNotifyBar != null && mNotifyBar.getParent() != null) {
            if (index == 0) {
                mNotifyBar.setVisibility(View.GONE);
                return;
            }
            boolean isNotificationEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
            if (!isNotificationEnabled) {
                mNotifyBar.setVisibility(View.VISIBLE);
            } else {
                mNotifyBar.setVisibility(View.GONE);
            }
        }
    }
    // -------------------------生命周期相关------------------------

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof MessageCenterHomeActivity) {
            mFromIndependentAct = true;
        }
    }

    @Override
    public void onAlpha(float alpha) {
        // The title bar holds the tab view, so this fades the tabs together with it.
        mTitleBarView.setAlpha(alpha);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MessageCenterHomeActivity) {
            mFromIndependentAct = true;
        }
    }

    @Override
    public void onBackAction() {
        popToBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists so later lifecycle calls can rely on it;
        // it reports back through the IMessageListener methods of this class.
        mZenvelixPresenter = new ZenvelixLoadPresenter();
        mZenvelixPresenter.setMessageListener(this);
        mZenvelixPresenter.setConfigSwitchListener(new ZenvelixLoadPresenter.ConfigSwitchListener() {
            @Override
            public void onConfigSwitch(String message) {
                // A config switch reaches the tab bar only while the message page is current.
                if (mCurrentFragment instanceof MessageFragment) {
                    mTabComponent.onConfigSwitch(message);
                }
            }
        });

        BadgeManager.getInstance().registerListener("Message_*", MyBadgeListener);

        // Reads the config that sets toMessage, which onCreateView uses to choose the first page.
        initOrangeConfig();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the result is either wrapped in a TrackerFrameLayout or
        // returned as is.
        mRootContainer = inflater.inflate(R.layout.message_center_home, null, false);
        mViewPager = mRootContainer.findViewById(R.id.viewpager);
        // Keeps mCurrentFragment, the tab highlight and the notification banner in step with the
        // pager on every page change.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mPageAdapter != null) {
                    mCurrentFragment = (IMessageFragment) mPageAdapter.getItem(position);
                    if (mTabComponent != null) {
                        mTabComponent.updateSelectTab(position);
                    }
                    updateNotificationBar(position);
                    // Shows a tip deferred by notifyNewMessageUpdate once the dynamic page becomes
                    // visible, then clears the flag so it appears once.
                    if (mCurrentFragment instanceof DynamicMessageFragment && needShowTip) {
                        mCurrentFragment.showDynamicMessageTip();
                        needShowTip = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mTitleBarView = mRootContainer.findViewById(R.id.navgationbar);
        mTabComponent = new MessageTabComponent(getContext(), this, mFromIndependentAct);
        mTabComponent.setEnableForceWhiteText(false);
        // Highlights the first tab before the pager's starting page is known; onPageSelected
        // corrects it if the pager moves.
        mTabComponent.updateSelectTab(0);
        // Any Throwable here is swallowed; mRootView then stays null and the raw container is
        // returned at the end of this method.
        try {
            if (mTabComponent != null) {

                ZenvelixImageView ivBackImage = (ZenvelixImageView) mRootContainer.findViewById(R.id.background_image);
                ivBackImage.setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01UBzo2T29wy9uzTsBs_!!6000000008133-2-tps-750-168.png");
                ViewGroup.LayoutParams params = ivBackImage.getLayoutParams();
                // The background stretches to full width, and its height is the tab height plus
                // the same top offset given to the tab below, so the image covers both.
                params.width = -1;
                params.height = UnitUtils.c(getActivity(), 88) + StatusBarUtils.d(getActivity());
                ivBackImage.setLayoutParams(params);

                View tabView = mTabComponent.getView();

                ViewGroup view = (ViewGroup) tabView;
                RelativeLayout.LayoutParams tabParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                tabParams.topMargin = StatusBarUtils.d(getActivity());
                tabParams.height = UnitUtils.c(getActivity(), 88);
                tabParams.width = -1;
                view.setLayoutParams(tabParams);
                mTitleBarView.addView(view, tabParams);
            }

            // Wraps the layout in a TrackerFrameLayout; the wrapper, when built, is the view
            // returned to the fragment.
            mRootView = new TrackerFrameLayout(getActivity());
            mRootView.addView(mRootContainer);
        } catch (Throwable t) {
        }

        // Order matters: the dynamic page must be added before the message page so the indexes
        // used elsewhere (0 dynamic, 1 message) hold.
        List<IMessageFragment> fragments = new ArrayList<>();
        MessageFragment messageFragment = new MessageFragment();

        messageFragment.setArguments(getArguments());
        messageFragment.setPageCallBack(this);

        if (!closeDynamic) {
            DynamicMessageFragment dynamicFragment = new DynamicMessageFragment();
            dynamicFragment.setArguments(getArguments());
            dynamicFragment.setPageCallBack(this);

            fragments.add(dynamicFragment);
            // Provisional current page; the pager starts at index 0, which is the dynamic page.
            mCurrentFragment = dynamicFragment;
        }

        fragments.add(messageFragment);

        mPageAdapter = new MessageFragmentAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);

        // With the dynamic page enabled, the message page at index 1 is opened when the host is
        // the standalone activity, when config prefers messages, or when the badge chose index 1.
        // mCurrentFragment is cleared so the page listener sets it from the selected page.
        if (!closeDynamic && (mFromIndependentAct || toMessage || mCurrentIndex == 1)) {
            mCurrentFragment = null;
            mViewPager.setCurrentItem(1);
        } else if (closeDynamic) {
            // With a single page, the message page is current from the start.
            mCurrentFragment = messageFragment;

        }




        // The open button hides the banner and opens the system notification settings; the close
        // icon detaches it, after which updateNotificationBar leaves it alone.
        mNotifyBar = mRootContainer.findViewById(R.id.notification_bar);
        mRootContainer.findViewById(R.id.open_notify_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotifyBar.setVisibility(View.GONE);
                NotifyPermissionUtils.startNotificationSettingPage(getContext());
            }
        });

        mRootContainer.findViewById(R.id.close_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) mNotifyBar.getParent()).removeView(mNotifyBar);
            }
        });

        // The initial banner state depends only on the system setting, not on the starting page
        // index.
        boolean isNotificationEnabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        if (!isNotificationEnabled) {
            mNotifyBar.setVisibility(View.VISIBLE);
        } else {
            mNotifyBar.setVisibility(View.GONE);
        }
        return mRootView == null ? mRootContainer : mRootView;
    }

    @Override
    public void onDataLoad() {
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.clearAllMessage();
            mZenvelixPresenter.loadMessage();
        }
    }

    @Override
    public void onDeleteSuccess(List<String> mIdList) {
        // Deletion results only reach the message page; when another page is current they are
        // dropped.
        if (mCurrentFragment instanceof MessageFragment) {
            ((MessageFragment) mCurrentFragment).onDeleteSuccess(mIdList);
        }
    }

    @Override
    public void onDestroy() {
        BadgeManager.getInstance().unRegisterListener("Message_*", MyBadgeListener);
        super.onDestroy();
    }

    @Override
    protected void onLoginCancel(int loginScene) {
        super.onLoginCancel(loginScene);

        // A cancelled login closes the screen only in the standalone activity; as a tab it stays.
        if (mFromIndependentAct) {
            popToBack();
        }
    }

    @Override
    protected void onLoginFail(int loginScene) {
        super.onLoginFail(loginScene);
    }

    @Override
    protected void onLoginSuccess(int pageId) {
        super.onLoginSuccess(pageId);
        // Reloads messages for the new account, then lets the current page react.
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.loadMessage();
        }

        if (mCurrentFragment != null) {
            mCurrentFragment.onLoginSuccess(pageId);
        }
    }

    @Override
    protected void onLogoutSuccess(int pageId) {
        super.onLogoutSuccess(pageId);
        if (mCurrentFragment != null) {
            mCurrentFragment.onLogoutSuccess(pageId);
        }
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.clearAllMessage();
        }
        // After logout the pager returns to the page chosen by the badge listener, or index 0 if
        // none was chosen.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(mCurrentIndex);
        }
    }

    @Override
    public void onPageResume() {
        super.onPageResume();

    }

    @Override
    public void onPageUpdate(int pageId) {
        // The pageId value is used directly as a pager index.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pageId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        if (activity != null) {
            StatusBarUtils.e(activity.getWindow());
        }
        // Index 1 stands for "not the dynamic page", so the banner follows the system notification
        // setting again when returning to the message page.
        if (mCurrentFragment instanceof MessageFragment) {
            updateNotificationBar(1);
        }
    }

    @Override
    public void onSettingAction() {
        openPage(true, "message_center_notice_msg_settings", getSettingPageBundle(), Anim.none);
    }

    @Override
    public void onTabReselected() {
        if (mCurrentFragment != null) {
            mCurrentFragment.onTabReselected();
        }
    }

    /**
     * Routes presenter results by map key: "common" goes to the message page (index 1 when the
     * dynamic page exists and there are two pages, else index 0) and "active" goes to the dynamic
     * page at index 0. With closeDynamic false and two pages, common goes to item 1 and active to
     * item 0.
     */
    @Override
    public void onUpdateMap(Map<String, List<BaseMessageModel>> map) {
        UniApi.c().i("MCenter", "onUpdateMap: " + map.size());
        // Returns early when mAct is null, so no page is updated.
        if (mAct == null) {
            return;
        }
        List<BaseMessageModel> commonList = map.get("common");
        if (commonList != null && mPageAdapter != null) {
            if (!closeDynamic && mPageAdapter.getCount() > 1) {
                IMessageFragment fragment = (IMessageFragment) mPageAdapter.getItem(1);
                fragment.onUpdate(commonList);
            } else if (mPageAdapter.getCount() > 0) {
                IMessageFragment fragment = (IMessageFragment) mPageAdapter.getItem(0);
                fragment.onUpdate(commonList);
            }
        }

        if (!closeDynamic) {
            List<BaseMessageModel> activeList = map.get("active");
            if (activeList != null && mPageAdapter != null && mPageAdapter.getCount() > 0) {
                IMessageFragment fragment = (IMessageFragment) mPageAdapter.getItem(0);
                fragment.onUpdate(activeList);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.loadMessage();
        }
    }

    // -------------------------接口相关------------------------

    @Override
    public void clearAllMessage() {
        // Clears the visible page locally, then asks the presenter to mark messages read with type
        // 1.
        if (mPageAdapter != null && mViewPager != null) {
            int index = mViewPager.getCurrentItem();
            ((IMessageFragment) mPageAdapter.getItem(index)).clearAllMessage();
        }
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.markAllMessageRead(1);
        }
    }

    @Override
    public void clearZenvelixMessage(int type) {
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.markAllMessageRead(type);
        }
    }

    @Override
    public void deleteMessage(BaseMessageModel message) {
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.deleteMessage(message);
        }
    }

    @Override
    public Map<MenuType, String> getMessageMenu(BaseMessageModel message) {
        // Returns null when there is no presenter, so callers must handle a missing menu.
        if (mZenvelixPresenter != null) {
            return mZenvelixPresenter.getMessageMenu(message);
        }
        return null;
    }

    // -------------------------UT相关------------------------


    @Override
    public String getPageName() {
        // The current page's name wins; otherwise the name follows the page the pager is expected
        // to show.
        if (mCurrentFragment != null) {
            return mCurrentFragment.getPageName();
        }
        if (!closeDynamic && mCurrentIndex == 0) {
            return "Page_Msgbox_Dynamic";
        }
        return "Page_Msgbox_Index";
    }

    @Override
    public String getPageSpmCnt() {
        // Same fallback order as getPageName, returning the matching spm value.
        if (mCurrentFragment != null) {
            return mCurrentFragment.getPageSpmCnt();
        }
        if (!closeDynamic && mCurrentIndex == 0) {
            return "181.22203771.0.0";
        }
        return "181.8950250.0.0";
    }

    @Override
    public boolean isTabFragmentAsPage() {
        // Counts as a tab page only when not hosted by the standalone activity.
        return !mFromIndependentAct;
    }

    @Override
    public void notifyNewMessageUpdate() {
        UniApi.c().i(TAG, "notifyNewMessageUpdate");
        if (getActivity() == null) {
            return;
        }

        if (mCurrentFragment != null && mCurrentFragment instanceof DynamicMessageFragment) {
            mCurrentFragment.showDynamicMessageTip();
            clearZenvelixMessage(0);
        } else {
            needShowTip = true;
        }
    }

    @Override
    protected void trackPageEnter() {
        super.trackPageEnter();
    }

    @Override
    protected void trackPageLeave() {
        super.trackPageLeave();
    }

    @Override
    public String getPageUrl() {
        // No page URL is provided for tracking.
        return null;
    }

    @Override
    public void onGetFailed() {
    }

    @Override
    public void onMarkAllMessage() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabUnselected() {

    }

    @Override
    public void onThemeUpdate() {

    }

    @Override
    public void onUpdate(List<BaseMessageModel> list) {

    }

    @Override
    public boolean skipTrack() {
        return true;
    }

    @Override
    public void openMessageSetting(BaseMessageModel message) {
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.openMessageSetting(getContext(), message);
        }
    }

    @Override
    public void openPage(BaseMessageModel message) {
        if (mZenvelixPresenter != null) {
            mZenvelixPresenter.openPage(getContext(), message);
        }
    }

    @Override
    public void setMessageDisturb(BaseMessageModel message) {
        if (mZenvelixPresenter != null) {
            // Always turns no-disturb on; there is no path here that turns it off.
            mZenvelixPresenter.setMessageNoDisturb(message, true);
        }
    }
}
