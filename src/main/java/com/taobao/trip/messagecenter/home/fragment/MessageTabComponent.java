/*
 * Builds and drives the title bar of a message center page: a dynamic tab and a message tab with
 * underline indicators and badges, plus back, clear and setting icons. The constructor inflates
 * and sizes the layout and routes every click to this component; onClick turns taps into
 * TabEventListener calls, while the owner pushes state back in through updateSelectTab,
 * setMessagePointCount and onConfigSwitch. updateSelectTab records the selected position and the
 * tracking prefix mSpm that later clicks and exposure tags use. A SharedPreferences file remembers
 * whether the setting red point was dismissed. Each method body except the constructor's first
 * checks $surgeonFlag and, when InstrumentAPI supports its key, forwards to surgeon$dispatch
 * instead of running.
 */
package com.taobao.trip.messagecenter.home.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.newsharedpreferences.SharedPreferencesUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import mivevan.android.navbar.components.AbstractLayoutComponent;
import com.zenvelix.commonui.widget.ZenvelixBadgeView;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.trip.commonbusiness.joinjourney.JoinJourneyComponent;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.ut.mini.UTAnalytics;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;
import app.util.StringPairBuilder;

/**
 * Extends AbstractLayoutComponent so the host bar can place getView() and push themes through
 * updateTheme, and acts as the single click listener for the five clickable views: back, clear,
 * setting container, dynamic text and message text.
 */
public class MessageTabComponent extends AbstractLayoutComponent implements View.OnClickListener {

    /**
     * When InstrumentAPI.support(flag, key) is true, the method forwards its receiver and
     * arguments to surgeon$dispatch under that key and returns without running its own body; the
     * anonymous classes below carry their own flag, so their key "1" does not clash with
     * onConfigSwitch.
     */
    private static transient /* synthetic */ ISurgeon $surgeonFlag;

    /**
     * Used without a null check in onClick, so a null listener passed to the constructor makes any
     * tab, clear, back or setting tap throw.
     */
    private TabEventListener mTabSwitchListener;
    private View mTitleView;
    private TextView mDynamicText;
    private TextView mMessageText;
    private View mDynamicLine;
    private View mMessageLine;
    private IconFontTextView mClearIcon;
    private IconFontTextView mBackIcon;

    private RelativeLayout mMessageContainer;
    private RelativeLayout mMessageLayout;
    private RelativeLayout mDynamicLayout;
    /**
     * When true the back icon is shown and the tab container is re-laid out centred; otherwise the
     * back icon is gone.
     */
    private boolean mIndependentAct = false;

    private View mSettingContainer;
    private IconFontTextView mSettingIcon;

    private ZenvelixBadgeView mSettingPoint;
    private ZenvelixBadgeView mActiviePoint;
    private ZenvelixBadgeView mMessageCount;

    /**
     * Tracking prefix that onClick and updateSelectTab join with "titlebar.tab_dynamic" or
     * "titlebar.tab_message"; updateSelectTab swaps it between the dynamic-tab value it starts
     * with and the message-tab value.
     */
    private String mSpm = "181.22203771.";

    private static final String KEY_MESSAGE = "key_message";
    private static final String KEY_NEW_GUIDE = "key_new_guide";
    private static final String KEY_NEW_SETTING = "key_new_setting";
    private SharedPreferences mSharedPreferences;

    /**
     * Last tab index given to updateSelectTab, 0 for dynamic and 1 for message in onClick; it
     * starts at 0, so before any update a tap on the dynamic tab is ignored.
     */
    private int mPostion;

    /**
     * Loaded from preferences in the constructor; stays true until the setting container is first
     * tapped, and while true onConfigSwitch shows the red point.
     */
    private boolean mIsNewSetting = true;

    //color
    private String mDefaultColor = "#0F131A";
    /**
     * As assigned in this class the selected and default colours are equal, so the chosen tab
     * stands out by text size and underline rather than colour.
     */
    private String mSelectColor = "#0F131A";
    private String mCleanColor = "#0F131A";
    private String mSettingColor = "#0F131A";
    private String mBackColor = "#5c5f66";
    private int mDynamicStyle;
    /**
     * Badge style of the message tab, 1 for dot and 2 for number, set by setMessagePointCount and
     * read by updateSelectTab to place mMessageCount.
     */
    private int mMessageStyle;
    /**
     * Tells updateView which text gets mSelectColor; updateSelectTab keeps it in step with the
     * selected tab.
     */
    private boolean mMessageSelect = true;
    private Context mContext;
    /**
     * Gates the setting container: updateSelectTab reveals it on the message tab only while this
     * is true.
     */
    private boolean mConfigSwitchEnable = false;

