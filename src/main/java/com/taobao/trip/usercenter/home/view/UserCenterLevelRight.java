/*
 * Renders a user-center card for member benefits: a background image, a title row and a vertically
 * sliding carousel of benefit items, and the whole card opens a link when tapped. The constructor
 * builds the fixed child views, and `setData` later fills them. `setData` picks the background,
 * title and carousel item type from the member level, resizes the carousel to match the data, and
 * restarts scrolling. `pauseScroll` and `startScroll` control the carousel. `uploadManualExposure`
 * reports the carousel items shown since its last call. Each public method, and the private
 * `getBgUrl`, first asks `InstrumentAPI` whether `$surgeonFlag` handles its key; if so, it
 * forwards its arguments through `surgeon$dispatch` instead of running its own body.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.subview.F4LevelRightRecommendView;
import com.taobao.trip.usercenter.home.view.subview.LevelRightItemView;
import com.taobao.trip.usercenter.home.view.subview.LevelRightRecommendView;
import com.taobao.trip.usercenter.home.view.subview.LevelRightTitle;
import com.taobao.trip.usercenter.home.view.subview.UserCenterViewFlipper;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.ui.net.UserCenterActiveMemberNet;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;
import com.taobao.trip.usercenter.util.UserCenterManualExposureUtils;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.List;

import app.util.LowerCaseAppender;
import app.util.StringBuilderFactory2;
import app.util.StringIntConcat;

public class UserCenterLevelRight extends FrameLayout {
    private LevelRightTitle titleView;
    private ZenvelixImageView backgroundImage;
    private ZenvelixImageView cornerImage;
    private UserCenterViewFlipper viewFlipper;
    /**
     * Tracking key used for both the card's exposure in `setData` and the page open on click;
     * `trackName` is passed alongside it in those calls.
     */
    private String spm = "181.8844147.member_right.rightall";
    private String trackName = "RightAll";
    /**
     * Last level given to `setData`. It decides whether the carousel's child views must be
     * rebuilt, and whether a click first calls `UserCenterActiveMemberNet.activate` (level "0").
     */
    private String memberLevel;
    /**
     * Rebuilt on every `setData` call with only the `isValidVip` flag, and passed as extra data
     * when a click opens the page.
     */
    private JSONObject vipParams;
    /**
     * Taken from the right-up button bean in `setData`; while it is null or empty, clicks on the
     * card do nothing.
     */
    private String jumpUrl;

    public UserCenterLevelRight(@NonNull Context context) {
        this(context, null);
    }

    public UserCenterLevelRight(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All sizes go through `UnitUtils.px2adapterPx`, so the numbers here are design values, not
     * final pixels. Children are added in this order: background, corner image, title, carousel.
     * In a `FrameLayout`, that makes each later child draw above the ones added before it.
     */
    public UserCenterLevelRight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            int itemHeightWidth, itemHeightHeight, itemLeftMargin, itemTopMargin;
            itemHeightWidth = UnitUtils.px2adapterPx(context, 36);
            itemHeightHeight = UnitUtils.px2adapterPx(context, 102);
            itemLeftMargin = UnitUtils.px2adapterPx(context, 30);
            itemTopMargin = UnitUtils.px2adapterPx(context, 60);
            backgroundImage = new ZenvelixImageView(context);
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // This horizontal padding and the local drawable only show until `setData` runs, which
            // clears the padding and loads a remote image instead.
            backgroundImage.setPadding(itemHeightWidth, 0, itemHeightWidth, 0);
            backgroundImage.setImageResource(R.drawable.usercenter_home_levelright_corner);
            addView(backgroundImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            cornerImage = new ZenvelixImageView(context);
            cornerImage.setImageUrl("https://img.alicdn.com/tfs/TB1CAHM3YY1gK0jSZTEXXXDQVXa-153-44.png");
            cornerImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // The corner image is 102 by 30 design units, placed 60 from the left and 30 from the
            // top.
            LayoutParams clayParams = new LayoutParams(itemHeightHeight, itemLeftMargin);
            clayParams.setMargins(itemTopMargin, itemLeftMargin, 0, 0);
            addView(cornerImage, clayParams);

            titleView = new LevelRightTitle(context);
            LayoutParams lparams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.END;
            lparams.setMargins(0, UnitUtils.px2adapterPx(context, 19), 0, 0);
            titleView.setLayoutParams(lparams);
            titleView.setOrientation(LinearLayout.HORIZONTAL);
            titleView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // The initial title call passes level "3", the fixed text "全部权益", empty strings and a
            // null listener, so the row shows something before real data arrives.
            titleView.setPadding(UnitUtils.px2adapterPx(context, 284), 0, UnitUtils.px2adapterPx(context, 60), 0);
            titleView.refreshView("3", false, false, "全部权益", "", "", "", "", "", "", null);
            addView(titleView);

            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                viewFlipper = new UserCenterViewFlipper(context);
                LayoutParams plparams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The carousel fills the card below a top margin of 76 design units, which leaves
                // room for the title row above it.
                plparams.setMargins(0, UnitUtils.px2adapterPx(getContext(), 76), 0, 0);
                addView(viewFlipper, plparams);
                // The carousel advances every 6000 ms, and each slide animation runs for 500 ms.
                viewFlipper.setFlipInterval(6000);

                if (!InstrumentAPI.support($surgeonFlag, "3")) {
                    // The incoming item starts one full height of itself below and slides up into
                    // place (Y goes from 1.0 to 0.0, relative to self).
                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    translateAnimation.setDuration(500);
                    // The outgoing item slides up by its own height (Y goes from 0.0 to -1.0), so
                    // both items move upward together.
                    TranslateAnimation translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                    translateAnimation2.setDuration(500);
                    viewFlipper.setInAnimation(translateAnimation);
                    viewFlipper.setOutAnimation(translateAnimation2);
                } else {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                }
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context});
            }
            // `clickListener` is an instance field initializer, so it is already assigned once
            // `super(...)` has returned and before this line runs, even though it is declared
            // below the constructor.
            setOnClickListener(clickListener);
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }
    }

    /**
     * Same listener is handed to the title row in `setData`, so a tap on the title behaves the
     * same as a tap on the card.
     */
    private OnClickListener clickListener = new OnSingleClickListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onSingleClick(View view) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
            } else {
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }

                // For level "0", the activation request is sent first, and the page opens from
                // inside its callback. The page opens whether the request finishes or fails, so
                // the user always reaches `jumpUrl`.
                if ("0".equals(memberLevel)) {
                    UserCenterActiveMemberNet.activate(getContext(), null, new FusionCallBack() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onFinish(FusionMessage message) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                            } else {
                                super.onFinish(message);
                                // `view`, `jumpUrl`, `spm` and `vipParams` are read when the
                                // callback runs, not when the tap happens. A `setData` call made
                                // in between changes what is opened.
                                OpenPageHelper.openPageWithUT(view, getContext(), jumpUrl, trackName, spm, vipParams);
                            }
                        }

                        @Override
                        public void onFailed(FusionMessage message) {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, message});
                            } else {
                                super.onFailed(message);
                                OpenPageHelper.openPageWithUT(view, getContext(), jumpUrl, trackName, spm, vipParams);
                            }
                        }
                    });
                } else {
                    OpenPageHelper.openPageWithUT(view, getContext(), jumpUrl, trackName, spm, vipParams);
                }
            }
        }
    };

    /**
     * Dereferences `viewFlipper`, so it relies on the constructor having created the carousel.
     */
    public void pauseScroll() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            viewFlipper.stopNewFlipping();
        }
    }

    public void startScroll() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            viewFlipper.startNewFlipping();
        }
    }

    private static transient ISurgeon $surgeonFlag;

    /**
     * Sends one manual exposure event for each carousel item that `viewFlipper` reports as played.
     * It then resets that record, so the next call only covers items shown after this one.
     */
    public void uploadManualExposure() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        List<Integer> hasPlayedViews = viewFlipper.getHasPlayedView();
        for (int i = 0; i < hasPlayedViews.size(); i++) {
            // The list holds carousel indices, not views; each index is resolved back to its
            // current child through `getItemView`.
            int index = hasPlayedViews.get(i);
            View view = viewFlipper.getItemView(index);
            JSONObject data;
            if (view != null) {
                // Each item type supplies its own key and view id. The view id is lowercased, and
                // the `duration` and `area` fields are fixed values passed on with every event.
                if (view instanceof LevelRightRecommendView) {
                    LevelRightRecommendView levelRightRecommendView = (LevelRightRecommendView) view;
                    String key = levelRightRecommendView.getSpm();
                    String vid = levelRightRecommendView.getTrackName();
                    data = new JSONObject();
                    data.put("viewid", vid.toLowerCase());
                    data.put("duration", "3500");
                    data.put("area", "1");
                    if (!TextUtils.isEmpty(levelRightRecommendView.getTouchDetailId())) {
                        data.put("touchDetailId", levelRightRecommendView.getTouchDetailId());
                    }
                    data.put("trackInfo", levelRightRecommendView.getTrackInfo());
                    UserCenterManualExposureUtils.manualExposureView(key, 3000L, data);
                } else if (view instanceof F4LevelRightRecommendView) {
                    F4LevelRightRecommendView f4View = (F4LevelRightRecommendView) view;
                    String key = f4View.getSpm();
                    String vid = f4View.getTrackName();
                    data = new JSONObject();
                    data.put("viewid", vid.toLowerCase());
                    data.put("duration", "3500");
                    data.put("area", "1");
                    if (!TextUtils.isEmpty(f4View.getTouchDetailId())) {
                        data.put("touchDetailId", f4View.getTouchDetailId());
                    }
                    data.put("trackInfo", f4View.getTrackInfo());
                    UserCenterManualExposureUtils.manualExposureView(key, 3000L, data);
                } else if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    for (int j = 0, len = linearLayout.getChildCount(); j < len; j++) {
                        View itemView = linearLayout.getChildAt(j);
                        if (itemView instanceof LevelRightItemView) {
                            LevelRightItemView levelRightItemView = (LevelRightItemView) itemView;
                            String key = levelRightItemView.getSpm();
                            String vid = levelRightItemView.getTrackName();
                            data = new JSONObject();
                            data.put("viewid", vid.toLowerCase());
                            data.put("duration", "3500");
                            data.put("area", "1");
                            if (!TextUtils.isEmpty(levelRightItemView.getTouchDetailId())) {
                                data.put("touchDetailId", levelRightItemView.getTouchDetailId());
                            }
                            data.put("touchDetailId", levelRightItemView.getTouchDetailId());
                            UserCenterManualExposureUtils.manualExposureView(key, 3000L, data);
                        }
                    }
                }
            }
        }
        // Without this reset, items already reported would be counted again on the next call.
        viewFlipper.resetExposureData();
    }

    public void setData(String memberLevel, boolean isValidCard, boolean isVip, UserCenterHomeData.MemberInfoBean.LevelRightBlockBean blockBean) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, memberLevel, isValidCard, isVip, blockBean});
        } else {
            // A missing block or an empty level hides the card and leaves every other field as it
            // was.
            if (blockBean == null || TextUtils.isEmpty(memberLevel)) {
                setVisibility(GONE);
                return;
            }
            if (!TextUtils.equals(this.memberLevel, memberLevel)) {
                // Level "3" uses `F4LevelRightRecommendView` items while other levels use
                // `LevelRightRecommendView`. So moving into or out of "3" drops all existing
                // items, and the resize below creates views of the right type. Changes between two
                // other levels keep the views.
                if ("3".equals(this.memberLevel) || "3".equals(memberLevel)) {
                    viewFlipper.clearAllViews();
                }
                this.memberLevel = memberLevel;
            }

            vipParams = new JSONObject();
            vipParams.put("isValidVip", isVip);

            // Undoes the constructor's placeholder layout: the background loses its padding and
            // the corner image is hidden for as long as data is bound.
            backgroundImage.setPadding(0, 0, 0, 0);
            cornerImage.setVisibility(GONE);
            // Scrolling and the slide animations stay stopped while children are added, removed
            // and rebound; they restart together at the end.
            pauseScroll();
            viewFlipper.pauseInOutAnimation();

            backgroundImage.setImageUrl(getBgUrl(memberLevel, blockBean));
            JSONObject data = new JSONObject();
            data.put("isValidVip", isVip);
            // A separate JSON object carries the same `isValidVip` flag for the card's own
            // exposure, so `vipParams` is not shared with the exposure call.
            UserCenterExposureUtils.exposure(spm, this, data);

            UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.RightUpBtnBean btnBean = blockBean.getRightUpBtn();
            // Without a button bean, `jumpUrl` and the title keep their values from the previous
            // call, or the constructor's placeholder title on the first call.
            if (btnBean != null) {
                String key = spm;
                String vid = trackName;
                jumpUrl = btnBean.getUrl();
                titleView.refreshView(memberLevel, isValidCard, isVip, btnBean.getText(), btnBean.getTextColor(), btnBean.getUrl(), btnBean.getImage(), btnBean.getDesc(), key, vid, this.clickListener);
            }

            List<UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.CarouselBean> beans = blockBean.getCarousel();
            // An empty list is filled, in place, with one generated item for the level, so the
            // carousel never ends up empty when the list exists. A null list instead counts as
            // zero items.
            if (beans != null && beans.size() == 0) {
                beans.add(UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.generateCarouselBean(memberLevel));
            }

            int viewSize = viewFlipper.getItemCount();
            int itemViewSize = null == beans ? 0 : beans.size();

            // Brings the number of carousel children to the number of beans by trimming or
            // appending at the end. For example, 3 existing children and 1 bean removes the last
            // child twice; 1 child and 3 beans appends 2 new views.
            if (viewSize != itemViewSize) {
                if (viewSize > itemViewSize) {
                    for (int i = viewSize - itemViewSize; i > 0; i--)
                        viewFlipper.clearViewByIndex(viewFlipper.getItemCount() - 1);
                } else {
                    // New views are chosen by the incoming level, matching the clear-all rule
                    // above for transitions to or from "3".
                    for (int i = itemViewSize - viewSize; i > 0; i--) {
                        if ("3".equals(memberLevel)) {
                            F4LevelRightRecommendView view = new F4LevelRightRecommendView(getContext());
                            viewFlipper.setView(view);
                        } else {
                            LevelRightRecommendView view = new LevelRightRecommendView(getContext());
                            viewFlipper.setView(view);
                        }
                    }
                }
            }

            if (beans != null) {
                // Binds bean `i` to child `i`. `y` is "Right_Carousel" joined with the index. The
                // tracking key is built by `LowerCaseAppender` from `y` and a builder seeded with
                // the "181.8844147.member_right." prefix, so each position gets its own key.
                for (int i = 0, len = itemViewSize; i < len; i++) {
                    UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.CarouselBean item = beans.get(i);
                    View view = viewFlipper.getItemView(i);
                    String y = StringIntConcat.concat("Right_Carousel", i);
                    String key = LowerCaseAppender.append(y, StringBuilderFactory2.create("181.8844147.member_right."));
                    if (view instanceof LevelRightRecommendView) {
                        LevelRightRecommendView levelRightRecommendView = (LevelRightRecommendView) view;
                        // Only the non-F4 view receives the level and card validity; the F4 view
                        // gets just the bean, key and view id.
                        levelRightRecommendView.refreshView(memberLevel, isValidCard, item, key, y);
                    }
                    if (view instanceof F4LevelRightRecommendView) {
                        F4LevelRightRecommendView f4levelRightRecommendView = (F4LevelRightRecommendView) view;
                        f4levelRightRecommendView.refreshView(item, key, y);
                    }
                }
            }

            // The first item is on screen without any flip, so index 0 is marked as played here;
            // otherwise `uploadManualExposure` would never report it unless a flip came back to
            // it.
            viewFlipper.addhasPlayedView(0);
            viewFlipper.restartInOutAnimation();
            viewFlipper.replay();
            startScroll();
            setVisibility(VISIBLE);
        }
    }

    /**
     * A non-empty background from the block always wins. Otherwise an empty level gets its own
     * default, and the level string picks one of three specific images or the shared fallback.
     */
    private String getBgUrl(String level, UserCenterHomeData.MemberInfoBean.LevelRightBlockBean blockBean) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8", new Object[]{this, level, blockBean});
        } else {
            String url = blockBean.getBackground();
            if (TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(level)) {
                    url = "https://img.alicdn.com/imgextra/i4/O1CN01YV8hiL1LGcbQrR1W3_!!6000000001272-2-tps-750-207.png";
                } else {
                    // Levels not listed here, including "0", fall through to the default image.
                    switch (level) {
                        case "2":
                            url = "https://gw.alicdn.com/imgextra/i2/O1CN01XjqHf127FnOoXH34f_!!6000000007768-2-tps-750-207.png";
                            break;
                        case "3":
                            url = "https://gw.alicdn.com/imgextra/i1/O1CN01ZQolOT1FJvinywFHm_!!6000000000467-2-tps-750-207.png";
                            break;
                        case "101":
                            url = "https://gw.alicdn.com/imgextra/i1/O1CN01pWSyEL1jKKXhEZnxE_!!6000000004529-2-tps-750-207.png";
                            break;
                        default:
                            url = "https://gw.alicdn.com/imgextra/i1/O1CN01Hm2pul1h60vXwil9s_!!6000000004227-2-tps-750-207.png";
                            break;
                    }
                }

            }
            return url;
        }
    }

}
