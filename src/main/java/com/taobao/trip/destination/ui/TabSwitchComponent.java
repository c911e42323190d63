/*
 * Builds a top title bar with up to three page tabs plus share, search and back icons, and reports
 * tab and back taps to a TabEventListener. setPageType records the current tab index (0 to 2),
 * enlarges the selected tab, shows its underline and picks the visible icons. It then recolors, as
 * onRangeChange and updateTheme also do, through onColorChange using the scroll offset. onClick
 * routes taps by view id: tab groups call the listener, a repeat tap on the third tab opens
 * thirdTabUrl, and the icons open the share or search page. setTrackPrefix should be called before
 * setupExposureTracking or any click, since every tracking id is built from trackPrefix.
 */
package com.taobao.trip.destination.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import mivevan.android.navbar.components.AbstractLayoutComponent;
import com.zenvelix.commonui.utils.ColorUtil;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.ui.dynamicx.DestinationData;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;

import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

import app.util.LayoutParamsFactory;
import app.util.StringPairBuilder;
import app.util.ThreePartAppender;

/**
 * 顶部栏切换页面组件
 */
public class TabSwitchComponent extends AbstractLayoutComponent implements View.OnClickListener {

    /**
     * Implemented by the host: onPageUpdate receives the tapped tab index 0, 1 or 2, and
     * onBackAction the back-icon tap.
     */
    public interface TabEventListener {

        void onPageUpdate(int index);

        void onBackAction();
    }

    private Context context;

    private View rootView;
    private TextView firstTab;
    private TextView secondTab;
    private View firstLine;
    private View secondLine;
    private IconFontTextView shareIcon;
    private IconFontTextView searchIcon;
    private IconFontTextView backIcon;
    private IconFontTextView switchButton;
    private ViewGroup firstGroup;
    private ViewGroup secondGroup;
    private ViewGroup thirdGroup;
    private TextView thirdTab;
    private View thirdLine;
    /**
     * Set only by setPageType. Tabs 0 and 1 make onColorChange enable theme disabling at offset
     * start. Index 2 makes a third-tab tap open thirdTabUrl instead of switching pages.
     */
    private int currentTabIndex;
    private TabEventListener tabEventListener;
    private DestinationData.DestinationShareInfo shareInfo;
    private String trackPrefix;
    /**
     * Starts at 0 and is set only by updateTheme, to DEFAULT_TITLE_COLOR. onColorChange uses it
     * directly as the base color only when it differs from that constant.
     */
    private int titleColor;
    private int normalTitleColor = DEFAULT_TITLE_COLOR;
    private int whiteTextColor = Color.WHITE;
    private String thirdTabUrl;
    private String searchUrl;
    /**
     * Starts true, so the second tab group is hidden and gets no exposure tracking until
     * setSecondTabHidden(false) is called.
     */
    private boolean secondTabHidden = true;
    /**
     * When true the back icon is hidden. The value is also appended as the fromDest query value in
     * jumpToDestination.
     */
    private boolean fromDest;