    public MessageTabComponent(Context pageContext, TabEventListener tabSwitchListener, boolean independentActivity) {
        super(pageContext);
        mIndependentAct = independentActivity;
        this.mContext = pageContext;
        mTabSwitchListener = tabSwitchListener;
        // Inflated with no parent, so layout XML root params are dropped and the next line sets
        // match-parent params explicitly.
        mTitleView = LayoutInflater.from(pageContext).inflate(R.layout.message_ceneter_tab, null, false);
        mTitleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mDynamicText = mTitleView.findViewById(R.id.dynamic_text);
        mDynamicText.getPaint().setFakeBoldText(true);
        mMessageText = mTitleView.findViewById(R.id.message_text);
        mMessageText.getPaint().setFakeBoldText(true);
        mDynamicLine = mTitleView.findViewById(R.id.dynamic_line);
        mMessageLine = mTitleView.findViewById(R.id.message_line);

        mClearIcon = mTitleView.findViewById(R.id.clear_icon);
        mBackIcon = mTitleView.findViewById(R.id.back_icon);
        mMessageContainer = mTitleView.findViewById(R.id.message_tab_container);
        mMessageLayout = mTitleView.findViewById(R.id.message_layout);
        mDynamicLayout = mTitleView.findViewById(R.id.dynamic_layout);

        mBackIcon.setOnClickListener(this);
        mClearIcon.setOnClickListener(this);

        mSettingContainer = mTitleView.findViewById(R.id.setting_container);
        mSettingIcon = mTitleView.findViewById(R.id.setting_icon);
        mSettingPoint = mTitleView.findViewById(R.id.setting_red_point);
        mSettingContainer.setOnClickListener(this);
        // with the dynamic tab closed, only the message title is shown
        if (MessageCenterHomeFragment.closeDynamic) {
            mDynamicText.setVisibility(View.GONE);
            mDynamicLine.setVisibility(View.GONE);
            mMessageLine.setVisibility(View.GONE);
            mMessageText.setTextColor(Color.parseColor(mSelectColor));
        }
        mDynamicText.setOnClickListener(this);
        mMessageText.setOnClickListener(this);

        mActiviePoint = mTitleView.findViewById(R.id.active_red_point);
        mMessageCount = mTitleView.findViewById(R.id.red_count);

        if (mIndependentAct) {
            mBackIcon.setVisibility(View.VISIBLE);
            // CENTER_HORIZONTAL centres the tabs when the back icon takes the left side.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mMessageContainer.setLayoutParams(params);
        } else {
            mBackIcon.setVisibility(View.GONE);
        }

        // Each cast assumes the view's parent is a RelativeLayout; another parent type would throw
        // ClassCastException here. Both tab layouts get the same size, 96 by 88 through
        // UnitUtils.toPixel with a left margin of 12, replacing the XML values.
        RelativeLayout.LayoutParams dyamicRlayout = (RelativeLayout.LayoutParams)mDynamicLayout.getLayoutParams();
        dyamicRlayout.leftMargin = UnitUtils.toPixel(pageContext, 12);
        dyamicRlayout.width = UnitUtils.toPixel(pageContext, 96);
        dyamicRlayout.height = UnitUtils.toPixel(pageContext, 88);
        dyamicRlayout.bottomMargin = UnitUtils.toPixel(pageContext, 0);
        mDynamicLayout.setLayoutParams(dyamicRlayout);

        RelativeLayout.LayoutParams messageLayout = (RelativeLayout.LayoutParams)mMessageLayout.getLayoutParams();
        messageLayout.leftMargin = UnitUtils.toPixel(pageContext, 12);
        messageLayout.width = UnitUtils.toPixel(pageContext, 96);
        messageLayout.height = UnitUtils.toPixel(pageContext, 88);
        messageLayout.bottomMargin = UnitUtils.toPixel(pageContext, 0);
        mMessageLayout.setLayoutParams(messageLayout);

        // Underlines are 54 by 6, lifted 7 from the bottom, while the texts below sit 13 up, so
        // each line shows just under its text.
        RelativeLayout.LayoutParams messageline = (RelativeLayout.LayoutParams)mMessageLine.getLayoutParams();
        messageline.bottomMargin = UnitUtils.toPixel(pageContext, 7);
        messageline.width = UnitUtils.toPixel(pageContext, 54);
        messageline.height = UnitUtils.toPixel(pageContext, 6);
        mMessageLine.setLayoutParams(messageline);

        RelativeLayout.LayoutParams dynamicline = (RelativeLayout.LayoutParams)mDynamicLine.getLayoutParams();
        dynamicline.width = UnitUtils.toPixel(pageContext, 54);
        dynamicline.height = UnitUtils.toPixel(pageContext, 6);
        dynamicline.bottomMargin = UnitUtils.toPixel(pageContext, 7);
        mDynamicLine.setLayoutParams(dynamicline);

        RelativeLayout.LayoutParams messagetext = (RelativeLayout.LayoutParams)mMessageText.getLayoutParams();
        messagetext.bottomMargin = UnitUtils.toPixel(pageContext, 13);
        mMessageText.setLayoutParams(messagetext);

        RelativeLayout.LayoutParams dynamictext = (RelativeLayout.LayoutParams)mDynamicText.getLayoutParams();
        dynamictext.bottomMargin = UnitUtils.toPixel(pageContext, 13);
        mDynamicText.setLayoutParams(dynamictext);

        // Opened with the application context under the file name KEY_MESSAGE; the same instance
        // is reused for every later write.
        mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(mContext.getApplicationContext(), KEY_MESSAGE);

        mSharedPreferences.getBoolean(KEY_NEW_GUIDE, true);
        // Defaults to true, so until the setting is first tapped the red point is offered whenever
        // onConfigSwitch enables the setting.
        mIsNewSetting = mSharedPreferences.getBoolean(KEY_NEW_SETTING, true);
    }

