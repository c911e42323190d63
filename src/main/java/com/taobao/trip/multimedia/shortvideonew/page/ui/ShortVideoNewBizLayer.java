/*
 * Binds the business overlay drawn over one short-video feed item: the mute toggle, location card,
 * product card, caption text, activity or topic link, tap-to-pause, double-tap like and a
 * clear-screen button. onBindView checks the data and item types, wraps the overlay view in a new
 * BizViewHolder that looks up its child views, then runs the setup steps one after another. The
 * muted field is the only state kept across items; tapping the mute icon flips it, redraws the
 * icon and posts a VideoMuteEvent on the default EventBus. Caption expansion drives the layout
 * through applyExpandState, and most handlers also report exposures and clicks through UniApi's
 * user tracker.
 */
package com.taobao.trip.multimedia.shortvideonew.page.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.nav.Nav;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.ZenvelixStaticTextview;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoMuteEvent;
import com.taobao.trip.multimedia.shortvideo.page.event.VideoPauseEvent;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.shortvideo.page.ui.CircleImageView;
import com.taobao.trip.multimedia.shortvideo.page.util.DoubleClickListener;
import com.taobao.trip.multimedia.shortvideo.page.util.NetSchemeUtils;
import com.taobao.trip.multimedia.shortvideonew.page.model.VideoInfoListNewBean;
import com.taobao.trip.multimedia.shortvideonew.videofeeds.IVideoBizNewLayer;
import com.taobao.trip.multimedia.shortvideonew.videofeeds.VideoFeedsBottomComponentNew;
import com.taobao.trip.multimedia.shortvideonew.videofeeds.VideoViewNewHolder;
import com.taobao.trip.multimedia.utils.URLStringUtil;
import com.taobao.trip.multimedia.widget.HtmlStaticTextView;

import de.greenrobot.event.EventBus;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Layer implementation that is handed raw data and item objects plus the overlay view; it keeps
 * the activity for navigation and dp conversion, and one mute flag for every item it binds.
 */
public class ShortVideoNewBizLayer implements IVideoBizNewLayer {

    /**
     * Source for Nav jumps and the context for every dpToPx conversion in applyExpandState.
     */
    final Activity activity;
    /**
     * Starts unmuted and belongs to the layer, not to an item, so every item bound afterwards
     * draws its icon from this one value.
     */
    boolean muted = false;

    public ShortVideoNewBizLayer(@NonNull Activity activity, String pageName) {
        this.activity = activity;
    }

    @Override
    public int getLayerType() {
        // The returned layout resource id is the layer type; every id BizViewHolder resolves is
        // expected inside this layout.
        return R.layout.multimedia_short_video_biz_layer_view2;
    }

    @Override
    public boolean isMute() {
        return muted;
    }

    @Override
    public void onMuteChanged(boolean mute, View view) {
        // Redraws only the icon from the passed flag; the muted field keeps its own value, and
        // setupMute draws from that field on the next bind.
        updateMuteIcon(new BizViewHolder(view), mute);
    }

