/*
 * Builds and drives the scrolling "user center" home screen: onViewCreated assembles a vertical
 * stack of native cards, a member card drawn behind the list, and a navigation bar whose look
 * follows scroll distance and the current theme. The card stack is handed to the hive controller's
 * recycler view, and a scroll listener fades the title and the member card as the list moves. Each
 * UserCenterHomeData passed to onEvent refills every card, rebuilds the nav or VIP card in the
 * slot of the first UserCenterFirstCard, and replaces the server-driven section views, which
 * always sit just before the bottom spacer. Lifecycle calls pause or resume banners, level
 * scrolling, badges and sections, and theme callbacks are registered in onViewCreated and removed
 * in onDestroyView.
 */
package com.taobao.trip.usercenter.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.navbar.base.ComponentFactory;
import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;
import com.zenvelix.thememanager.ThemeUpdateCallback;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.commonbusiness.hive.ZenvelixHiveConfig;
import com.taobao.trip.commonbusiness.hive.ZenvelixHiveController;
import com.taobao.trip.commonbusiness.hive.ZenvelixHiveRootLayout;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.usercenter.home.view.UserCenterBannerView;
import com.taobao.trip.usercenter.home.view.UserCenterFirstCard;
import com.taobao.trip.usercenter.home.view.UserCenterHiveRecyclerView;
import com.taobao.trip.usercenter.home.view.UserCenterHomeVenueView;
import com.taobao.trip.usercenter.home.view.UserCenterMemberCardView;
import com.taobao.trip.usercenter.home.view.UserCenterMyCollectView;
import com.taobao.trip.usercenter.home.view.UserCenterMyFreshZoneView;
import com.taobao.trip.usercenter.home.view.UserCenterMyTools;
import com.taobao.trip.usercenter.home.view.UserCenterNavModulesWrapper;
import com.taobao.trip.usercenter.home.view.UserCenterOrderView;
import com.taobao.trip.usercenter.home.view.UserCenterServiceCardView;
import com.taobao.trip.usercenter.home.view.UserCenterVipCard;
import com.taobao.trip.usercenter.home.view.UserCenterWebView;
import com.taobao.trip.usercenter.home.view.newchallenge.UserCenterChallengeModule;
import com.taobao.trip.usercenter.home.view.sectionlist.ISection;
import com.taobao.trip.usercenter.home.view.sectionlist.SectionFactory;
import com.taobao.trip.usercenter.home.view.sectionlist.SectionProduce;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.ui.widget.UserCenterCornerFrameLayout;
import com.taobao.trip.usercenter.util.SpmHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import app.util.StringBundleFactory;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

import java.util.List;

/**
 * Every method first checks $surgeonFlag; when InstrumentAPI reports support for that method's
 * key, the call is dispatched there with the arguments and the normal body is skipped. Without
 * such support the body below runs.
 */
public class UserCenterHomePage2 implements ILifeCircle, ThemeUpdateCallback {
    private static transient /* synthetic */ ISurgeon $surgeonFlag;
    private UserCenterMyTools myTools;
    /**
     * Latest data received by onEvent; the settings click reads the avatar from it and tolerates
     * it being null before the first event.
     */
    UserCenterHomeData homeData;
    /**
     * Layout root from the inflated view; the member card is inserted as its first child so it
     * draws beneath the scroll container.
     */
    private FrameLayout finalRootContainer;
    /**
     * Vertical stack of all native cards; onViewCreated fills it in a fixed order, and the last
     * child must stay the bottom spacer because section views are inserted and removed relative to
     * the end.
     */
    private LinearLayout contentLayout;
    private NavgationbarView navBar;
    private UserCenterMemberCardView memberCardView;
    private UserCenterHomeVenueView venueView;
    private UserCenterBadgeManager badgeManager;
    private UserCenterMyFreshZoneView freshZoneView;
    private UserCenterOrderView orderView;
    private UserCenterBannerView bannerView;
    private UserCenterServiceCardView serviceCardView;
    private UserCenterMyCollectView myCollectView;
    private UserCenterVipCard vipCard;
    private UserCenterNavModulesWrapper navModulesWrapper;
    private FrameLayout scrollContainer;
    private ZenvelixHiveController hiveController;
    private ZenvelixHiveRootLayout hiveRootLayout;
    private UserCenterHiveRecyclerView hiveRecyclerView;
    private UserCenterWebView challengeWebView;
    /**
     * Kept across events: when a new event has no member info block, the previous nick stays, and
     * an empty value falls back to the display nick from UniApi.
     */
    private String nickName = "";
    /**
     * Scroll offset at which the title is fully shown; equal to the bottom of the member card area
     * minus the nav bar height, so the title completes as the card slides under the bar.
     */
    private int titleFadeEnd;
    /**
     * Scroll offset at which the member card reaches alpha 0; set to titleFadeEnd so both fades
     * finish together.
     */
    private int alphaFadeEnd;
    private int alphaFadeStart;
    private int titleFadeStart;
    /**
     * Horizontal and vertical card spacing in adapted pixels; it must be computed before any init
     * method runs, since they all copy it into margins.
     */
    private int edgeMargin = 0;
    TripBaseFragment fragment;
    private UserCenterWebView freshZoneWebView;
    private UserCenterChallengeModule challengeModule;
    /**
     * True while the list is scrolled away from the top; onPageResume only restarts the level
     * scroller when this is false.
     */
    private boolean isScrolled = false;
    /**
     * Section views from the latest event, kept so lifecycle calls can be forwarded to those that
     * implement ISection.
     */
    private List<View> sectionViews;
    /**
     * Number of section views currently in contentLayout; the initial -1 makes the removal loop in
     * onEvent run zero times on the first event.
     */
    private int sectionCount = -1;