    /**
     * Dims the whole window with a translucent black overlay and shows a JoinJourneyComponent
     * popup anchored to the dynamic tab text. View.post queues the work until the view is
     * attached, so getRootView returns the real window root rather than the detached title view.
     */
    private void displayNewGuideView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        mDynamicText.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                ViewGroup rootView = (ViewGroup) mDynamicText.getRootView();
                final FrameLayout layout = new FrameLayout(mContext);
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Black at alpha 0.3 gives a dim layer over the page that also catches taps meant
                // for the content underneath.
                layout.setAlpha(0.3f);
                layout.setBackgroundColor(Color.BLACK);
                rootView.addView(layout, params);
                final JoinJourneyComponent component = new JoinJourneyComponent.Builder().setJoinText("活动福利都挪到这里啦~").setAnchorView(mDynamicText).
                        setNoArrow(true).setNoDisappear(true).setPopClickListener(new JoinJourneyComponent.OnPopClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onPopClick() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Either the popup click or the overlay click can run first; the parent
                        // check lets the second one find no parent and skip a repeated removal.
                        if (null != layout.getParent()) {
                            ViewGroup parent = (ViewGroup) layout.getParent();
                            parent.removeView(layout);
                        }
                    }
                }).setArrowType(JoinJourneyComponent.ArrowType.LEFT_DOWN).show();
                layout.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                            return;
                        }
                        // Tapping the overlay does not go through the popup's listener, so the
                        // popup must be dismissed here as well as the overlay removed.
                        component.dismissWindow();
                        if (null != layout.getParent()) {
                            ViewGroup parent = (ViewGroup) layout.getParent();
                            parent.removeView(layout);
                        }
                    }
                });
                // Stores that the guide was shown; apply writes asynchronously, so the value is
                // only certain on disk some time after this runs.
                mSharedPreferences.edit().putBoolean(KEY_NEW_GUIDE, false).apply();


            }
        });
    }


    /***
     *
     * @param textView badge whose left margin is adjusted
     * @param style 1:小点型，2:数字型
     * @param select whether the badge's tab is selected
     */
    private void setPointViewOffsetFor(ZenvelixBadgeView textView, int style, boolean select) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, textView, Integer.valueOf(style), Boolean.valueOf(select)});
            return;
        }
        // Only the dot style on an unselected tab is pulled left by toPixel(-12); for example
        // style 1 with select false gives -12, while style 2 with select false or style 1 with
        // select true gives 0. Any exception, such as a parent that is not a RelativeLayout, is
        // logged and the margin left as it was.
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView
                    .getLayoutParams();
            //小点型
            if (style == 1 && !select) {
                layoutParams.leftMargin = UnitUtils.toPixel(mContext, -12);
            } else {
                layoutParams.leftMargin = UnitUtils.toPixel(mContext, 0);
            }
            textView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            UniApi.getLogger().w("setPointViewOffsetFor", e);
        }
    }


    /**
     * Recolours all texts and icons from the colour fields, picking the selected colour by
     * mMessageSelect; updateTheme calls it after each theme change.
     */
    private void updateView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        mDynamicText.setTextColor(ColorUtils.parseColor(mMessageSelect ? mDefaultColor : mSelectColor));
        mMessageText.setTextColor(ColorUtils.parseColor(mMessageSelect ? mSelectColor : mDefaultColor));
        mBackIcon.setTextColor(ColorUtils.parseColor(mBackColor));
        mClearIcon.setTextColor(ColorUtils.parseColor(mCleanColor));
        mSettingIcon.setTextColor(ColorUtils.parseColor(mSettingColor));
    }

    /**
     * Returns the same inflated title view on every call, so the host must add it to only one
     * parent.
     */
    @Override
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (View) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return mTitleView;
    }

    @Override
    public void onClick(View v) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        if (id == R.id.dynamic_text) {
            // Tapping the tab already recorded in mPostion does nothing, neither tracking nor
            // callback; mPostion changes only in updateSelectTab, so it stays until the owner
            // calls that.
            if (mPostion != 0) {
                UniApi.getUserTracker().uploadClickProps(v, "titlebar", null, StringPairBuilder.concat(new StringBuilder(), mSpm, "titlebar.tab_dynamic"));
                mTabSwitchListener.onPageUpdate(0);
            }
        } else if (id == R.id.message_text) {
            if (mPostion != 1) {
                UniApi.getUserTracker().uploadClickProps(v, "titlebar", null, StringPairBuilder.concat(new StringBuilder(), mSpm, "titlebar.tab_message"));
                mTabSwitchListener.onPageUpdate(1);
            }
        } else if (id == R.id.clear_icon) {
            // Clear and setting clicks report with fixed tracking ids rather than the current mSpm
            // prefix.
            UniApi.getUserTracker().uploadClickProps(v, "titlebar", null, "181.8950250.titlebar.clear");
            mTabSwitchListener.clearAllMessage();
        } else if (id == R.id.back_icon) {
            mTabSwitchListener.onBackAction();
        } else if (id == R.id.setting_container) {
            UniApi.getUserTracker().uploadClickProps(v, "titlebar", null, "181.8950250.titlebar.setting");
            mTabSwitchListener.onSettingAction();
            // The first setting tap hides the red point and persists false, so later instances
            // read false and onConfigSwitch no longer shows the point.
            if (mIsNewSetting) {
                mIsNewSetting = false;
                mSettingPoint.setVisibility(View.GONE);
                mSharedPreferences.edit().putBoolean(KEY_NEW_SETTING, false).apply();
            }
        }

    }


    /**
     * Only the exact, case-sensitive text "true" enables the setting entry; null or anything else
     * hides it. Enabling shows the container whichever tab is selected, and a later
     * updateSelectTab(0) hides it again.
     */
    public void onConfigSwitch(String value) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, value});
            return;
        }
        mConfigSwitchEnable = TextUtils.equals("true", value);
        if (mConfigSwitchEnable) {
            mSettingContainer.setVisibility(View.VISIBLE);
            if (mIsNewSetting) {
                mSettingPoint.showRedPointWithoutNum();
            }
        } else {
            mSettingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Starts in number style with appCount as the badge count and switches to a plain dot, style
     * 1, only when display is 1 and appCount is positive. For example display 1 and appCount 5
     * gives a dot; display 1 and appCount 0 stays number style with count 0. The new style moves
     * the badge only at the next updateSelectTab.
     */
    public void setMessagePointCount(int tab, int display, int appCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(tab), Integer.valueOf(display), Integer.valueOf(appCount)});
            return;
        }
        mMessageStyle = 2;
        mMessageCount.setBadgeCount(appCount);
        if (display == 1 && appCount > 0) {
            mMessageCount.showRedPointWithoutNum();
            mMessageStyle = 1;
        }

    }


    public void updateSelectTab(int tab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(tab)});
            return;
        }
        // With the dynamic tab closed nothing changes here, so mPostion, mSpm and the exposure
        // tags keep their earlier values.
        if (MessageCenterHomeFragment.closeDynamic) {
            return;
        }
        // Any value other than 0 takes the message branch; for example tab 2 styles the message
        // tab but stores mPostion 2, after which a tap on either tab fires onPageUpdate.
        if (tab == 0) {
            mDynamicText.setTextColor(ColorUtils.parseColor(mSelectColor));
            // Raw pixels, since UnitUtils.toPixel already converts. The selected tab is
            // 48 and the other 36.
            mDynamicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPixel(mContext, 48));
            setPointViewOffsetFor(mActiviePoint, mDynamicStyle, true);
            mDynamicLine.setVisibility(View.VISIBLE);
            mMessageText.setTextColor(ColorUtils.parseColor(mDefaultColor));
            mMessageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPixel(mContext, 36));
            setPointViewOffsetFor(mMessageCount, mMessageStyle, false);
            mMessageLine.setVisibility(View.GONE);
            mClearIcon.setVisibility(View.GONE);
            mSettingContainer.setVisibility(View.GONE);
            mSpm = "181.22203771.";
            mMessageSelect = false;
        } else {
            mDynamicText.setTextColor(ColorUtils.parseColor(mDefaultColor));
            mDynamicText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPixel(mContext, 36));
            setPointViewOffsetFor(mActiviePoint, mDynamicStyle, false);
            mDynamicLine.setVisibility(View.GONE);
            mMessageText.setTextColor(ColorUtils.parseColor(mSelectColor));
            mMessageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.toPixel(mContext, 48));
            setPointViewOffsetFor(mMessageCount, mMessageStyle, true);
            mMessageLine.setVisibility(View.VISIBLE);
            mClearIcon.setVisibility(View.VISIBLE);
            if (mConfigSwitchEnable) {
                mSettingContainer.setVisibility(View.VISIBLE);
            }
            HashMap<String, String> clearValue = new HashMap<>();
            String clear = mSpm + "titlebar.clear";
            clearValue.put("spm", clear);
            // The clear icon's exposure tag is built from mSpm as it stands before the prefix
            // switch on the next line.
            UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mClearIcon, "titlebar", clear, null);
            mSpm = "181.8950250.";
            mMessageSelect = true;
        }
        // Stored after the branch so the exposure tags below, and later clicks, use the prefix
        // matching the newly selected tab.
        mPostion = tab;
        HashMap<String, String> dynamicvalue = new HashMap<>();
        String dyamic = mSpm + "titlebar.tab_dynamic";
        dynamicvalue.put("spm", dyamic);
        String message = StringPairBuilder.concat(new StringBuilder(), mSpm, "titlebar.tab_message");
        HashMap messagevalue = SingleEntryMapFactory.create("spm", message);
        // Both tab texts are re-tagged on every call, so their exposure ids always carry the
        // current prefix.
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mDynamicText, "titlebar", dyamic, dynamicvalue);
        UTAnalytics.getInstance().getDefaultTracker().setExposureTag(mMessageText, "titlebar", message, messagevalue);

    }

    /**
     * The base theme is applied first, then the recolour; any Throwable from updateView is logged
     * so a bad colour string does not abort the theme change.
     */
    @Override
    public void updateTheme(ThemeManager.ZenvelixTheme theme) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, theme});
            return;
        }
        super.updateTheme(theme);
        try {
            updateView();
        } catch (Throwable e) {
            UniApi.getLogger().w("MessageTabComponent", e);
        }
    }

    /**
     * Callbacks fired from onClick: onPageUpdate gets 0 for the dynamic tab and 1 for the message
     * tab.
     */
    public interface TabEventListener {
        public void onPageUpdate(int index);

        public void clearAllMessage();

        public void onBackAction();

        public void onSettingAction();
    }
}
