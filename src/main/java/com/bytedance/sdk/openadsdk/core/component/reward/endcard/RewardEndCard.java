/*
 * Builds, in code, the end card view for a video ad activity and controls what the surrounding
 * layout shows once it is up. createEndCardView picks one of several view trees. A live-card
 * layout wins whenever LiveCardUtils reports a live card. Otherwise the layout depends on
 * orientation and on the ratio field multiplied by 1000 and truncated, and some cases go to
 * EndCardLayouts factories. createLayout stores a RewardEndCardLayout in the inherited
 * rewardLayout field; refreshLayout, refreshContent and updateCountdownVisibility then switch its
 * top bar, skip control, live tag and countdown on or off and configure the bottom bar.
 * finishIfNeeded uses slot settings, the static LiveJumpState flags and video completion to decide
 * whether to finish the activity, and adjustDecorPadding insets the window's decor view.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout;
import com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardEndCardLayout;
import com.bytedance.sdk.openadsdk.core.interact.handler.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.live.jump.state.LiveJumpState;
import com.bytedance.sdk.openadsdk.core.model.AdInfo2;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.bytedance.sdk.openadsdk.core.util.AdUtils;
import com.bytedance.sdk.openadsdk.core.util.DeviceUtils;
import com.bytedance.sdk.openadsdk.core.video.live.LiveCardUtils;
import com.bytedance.sdk.openadsdk.playable.PlayableUtils;
import com.bytedance.sdk.openadsdk.res.EndCardLayouts;
import com.bytedance.sdk.openadsdk.widget.TTRoundRectImageView;

import java.util.Objects;

import app.util.DrawableStyler;
import app.util.RuleLayoutParamsFactory2;
import app.util.TextViewLayout;

/**
 * Depends on state declared in RewardBaseEndCard. The fields activity, adInfo, ratio, orientation,
 * rewardLayout, bottomBar, videoManager, forceFinish, clickInterceptor and
 * secondaryClickInterceptor are all read here but none is declared in this class.
 */
public class RewardEndCard extends RewardBaseEndCard {

    /**
     * Passes both arguments straight to the base constructor; this class adds no state of its own.
     */
    public RewardEndCard(TTBaseVideoActivity activity, AdInfo2 adInfo) {
        super(activity, adInfo);
    }

    /**
     * True when PlayableUtils reports the ad as playable. Together with isLiveAd this decides
     * whether the bottom bar gets the live style in refreshLayout and refreshContent, and what
     * isPlayableOrLive reports.
     */
    private boolean isPlayableAd() {
        return PlayableUtils.isPlayable(adInfo);
    }

    /**
     * Compares the ad's screen ratio with exactly 100, so 100 gives false and any other value,
     * including 0 or a negative one, gives true. It is static, so callers need only an AdInfo2 and
     * no end card instance.
     */
    public static boolean hasCustomRatio(AdInfo2 adInfo) {
        return adInfo.getScreenRatio() != 100;
    }

    /**
     * Delegates to AdInfo2.isLiveAd. This one check drives the live branches of refreshLayout and
     * refreshContent, and the results of isLiveEndCard, isPlayableOrLive and shouldShowLiveLayer.
     */
    private boolean isLiveAd() {
        return AdInfo2.isLiveAd(adInfo);
    }

