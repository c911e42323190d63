/*
 * Drives the bottom bar of the POI detail page: bindViews looks up the bar's child views in an
 * inflated layout, and bindIconList then walks the server's icon list, filling in each known slot
 * and wiring its click handler. Entries typed "4", "5", "6" and "7" map to check-in, write
 * comment, add to journey and book, and any other type is skipped. Check-in and comment state live
 * in the attended and hasCommented fields, which the list seeds and the check-in callbacks update.
 * bindViews must run before bindIconList, because the latter uses the view fields without null
 * checks. Each method other than the constructor, and each callback, first runs the same
 * InstrumentAPI check; when it passes, the arguments go to surgeon$dispatch and the method returns
 * without running its own body.
 */
package com.taobao.trip.destination.poi.biz;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.activity.NewPoiDetailActivity;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;
import com.taobao.trip.destination.poi.net.PoiBottomStateLoader;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.view.gudieview.GuideBuilder;
import com.taobao.trip.destination.ui.DestinationSpmHandler;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.login.Login;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

import app.util.StringBundleFactory;

/**
 * Description:目的地详情页底部按钮
 */
public class NewPoiBottomBarManager {
    // hot-patch hook, looked up by name
    private static transient ISurgeon $surgeonFlag;

    private TextView writeCommentTextView;
    private TextView rewardTextView;
    private TextView attendanceTextView;
    private TextView journeyTextView;
    private LinearLayout writeCommentLayout;
    private LinearLayout attendanceLayout;
    private LinearLayout addJourneyLayout;
    private View bottomBarView;
    private IconFontTextView writeCommentIcon;
    private View insideBottomBar;
    /**
     * Sent as "itemId" in every exposure and click tracking map, and passed to the state loader as
     * the place to check in to or cancel.
     */
    private String poiId;
    /**
     * Host for toasts and navigation. The book handler casts it to NewPoiDetailActivity to scroll
     * to a module.
     */
    private Activity activity;
    /**
     * Fetched once at construction, then checked on each check-in tap.
     */
    private Login login;
    // 底部跟状态相关数据业务层写在一起
    private PoiBottomStateLoader stateLoader;
    /**
     * Stays false until a type "5" entry carries a non-empty flag. While true, tapping write
     * comment shows a toast instead of navigating.
     */
    private boolean hasCommented;
    /**
     * Chooses between attend and cancelAttend on each tap. Only the onSuccess callbacks flip it,
     * so a failed request leaves it as it was.
     */
    private boolean attended;
    /**
     * Set only by bindViews; type "7" entries fill it.
     */
    private TextView bookButton;

    /**
     * Stores the place id and host activity and prepares the login handle and state loader. No
     * views are touched until bindViews runs.
     */
    public NewPoiBottomBarManager(String poiId, Activity activity) {
        this.poiId = poiId;
        this.activity = activity;
        login = UniApi.getLogin();
        // On a freshly built instance the field is still null, so this branch always creates the
        // loader.
        if (stateLoader == null) {
            stateLoader = new PoiBottomStateLoader();
        }
    }