    /**
     * The fragment is used for contexts, page navigation and theme lookup, and is cleared in
     * onDestroyView.
     */
    public UserCenterHomePage2(TripBaseFragment fragment) {
        this.fragment = fragment;

    }

    /**
     * The order of steps matters: the nav bar must be set up before titleFadeEnd reads its height,
     * edgeMargin must exist before the cards are built, the member card must exist before
     * initRecyclerView uses it as background, and orderView must exist before the badge manager
     * wraps it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view, savedInstanceState});
            return;
        }
        // All sizes below go through UnitUtils.px2adapterPx so the fixed design values scale with
        // the screen.
        finalRootContainer = view.findViewById(R.id.user_center_final_root_container);
        contentLayout = new LinearLayout(view.getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollContainer = view.findViewById(R.id.user_center_root_scroll_container);
        navBar = view.findViewById(R.id.usercenter_home_title_2);
        initNavBar(navBar);
        int statusBarHeight = UnitUtils.getStatusBarHeight(view.getContext());
        alphaFadeStart = UnitUtils.px2adapterPx(view.getContext(), 120);
        titleFadeStart = UnitUtils.px2adapterPx(view.getContext(), 204);
        int memberInfoHeight = UnitUtils.px2adapterPx(view.getContext(), 442);
        titleFadeEnd = (statusBarHeight + memberInfoHeight) - navBar.getNavationBarHeight();
        edgeMargin = UnitUtils.px2adapterPx(view.getContext(), 24);
        alphaFadeEnd = titleFadeEnd;

        // Invisible spacer as tall as the status bar plus member info area, so the first real card
        // starts below the member card drawn behind the list; INVISIBLE still takes space, unlike
        // GONE.
        View statusDim = new View(view.getContext());
        statusDim.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams statusDimLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + memberInfoHeight);
        statusDim.setLayoutParams(statusDimLP);
        contentLayout.addView(statusDim);
        initUserCard(view.getContext(), statusBarHeight + memberInfoHeight);
        // Initial placeholder nav card at index 1, right after the spacer, with three icons, which
        // selects the older layout; onEvent later replaces it in the same slot.
        addNavCard(view.getContext(), 1, 3);
        initVenueCard(view.getContext());
        initFreshZoneCard(view.getContext());
        initFreshZoneWebCard(view.getContext());
        initOrderCard(view.getContext());
        initChallengeWebCard(view.getContext());
        initBannerCard(view.getContext());
        initServiceCard(view.getContext());
        initMyCollectCard(view.getContext());
        initMyServiceCard(view.getContext());
        initChallengeCard(view.getContext());
        // Added last so it stays the final child; onEvent inserts sections before it and removes
        // them from the position just before it.
        initBottomTipsCard(view.getContext());
        // Badges are tied to the order card, so this runs only after initOrderCard has created
        // orderView.
        badgeManager = new UserCenterBadgeManager(orderView);
        badgeManager.registerBadgeListener();
        badgeManager.refreshBadges();
        initRecyclerView(view.getContext());

        // Maps the list's vertical scroll offset to the title fade and member card alpha. Example
        // with adapted values alphaFadeStart 120, titleFadeStart 204, titleFadeEnd 402: at scrollY
        // 303 the title offset is (303-204)/(402-204) = 0.5 and the card alpha is 1 -
        // (303-120)/(402-120) ≈ 0.35.
        hiveRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private static transient /* synthetic */ ISurgeon $surgeonFlag;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, recyclerView, dx, dy});
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                //变色，滑动距离
                int scrollY = hiveRecyclerView.computeVerticalScrollOffset();
                if (navBar == null) {
                    return;
                }
                // Any scroll marks the page as scrolled and pauses the level scroller; only the
                // branch for offsets at or above the top range resets this.
                isScrolled = true;
                memberCardView.getUserCenterLevelRight().pauseScroll();
                // Inside the range the title offset rises linearly from 0 to 1; past the end it is
                // pinned at 1 and before the start at 0.
                if (scrollY < titleFadeEnd && scrollY >= titleFadeStart) {
                    if (titleFadeEnd != 0) {
                        float offset = (float) (scrollY - titleFadeStart) / (titleFadeEnd - titleFadeStart);
                        navBar.setTitleBarRangeOffset(offset);
                    }
                } else if (scrollY >= titleFadeEnd) {
                    navBar.setTitleBarRangeOffset(1.0f);
                } else {
                    navBar.setTitleBarRangeOffset(0.0f);
                }
                // The lower bound is exclusive, so at exactly alphaFadeStart the else branch runs
                // and the card is fully opaque.
                if (scrollY > alphaFadeStart && scrollY <= alphaFadeEnd) {
                    float offset = (float) (scrollY - alphaFadeStart) / (alphaFadeEnd - alphaFadeStart);
                    memberCardView.setAlpha(1.0f - offset);
                } else if (scrollY >= alphaFadeEnd) {
                    memberCardView.setAlpha(0f);
                } else {
                    memberCardView.setAlpha(1f);
                    isScrolled = false;
                    memberCardView.getUserCenterLevelRight().startScroll();
                }
            }
        });

        // Applies the current theme once before registering, so the nav bar and member card are
        // styled even if no theme change follows.
        onThemeUpdate();//设置导航栏
        ThemeManager.getInstance().registerChangeCallback(this);
    }

    /**
     * Wires contentLayout into the recycler list: contentLayout is never added to a parent in this
     * file, it is handed to the hybrid adapter, and the recycler view sits inside hiveRootLayout,
     * which is placed in scrollContainer.
     */
    private void initRecyclerView(Context con) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, con});
            return;
        }
        UserCenterViewHybirdAdapter hybirdAdapter = new UserCenterViewHybirdAdapter(contentLayout);
        hiveRootLayout = new ZenvelixHiveRootLayout(con);

        // The config names the guess-like feed, its request parameters, spm segments and page
        // name, and enables dislike; hiveRootLayout is passed as the container wrapper and must be
        // the same layout the recycler view is added to.
        ZenvelixHiveConfig hiveConfig = new ZenvelixHiveConfig.Builder("user_center_guess_like").withGulNetParams("hotel", "orderList")
                .withContainerWrapper(hiveRootLayout).withSpmBC("8844147", "guess").withPageName("personalCenter").withOrderId("")
                .withEnableDislike(true).build();
        hiveRecyclerView = new UserCenterHiveRecyclerView(con);
        // The member card is given to the recycler view as its background view; it is created in
        // initUserCard, which runs earlier.
        hiveRecyclerView.setBackgroundView(memberCardView);
        hiveController = new ZenvelixHiveController(con,hiveConfig,hiveRecyclerView);
        hiveController.initNativePage(hybirdAdapter);
        hiveRootLayout.addView(hiveRecyclerView);

        scrollContainer.addView(hiveRootLayout);
    }

    /**
     * Exactly four icons selects the newer rounded layout; every other count, including 3, 5 or 0,
     * uses the older layout.
     */
    private void addNavCard(Context context, int index, int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, context, index, size});
            return;
        }
        if (size == 4) {
            newNavCardLayout(context, index, size);
        } else {
            oldNavCardLayout(context, index, size);
        }
    }

    /**
     * Older nav card: a white UserCenterFirstCard, 156 tall, with a background image strip across
     * its bottom 48 and the icon row 120 tall laid over it.
     */
    private void oldNavCardLayout(Context context, int index, int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, context, index, size});
            return;
        }
        FrameLayout firstCard = new UserCenterFirstCard(context);
        firstCard.setBackgroundColor(Color.WHITE);
        int cardHeight = UnitUtils.px2adapterPx(context, 156);
        int navHeight = UnitUtils.px2adapterPx(context, 120);
        int navMarginTop = UnitUtils.px2adapterPx(context, 48);
        //bg
        View navBg = new ImageView(context);
        navBg.setBackgroundResource(R.drawable.usercenter_home_navbar_block_background);
        FrameLayout.LayoutParams navBgLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navMarginTop);
        navBgLP.gravity = Gravity.BOTTOM;
        firstCard.addView(navBg, navBgLP);

        LinearLayout.LayoutParams firstCardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight);
        // navModulesWrapper is shared by every nav and VIP card build; on rebuilds it is reset to
        // the new icon count and detached, because Android throws when adding a view that still
        // has a parent.
        if (navModulesWrapper == null) {
            navModulesWrapper = new UserCenterNavModulesWrapper(context, size);
        } else {
            navModulesWrapper.resetNavModules(size);
            if (navModulesWrapper.getParent() != null) {
                ((ViewGroup) navModulesWrapper.getParent()).removeView(navModulesWrapper);
            }
        }
        navModulesWrapper.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout.LayoutParams navModuleLayoutLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navHeight);
        // Half margin on top keeps the icon row near the upper edge of the card.
        navModuleLayoutLP.setMargins(edgeMargin, edgeMargin / 2, edgeMargin, edgeMargin);
        navModulesWrapper.setLayoutParams(navModuleLayoutLP);
        firstCard.addView(navModulesWrapper);
        // Inserted at the given index so a rebuild puts the card back into the slot the old one
        // left.
        contentLayout.addView(firstCard, index, firstCardLP);
    }

    /**
     * Newer nav card for four icons: a gray UserCenterFirstCard, 224 tall, holding a white rounded
     * icon row 180 tall with equal margins.
     */
    private void newNavCardLayout(Context context, int index, int size) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, context, index, size});
            return;
        }
        FrameLayout firstCard = new UserCenterFirstCard(context);
        firstCard.setBackgroundColor(Color.parseColor("#F2F3F5"));
        int cardHeight = UnitUtils.px2adapterPx(context, 224);
        int navHeight = UnitUtils.px2adapterPx(context, 180);
        LinearLayout.LayoutParams firstCardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight);
        if (navModulesWrapper == null) {
            navModulesWrapper = new UserCenterNavModulesWrapper(context, size);
        } else {
            navModulesWrapper.resetNavModules(size);
            if (navModulesWrapper.getParent() != null) {
                ((ViewGroup) navModulesWrapper.getParent()).removeView(navModulesWrapper);
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(24);
        drawable.setColor(Color.WHITE);
        navModulesWrapper.setBackground(drawable);
        FrameLayout.LayoutParams navModuleLayoutLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navHeight);
        navModuleLayoutLP.setMargins(edgeMargin, edgeMargin, edgeMargin, edgeMargin);
        navModulesWrapper.setLayoutParams(navModuleLayoutLP);
        firstCard.addView(navModulesWrapper);
        contentLayout.addView(firstCard, index, firstCardLP);
    }

    /**
     * Empty spacer that gives the list bottom padding and serves as the fixed last child that
     * section insertion counts back from.
     */
    private void initBottomTipsCard(Context con) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, con});
            return;
        }
        View bottomTipsView = new View(con);
        int bottomHeight = UnitUtils.px2adapterPx(con, 24);
        LinearLayout.LayoutParams tipsLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);

        this.contentLayout.addView(bottomTipsView, tipsLayoutParams);

    }

    /**
     * Adds the settings icon on the right and a customer service icon as the third component, each
     * opening a page on single click, then sets the bar to start transparent with no title
     * showing.
     */
    private void initNavBar(NavgationbarView usercenterHomeTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, usercenterHomeTitle});
            return;
        }

        if (usercenterHomeTitle != null) {
            ZenvelixIconFontComponent iconZenvelixIconFontComponent = ComponentFactory.createIconFontComponent(fragment.getContext());
            iconZenvelixIconFontComponent.setText(R.string.icon_shezhi);
            // Color change is off on both icons so theme or scroll updates do not recolor them.
            iconZenvelixIconFontComponent.setEnableColorChange(false);
            usercenterHomeTitle.setRightComponent(iconZenvelixIconFontComponent);

            ZenvelixIconFontComponent component = ComponentFactory.createIconFontComponent(fragment.getContext());
            component.setText(R.string.icon_kefu1);
            component.setEnableColorChange(false);
            usercenterHomeTitle.setThirdComponent(component);
            component.setOnClickListener(new OnSingleClickListener() {

                private static transient /* synthetic */ ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    SpmHelper.track(v, "NavService", "8844147", "user_desc");

                    String url;
                    // The service center address differs by environment: the pre-release one when
                    // UniApi reports PRECAST, otherwise the production one.
                    if (UniApi.b().b() == EnvConstant.PRECAST) {
                        url = "https://market.pre.example/app/trip/rx-service-center/pages/home?_projVer=3.0.0";
                    } else {
                        url = "https://market.example/app/trip/rx-service-center/pages/home?_projVer=3.0.0";
                    }
                    fragment.openPage(true, url, new Bundle(), TripBaseFragment.Anim.none);

                }
            });
            iconZenvelixIconFontComponent.setOnClickListener(new OnSingleClickListener() {

                private static transient /* synthetic */ ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    SpmHelper.track(v, "Settings", "8844147", "user_desc");


                    // The avatar is forwarded to settings only when data, member info and its
                    // block are all present; otherwise settings opens with a null bundle.
                    if (homeData != null && homeData.getMemberInfo() != null && homeData.getMemberInfo().getMemberInfoBlock() != null) {
                        Bundle bundle = StringBundleFactory.stringBundle("avatarUrl", homeData.getMemberInfo().getMemberInfoBlock().getAvatar());
                        fragment.openPage("settings", bundle, TripBaseFragment.Anim.none);
                    } else {
                        fragment.openPage("settings", null, TripBaseFragment.Anim.none);
                    }


                }
            });
            usercenterHomeTitle.enableTransparentWhite(true);
            usercenterHomeTitle.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
            usercenterHomeTitle.setStatusBarEnable(true);
            // Offset 0 starts the title fully hidden; the scroll listener raises it later.
            usercenterHomeTitle.setTitleBarRangeOffset(0);
            // Registers the settings icon, fetched back as the RIGHT component, for exposure
            // tracking.
            UserCenterExposureUtils.exposure("181.8844147.user_desc.setting", usercenterHomeTitle.getComponent(NavgationbarView.ComponentType.RIGHT).getView());
        }
    }


    /**
     * The member card is as tall as the spacer and goes in at index 0 of the root, so later
     * children such as the scroll container draw on top of it.
     */
    private void initUserCard(Context context, int height) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context, height});
            return;
        }

        memberCardView = new UserCenterMemberCardView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        memberCardView.setLayoutParams(lp);
        finalRootContainer.addView(memberCardView, 0);
    }


    /**
     * Each of the following card builders uses full width with side and top margins of edgeMargin
     * and no bottom margin, so consecutive cards are spaced by a single margin.
     */
    private void initChallengeCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this, context});
            return;
        }

        challengeModule = new UserCenterChallengeModule(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
        challengeModule.setLayoutParams(lp);

        this.contentLayout.addView(challengeModule);

    }

    private void initMyServiceCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, context});
            return;
        }
        myTools = new UserCenterMyTools(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
        myTools.setLayoutParams(lp);

        this.contentLayout.addView(myTools);
    }

    private void initMyCollectCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, context});
            return;
        }
        myCollectView = new UserCenterMyCollectView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
        myCollectView.setLayoutParams(lp);
        this.contentLayout.addView(myCollectView);
    }

    private void initServiceCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this, context});
            return;
        }

        // Fixed height of 280 adapted pixels, unlike the wrap-content cards around it.
        serviceCardView = new UserCenterServiceCardView(context);
        int cardHeight = UnitUtils.px2adapterPx(context, 280);
        LinearLayout.LayoutParams cardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight);
        cardLP.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
        contentLayout.addView(serviceCardView, cardLP);
    }

    private void initBannerCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            surgeon.surgeon$dispatch("15", new Object[]{this, context});
            return;
        }
        this.bannerView = new UserCenterBannerView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.px2adapterPx(context, 168));

        lp.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
        this.contentLayout.addView(bannerView, lp);
    }

    /**
     * Hidden until setupH5 finds a matching H5 card; its height is set there from the card data,
     * so WRAP_CONTENT only applies until then.
     */
    private void initChallengeWebCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, context});
            return;
        }
        challengeWebView = new UserCenterWebView(context);
        LinearLayout.LayoutParams webViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webViewLP.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
        contentLayout.addView(challengeWebView, webViewLP);
        challengeWebView.setVisibility(View.GONE);
        challengeWebView.setRadius(24);

    }

    /**
     * Same as the challenge web card but placed under the fresh zone card with a bottom margin
     * instead of a top one.
     */
    private void initFreshZoneWebCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, context});
            return;
        }
        freshZoneWebView = new UserCenterWebView(context);
        LinearLayout.LayoutParams webViewLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webViewLP.setMargins(edgeMargin, 0, edgeMargin, edgeMargin);
        contentLayout.addView(freshZoneWebView, webViewLP);
        freshZoneWebView.setVisibility(View.GONE);
        freshZoneWebView.setRadius(24);
    }

    /**
     * The order view is wrapped in a gray frame so side margins show the page background; it
     * starts with null data and onEvent fills it.
     */
    private void initOrderCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, context});
            return;
        }
        FrameLayout orderLayout = new FrameLayout(context);
        orderLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
        LinearLayout.LayoutParams cardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(orderLayout, cardLP);
        orderView = new UserCenterOrderView(context);
        FrameLayout.LayoutParams orderLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderLP.setMargins(edgeMargin, 0, edgeMargin, 0);
        orderLayout.addView(orderView, orderLP);
        orderView.setData(fragment, null, null, null);
    }


    /**
     * Gray frame holding the fresh zone view, fixed at 308 adapted pixels with side and bottom
     * margins.
     */
    private void initFreshZoneCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this, context});
            return;
        }
        FrameLayout freshZoneLayout = new FrameLayout(context);
        freshZoneLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
        LinearLayout.LayoutParams cardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(freshZoneLayout, cardLP);

        freshZoneView = new UserCenterMyFreshZoneView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.px2adapterPx(context, 308));
        lp.setMargins(edgeMargin, 0, edgeMargin, edgeMargin);
        freshZoneLayout.addView(freshZoneView, lp);

    }

    /**
     * Gray frame holding the venue view with side and bottom margins, matching the fresh zone card
     * below it.
     */
    private void initVenueCard(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, context});
            return;
        }
        FrameLayout venueLayout = new FrameLayout(context);
        venueLayout.setBackgroundColor(Color.parseColor("#f2f3f5"));
        LinearLayout.LayoutParams cardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(venueLayout, cardLP);
        venueView = new UserCenterHomeVenueView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(edgeMargin, 0, edgeMargin, edgeMargin);
        venueView.setLayoutParams(lp);
        venueLayout.addView(venueView);
    }

    /**
     * Exposes the controller built in initRecyclerView; it is null before onViewCreated has run.
     */
    public ZenvelixHiveController getHiveController() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (ZenvelixHiveController) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return hiveController;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, inflater, container, savedInstanceState});
        }
        return inflater.inflate(R.layout.usercenter_home_fragment2, container, false);
    }

    /**
     * The theme manager is a singleton, so the callback is removed here to stop it calling into
     * this page after the view is gone.
     */
    @Override
    public void onDestroyView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
            return;
        }
        ThemeManager.getInstance().unregisterChangeCallback(this);

        fragment = null;
    }

    /**
     * Restarts what onPause stopped: badges are refreshed, the banner scrolls again only when
     * visible, and the level scroller restarts only if the list is back at the top.
     */
    @Override
    public void onPageResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
            return;
        }
        badgeManager.refreshBadges();
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.startScroll();
        }
        if (!isScrolled) {
            memberCardView.getUserCenterLevelRight().startScroll();
        }
        if (sectionViews != null) {
            for (View view : sectionViews) {
                if (view instanceof ISection) {
                    ((ISection) view).onPageResume();
                }
            }
        }
    }

    /**
     * Mirrors onPageResume: stops the banner, pauses the level scroller, sends its pending manual
     * exposures, and forwards the pause to sections.
     */
    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
            return;
        }
        if (bannerView != null && bannerView.getVisibility() == View.VISIBLE) {
            bannerView.stopScroll();
        }
        memberCardView.getUserCenterLevelRight().pauseScroll();
        memberCardView.getUserCenterLevelRight().uploadManualExposure();
        if (sectionViews != null) {
            for (View view : sectionViews) {
                if (view instanceof ISection) {
                    ((ISection) view).onPagePause();
                }
            }
        }
    }

    @Override
    public void onLoginSuccess(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, i});
            return;
        }
    }

    /**
     * On logout the section factory swaps its sections; the views already in contentLayout stay
     * until the next onEvent replaces them.
     */
    @Override
    public void onLogoutSuccess(int accountInfoValidType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, accountInfoValidType});
            return;
        }
        SectionFactory.getInstance().swapSections();
    }

    /**
     * Without a network theme the bar uses the transparent white mode with white text and icons;
     * with one it switches to transparent black and takes icon choice and text color from the
     * theme.
     */
    @Override
    public void onThemeUpdate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this});
            return;
        }
        try {
            ThemeManager.ZenvelixTheme theme = ThemeManager.getInstance().getZenvelixTheme(fragment);
            theme.enable();

            // 默认白色
            int textColor = Color.WHITE;
            boolean useWhite = true;
            if (!ThemeManager.getInstance().hasThemeFromNet()) {
                navBar.enableTransparentWhite(true);
            } else {
                useWhite = theme.useWhiteIcon();
                navBar.enableTransparentBlack(true);
                // A theme text color that fails to parse is logged as a warning and the default
                // white is kept.
                try {
                    if (!TextUtils.isEmpty(theme.getTextColor())) {
                        textColor = Color.parseColor(theme.getTextColor());
                    }
                } catch (Exception e) {
                    UniApi.c().w("UserCenterHomePage2", e);
                }

            }
            memberCardView.updateTheme(textColor, theme.getBackgroundExtraImageUrl(), useWhite);
        } catch (Throwable e) {
            UniApi.c().e("UserCenterHomePage2", e);
        }
    }

    /**
     * Only UserCenterHomeData events are handled; each one rebuilds the nav or VIP card, refills
     * every card, reloads H5 cards and replaces all section views.
     */
    @Override
    public void onEvent(Object event) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, event});
            return;
        }


        if (event instanceof UserCenterHomeData) {
            homeData = ((UserCenterHomeData) event);
            UserCenterHomeData.MemberInfoBean memberInfoBean = homeData.getMemberInfo();
            String level = null;
            if (memberInfoBean != null) {
                UserCenterHomeData.MemberInfoBean.MemberInfoBlockBean memberInfoBlockBean =
                        memberInfoBean.getMemberInfoBlock();
                if (memberInfoBlockBean != null) {
                    nickName = memberInfoBlockBean.getNick();
                    level = memberInfoBlockBean.getLevel();
                }
                // The current nav or VIP card is located, removed and rebuilt at the same index.
                // If none is found the error is logged and the rebuild is skipped, but the rest of
                // the refresh still runs.
                Integer positionOfVipCard = getNavCardPosition();
                if (positionOfVipCard == null) {
                    UniApi.c().e("UserCenterHomePage2", "\u9875\u9762\u51fa\u9519\uff0c\u9875\u97621\u53f7\u672a\u975e\u6cd5");
                } else {
                    contentLayout.removeViewAt(positionOfVipCard);
                    // Three icons are assumed when the entry card block or its items are missing,
                    // which selects the older nav layout.
                    int navIconCount = 3;
                    if (memberInfoBean.getEntryCardBlock() != null && memberInfoBean.getEntryCardBlock().getItems() != null) {
                        navIconCount = memberInfoBean.getEntryCardBlock().getItems().size();
                    }
                    // A save-money block switches the slot to the VIP card, which also hosts the
                    // nav icons; without it a plain nav card is built from the icon count.
                    if (memberInfoBean.getSaveMoneyCardBlock() == null) {
                        addNavCard(contentLayout.getContext(), positionOfVipCard.intValue(), navIconCount);
                    } else {
                        setupVipCard(contentLayout.getContext(), positionOfVipCard.intValue(), navIconCount);
                        vipCard.setData(memberInfoBean.getSaveMoneyCardBlock());
                    }
                }
            }
            // The title always shows a nick: the member block's nick, the previous one, or the
            // UniApi display nick when those are empty.
            if (TextUtils.isEmpty(nickName)) {
                nickName = UniApi.d().getDisplayNick();
            }
            navBar.setTitle(nickName);
            venueView.setData(this.homeData.getActivityItems(), this.homeData.getChallengeInfo());
            memberCardView.setData(this.homeData.getMemberInfo(), level, nickName, this.homeData.getHomepageUrl(),this.homeData.newChallengeInfo);
            if (memberInfoBean != null && memberInfoBean.getEntryCardBlock() != null && memberInfoBean.getEntryCardBlock().getItems() != null) {
                navModulesWrapper.setNavigationModuleData(memberInfoBean.getEntryCardBlock().getItems());
            }
            freshZoneView.setData(this.homeData.freshZone);
            orderView.setData(fragment, homeData.orderMessage, homeData.bookOrderTips, homeData.getMyOrderInfoList());
            bannerView.setData(homeData.getZoneBannerList());

            serviceCardView.setData(homeData.serviceCardInfo);
            myCollectView.setData(homeData.myFavourInfo);

            myTools.setGuideToolData(homeData.getMainShoppingGuideToolList());

            myTools.setZoneToolData(homeData.getMyZoneToolList(), homeData.myZoneToolExpandIcons);

            challengeModule.setData(homeData.newChallengeInfo);

            setupH5(homeData);
            // Removes the previous sections, which always sit just before the bottom spacer.
            // Example: 13 base children plus 2 sections gives 15; removing index 13, then index
            // 12, leaves the 13 base children.
            for (int i = 0; i < sectionCount; i++) {
                contentLayout.removeViewAt(contentLayout.getChildCount() - 2);
            }
            sectionViews = SectionProduce.produceSections(fragment, homeData.getSectionList());
            sectionCount = sectionViews.size();
            // Each section goes in before the last child, so sections keep their list order and
            // the bottom spacer stays last; a view still attached elsewhere is logged and detached
            // first.
            for (int i = 0; i < sectionViews.size(); i++) {
                View sectionView = sectionViews.get(i);
                if (sectionView.getParent() != null) {
                    UniApi.c().e("UserCenterHomePage2", "section list view（ " + sectionView + " )has another parent:" + sectionView.getParent());
                    ((ViewGroup) sectionView.getParent()).removeView(sectionView);
                }
                // Width and height are kept from the section's own params while margins are reset
                // to the card spacing used elsewhere.
                ViewGroup.LayoutParams origLP = sectionView.getLayoutParams();
                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(origLP.width, origLP.height);
                lp.setMargins(edgeMargin, edgeMargin, edgeMargin, 0);
                contentLayout.addView(sectionView, contentLayout.getChildCount() - 1, lp);
            }
        }
    }

    /**
     * Both web cards are hidden on every refresh and shown again only for a matching card code, so
     * a card dropped from the data disappears.
     */
    private void setupH5(UserCenterHomeData user) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, user});
            return;
        }
        challengeWebView.setVisibility(View.GONE);
        freshZoneWebView.setVisibility(View.GONE);
        // Web cards are shown only when EnvironUtils.g(null) returns true; otherwise both stay
        // hidden.
        if (user != null && EnvironUtils.g(null)) {
            List<UserCenterHomeData.H5IframeCard> cardList = user.getH5IframeCards();
            if (cardList != null && !cardList.isEmpty()) {
                for (UserCenterHomeData.H5IframeCard card : cardList) {
                    // A matching card sets the web view height from the card's value in adapted
                    // pixels and loads its H5 address; if a code appears twice, the later card's
                    // height and address win.
                    if ("challengeActFor20221001".equals(card.code)) {
                        challengeWebView.getLayoutParams().height =
                                UnitUtils.px2adapterPx(challengeWebView.getContext(), card.height);
                        challengeWebView.loadUrl(card.h5Url);
                        challengeWebView.setVisibility(View.VISIBLE);
                    }
                    if ("freshZoneV2022".equals(card.code)) {
                        freshZoneWebView.getLayoutParams().height =
                                UnitUtils.px2adapterPx(freshZoneWebView.getContext(), card.height);
                        freshZoneWebView.loadUrl(card.h5Url);
                        freshZoneWebView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first UserCenterFirstCard in contentLayout, which may be either nav
     * card layout or the VIP card wrapper since all three use that class, or null when there is
     * none.
     */
    private Integer getNavCardPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (Integer) surgeon.surgeon$dispatch("28", new Object[]{this});
        }
        if (contentLayout != null) {
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View child = contentLayout.getChildAt(i);
                if (child instanceof UserCenterFirstCard) {
                    return Integer.valueOf(i);
                }
            }
        }
        return null;
    }

    /**
     * Builds the VIP variant of the slot: a gray UserCenterFirstCard holding a rounded frame with
     * the VIP card on top and the nav icons below it.
     */
    private void setupVipCard(Context context, int vipCardIndex, int navIconCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, context, Integer.valueOf(vipCardIndex), navIconCount});
            return;
        }
        FrameLayout firstCard = new UserCenterFirstCard(context);
        firstCard.setBackgroundColor(Color.parseColor("#F2F3F5"));
        LinearLayout.LayoutParams firstCardLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The wrapper is inserted before its children are built, at the index freed by onEvent.
        contentLayout.addView(firstCard, vipCardIndex, firstCardLP);
        //初始化会员卡主体
        UserCenterCornerFrameLayout cornerFrameLayout = new UserCenterCornerFrameLayout(context);
        cornerFrameLayout.setRadius(24);
        // The VIP card must be added before the nav container; it fills the top 120 and the nav
        // row is pushed down by a matching 120 top margin.
        setupVipMemberCard(context, cornerFrameLayout);
        setupNavContainer(context, cornerFrameLayout, navIconCount);
        FrameLayout.LayoutParams cornerLP =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cornerLP.setMargins(edgeMargin, edgeMargin, edgeMargin, edgeMargin);
        firstCard.addView(cornerFrameLayout, cornerLP);
    }

    private void setupNavContainer(Context context, UserCenterCornerFrameLayout cornerFrameLayout, int navIconCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, context, cornerFrameLayout, navIconCount});
            return;
        }
        // Places the shared nav row under the VIP card: 120 tall for up to three icons and 180 for
        // more, always with a top margin of 120 to clear the VIP card.
        int common120Dp = UnitUtils.px2adapterPx(context, 120);
        if (navModulesWrapper == null) {
            navModulesWrapper = new UserCenterNavModulesWrapper(context, navIconCount);
        } else {
            navModulesWrapper.resetNavModules(navIconCount);
            if (navModulesWrapper.getParent() != null) {
                ((ViewGroup) navModulesWrapper.getParent()).removeView(navModulesWrapper);
            }
        }
        navModulesWrapper.setBackgroundColor(Color.WHITE);

        int navContainerHeight = common120Dp;
        if (navIconCount > 3) {
            navContainerHeight = UnitUtils.px2adapterPx(context, 180);
        }
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, navContainerHeight);
        lp.setMargins(0, common120Dp, 0, 0);
        cornerFrameLayout.addView(navModulesWrapper, lp);
    }

    /**
     * The VIP card is created once and reused across events; a later call detaches it from the
     * previous wrapper before adding it, 120 tall and full width, to the new frame.
     */
    private void setupVipMemberCard(Context context, UserCenterCornerFrameLayout cornerFrameLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, context, cornerFrameLayout});
            return;
        }
        if (vipCard == null) {
            vipCard = new UserCenterVipCard(context);
        } else if (vipCard.getParent() != null) {
            ((ViewGroup) vipCard.getParent()).removeView(vipCard);
        }
        int common120Dp = UnitUtils.px2adapterPx(context, 120);
        cornerFrameLayout.addView(vipCard, ViewGroup.LayoutParams.MATCH_PARENT, common120Dp);
    }
}