    public TabSwitchComponent(Context context, final TabEventListener listener, boolean fromDest) {
        super(context);
        this.context = context;
        this.tabEventListener = listener;
        this.fromDest = fromDest;
        // Inflated without a parent, so the layout params are set by hand on the next line.
        rootView = LayoutInflater.from(context).inflate(R.layout.destination_switch_layout, null, false);
        rootView.setLayoutParams(LayoutParamsFactory.create(-1,-1,8));
        firstTab = (TextView) rootView.findViewById(R.id.first_tab);
        secondTab = (TextView) rootView.findViewById(R.id.second_tab);
        firstLine = rootView.findViewById(R.id.first_line);
        secondLine = rootView.findViewById(R.id.second_line);
        switchButton = (IconFontTextView) rootView.findViewById(R.id.switch_button);
        firstGroup = (ViewGroup) rootView.findViewById(R.id.first_group);
        // The component itself is the click listener for the three tab groups and the search,
        // share and back icons. onClick tells them apart by view id.
        firstGroup.setOnClickListener(this);
        secondGroup = (ViewGroup) rootView.findViewById(R.id.second_group);
        secondGroup.setOnClickListener(this);
        thirdGroup = rootView.findViewById(R.id.third_group);
        thirdTab = (TextView) rootView.findViewById(R.id.third_tab);
        thirdLine = rootView.findViewById(R.id.third_line);
        thirdGroup.setOnClickListener(this);
        searchIcon = (IconFontTextView) rootView.findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(this);
        shareIcon = (IconFontTextView) rootView.findViewById(R.id.share_icon);
        shareIcon.setOnClickListener(this);
        backIcon = (IconFontTextView) rootView.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);
        // Fake bold is applied through each tab's paint. A failure is only logged, so construction
        // still finishes.
        try {
            firstTab.getPaint().setFakeBoldText(true);
            secondTab.getPaint().setFakeBoldText(true);
            thirdTab.getPaint().setFakeBoldText(true);
        } catch (Exception e) {
            UniApi.getLogger().e("TabSwitchComponent", e);
        }
        if (this.fromDest) {
            backIcon.setVisibility(View.GONE);
        } else {
            backIcon.setVisibility(View.VISIBLE);
        }
        // Applies the initial secondTabHidden value of true, which hides the second group.
        updateSecondGroupVisibility();

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // Consume touches so they do not pass through to views below
            }
        });
    }

    /**
     * Called from the constructor and from setSecondTabHidden, so the group's visibility always
     * follows the flag.
     */
    private void updateSecondGroupVisibility() {
        if (secondTabHidden) {
            secondGroup.setVisibility(View.GONE);
        } else {
            secondGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void updateTheme(ThemeManager.ZenvelixTheme zenvelixTheme) {
        super.updateTheme(zenvelixTheme);
        // Resetting to the default constant makes onColorChange derive its base color from the
        // current mode and normalTitleColor instead of a stored value.
        titleColor = DEFAULT_TITLE_COLOR;
        // Recolors at the current offset immediately rather than waiting for the next scroll.
        onColorChange(getCurOffset());
    }

    @Override
    public void onRangeChange(float curOffset) {
        super.onRangeChange(curOffset);
        onColorChange(curOffset);
    }

    /**
     * Picks a base color and a target color, blends them by scroll offset when they differ, and
     * applies the result to every tab and icon.
     */
    private void onColorChange(float curOffset) {
        // Tabs 0 and 1 turn theme disabling at offset start on, and tab 2 turns it off. The getter
        // calls below read this flag back.
        if (currentTabIndex == 0 || currentTabIndex == 1) {
            setDisableThemeWhenOffsetStart(true);
        } else {
            setDisableThemeWhenOffsetStart(false);
        }
        // The base is the stored field when it differs from the default constant. Otherwise it is
        // the default constant in disabled mode, or normalTitleColor in themed mode. Example: tab
        // 2 after updateTheme gives normalTitleColor.
        int titleColor = this.titleColor == DEFAULT_TITLE_COLOR ? (isDisableThemeWhenOffsetStart() ? DEFAULT_TITLE_COLOR
                : normalTitleColor) : this.titleColor;
        // The target is normalTitleColor in disabled mode, else white when forced white text is
        // on, else the base. setPageType always sets normalTitleColor to the default constant, so
        // after updateTheme tabs 0 and 1 have equal base and target and nothing is blended.
        int targetTitleColor = isDisableThemeWhenOffsetStart() ? normalTitleColor
                : (isEnableForceWhiteText() ? whiteTextColor : titleColor);
        // blend towards the target color by scroll offset while the title bar is transparent
        if (targetTitleColor != titleColor && isTitleBarBgTransparent()) {
            // Example: tab 2 with forced white text and a transparent bar gets a color between
            // white and the base, chosen by curOffset.
            titleColor = ColorUtil.getColor(targetTitleColor, titleColor, curOffset);
        }
        firstTab.setTextColor(titleColor);
        // Every tab and icon is drawn at full opacity when clicks are enabled, and at 0.6
        // otherwise.
        firstTab.setAlpha(isClickEnable() ? 1f : 0.6f);
        secondTab.setTextColor(titleColor);
        secondTab.setAlpha(isClickEnable() ? 1f : 0.6f);
        thirdTab.setTextColor(titleColor);
        thirdTab.setAlpha(isClickEnable() ? 1f : 0.6f);
        switchButton.setTextColor(titleColor);
        switchButton.setAlpha(isClickEnable() ? 1f : 0.6f);
        shareIcon.setTextColor(titleColor);
        shareIcon.setAlpha(isClickEnable() ? 1f : 0.6f);
        searchIcon.setTextColor(titleColor);
        searchIcon.setAlpha(isClickEnable() ? 1f : 0.6f);
        backIcon.setTextColor(titleColor);
        backIcon.setAlpha(isClickEnable() ? 1f : 0.6f);
    }

    public void updateBgTransparent(boolean isTranslucent) {
        setTitleBarBgTransparent(isTranslucent);
    }

    /**
     * Registers exposure ids for the tabs, the share and search icons and the whole bar. The
     * second tab is skipped while it is hidden.
     */
    public void setupExposureTracking() {
        TripUserTrackUtil.getInstance().trackExposureBySpm(firstTab, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.firstTab"), null);
        if (!secondTabHidden) {
            TripUserTrackUtil.getInstance().trackExposureBySpm(secondTab, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.secondTab"), null);
        }
        TripUserTrackUtil.getInstance().trackExposureBySpm(secondTab, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.thirdTab"), null);
        TripUserTrackUtil.getInstance().trackExposureBySpm(shareIcon, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.share"), null);
        TripUserTrackUtil.getInstance().trackExposureBySpm(searchIcon, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.search"), null);
        TripUserTrackUtil.getInstance().trackExposureBySpm(rootView, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.switch_dest"), null);
    }

    public void setSecondTabHidden(boolean secondTabHidden) {
        this.secondTabHidden = secondTabHidden;
        updateSecondGroupVisibility();
    }

    public void setTrackPrefix(String trackPrefix) {
        this.trackPrefix = trackPrefix;
    }

    /**
     * Selects the tab for a page type: the selected tab gets 24dip text and a visible underline,
     * the others get 18dip and no underline. WEB_PAGE uses index 1 like NEARBY but also hides the
     * search icon. Any other value, null included, changes nothing except the recoloring at the
     * end.
     */
    public void setPageType(TravelGuideHomeFragment.PageType pageType) {
        if (pageType == TravelGuideHomeFragment.PageType.GUIDE) {
            currentTabIndex = 0;
            firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            firstLine.setVisibility(View.VISIBLE);
            secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            secondLine.setVisibility(View.GONE);
            thirdTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            thirdLine.setVisibility(View.GONE);
            // normalTitleColor is reset to the default constant in every branch.
            normalTitleColor = DEFAULT_TITLE_COLOR;
            shareIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
        } else if (pageType == TravelGuideHomeFragment.PageType.NEARBY) {
            currentTabIndex = 1;
            firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            firstLine.setVisibility(View.GONE);
            secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            secondLine.setVisibility(View.VISIBLE);
            thirdTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            thirdLine.setVisibility(View.GONE);
            normalTitleColor = DEFAULT_TITLE_COLOR;
            shareIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.VISIBLE);
        } else if (pageType == TravelGuideHomeFragment.PageType.DESTINATION) {
            currentTabIndex = 2;
            firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            firstLine.setVisibility(View.GONE);
            secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            secondLine.setVisibility(View.GONE);
            thirdTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            thirdLine.setVisibility(View.VISIBLE);
            normalTitleColor = DEFAULT_TITLE_COLOR;
            shareIcon.setVisibility(View.VISIBLE);
            searchIcon.setVisibility(View.VISIBLE);
        } else if (pageType == TravelGuideHomeFragment.PageType.WEB_PAGE) {
            currentTabIndex = 1;
            firstTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            firstLine.setVisibility(View.GONE);
            secondTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f);
            secondLine.setVisibility(View.VISIBLE);
            thirdTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            thirdLine.setVisibility(View.GONE);
            normalTitleColor = DEFAULT_TITLE_COLOR;
            shareIcon.setVisibility(View.GONE);
            searchIcon.setVisibility(View.GONE);
        }
        // Recolors because currentTabIndex decides the theme mode used in onColorChange.
        onColorChange(getCurOffset());
    }

    public void setThirdTabUrl(String url) {
        thirdTabUrl = url;
    }

    public void setSearchUrl(String url) {
        searchUrl = url;
    }

    public void setShareInfo(DestinationData.DestinationShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * A null or empty text keeps the tab's current text, so one tab can be renamed by passing null
     * for the others.
     */
    public void setTabTexts(String firstTabText, String secondTabText, String thirdTabText) {
        if (!TextUtils.isEmpty(firstTabText)) {
            firstTab.setText(firstTabText);
        }
        if (!TextUtils.isEmpty(secondTabText)) {
            secondTab.setText(secondTabText);
        }
        if (!TextUtils.isEmpty(thirdTabText)) {
            thirdTab.setText(thirdTabText);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tab taps require a non-null listener, which receives the tapped tab index. Only the back
        // branch checks for null.
        if (id == R.id.first_group) {
            TripUserTrackUtil.getInstance().trackClick(firstTab, "dx_titlebar",null, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.firstTab"));
            tabEventListener.onPageUpdate(0);
        } else if (id == R.id.second_group) {
            TripUserTrackUtil.getInstance().trackClick(secondTab, "dx_titlebar", null, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.secondTab"));
            tabEventListener.onPageUpdate(1);
        } else if (id == R.id.third_group) {
            // On the destination tab, a second tap opens thirdTabUrl. On any other tab it asks the
            // listener to switch to tab 2.
            if (currentTabIndex == 2) {
                jumpToDestination();
            } else {
                TripUserTrackUtil.getInstance().trackClick(secondTab, "dx_titlebar", null, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.thirdTab"));
                tabEventListener.onPageUpdate(2);
            }
        } else if (id == R.id.share_icon) {
            // Without share info only a toast is shown. Otherwise the four share fields go to the
            // share page under the keys title, content, h5_url and img_url.
            if (shareInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putString("title", shareInfo.title);
                bundle.putString("content", shareInfo.text);
                bundle.putString("h5_url", shareInfo.url);
                bundle.putString("img_url", shareInfo.image);
                TripUserTrackUtil.getInstance().trackClick(rootView, "dx_titlebar", null, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.share"));
                UniApi.getNavigator().openPage(context, "page://shareV2", bundle);
            } else {
                ZenvelixToast.makeText(context, "获取分享信息失败", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.search_icon) {
            String targetUrl = "https://h5.m.taobao.com/trip/rx-search/native-list/index.html";
            // A non-empty searchUrl replaces the built-in default page. Either one is opened in
            // the web view page under the key url.
            if (!TextUtils.isEmpty(searchUrl)){
                targetUrl = searchUrl;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", targetUrl);
            TripUserTrackUtil.getInstance().trackClick(searchIcon, "dx_titlebar", null, StringPairBuilder.build(new StringBuilder(), trackPrefix, "dx_titlebar.search"));
            UniApi.getNavigator().openPage(context, "page://act_webview", bundle);
        } else if (id == R.id.back_icon) {
            if (tabEventListener != null) {
                tabEventListener.onBackAction();
            }
        }
    }

    /**
     * Adds the menu flag and fromDest to thirdTabUrl, then opens it. The separator string starts
     * with '?' when the URL has no query yet and with '&' otherwise. The boolean fromDest is
     * appended last, as true or false.
     */
    private void jumpToDestination() {
        // A null or empty URL makes the tap do nothing.
        if (TextUtils.isEmpty(thirdTabUrl)) {
            return;
        }
        String url;
        if (!thirdTabUrl.contains("?")) {
            StringBuilder builder = new StringBuilder();
            ThreePartAppender.append(builder, thirdTabUrl, "?bridge_title_bar_has_menu=true&", "fromDest=");
            url = builder.append(fromDest).toString();
        } else {
            StringBuilder builder = new StringBuilder();
            ThreePartAppender.append(builder, thirdTabUrl, "&bridge_title_bar_has_menu=true&", "fromDest=");
            url = builder.append(fromDest).toString();
        }
        // Failures in tracking or navigation are caught and printed, so the click handler does not
        // throw.
        try {
            TripUserTrackUtil.getInstance().trackClick(rootView, "dx_titlebar", null, trackPrefix + "dx_titlebar.switch_dest");
            NavHelper.openPage(context, url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so it is set during class initialization, before instance initializers such as
     * normalTitleColor read it.
     */
    private static final int DEFAULT_TITLE_COLOR = Color.parseColor("#0f131a");
}