    /**
     * Applies one icon list to the bar. It reads each entry's type, title, flag and jump data,
     * sets text and visibility, reports an exposure, and installs a click listener that captures
     * that entry. Calling it again re-reads the flags and replaces the listeners.
     */
    public void bindIconList(final NewPoiDetailDataBean.DataBean dataBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, dataBean});
            return;
        }
        // Shown before the empty check, so with an empty icon list the bar still appears with
        // whatever the layout itself holds.
        bottomBarView.setVisibility(View.VISIBLE);
        if (CollectionUtils.isEmpty(dataBean.iconList)) {
            return;
        }
        List<NewPoiDetailDataBean.DataBean.IconListBean> items = dataBean.iconList;
        // Each matching entry overwrites the same views and listeners. If two entries share a
        // type, the later one's text and click handler win, because setOnClickListener replaces
        // the previous listener.
        for (int i = 0; i < items.size(); i++) {
            NewPoiDetailDataBean.DataBean.IconListBean iconBean = items.get(i);
            // Entries that are null or have an empty type are skipped. The switch matches the type
            // string exactly, so "04" or " 4" fall through untouched.
            if (iconBean != null && !TextUtils.isEmpty(iconBean.type)) {
                switch (iconBean.type) {
                    case "4"://有来
                        HashMap<String, String> propsAttendance = new HashMap<>();
                        propsAttendance.put("itemId", poiId);
                        // Exposure is reported on every bind, even when the title is empty and the
                        // slot ends up invisible.
                        UniApi.getUserTracker().trackExposure("181.9659619.bottom_bar.has_gone", attendanceLayout, propsAttendance);
                        if (!TextUtils.isEmpty(iconBean.title)) {
                            attendanceTextView.setText(iconBean.title);
                            attendanceLayout.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE keeps the slot's width in the bar, so the other buttons do
                            // not shift when check-in has no title.
                            attendanceLayout.setVisibility(View.INVISIBLE);
                        }
                        if (!TextUtils.isEmpty(iconBean.flag)) {
                            // parseBoolean is true only for "true" in any letter case; "1" or
                            // "yes" give false. An empty flag keeps the current value, which is
                            // false on first bind.
                            attended = Boolean.parseBoolean(iconBean.flag);
                        }
                        attendanceLayout.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View v) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                    return;
                                }
                                // A logged-out tap only starts login and returns. The user has to
                                // tap again after logging in to check in.
                                if (!login.isLoggedIn()) {
                                    login.login(true);
                                    return;
                                }
                                // The current flag decides the request. Example: attended is
                                // false, so the tap calls attend, and on success the flag becomes
                                // true and the label reads "已签到". The next tap then calls
                                // cancelAttend.
                                if (!attended) {
                                    stateLoader.attend(poiId, new PoiBottomStateLoader.OptionCallBack() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void onSuccess() {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "1")) {
                                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                                return;
                                            }
                                            HashMap<String, String> props = new HashMap<>();
                                            props.put("itemId", poiId);
                                            props.put("action", "sure");
                                            // The click is reported only after the server accepts
                                            // the check-in, with action "sure", so failed attempts
                                            // are not logged as clicks.
                                            DestinationSpmHandler.uploadClickProps2(attendanceLayout,
                                                    "has_gone",
                                                    props,
                                                    "181.9659619.bottom_bar.has_gone");
                                            // Updated before the label so that a tap right after
                                            // this callback sends the cancel request.
                                            attended = true;
                                            attendanceTextView.setText("已签到");
                                            UIHelper.showToast(activity, "厉害了，又签到一个地点", Toast.LENGTH_SHORT);
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "2")) {
                                                surgeon.surgeon$dispatch("2", new Object[]{this, error});
                                                return;
                                            }
                                            UniApi.getLogger().d("NewPoiBottomBarManager", error);
                                            UIHelper.showToast(activity, "签到失败，请稍后重试", Toast.LENGTH_SHORT);
                                        }
                                    });
                                } else {
                                    // Cancelling sends the same tracking id with action "cancel"
                                    // on success and resets the label to the plain "签到" text.
                                    stateLoader.cancelAttend(poiId, new PoiBottomStateLoader.OptionCallBack() {
                                        private static transient ISurgeon $surgeonFlag;

                                        @Override
                                        public void onSuccess() {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "1")) {
                                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                                return;
                                            }
                                            HashMap<String, String> props = new HashMap<>();
                                            props.put("itemId", poiId);
                                            props.put("action", "cancel");
                                            DestinationSpmHandler.uploadClickProps2(attendanceLayout,
                                                    "has_gone",
                                                    props,
                                                    "181.9659619.bottom_bar.has_gone");
                                            attended = false;
                                            attendanceTextView.setText("签到");
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            ISurgeon surgeon = $surgeonFlag;
                                            if (InstrumentAPI.support(surgeon, "2")) {
                                                surgeon.surgeon$dispatch("2", new Object[]{this, error});
                                                return;
                                            }
                                            UniApi.getLogger().d("NewPoiBottomBarManager", error);
                                            // A failed cancel shows the same retry toast as a
                                            // failed check-in.
                                            UIHelper.showToast(activity, "签到失败，请稍后重试", Toast.LENGTH_SHORT);
                                        }
                                    });

                                }
                            }
                        });
                        break;
                    case "5"://写评论
                        HashMap<String, String> propsWriteComments = new HashMap<>();
                        propsWriteComments.put("itemId", poiId);
                        // Here the exposure is tied to the text view, not the clickable layout
                        // used by the other slots.
                        UniApi.getUserTracker().trackExposure("181.9659619.bottom_bar.write_comment",
                                writeCommentTextView, propsWriteComments);
                        if (!TextUtils.isEmpty(iconBean.title)) {
                            // An empty title keeps whatever text the comment label already has;
                            // the slot itself is never hidden.
                            writeCommentTextView.setText(iconBean.title);
                        }

                        //已有评论显示对应icon
                        if (!TextUtils.isEmpty(iconBean.rewardText)) {
                            rewardTextView.setText(iconBean.rewardText);
                        } else {
                            // An empty reward text hides the tag with GONE. The non-empty branch
                            // only sets text and does not change visibility, so a tag hidden by an
                            // earlier bind stays hidden.
                            rewardTextView.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(iconBean.flag)) {
                            hasCommented = Boolean.parseBoolean(iconBean.flag);
                        }
                        // The flag picks the icon glyph: one for an existing comment, another for
                        // a new one. With no flag, the value left from the previous bind is used.
                        if (hasCommented) {
                            writeCommentIcon.setText(R.string.icon_yipinglun);
                        } else {
                            writeCommentIcon.setText(R.string.icon_pinglun_xin);
                        }

                        // OnSingleClickListener is used here and for booking, while check-in and
                        // journey use a plain listener.
                        writeCommentLayout.setOnClickListener(new OnSingleClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSingleClick(View v) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                    return;
                                }
                                HashMap<String, String> props = new HashMap<>();
                                props.put("itemId", poiId);
                                DestinationSpmHandler.uploadClickProps2(writeCommentLayout,
                                        "write_comment",
                                        props,
                                        "181.9659619.bottom_bar.write_comment");

                                // Once a comment exists, the tap shows the string resource instead
                                // of opening the editor.
                                if (hasCommented) {
                                    UIHelper.showToast(activity, activity.getResources().getString(R.string.destination_poi_detail_sign_fail), Toast.LENGTH_SHORT);
                                } else {
                                    // When jumpInfo is null, the tap only records the click.
                                    if (iconBean.jumpInfo != null) {
                                        Bundle extras = StringBundleFactory.stringBundle("startActivityForResult", "true");
                                        extras.putString("source", NewPoiDetailActivity.mJumpIntentData);
                                        // Opens the comment page for a result with request code 1.
                                        // The extras carry "startActivityForResult" = "true" and
                                        // the activity's jump data under "source".
                                        UniApi.getNavigator().openPageForResult(activity, iconBean.jumpInfo.getJumpInfoUrl(), extras, 1);
                                    }
                                }
                            }
                        });
                        break;
                    case "6"://加入行程
                        HashMap<String, String> propsjJolurney = new HashMap<>();
                        propsjJolurney.put("itemId", poiId);
                        UniApi.getUserTracker().trackExposure("181.9659619.bottom_bar.add_journey",
                                addJourneyLayout, propsjJolurney);
                        // Same scheme as check-in: an empty title makes the slot INVISIBLE but
                        // keeps its space.
                        if (!TextUtils.isEmpty(iconBean.title)) {
                            journeyTextView.setText(iconBean.title);
                            addJourneyLayout.setVisibility(View.VISIBLE);
                        } else {
                            addJourneyLayout.setVisibility(View.INVISIBLE);
                        }
                        addJourneyLayout.setOnClickListener(new View.OnClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onClick(View v) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                    return;
                                }
                                HashMap<String, String> props = new HashMap<>();
                                props.put("itemId", poiId);
                                DestinationSpmHandler.uploadClickProps2(v,
                                        "add_journey",
                                        props,
                                        "181.9659619.bottom_bar.add_journey");
                                //点击 => 加入我的行程
                                Bundle bundle = new Bundle();
                                // The jump info is turned into a URL and handed to the web view
                                // page under the "url" key.
                                bundle.putString("url", JumpUtils.buildJumpUrl(iconBean.jumpInfo));
                                UniApi.getNavigator().openPage(activity, "zenvelix://act_webview", bundle);
                                // Zero animation resources for both directions, so the page switch
                                // plays no transition.
                                activity.overridePendingTransition(0, 0);
                            }
                        });
                        break;
                    case "7"://预定按钮
                        HashMap<String, String> propsBook = new HashMap<>();
                        propsBook.put("itemId", poiId);
                        UniApi.getUserTracker().trackExposure("181.9659619.bottom_bar.book",
                                bookButton, propsBook);
                        if (!TextUtils.isEmpty(iconBean.title)) {
                            bookButton.setText(iconBean.title);
                            bookButton.setVisibility(View.VISIBLE);
                        } else {
                            // Unlike the other slots, booking uses GONE, so with no title the
                            // button takes no space.
                            bookButton.setVisibility(View.GONE);
                        }
                        //点击预定，跳到对应模块
                        bookButton.setOnClickListener(new OnSingleClickListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSingleClick(View v) {
                                ISurgeon surgeon = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon, "1")) {
                                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                    return;
                                }
                                HashMap<String, String> props = new HashMap<>();
                                props.put("itemId", poiId);
                                DestinationSpmHandler.uploadClickProps2(attendanceLayout,
                                        "book",
                                        props,
                                        "181.9659619.bottom_bar.book");

                                // Jumping needs a feature with a non-empty topTabName and a host
                                // that is a NewPoiDetailActivity. Otherwise the tap is only
                                // tracked.
                                NewPoiDetailDataBean.DataBean.IconListBean.FeatureBean featureBean = iconBean.feature;
                                if (featureBean != null && !TextUtils.isEmpty(featureBean.topTabName)) {
                                    if (activity instanceof NewPoiDetailActivity) {
                                        ((NewPoiDetailActivity) activity).moveToModuleByTopTabName(iconBean.feature.topTabName);
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Resolves the bar and its children from the given root. If the bar id is missing,
     * findViewById returns null and the next lookup throws. If an id points at another view type,
     * the casts throw ClassCastException. This must run before bindIconList.
     */
    public void bindViews(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        // Every child lookup below searches inside this bar, not the whole page, so the ids only
        // need to be unique within the bar.
        bottomBarView = view.findViewById(R.id.destination_poi_detail_bottom_bar);
        writeCommentTextView = (TextView) bottomBarView.findViewById(R.id.tv_write_comments);
        rewardTextView = (TextView) bottomBarView.findViewById(R.id.tv_activity_tag);
        attendanceTextView = (TextView) bottomBarView.findViewById(R.id.tv_attendance);
        journeyTextView = (TextView) bottomBarView.findViewById(R.id.tv_journey);
        writeCommentLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_write_comment_layout);
        attendanceLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_ll_attendance_layout);
        addJourneyLayout = (LinearLayout) bottomBarView.findViewById(R.id.ll_add_journey_layout);
        writeCommentIcon = (IconFontTextView) bottomBarView.findViewById(R.id.iftv_write_comment_icon);
        IconFontTextView joinIcon = (IconFontTextView) bottomBarView.findViewById(R.id.fiv_join_icon);
        insideBottomBar = bottomBarView.findViewById(R.id.ll_new_inside_bottom_bar);
        bookButton = (TextView) bottomBarView.findViewById(R.id.tv_book_button);
    }

    private static class GuideVisibilityListener implements GuideBuilder.OnVisibilityChangedListener {
        private static transient ISurgeon $surgeonFlag;
    }
}