    /**
     * Returns a newly built view tree on each call. The live-card check comes first and ignores
     * both orientation and ratio, so only non-live cards reach the ratio switch. Branches reuse
     * the same id for a view in the same role; for example, every hand-built branch gives its
     * video container 2114387921, and every non-live one gives its image 2114387718. When changing
     * an id in one branch, keep the RelativeLayout rules that name it in step, or the dependent
     * views lose their anchors.
     */
    @Override
    public View createEndCardView() {
        if (LiveCardUtils.isLiveCard(adInfo)) {
            TTBaseVideoActivity activity = this.activity;
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setId(2114387959);
            // The video container fills the root and is added first, so every later child draws on
            // top of it in the RelativeLayout's child order.
            FrameLayout videoContainer = new FrameLayout(activity);
            videoContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoContainer.setId(2114387921);
            relativeLayout.addView(videoContainer);
            ImageView mLiveStatusView = new ImageView(activity);
            mLiveStatusView.setId(2114387944);
            // The status icon is 45x16dp. ALIGN_TOP lines its top edge up with the video
            // container's top, and because that container fills the root, the 52dp top margin puts
            // the icon 52dp below the root's top and 10dp in from the start.
            RelativeLayout.LayoutParams statusViewLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 45.0f), DeviceUtils.dipToPx(activity, 16.0f));
            statusViewLp.addRule(RelativeLayout.ALIGN_TOP, 2114387921);
            statusViewLp.setMargins(DeviceUtils.dipToPx(activity, 10.0f), DeviceUtils.dipToPx(activity, 52.0f), 0, 0);
            mLiveStatusView.setLayoutParams(statusViewLp);
            ResourceUtils.setImageDrawable(activity, "tt_live_ad_status_icon", mLiveStatusView);
            relativeLayout.addView(mLiveStatusView);
            TextView adLabelLiveTextView = new TextView(activity);
            adLabelLiveTextView.setId(2114387664);
            // The ad label is a fixed 36x14dp and pinned to the bottom. It has no horizontal rule,
            // so it sits at the start edge plus its 16dp margin, and 16dp above the bottom.
            RelativeLayout.LayoutParams adLabelTvLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 36.0f), DeviceUtils.dipToPx(activity, 14.0f));
            adLabelTvLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adLabelTvLp.setMargins(DeviceUtils.dipToPx(activity, 16.0f), 0, 0, DeviceUtils.dipToPx(activity, 16.0f));
            adLabelLiveTextView.setLayoutParams(adLabelTvLp);
            ResourceUtils.setBackground(activity, "tt_ad_logo_new", adLabelLiveTextView);
            relativeLayout.addView(adLabelLiveTextView);

            // This container spans the full width, is as tall as its content, is bottom-aligned
            // and is lifted 196dp by its bottom margin. It is created GONE, so it takes no space
            // and draws nothing until something else changes its visibility.
            RelativeLayout mDownloadContainer = new RelativeLayout(activity);
            mDownloadContainer.setId(2114387850);
            RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlParam.setMargins(0, 0, 0, DeviceUtils.dipToPx(activity, 196.0f));
            mDownloadContainer.setLayoutParams(rlParam);
            mDownloadContainer.setVisibility(View.GONE);

            // The label is centred horizontally inside the container. Its icon is drawn before the
            // text as a compound drawable at its intrinsic size, with an 8dp gap between icon and
            // text.
            TextView mLiveLoading = new TextView(activity);
            mLiveLoading.setId(2114387722);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mLiveLoading.setLayoutParams(lp);
            mLiveLoading.setGravity(Gravity.CENTER_HORIZONTAL);
            Drawable liveLoading = ResourceUtils.getDrawable(activity, "tt_live_ad_loading_btn_status");
            mLiveLoading.setCompoundDrawablesWithIntrinsicBounds(liveLoading, null, null, null);
            mLiveLoading.setCompoundDrawablePadding(DeviceUtils.dipToPx(activity, 8.0f));
            mLiveLoading.setText("点击进入直播间");
            mLiveLoading.setTextColor(Color.WHITE);
            mLiveLoading.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            mDownloadContainer.addView(mLiveLoading);
            // The left divider is 61x1dp. START_OF the label's id 2114387722 makes it end where
            // the label starts, and the 20dp end margin leaves a gap. The rule only works while
            // the label keeps that id inside this same container.
            ImageView mLeftLineButton = new ImageView(activity);
            mLeftLineButton.setId(2114387515);
            RelativeLayout.LayoutParams llLeftLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 61.0f), DeviceUtils.dipToPx(activity, 1.0f));
            llLeftLp.addRule(RelativeLayout.CENTER_VERTICAL);
            llLeftLp.addRule(RelativeLayout.START_OF, 2114387722);
            llLeftLp.setMargins(0, 0, DeviceUtils.dipToPx(activity, 20.0f), 0);
            mLeftLineButton.setLayoutParams(llLeftLp);
            mLeftLineButton.setBackgroundColor(Color.parseColor("#33FFFFFF"));
            mDownloadContainer.addView(mLeftLineButton);
            // The right divider mirrors the left one through END_OF on the same label id, but with
            // a 12dp gap instead of 20dp. Both dividers use #33FFFFFF, a white with alpha 0x33,
            // which makes them translucent.
            ImageView mRightLineButton = new ImageView(activity);
            mRightLineButton.setId(2114387514);
            RelativeLayout.LayoutParams llRightLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 61.0f), DeviceUtils.dipToPx(activity, 1.0f));
            llRightLp.addRule(RelativeLayout.CENTER_VERTICAL);
            llRightLp.addRule(RelativeLayout.END_OF, 2114387722);
            llRightLp.setMargins(DeviceUtils.dipToPx(activity, 12.0f), 0, 0, 0);
            mRightLineButton.setLayoutParams(llRightLp);
            mRightLineButton.setBackgroundColor(Color.parseColor("#33FFFFFF"));
            mDownloadContainer.addView(mRightLineButton);
            relativeLayout.addView(mDownloadContainer);
            return relativeLayout;
        }
        // Every branch below assigns convertView, either by building a tree inline or by taking
        // what an EndCardLayouts factory returns.
        View convertView = null;
        // 比例放大 1000 倍后取整，按固定取值选择布局
        int currRatio = (int) (this.ratio * 1000);
        // Orientation 1 is treated as portrait; isPortrait uses the same test. The int cast
        // truncates, so ratio 0.6667 gives 666, 1.5 gives 1500, 1.7778 gives 1777 and 0.5625 gives
        // 562. A ratio of 1.776 gives 1776, matches nothing and falls through to the default
        // layout.
        if (this.orientation == 1) {
            if (currRatio != 666) {
                if (currRatio != 1000) {
                    if (currRatio != 1500) {
                        // Portrait ratios other than 666, 1000, 1500 and 1777 reach this default
                        // layout, including 562, which has a dedicated layout only in landscape.
                        if (currRatio != 1777) {
                            TTBaseVideoActivity activity = this.activity;
                            RelativeLayout relativeLayout = new RelativeLayout(activity);
                            convertView = relativeLayout;
                            relativeLayout.setId(2114387959);
                            FrameLayout.LayoutParams rlParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            rlParam.gravity = Gravity.CENTER;
                            relativeLayout.setLayoutParams(rlParam);
                            FrameLayout videoContainer = new FrameLayout(activity);
                            videoContainer.setId(2114387921);
                            videoContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            relativeLayout.addView(videoContainer);
                            // The image is the same size as the video container and is added after
                            // it, so it covers the container. FIT_CENTER scales the whole picture
                            // to fit inside the view without cropping, leaving empty bands where
                            // the aspect ratios differ.
                            ImageView mImageView = new ImageView(activity);
                            mImageView.setId(2114387718);
                            mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            relativeLayout.addView(mImageView);
                            // The bottom bar is 60dp high, full width and bottom-aligned.
                            // #26000000 is black with alpha 0x26, so the media stays visible
                            // through the bar.
                            RelativeLayout mDownloadContainer = new RelativeLayout(activity);
                            mDownloadContainer.setId(2114387749);
                            RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(activity, 60.0f));
                            llParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            mDownloadContainer.setLayoutParams(llParam);
                            mDownloadContainer.setBackgroundColor(Color.parseColor("#26000000"));
                            // The rounded icon is 50x50dp at the bar's start, centred vertically
                            // and 15dp in from the edge.
                            ImageView mAppIconIv = new TTRoundRectImageView(activity);
                            mAppIconIv.setId(2114387728);
                            RelativeLayout.LayoutParams appIconLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 50.0f), DeviceUtils.dipToPx(activity, 50.0f));
                            appIconLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                            appIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
                            appIconLp.setMargins(DeviceUtils.dipToPx(activity, 15.0f), 0, 0, 0);
                            mAppIconIv.setLayoutParams(appIconLp);
                            mAppIconIv.setBackgroundColor(Color.TRANSPARENT);
                            mDownloadContainer.addView(mAppIconIv);
                            // The title is anchored END_OF the icon's id 2114387728 with a 5dp
                            // gap. It stays on one line and is cut with an ellipsis once it
                            // reaches 150dp.
                            TextView mTitleTv = new TextView(activity);
                            mTitleTv.setId(2114387708);
                            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
                            titleLp.addRule(RelativeLayout.END_OF, 2114387728);
                            titleLp.setMargins(DeviceUtils.dipToPx(activity, 5.0f), 0, 0, 0);
                            mTitleTv.setLayoutParams(titleLp);
                            mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                            mTitleTv.setGravity(Gravity.CENTER_VERTICAL);
                            mTitleTv.setMaxWidth(DeviceUtils.dipToPx(activity, 150.0f));
                            mTitleTv.setSingleLine(true);
                            mTitleTv.setTextColor(Color.parseColor("#B7B7B7"));
                            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                            mDownloadContainer.addView(mTitleTv);
                            TextView mDownloadTextView = new TextView(activity);
                            mDownloadTextView.setId(2114387962);
                            // The download button is a fixed 70x36dp, pinned to the bar's end with
                            // a 15dp end margin. Its solid blue GradientDrawable, a 4dp value and
                            // centred gravity are handed to DrawableStyler.
                            RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 70.0f), DeviceUtils.dipToPx(activity, 36.0f));
                            dLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                            dLp.addRule(RelativeLayout.CENTER_VERTICAL);
                            dLp.setMargins(0, 0, DeviceUtils.dipToPx(activity, 15.0f), 0);
                            mDownloadTextView.setLayoutParams(dLp);
                            GradientDrawable tvDownloadBg = new GradientDrawable();
                            tvDownloadBg.setColor(Color.parseColor("#4A90E2"));
                            DrawableStyler.styleView(tvDownloadBg, DeviceUtils.dipToPx(activity, 4.0f), mDownloadTextView, tvDownloadBg, Gravity.CENTER);
                            mDownloadTextView.setText("下载");
                            mDownloadTextView.setTextColor(Color.WHITE);
                            mDownloadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            mDownloadContainer.addView(mDownloadTextView);
                            relativeLayout.addView(mDownloadContainer);
                            TextView adLabelTextView = new TextView(activity);
                            // The two -2 arguments equal WRAP_CONTENT. The ABOVE rule on
                            // 2114387749 places the ad label just over the bottom bar, which
                            // depends on the bar carrying that id in this same root.
                            RelativeLayout.LayoutParams adLabelLp = TextViewLayout.withIdParams(adLabelTextView, 2114387664, -2, -2);
                            adLabelLp.addRule(RelativeLayout.ABOVE, 2114387749);
                            adLabelLp.setMargins(DeviceUtils.dipToPx(activity, 16.0f), 0, 0, DeviceUtils.dipToPx(activity, 10.0f));
                            adLabelTextView.setLayoutParams(adLabelLp);
                            ResourceUtils.setBackground(activity, "tt_ad_logo_new", adLabelTextView);
                            adLabelTextView.setGravity(Gravity.CENTER);
                            // The label gets 2dp of start padding in this branch only; the other
                            // hand-built branches leave the label's padding unset.
                            adLabelTextView.setPadding(DeviceUtils.dipToPx(activity, 2.0f), 0, 0, 0);
                            relativeLayout.addView(adLabelTextView);
                        } else {
                            // Ratio 1777 in portrait: a white root with a slimmer 48dp bar whose
                            // text column stacks a title and a description.
                            TTBaseVideoActivity activity = this.activity;
                            RelativeLayout relativeLayout = new RelativeLayout(activity);
                            convertView = relativeLayout;
                            FrameLayout.LayoutParams rlParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            rlParam.gravity = Gravity.CENTER;
                            relativeLayout.setLayoutParams(rlParam);
                            //全屏的父容器
                            relativeLayout.setId(2114387959);
                            relativeLayout.setBackgroundColor(Color.WHITE);
                            //容纳video的frame_layout
                            FrameLayout videoContainer = new FrameLayout(activity);
                            videoContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            videoContainer.setId(2114387921);
                            relativeLayout.addView(videoContainer);

                            //显示图片的iv
                            ImageView mImageView = new ImageView(activity);
                            mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            mImageView.setId(2114387718);
                            relativeLayout.addView(mImageView);

                            //下载部分的父容器
                            RelativeLayout mDownloadContainer = new RelativeLayout(activity);
                            // The bar's 15dp start padding plus the icon's 10dp start margin
                            // places the icon 25dp in from the bar's start edge, because
                            // ALIGN_PARENT_START respects the parent's padding.
                            RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(activity, 48.0f));
                            llParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            mDownloadContainer.setLayoutParams(llParam);
                            mDownloadContainer.setBackgroundColor(Color.parseColor("#26000000"));
                            mDownloadContainer.setPadding(DeviceUtils.dipToPx(activity, 15.0f), 0, 0, 0);
                            mDownloadContainer.setGravity(Gravity.CENTER_VERTICAL);
                            mDownloadContainer.setId(2114387749);
                            relativeLayout.addView(mDownloadContainer);
                            //下载部分的 icon
                            ImageView mAppIconIv = new TTRoundRectImageView(activity);
                            RelativeLayout.LayoutParams appIconLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 40.0f), DeviceUtils.dipToPx(activity, 40.0f));
                            appIconLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                            appIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
                            appIconLp.setMargins(DeviceUtils.dipToPx(activity, 10.0f), 0, 0, 0);
                            mAppIconIv.setLayoutParams(appIconLp);
                            mAppIconIv.setBackground(new ColorDrawable(Color.TRANSPARENT));
                            mAppIconIv.setId(2114387728);
                            mDownloadContainer.addView(mAppIconIv);
                            //下载部分的 文字和标题
                            LinearLayout mLlTextLayout = new LinearLayout(activity);
                            // The text column sits after the icon and spans the bar's full height.
                            // Its CENTER_VERTICAL gravity stacks the title and the description
                            // around the middle of the 48dp bar.
                            RelativeLayout.LayoutParams tllLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            tllLp.addRule(RelativeLayout.END_OF, 2114387728);
                            mLlTextLayout.setLayoutParams(tllLp);
                            mLlTextLayout.setGravity(Gravity.CENTER_VERTICAL);
                            mLlTextLayout.setOrientation(LinearLayout.VERTICAL);
                            mLlTextLayout.setId(2114387508);
                            mDownloadContainer.addView(mLlTextLayout);
                            TextView mTitleTv = new TextView(activity);
                            mTitleTv.setId(2114387708);
                            // The title gets a fixed 130x20dp box with a 6dp start margin. Text
                            // wider than the box is cut on one line with an ending ellipsis.
                            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(DeviceUtils.dipToPx(activity, 130.0f), DeviceUtils.dipToPx(activity, 20.0f));
                            titleLp.setMargins(DeviceUtils.dipToPx(activity, 6.0f), 0, 0, 0);
                            mTitleTv.setLayoutParams(titleLp);
                            mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                            mTitleTv.setGravity(Gravity.CENTER_VERTICAL);
                            mTitleTv.setMaxWidth(DeviceUtils.dipToPx(activity, 153.0f));
                            mTitleTv.setSingleLine(true);
                            mTitleTv.setTextColor(Color.WHITE);
                            mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            mLlTextLayout.addView(mTitleTv);
                            TextView mDescTv = new TextView(activity);
                            mDescTv.setId(2114387725);
                            // The description wraps its content and is capped at 153dp, one line,
                            // 13sp. Its 6dp start margin matches the title's, so the two lines
                            // share a start edge.
                            LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            descLp.setMargins(DeviceUtils.dipToPx(activity, 6.0f), 0, 0, 0);
                            mDescTv.setLayoutParams(descLp);
                            mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                            mDescTv.setGravity(Gravity.CENTER_VERTICAL);
                            mDescTv.setMaxWidth(DeviceUtils.dipToPx(activity, 153.0f));
                            mDescTv.setSingleLine(true);
                            mDescTv.setTextColor(Color.WHITE);
                            mDescTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                            mLlTextLayout.addView(mDescTv);
                            TextView mDownloadTextView = new TextView(activity);
                            mDownloadTextView.setId(2114387962);
                            // The download button here is 80x30dp with a 10dp end margin, a little
                            // wider and shorter than the default portrait layout's 70x36dp.
                            RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 80.0f), DeviceUtils.dipToPx(activity, 30.0f));
                            dLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                            dLp.addRule(RelativeLayout.CENTER_VERTICAL);
                            dLp.setMargins(0, 0, DeviceUtils.dipToPx(activity, 10.0f), 0);
                            mDownloadTextView.setLayoutParams(dLp);
                            GradientDrawable tvDownloadBg = new GradientDrawable();
                            tvDownloadBg.setColor(Color.parseColor("#4A90E2"));
                            DrawableStyler.styleView(tvDownloadBg, DeviceUtils.dipToPx(activity, 4.0f), mDownloadTextView, tvDownloadBg, Gravity.CENTER);
                            mDownloadTextView.setText("下载");
                            mDownloadTextView.setTextColor(Color.WHITE);
                            mDownloadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            mDownloadContainer.addView(mDownloadTextView);
                            TextView adLabelTextView = new TextView(activity);
                            // The arguments request wrap-content width and height plus an ABOVE
                            // rule on the bar's id 2114387749, which was set on the bar earlier.
                            // The margins are then set on the returned params.
                            RelativeLayout.LayoutParams adLabelLp = RuleLayoutParamsFactory2.create(-2, -2, RelativeLayout.ABOVE, 2114387749);
                            adLabelLp.setMargins(DeviceUtils.dipToPx(activity, 16.0f), 0, 0, DeviceUtils.dipToPx(activity, 10.0f));
                            adLabelTextView.setLayoutParams(adLabelLp);
                            ResourceUtils.setBackground(activity, "tt_ad_logo_new", adLabelTextView);
                            adLabelTextView.setGravity(Gravity.CENTER);
                            relativeLayout.addView(adLabelTextView);
                        }
                    } else {
                        // Ratio 1500 in portrait: a black FrameLayout padded 6dp on every side.
                        // There is no bottom bar; only the ad label and one description line sit
                        // over the media.
                        TTBaseVideoActivity activity = this.activity;
                        FrameLayout frameLayout = new FrameLayout(activity);
                        convertView = frameLayout;
                        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        frameLayout.setPadding(DeviceUtils.dipToPx(activity, 6.0f), DeviceUtils.dipToPx(activity, 6.0f), DeviceUtils.dipToPx(activity, 6.0f), DeviceUtils.dipToPx(activity, 6.0f));
                        frameLayout.setId(2114387959);
                        frameLayout.setBackgroundColor(Color.BLACK);
                        //容纳video的frame_layout
                        FrameLayout videoContainer = new FrameLayout(activity);
                        videoContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The 26dp top margin is set on the params object itself and then
                        // re-applied. The media therefore starts 32dp below the root's top edge:
                        // 6dp of padding plus 26dp of margin.
                        FrameLayout.LayoutParams videoLp = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
                        videoLp.setMargins(0, DeviceUtils.dipToPx(activity, 26.0f), 0, 0);
                        videoContainer.setLayoutParams(videoLp);
                        videoContainer.setId(2114387921);
                        frameLayout.addView(videoContainer);
                        //显示图片的iv
                        ImageView mImageView = new ImageView(activity);
                        mImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // The image gets the same 26dp top margin as the video container, so both
                        // cover exactly the same area.
                        FrameLayout.LayoutParams imageLp = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                        imageLp.setMargins(0, DeviceUtils.dipToPx(activity, 26.0f), 0, 0);
                        mImageView.setLayoutParams(imageLp);
                        mImageView.setId(2114387718);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        frameLayout.addView(mImageView);
                        TextView adLabelTextView = new TextView(activity);
                        adLabelTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The ad label is placed at the bottom-start corner with 10dp start and
                        // bottom margins.
                        FrameLayout.LayoutParams adLabelLp = (FrameLayout.LayoutParams) adLabelTextView.getLayoutParams();
                        adLabelLp.gravity = Gravity.BOTTOM | Gravity.START;
                        adLabelLp.setMargins(DeviceUtils.dipToPx(activity, 10.0f), DeviceUtils.dipToPx(activity, 10.0f), 0, DeviceUtils.dipToPx(activity, 10.0f));
                        adLabelTextView.setLayoutParams(adLabelLp);
                        adLabelTextView.setId(2114387664);
                        ResourceUtils.setBackground(activity, "tt_ad_logo_new", adLabelTextView);
                        frameLayout.addView(adLabelTextView);
                        TextView mDescTv = new TextView(activity);
                        mDescTv.setId(2114387725);
                        // No gravity is set, so FrameLayout places the description at the
                        // top-start of the padded area, in the 26dp strip above the media. It
                        // spans the full width and is cut to one line with an ending ellipsis.
                        mDescTv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                        mDescTv.setMaxLines(1);
                        mDescTv.setTextColor(Color.WHITE);
                        mDescTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                        frameLayout.addView(mDescTv);
                    }
                } else {
                    // Ratio 1000 uses the shared square factory, the same one that landscape 1000
                    // uses.
                    convertView = EndCardLayouts.createSquareView(this.activity);
                }
            } else {
                // Portrait 666 has its own factory; landscape 666 uses a different one.
                convertView = EndCardLayouts.createPortrait666View(this.activity);
            }
        } else {//横屏
            // Every orientation value other than 1 comes here, not only 2. The checks run in this
            // order: 562, 666, 1000, 1500, then the default layout.
            if (currRatio == 562) {
                // Landscape 562: a white root with a compact 48dp bar inset 5dp on every side, so
                // the bar floats 5dp above the bottom edge, and it uses much smaller text than the
                // other layouts.
                TTBaseVideoActivity activity = this.activity;
                RelativeLayout relativeLayout = new RelativeLayout(activity);
                convertView = relativeLayout;
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //全屏的父容器
                relativeLayout.setBackgroundColor(Color.WHITE);
                //容纳video的frame_layout
                FrameLayout videoContainer = new FrameLayout(activity);
                videoContainer.setId(2114387921);
                videoContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                relativeLayout.addView(videoContainer);
                //显示图片的
                ImageView mImageView = new ImageView(activity);
                mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mImageView.setId(2114387718);
                relativeLayout.addView(mImageView);
                //下载部分的父容器
                RelativeLayout mDownloadContainer = new RelativeLayout(activity);
                mDownloadContainer.setId(2114387749);
                RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(activity, 48.0f));
                llParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                llParam.setMargins(DeviceUtils.dipToPx(activity, 5.0f), DeviceUtils.dipToPx(activity, 5.0f), DeviceUtils.dipToPx(activity, 5.0f), DeviceUtils.dipToPx(activity, 5.0f));
                mDownloadContainer.setLayoutParams(llParam);
                mDownloadContainer.setBackgroundColor(Color.parseColor("#26000000"));
                mDownloadContainer.setGravity(Gravity.CENTER_VERTICAL);
                relativeLayout.addView(mDownloadContainer);
                //下载部分的 icon
                ImageView mAppIconIv = new TTRoundRectImageView(activity);
                mAppIconIv.setId(2114387728);
                // The icon is only 25x25dp and has no margin, so it touches the bar's start edge,
                // centred vertically.
                RelativeLayout.LayoutParams appIconLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 25.0f), DeviceUtils.dipToPx(activity, 25.0f));
                appIconLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                appIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
                mAppIconIv.setLayoutParams(appIconLp);
                mAppIconIv.setBackgroundColor(Color.TRANSPARENT);
                mDownloadContainer.addView(mAppIconIv);
                //下载部分的 文字和标题
                LinearLayout mLlTextLayout = new LinearLayout(activity);
                mLlTextLayout.setId(2114387508);
                RelativeLayout.LayoutParams tllLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tllLp.addRule(RelativeLayout.END_OF, 2114387728);
                mLlTextLayout.setLayoutParams(tllLp);
                mLlTextLayout.setGravity(Gravity.CENTER_VERTICAL);
                mLlTextLayout.setOrientation(LinearLayout.VERTICAL);
                mDownloadContainer.addView(mLlTextLayout);
                TextView mTitleTv = new TextView(activity);
                mTitleTv.setId(2114387708);
                LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                titleLp.setMargins(DeviceUtils.dipToPx(activity, 6.0f), 0, 0, 0);
                mTitleTv.setLayoutParams(titleLp);
                mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                mTitleTv.setGravity(Gravity.CENTER_VERTICAL);
                // Both text lines are capped at 53dp. A longer title shows only the first few
                // characters followed by an ellipsis, on one line.
                mTitleTv.setMaxWidth(DeviceUtils.dipToPx(activity, 53.0f));
                mTitleTv.setSingleLine(true);
                mTitleTv.setTextColor(Color.WHITE);
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                mLlTextLayout.addView(mTitleTv);
                TextView mDescTv = new TextView(activity);
                mDescTv.setId(2114387725);
                LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                descLp.setMargins(DeviceUtils.dipToPx(activity, 6.0f), 0, 0, 0);
                mDescTv.setLayoutParams(descLp);
                mDescTv.setEllipsize(TextUtils.TruncateAt.END);
                mDescTv.setGravity(Gravity.CENTER_VERTICAL);
                mDescTv.setMaxWidth(DeviceUtils.dipToPx(activity, 53.0f));
                mDescTv.setSingleLine(true);
                mDescTv.setTextColor(Color.WHITE);
                mDescTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
                mLlTextLayout.addView(mDescTv);
                //下载文字
                TextView mDownloadTextView = new TextView(activity);
                mDownloadTextView.setId(2114387962);
                // Unlike the other bars, this download button wraps its 8sp text instead of taking
                // a fixed size.
                RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                dLp.addRule(RelativeLayout.CENTER_VERTICAL);
                mDownloadTextView.setLayoutParams(dLp);
                GradientDrawable tvDownloadBg = new GradientDrawable();
                tvDownloadBg.setColor(Color.parseColor("#4A90E2"));
                DrawableStyler.styleView(tvDownloadBg, DeviceUtils.dipToPx(activity, 4.0f), mDownloadTextView, tvDownloadBg, Gravity.CENTER);
                mDownloadTextView.setText("下载");
                mDownloadTextView.setTextColor(Color.WHITE);
                mDownloadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f);
                mDownloadContainer.addView(mDownloadTextView);
                TextView adLabelTextView = new TextView(activity);
                adLabelTextView.setId(2114387664);
                // The ad label is anchored ABOVE the bar id 2114387749 with 16dp start and 10dp
                // bottom margins, the same way as in the other bar layouts.
                RelativeLayout.LayoutParams adLabelLp = RuleLayoutParamsFactory2.create(-2, -2, RelativeLayout.ABOVE, 2114387749);
                adLabelLp.setMargins(DeviceUtils.dipToPx(activity, 16.0f), 0, 0, DeviceUtils.dipToPx(activity, 10.0f));
                adLabelTextView.setLayoutParams(adLabelLp);
                ResourceUtils.setBackground(activity, "tt_ad_logo_new", adLabelTextView);
                adLabelTextView.setGravity(Gravity.CENTER);
                relativeLayout.addView(adLabelTextView);
            } else if (currRatio == 666) {
                // Landscape 666 goes to its own factory, separate from the portrait 666 one.
                convertView = EndCardLayouts.createLandscape666View(this.activity);
            } else if (currRatio != 1000) {
                if (currRatio != 1500) {
                    // Landscape ratios other than 562, 666, 1000 and 1500 get this black layout: a
                    // 60dp bar inset 15dp from the sides and the bottom, a 50dp icon, a title up
                    // to 250dp wide and a 100x30dp download button.
                    TTBaseVideoActivity activity = this.activity;
                    RelativeLayout relativeLayout = new RelativeLayout(activity);
                    convertView = relativeLayout;
                    relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    //全屏的父容器
                    relativeLayout.setBackgroundColor(Color.BLACK);
                    //容纳video的frame_layout
                    FrameLayout videoContainer = new FrameLayout(activity);
                    videoContainer.setId(2114387921);
                    videoContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    relativeLayout.addView(videoContainer);
                    //显示图片的
                    ImageView mImageView = new ImageView(activity);
                    mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mImageView.setId(2114387718);
                    relativeLayout.addView(mImageView);
                    //下载部分的父容器
                    RelativeLayout mDownloadContainer = new RelativeLayout(activity);
                    mDownloadContainer.setId(2114387749);
                    RelativeLayout.LayoutParams llParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dipToPx(activity, 60.0f));
                    llParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    llParam.setMargins(DeviceUtils.dipToPx(activity, 15.0f), 0, DeviceUtils.dipToPx(activity, 15.0f), DeviceUtils.dipToPx(activity, 15.0f));
                    mDownloadContainer.setLayoutParams(llParam);
                    mDownloadContainer.setBackgroundColor(Color.parseColor("#26000000"));
                    relativeLayout.addView(mDownloadContainer);
                    //下载部分的 icon
                    ImageView mAppIconIv = new TTRoundRectImageView(activity);
                    mAppIconIv.setId(2114387728);
                    RelativeLayout.LayoutParams appIconLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 50.0f), DeviceUtils.dipToPx(activity, 50.0f));
                    appIconLp.addRule(RelativeLayout.ALIGN_PARENT_START);
                    appIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
                    mAppIconIv.setLayoutParams(appIconLp);
                    mAppIconIv.setBackgroundColor(Color.TRANSPARENT);
                    mDownloadContainer.addView(mAppIconIv);
                    //下载部分的 标题
                    TextView mTitleTv = new TextView(activity);
                    mTitleTv.setId(2114387708);
                    RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
                    titleLp.addRule(RelativeLayout.END_OF, 2114387728);
                    // The title starts 20dp after the icon and is limited to one 17sp line, cut
                    // with an ellipsis at 250dp.
                    titleLp.setMargins(DeviceUtils.dipToPx(activity, 20.0f), 0, 0, 0);
                    mTitleTv.setLayoutParams(titleLp);
                    mTitleTv.setEllipsize(TextUtils.TruncateAt.END);
                    mTitleTv.setGravity(Gravity.CENTER_VERTICAL);
                    mTitleTv.setMaxWidth(DeviceUtils.dipToPx(activity, 250.0f));
                    mTitleTv.setSingleLine(true);
                    mTitleTv.setTextColor(Color.WHITE);
                    mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
                    mDownloadContainer.addView(mTitleTv);
                    //下载文字
                    TextView mDownloadTextView = new TextView(activity);
                    mDownloadTextView.setId(2114387962);
                    // The button is fixed at 100x30dp with a 10dp end margin inside the bar; its
                    // background is styled by DrawableStyler in the same way as the other
                    // branches.
                    RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(DeviceUtils.dipToPx(activity, 100.0f), DeviceUtils.dipToPx(activity, 30.0f));
                    dLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                    dLp.addRule(RelativeLayout.CENTER_VERTICAL);
                    dLp.setMargins(0, 0, DeviceUtils.dipToPx(activity, 10.0f), 0);
                    mDownloadTextView.setLayoutParams(dLp);
                    GradientDrawable tvDownloadBg = new GradientDrawable();
                    tvDownloadBg.setColor(Color.parseColor("#4A90E2"));
                    DrawableStyler.styleView(tvDownloadBg, DeviceUtils.dipToPx(activity, 4.0f), mDownloadTextView, tvDownloadBg, Gravity.CENTER);
                    mDownloadTextView.setText("下载");
                    mDownloadTextView.setTextColor(Color.WHITE);
                    mDownloadTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                    mDownloadContainer.addView(mDownloadTextView);
                    TextView adLabelTextView = new TextView(activity);
                    adLabelTextView.setId(2114387664);
                    // The ad label is anchored ABOVE the bar id 2114387749, so the bar must keep
                    // that id for the label to sit over it.
                    RelativeLayout.LayoutParams adLabelLp = RuleLayoutParamsFactory2.create(-2, -2, RelativeLayout.ABOVE, 2114387749);
                    adLabelLp.setMargins(DeviceUtils.dipToPx(activity, 16.0f), 0, 0, DeviceUtils.dipToPx(activity, 10.0f));
                    adLabelTextView.setLayoutParams(adLabelLp);
                    ResourceUtils.setBackground(activity, "tt_ad_logo_new", adLabelTextView);
                    adLabelTextView.setGravity(Gravity.CENTER);
                    relativeLayout.addView(adLabelTextView);
                } else {
                    // Landscape 1500 goes to its own factory; portrait 1500 is built inline above.
                    convertView = EndCardLayouts.createLandscape1500View(this.activity);
                }
            } else {
                // Landscape 1000 shares the square factory with portrait 1000.
                convertView = EndCardLayouts.createSquareView(this.activity);
            }
        }
        return convertView;
    }

    /**
     * Resets the layout's views and then configures the bars. Here the live style is only switched
     * on, for live or playable ads, and never off; refreshContent, by contrast, sets it in both
     * directions. Live ads skip the bottom bar refresh and keep the top bar, skip control and live
     * tag visible. Non-live ads have the top bar and skip control hidden, and this method leaves
     * their live tag as resetViews left it.
     */
    @Override
    public void refreshLayout() {
        rewardLayout.resetViews();
        bottomBar.setBarType(adInfo.getBottomBarType());
        if (isLiveAd() || isPlayableAd()) {
            bottomBar.setLiveStyle(true);
        }
        if (!isLiveAd()) {
            // Non-live ads refresh the bar with the same argument set that refreshContent uses.
            bottomBar.refresh(false, null, null, true, true);
        }
        if (isLiveAd()) {
            rewardLayout.setTopBarVisibility(View.VISIBLE);
            rewardLayout.setSkipVisibility(View.VISIBLE);
            rewardLayout.setLiveTagVisibility(View.VISIBLE);
        } else {
            rewardLayout.setTopBarVisibility(View.GONE);
            rewardLayout.setSkipVisibility(View.GONE);
        }

    }

    /**
     * Only orientation exactly 1 counts as portrait. Any other value, including 2, which
     * adjustDecorPadding handles, returns false.
     */
    @Override
    public boolean isPortrait() {
        return orientation == 1;
    }

    /**
     * Hides the skip control and top bar for every ad, live ads included, which differs from
     * refreshLayout. When the inherited shouldHideBottomBar check says so, the bar is hidden and
     * not configured at all. Otherwise its type is set, its live style is set true for live or
     * playable ads and false for all others, and non-live ads are refreshed.
     */
    @Override
    public void refreshContent() {
        rewardLayout.setSkipVisibility(View.GONE);
        rewardLayout.setTopBarVisibility(View.GONE);
        if (shouldHideBottomBar()) {
            bottomBar.setVisible(false);
        } else {
            bottomBar.setBarType(adInfo.getBottomBarType());
            bottomBar.setLiveStyle(isLiveAd() || isPlayableAd());
            if (!isLiveAd()) {
                bottomBar.refresh(false, null, null, true, true);
            }
        }
    }

    @Override
    public boolean isLiveEndCard() {
        // Both conditions must hold. For example, a live ad with show type 0 gives false, and a
        // non-live ad gives false whatever its show type is.
        return isLiveAd() && adInfo.getLiveShowType() == 1;
    }


    /**
     * Each interceptor that is not null has its ClickHandler released against the activity. The
     * two checks are independent, so a null primary interceptor does not stop the secondary one
     * from being released.
     */
    @Override
    protected void releaseListeners() {
        if (clickInterceptor != null) {
            clickInterceptor.getHandler(ClickHandler.class).release(activity);
        }
        if (secondaryClickInterceptor != null) {
            secondaryClickInterceptor.getHandler(ClickHandler.class).release(activity);
        }
    }

    /**
     * Follows the portrait branching of createEndCardView. The four portrait ratios with dedicated
     * layouts always hide the countdown, only the portrait default layout follows the flag, and
     * every non-portrait orientation hides it. For example, ratio 0.5625 in portrait truncates to
     * 562, matches none of the four and so follows the flag; in landscape it is hidden.
     */
    @Override
    public void updateCountdownVisibility(boolean isShowCountdown) {
        int currRatio = (int) (this.ratio * 1000);
        if (this.orientation == 1) {
            if (currRatio == 666 || currRatio == 1000 || currRatio == 1500 || currRatio == 1777) {
                rewardLayout.setCountdownVisibility(View.GONE);
            } else {
                int visibility = isShowCountdown ? View.VISIBLE : View.GONE;
                rewardLayout.setCountdownVisibility(visibility);
            }
        } else {
            rewardLayout.setCountdownVisibility(View.GONE);
        }
    }

    /**
     * Decides whether to finish the activity. The order matters: the settings gate, then the
     * live-jump case, then the callback case, then video completion. Every path that finishes
     * returns right away, so the activity is finished at most once per call.
     */
    @Override
    public void finishIfNeeded(boolean isCallback) {
        // The settings must not be null: requireNonNull throws a NullPointerException instead of
        // letting the method continue. Slot settings are looked up by the ad's slot id converted
        // to a decimal string.
        SdkSettings adConfig = AdSdkManager.getSettings();
        int slotId = AdUtils.getAdSlotId(this.adInfo);
        Objects.requireNonNull(adConfig);
        // The method stops here unless the slot has autoClose set or forceFinish is true; either
        // one is enough to continue.
        if (!adConfig.getSlotSettings(String.valueOf(slotId)).autoClose && !forceFinish) {
            return;
        }
        // When a live jump is both in progress and opened, an ad with interaction type 4 and a
        // non-empty open URL clears both static flags before finishing, so later checks see them
        // as false. If the ad fails that test, control drops to the checks below, where isJumping
        // is still true and blocks both of them, so nothing finishes.
        if (LiveJumpState.isJumping && LiveJumpState.isOpened) {
            AdInfo2 adInfo = this.adInfo;
            boolean isLiveType = adInfo.getInteractionType() == 4;
            String openUrl = adInfo.getOpenUrl();
            boolean liveInfoValid = isLiveType && !TextUtils.isEmpty(openUrl);
            if (liveInfoValid) {
                LiveJumpState.isOpened = false;
                LiveJumpState.isJumping = false;
                activity.finish();
                return;
            }
        }
        // With a callback and no jump in progress, the activity finishes immediately; isOpened is
        // not consulted here.
        if (isCallback && !LiveJumpState.isJumping) {
            this.activity.finish();
            return;
        }
        // Otherwise the activity finishes only once the video manager reports completion. For
        // example, with isCallback false and the video still playing, the method returns without
        // finishing.
        if (videoManager.isVideoCompleted() && !LiveJumpState.isJumping) {
            this.activity.finish();
        }
    }

    /**
     * Uses the same test that selects the bottom bar's live style in refreshContent.
     */
    @Override
    public boolean isPlayableOrLive() {
        return isLiveAd() || isPlayableAd();
    }

    /**
     * True for live ads only; a playable ad that is not live gives false here, even though
     * isPlayableOrLive gives true for it.
     */
    @Override
    public boolean shouldShowLiveLayer() {
        return isLiveAd();
    }

    @Override
    public void adjustDecorPadding() {
        // The base adjustment runs first and immersive mode is applied next, before the padding
        // change is posted.
        super.adjustDecorPadding();
        applyImmersiveMode();
        try {
            // Posting defers the padding change to a later turn of the main thread's message
            // queue, so the padding read inside run reflects whatever the base call and immersive
            // mode left by then. The try covers only fetching the decor view and posting; an
            // exception thrown later inside run is not caught by it.
            final View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The inset is half the status bar height; for example, a 96px status bar
                        // adds 48px. Orientation 1 pads top and bottom, orientation 2 pads left
                        // and right, and nothing is added on edge-to-edge devices or for any other
                        // orientation value. The amounts are added to the current padding rather
                        // than set outright, so each posted run adds them again.
                        int topMenuHeight = DeviceUtils.getStatusBarHeight(activity) / 2;
                        int pl = decorView.getPaddingLeft();
                        int pr = decorView.getPaddingRight();
                        int pt = decorView.getPaddingTop();
                        int pb = decorView.getPaddingBottom();
                        if (RewardEndCard.this.orientation == 1 && !DeviceUtils.isEdgeToEdge()) {
                            pt = pt + topMenuHeight;
                            pb = pb + topMenuHeight;
                        }
                        if (RewardEndCard.this.orientation == 2 && !DeviceUtils.isEdgeToEdge()) {
                            pl = pl + topMenuHeight;
                            pr = pr + topMenuHeight;
                        }
                        decorView.setPadding(pl, pt, pr, pb);
                    }
                });
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Creates a new RewardEndCardLayout, stores it in the inherited rewardLayout field and returns
     * that same instance. Each call replaces the previous one, so refreshLayout, refreshContent
     * and updateCountdownVisibility act on whichever layout was stored last.
     */
    @Override
    public RewardBaseLayout createLayout(boolean isPlayable) {
        rewardLayout = new RewardEndCardLayout(this.activity, this.adInfo, isPlayable);
        return rewardLayout;
    }

    /**
     * Returns the fixed value 4 regardless of the ad, orientation or ratio.
     */
    @Override
    public int getType() {
        return 4;
    }

}