    @Override
    public void onVisibilityChanged(boolean visible, View view) {
        BizViewHolder viewHolder = new BizViewHolder(view);
        // A hidden play icon stands for "playing" and a visible one for "paused"; setupLike and
        // togglePlay both read the state back from this visibility.
        if (visible) {
            viewHolder.playIcon.setVisibility(View.GONE);
        } else {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindView(Object data, Object item, final View view, final RecyclerView.ViewHolder holder) {
        // A null view leaves nothing to bind, while null data or a null item hides the overlay
        // entirely.
        if (view == null) {
            return;
        }
        if (data == null) {
            view.setVisibility(View.GONE);
            return;
        }
        if (item == null) {
            view.setVisibility(View.GONE);
            return;
        }
        // Visibility is set before the type check, so for data or item of any other type the
        // overlay stays visible and no setup step runs.
        view.setVisibility(View.VISIBLE);
        if (!(data instanceof VideoInfoListNewBean.DataBean) || !(item instanceof VideoInfoListNewBean.DataMap.ListItem)) {
            return;
        }
        final VideoInfoListNewBean.DataBean bean = (VideoInfoListNewBean.DataBean) data;
        final VideoInfoListNewBean.DataMap.ListItem listItem = (VideoInfoListNewBean.DataMap.ListItem) item;
        // A new holder is built on every bind, so each bind repeats the findViewById lookups.
        final BizViewHolder viewHolder = new BizViewHolder(view);
        setupMute(viewHolder);
        setupLocationInfo(viewHolder, listItem);

        setupMentionItem(viewHolder, listItem);
        setupMentionContainer(viewHolder);

        setupPublisherAndContentText(viewHolder, bean, listItem);
        setupActivityAndTopics(viewHolder, listItem);
        // setupLike reads the play icon's current visibility for its exposure, so its isPlay value
        // reflects the last onVisibilityChanged or tap on this view.
        setupLike(view, viewHolder, bean, listItem, holder);
        setupClearButton(viewHolder, listItem);
    }

    private void setupMute(BizViewHolder viewHolder) {
        // The exposure is reported on every bind, before the icon is drawn.
        UniApi.getUserTracker().trackExposure("181.12725397.sideBar.dmuted", "Page_short_video_player", "dmuted", null);
        updateMuteIcon(viewHolder, muted);
        viewHolder.muteIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Flips the shared field rather than a per-item value, redraws this item's icon,
                // then posts the new state so the playback side can apply it.
                muted = !muted;
                updateMuteIcon(viewHolder, muted);
                EventBus.getDefault().post(new VideoMuteEvent(muted));
                // The click carries the state after the flip, e.g. tapping while unmuted reports
                // isMute "true".
                HashMap<String,String> map = new HashMap<>(1);
                map.put("isMute", String.valueOf(muted));
                UniApi.getUserTracker().uploadClickProps(view, "dmuted", map, "181.12725397.sideBar.dmuted");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setupLocationInfo(BizViewHolder viewHolder, VideoInfoListNewBean.DataMap.ListItem item) {
        // Only the first scenic card is shown; scenicNum is parsed as a decimal integer, and a
        // count above one adds a suffixed label and the arrow, e.g. "3" shows "3个", while "1"
        // hides both.
        if (item.scenicCardList != null && item.scenicCardList.size() > 0) {
            viewHolder.locationName.setText(item.scenicCardList.get(0).titleStruct.text);
            viewHolder.locationInfo.setVisibility(View.VISIBLE);
            int index;

            if (Integer.parseInt(item.scenicNum) > 1) {
                viewHolder.locationNum.setText(item.scenicNum + "个");
                viewHolder.locationNum.setVisibility(View.VISIBLE);
                viewHolder.locationArrow.setVisibility(View.VISIBLE);

            } else {
                viewHolder.locationNum.setVisibility(View.GONE);
                viewHolder.locationArrow.setVisibility(View.GONE);

            }
            // Captured once so the exposure and the later click report the same index value.
            index = item.index;
            final HashMap<String, String> map = new HashMap<>();
            map.put("index", Integer.toString(index));
            map.put("content_id", item.id);
            UniApi.getUserTracker().trackExposure("181.12725397.detailPage.dtag", "Page_short_video_player", "dtag", map);
            viewHolder.locationInfo.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    HashMap<String, String> clickMap = new HashMap<>(1);
                    clickMap.put("content_id", item.id);
                    clickMap.put("index", Integer.toString(index));
                    UniApi.getUserTracker().uploadClickProps(view, "dtag", clickMap, "181.12725397.detailPage.dtag");
                    // The URL is read from the first card at click time; an empty URL records the
                    // click without navigating, otherwise it is forced to https before Nav opens
                    // it.
                    String url = item.scenicCardList.get(0).jumpUrl.url;
                    if (!url.isEmpty()) {
                        Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(URLStringUtil.ensureHttps(url)));
                    }
                }
            });
        } else {
            viewHolder.locationInfo.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupMentionItem(final BizViewHolder viewHolder, VideoInfoListNewBean.DataMap.ListItem item) {
        // The product card shows only the first entry; the container is made visible and its
        // exposure recorded before any fields are filled.
        if (item.itemCardList != null && item.itemCardList.size() > 0) {
            viewHolder.mentionContainer.setVisibility(View.VISIBLE);
            int index = item.index;
            final HashMap<String, String> map = new HashMap<>();
            map.put("index", Integer.toString(index));
            UniApi.getUserTracker().trackExposure("181.12725397.detailPage.dgoodCard", viewHolder.mentionContainer, map);
            // The setText calls run in order, so a missing nested field stops the rest: with a
            // null priceInfo the image, title and sales are set while the three price views keep
            // whatever text they had before.
            try {
                viewHolder.mentionImage.setImageUrl(item.itemCardList.get(0).picStruct.picUrl);
                viewHolder.mentionText.setText(item.itemCardList.get(0).titleStruct.text);
                viewHolder.mentionPay.setText(item.itemCardList.get(0).monthlySales);
                viewHolder.mentionPricePrefix.setText(item.itemCardList.get(0).priceInfo.priceStruct.pricePrefix);
                viewHolder.mentionPrice.setText(item.itemCardList.get(0).priceInfo.priceStruct.price);
                viewHolder.mentionPriceSuffix.setText(item.itemCardList.get(0).priceInfo.priceStruct.priceSuffix.trim());
            } catch (Exception e) {
                // 商品卡字段缺失时忽略
            }
            // Like scenicNum, itemNum is parsed as an integer; e.g. "2" shows "2件", while "1"
            // hides the count.
            if (Integer.parseInt(item.itemNum) > 1) {
                viewHolder.mentionNum.setText(item.itemNum + "件");
                viewHolder.mentionNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mentionNum.setVisibility(View.GONE);
            }
            viewHolder.mentionContainer.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Reuses the same map object built for the exposure, so the click reports the
                    // same index.
                    UniApi.getUserTracker().uploadClickProps(view, "dgoodCard", map, "181.12725397.detailPage.dgoodCard");
                    String url = item.itemCardList.get(0).jumpUrl.url;
                    if (!url.isEmpty()) {
                        Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(URLStringUtil.ensureHttps(url)));
                    }
                }
            });
        } else {
            viewHolder.mentionContainer.setVisibility(View.GONE);
        }
    }

    private void setupMentionContainer(BizViewHolder viewHolder) {
        if (viewHolder.locationInfo.getVisibility() != View.VISIBLE) {
            viewHolder.mentionContainer.getVisibility();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupPublisherAndContentText(final BizViewHolder viewHolder, final VideoInfoListNewBean.DataBean bean, final VideoInfoListNewBean.DataMap.ListItem item) {
        if (!TextUtils.isEmpty(bean.contentUserNick)) {
            // The nickname is shown with a leading "@"; tapping the name opens contentUserPageUrl
            // after https conversion.
            viewHolder.publisherName.setText("@" + bean.contentUserNick);
            viewHolder.publisherName.setVisibility(View.GONE);
        } else {
            viewHolder.publisherName.setVisibility(View.GONE);
        }
        viewHolder.publisherName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(bean.contentUserPageUrl));
            }
        });
        // Title and detail are joined with a space: title only gives "Title", detail only gives "
        // Detail", both give "Title Detail"; the trim check hides the view when the result is
        // empty or blank.
        String contentText = "";
        if (!TextUtils.isEmpty(bean.contentTitle)) {
            contentText = bean.contentTitle;
        }
        if (!TextUtils.isEmpty(bean.contentDetail)) {
            contentText += " " + bean.contentDetail;
        }
        if (!contentText.trim().isEmpty()) {
            viewHolder.textContent.setTextContent(contentText, false, activity);
            viewHolder.textContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.textContent.setVisibility(View.GONE);
        }
        // Every bind starts from the collapsed layout, whatever state the recycled view had
        // before.
        applyExpandState(false, viewHolder, item);
        // Expanding or collapsing first records the matching click, then re-runs the layout change
        // for the new state.
        viewHolder.textContent.setExpandedistener(new ZenvelixStaticTextview.ExpandStateLisener() {
            @Override
            public void onExpandStateChande(boolean expand) {
                if (expand) {
                    UniApi.getUserTracker().uploadClickProps(viewHolder.textContent, "expandtext", null, "181.12725397.videoPlayer.expandtext");
                } else {
                    UniApi.getUserTracker().uploadClickProps(viewHolder.textContent, "closetext", null, "181.12725397.videoPlayer.closetext");
                }
                applyExpandState(expand, viewHolder, item);
            }
        });
    }


    /**
     * Switches the overlay between collapsed and expanded caption layouts. Expanded hides the
     * clear button, pads both modules by 64dp at the bottom, drops the item's bottom margin, shows
     * the mask, unpins the info module from the interactive column and widens the caption to full
     * width; collapsed reverses each step, moving the 64dp from padding into the item's bottom
     * margin. The casts require itemView and bizInfoModule to sit in a RelativeLayout and
     * textContent in a LinearLayout.
     */
    final void applyExpandState(boolean expand, @NonNull BizViewHolder viewHolder, VideoInfoListNewBean.DataMap.ListItem item) {
        if (expand) {
            viewHolder.clearButton.setVisibility(View.GONE);
            viewHolder.bizInfoModule.setPadding(0, 0, 0, ScreenSizeUtils.dpToPx(activity, 64));
            viewHolder.interactiveModule.setPadding(0, 0, 0, ScreenSizeUtils.dpToPx(activity, 64));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.itemView.getLayoutParams();
            // A subject of 0 removes the rule, so both branches clear bottom alignment and
            // position the item by margins alone.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.setMargins(0, 0, 0, 0);
            viewHolder.itemView.setLayoutParams(layoutParams);
        } else {
            viewHolder.clearButton.setVisibility(View.VISIBLE);
            viewHolder.bizInfoModule.setPadding(0, 0, 0, 0);
            viewHolder.interactiveModule.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.setMargins(0, 0, 0, ScreenSizeUtils.dpToPx(activity, 64));
            viewHolder.itemView.setLayoutParams(layoutParams);
        }

        //Mask
        viewHolder.maskView.setVisibility(expand ? View.VISIBLE : View.GONE);

        //TextContent
        RelativeLayout.LayoutParams mTextContentParams = (RelativeLayout.LayoutParams) viewHolder.bizInfoModule.getLayoutParams();
        // Collapsed keeps the text to the left of the interactive module; 0 removes that anchor so
        // the expanded text can span the width.
        mTextContentParams.addRule(RelativeLayout.LEFT_OF, expand ? 0 : R.id.ll_interactive_module);
        viewHolder.bizInfoModule.setLayoutParams(mTextContentParams);

        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) viewHolder.textContent.getLayoutParams();
        // Match-parent only has room to widen once the LEFT_OF anchor above is removed.
        textLayoutParams.width = expand ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        viewHolder.textContent.setLayoutParams(textLayoutParams);
    }

    /**
     * Shows one activity or topic link; an activity wins over a topic, and only the first entry of
     * either list is used.
     */
    private void setupActivityAndTopics(final BizViewHolder viewHolder, VideoInfoListNewBean.DataMap.ListItem item) {
        final String url;
        String title = null;
        String iconUrl = null;
        String lookActivity = "查看活动";
        final HashMap<String, String> map;


        if (item.activities != null && item.activities.size() > 0) {
            title = item.activities.get(0).title;
            iconUrl = item.activities.get(0).iconUrl;
            url = item.activities.get(0).url;
        } else if (item.topics != null && item.topics.size() > 0) {
            // Topics get their own label, so the link reads as a topic rather than an activity.
            lookActivity = "查看话题";
            title = item.topics.get(0).title;
            iconUrl = item.topics.get(0).iconUrl;
            url = item.topics.get(0).url;
        } else {
            url = null;
        }

        // A null title hides the whole container even when a URL or icon exists.
        if (title != null) {
            viewHolder.topicName.setText(title);
            viewHolder.lookActivityText.setText(lookActivity);
            viewHolder.topicName.setVisibility(View.VISIBLE);
            viewHolder.topicContainer.setVisibility(View.VISIBLE);
            int index = item.index;
            map = new HashMap<>();
            map.put("index", Integer.toString(index));
            UniApi.getUserTracker().trackExposure("181.12725397.topicpage.dtopic", "Page_short_video_player", "dtopic", map);

            // The clear button's bottom margin is set in raw pixels, 152 with the link shown and
            // 25 without; setupClearButton switches between the same two values, so they must be
            // changed together.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.clearButton.getLayoutParams();
            layoutParams.bottomMargin = 152;
            viewHolder.clearButton.setLayoutParams(layoutParams);
            if (iconUrl != null) {
                viewHolder.topicImage.setImageUrl(iconUrl);
                viewHolder.topicImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topicImage.setVisibility(View.GONE);
            }
            // With a null URL any earlier click listener is cleared. An empty URL gets a listener
            // that only tracks the click.
            if (url != null) {
                viewHolder.topicContainer.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        UniApi.getUserTracker().uploadClickProps(view, "dtopic", map, "181.12725397.topicpage.dtopic");
                        // As with the other cards, an empty URL records the click without
                        // navigating.
                        if (!url.isEmpty()) {
                            Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(URLStringUtil.ensureHttps(url)));
                        }
                    }
                });
            } else {
                viewHolder.topicContainer.setOnClickListener(null);
            }
        } else {
            viewHolder.topicContainer.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.clearButton.getLayoutParams();
            layoutParams.bottomMargin = 25;
            viewHolder.clearButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reports play-state and double-tap-like exposures on each bind, then routes taps anywhere on
     * the overlay through DoubleClickListener so single and double taps get separate handlers.
     */
    private void setupLike(final View view, final BizViewHolder viewHolder, final VideoInfoListNewBean.DataBean bean, final VideoInfoListNewBean.DataMap.ListItem item, final RecyclerView.ViewHolder parent) {
        HashMap<String, String> trackMap = new HashMap<>();
        if (bean.trackArgs != null) {
            trackMap.put("trackInfo", bean.trackArgs.trackInfo);
        }
        if (viewHolder.playIcon.getVisibility() == View.GONE) {
            trackMap.put("isPlay", "true");
        } else {
            trackMap.put("isPlay", "false");
        }
        UniApi.getUserTracker().trackExposure("181.12725397.videoPlayer.clickPlay", "Page_short_video_player", "clickPlay", trackMap);
        UniApi.getUserTracker().trackExposure("181.12725397.videoPlayer.double", "Page_short_video_player", "doubleClickLike", null);

        view.setOnClickListener(new DoubleClickListener(new DoubleClickListener.DoubleClickCallBack() {
            @Override
            public void onSingleClick(View view) {
                // The pause event carries no state; the play icon is flipped locally right after
                // so it matches the toggled playback.
                EventBus.getDefault().post(new VideoPauseEvent());
                togglePlay(view, viewHolder);
            }

            @Override
            public void onDoubleClick(View view) {
                doubleClickLike(item, viewHolder, parent);
            }
        }));
    }

    /**
     * Flips the play icon and reports the state after the tap: a hidden icon (playing) becomes
     * visible with isPlay "false", a visible one becomes hidden with isPlay "true".
     */
    static void togglePlay(View view, BizViewHolder viewHolder) {
        if (viewHolder.playIcon.getVisibility() == View.GONE) {
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>(1);
            map.put("isPlay", "false");
            UniApi.getUserTracker().uploadClickProps(view, "clickPlay", map, "181.12725397.videoPlayer.clickPlay");
        } else {
            viewHolder.playIcon.setVisibility(View.GONE);
            HashMap<String, String> map = new HashMap<>(1);
            map.put("isPlay", "true");
            UniApi.getUserTracker().uploadClickProps(view, "clickPlay", map, "181.12725397.videoPlayer.clickPlay");
        }
    }

    /**
     * Records the like against the Lottie view, then delegates the actual like to the bottom
     * component only when the parent holder is a VideoViewNewHolder; other holders only record the
     * click.
     */
    static void doubleClickLike(VideoInfoListNewBean.DataMap.ListItem item, BizViewHolder bizViewHolder, RecyclerView.ViewHolder parent) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("content_id", item.id);
        UniApi.getUserTracker().uploadClickProps(bizViewHolder.likeLottieView, "doubleClickLike", map, "181.12725397.videoPlayer.double");
        if (parent instanceof VideoViewNewHolder) {
            VideoFeedsBottomComponentNew feedsBottomComponent = ((VideoViewNewHolder) parent).bottomComponent;
            feedsBottomComponent.doubleClickLike();
        }
    }

    /**
     * Toggles clear-screen mode, deciding from the info module's visibility at click time rather
     * than from any stored flag.
     */
    private void setupClearButton(final BizViewHolder viewHolder, final VideoInfoListNewBean.DataMap.ListItem item) {
        viewHolder.clearButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                int bizInfoState = viewHolder.bizInfoModule.getVisibility(); // 0 = VISIBLE
                // Also read at click time; the margin is adjusted only while the topic container
                // is visible.
                int mTopContainerState = viewHolder.topicContainer.getVisibility();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.clearButton.getLayoutParams();
                if (bizInfoState == 0) {
                    UniApi.getUserTracker().uploadClickProps(view, "clearscreen", null, "181.12725397.videoPlayer.clearscreen");
                    // 非清屏状态: 隐藏信息模块, 切换按钮图标
                    viewHolder.bizInfoModule.setVisibility(View.GONE);
                    // The icon shows which action the next tap performs: ic_retract while cleared,
                    // ic_expand while the info is shown.
                    viewHolder.clearButton.setImageResource(R.drawable.ic_retract);

                    if (mTopContainerState == 0) {
                        // Drops to the no-topic spacing while cleared; tapping again restores 152,
                        // matching the values set in setupActivityAndTopics.
                        layoutParams.bottomMargin = 25;
                    }

                } else {
                    // 清屏状态: 展示信息模块, 切换按钮图标
                    viewHolder.bizInfoModule.setVisibility(View.VISIBLE);
                    viewHolder.clearButton.setImageResource(R.drawable.ic_expand);
                    if (mTopContainerState == 0) {
                        layoutParams.bottomMargin = 152;
                    }
                }
                // With the topic container hidden the layout params are not reapplied, so the
                // margin stays at the 25 set during bind.
                if (mTopContainerState == 0) {
                    viewHolder.clearButton.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so the caller decides which state is drawn; the two strings
     * are icon-font glyphs for the muted and unmuted symbols.
     */
    final void updateMuteIcon(@NonNull BizViewHolder holder, boolean muted) {
        if (muted) {
            holder.muteIcon.setText(R.string.icon_jingyin);
        } else {
            holder.muteIcon.setText(R.string.icon_yinliang);
        }
    }

    /**
     * Plain holder that resolves the overlay's child views by id once per construction; fields
     * stay null if an id is missing from the inflated layout.
     */
    public static class BizViewHolder {
        public View itemView;
        public ImageView clearButton;
        public FrameLayout avatarLayout;
        public ZenvelixImageView playIcon;
        public LottieAnimationView likeLottieView;
        public HtmlStaticTextView textContent;
        public IconFontTextView muteIcon;
        public ZenvelixImageView topicImage;

        public LinearLayout bizInfoModule, interactiveModule;
        public LinearLayout mentionContainer, topicContainer, locationInfo;
        public ZenvelixRoundCornerImageView mentionImage;
        public TextView mentionText, mentionPricePrefix, mentionPrice, mentionPriceSuffix, mentionPay, mentionNum, publisherName, locationName, locationNum, topicName, lookActivityText;
        public IconFontTextView locationArrow;
        public View maskView;

        public BizViewHolder(View itemView) {
            this.itemView = itemView;
            topicContainer = itemView.findViewById(R.id.ll_topic_container);
            topicImage = itemView.findViewById(R.id.fiv_topic_image);
            topicName = itemView.findViewById(R.id.tv_topic_name);
            lookActivityText = itemView.findViewById(R.id.tv_look_activity);

            bizInfoModule = itemView.findViewById(R.id.ll_biz_info_module);
            clearButton = itemView.findViewById(R.id.iftv_clear);
            muteIcon = itemView.findViewById(R.id.iftv_mute_icon);
            LinearLayout mBizTags = itemView.findViewById(R.id.ll_biz_tags);
            locationInfo = itemView.findViewById(R.id.ll_location_info);
            locationName = itemView.findViewById(R.id.tv_location_name);
            locationNum = itemView.findViewById(R.id.tv_location_num);
            locationArrow = itemView.findViewById(R.id.iftv_location_arrow);

            mentionContainer = itemView.findViewById(R.id.ll_video_mention);
            mentionImage = itemView.findViewById(R.id.ll_corner_mention_img);
            mentionText = itemView.findViewById(R.id.tv_video_mention_text);
            mentionPricePrefix = itemView.findViewById(R.id.tv_video_mention_price_pre);
            mentionPrice = itemView.findViewById(R.id.tv_video_mention_price);
            mentionPriceSuffix = itemView.findViewById(R.id.tv_video_mention_price_suffix);
            mentionPay = itemView.findViewById(R.id.tv_video_mention_pay);
            mentionNum = itemView.findViewById(R.id.tv_video_mention_num);

            publisherName = itemView.findViewById(R.id.tv_publisher_name);
            this.textContent = itemView.findViewById(R.id.tv_text_content);
            // Caps the caption at 40% of screen height, e.g. 800px on a 2000px-tall screen, so an
            // expanded caption cannot cover the whole video.
            textContent.setMaxHeight((int) (ScreenSizeUtils.getScreenH(itemView.getContext()) * 0.4));

            interactiveModule = itemView.findViewById(R.id.ll_interactive_module);
            RelativeLayout mPublisherAvatarWidget = itemView.findViewById(R.id.fl_publisher_avatar_widget);
            this.avatarLayout = itemView.findViewById(R.id.fl_avatar_layout);
            CircleImageView avatar = itemView.findViewById(R.id.civ_avatar);
            ZenvelixImageView attention = itemView.findViewById(R.id.iftv_attention);
            LinearLayout likeLayout = itemView.findViewById(R.id.ll_like_layout);
            IconFontTextView likeIcon = itemView.findViewById(R.id.iftv_like_icon);
            TextView likeCount = itemView.findViewById(R.id.tv_like_num);
            LinearLayout commentLayout = itemView.findViewById(R.id.ll_comment_layout);
            IconFontTextView commentIcon = itemView.findViewById(R.id.iftv_comment_icon);
            TextView commentCount = itemView.findViewById(R.id.tv_commment_num);
            LinearLayout shareLayout = itemView.findViewById(R.id.ll_share_layout);
            IconFontTextView shareIcon = itemView.findViewById(R.id.iftv_share_icon);
            TextView mTvShareText = itemView.findViewById(R.id.tv_share_text);
            // Its visibility doubles as the play-state flag read by setupLike and togglePlay.
            this.playIcon = itemView.findViewById(R.id.fiv_play_icon);
            this.likeLottieView = itemView.findViewById(R.id.flv_like_lottie_view);

            // Shown only while the caption is expanded, as set by applyExpandState.
            this.maskView = itemView.findViewById(R.id.view_mask);

            VideoFeedsBottomComponentNew bottomComponent = itemView.findViewById(R.id.video_feed_bottom_view);
        }
    }
}
