/*
 * Builds a user-center header card entirely in code: a background image, a circular avatar with a
 * level badge, a nickname row with a VIP tag, a row with the level image, experience bar and an
 * optional challenge entry, and a UserCenterLevelRight block below. The constructor creates and
 * positions every child. setData then fills them from a MemberInfoBean, a level string, a
 * nickname, a profile page URL and challenge info. updateTheme can swap the background on its own,
 * and both paths settle the image through refreshBackground. Taps on the avatar, name, level image
 * and VIP tag open pages through OpenPageHelper only when the id or URL they need is non-empty.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.request.SchemeInfo;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.ui.widget.CircleFrameLayout;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.uniapi.UniApi;

/**
 * Children are placed through left and top margins in design pixels passed through
 * UnitUtils.px2adapterPx, and each top margin adds the status bar height so the content starts
 * below the status bar.
 */
public class UserCenterMemberCardView extends FrameLayout {


    /**
     * Package-private, like expBarUrl, so the static openProgressPage can reach it through a card
     * instance; it is also the source view handed to OpenPageHelper when the name is tapped.
     */
    ZenvelixImageView levelImage;
    private ZenvelixImageView levelBadge;
    /**
     * Set by setData from the exp bar block, or emptied when that block is absent; an empty value
     * turns name and level-image taps into no-ops.
     */
    String expBarUrl;
    private TextView nameText;
    private LinearLayout nameRow;
    private ZenvelixImageView vipTag;
    /**
     * Rewritten only while a VIP tag is shown; VIP-tag taps do nothing while it is empty.
     */
    private String vipUrl;
    /**
     * Already carries a query string, so openProfile appends the id with '&'; a non-empty pageUrl
     * passed to setData replaces it.
     */
    private String defaultPageUrl = "https://market.example/app/trip/rx-travel-talent/pages/home?titleBarHidden=1&_fli_wk=true";
    /**
     * Filled by setData; themeBgUrl below is filled by updateTheme, and refreshBackground reads
     * both.
     */
    private String defaultBgUrl;
    private String themeBgUrl;
    private UserCenterExpBar expBar;
    private ZenvelixImageView backgroundImage;
    private CircleFrameLayout avatar;
    private LinearLayout challengeEntrance;
    private TextView challengeText;
    private String challengeUrl;
    private UserCenterLevelRight levelRight;
    /**
     * Extra tracking properties sent with VIP-tag taps; null while the tag is hidden.
     */
    private JSONObject vipParams;


    /**
     * Both shorter constructors delegate to the three-argument one with null attributes and style
     * 0.
     */
    public UserCenterMemberCardView(@NonNull Context context) {
        this(context, null);
    }

    public UserCenterMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterMemberCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int statusBarHeight = UnitUtils.getStatusBarHeight(context);
        int avatarHeightWidth = UnitUtils.px2adapterPx(context, 120);
        int levelBadgeHeightWidth = UnitUtils.px2adapterPx(context, 48);

        // 192 clears the avatar, which starts at 48 and is 120 wide, so it ends at 168.
        int nameRowMarginLeft = UnitUtils.px2adapterPx(context, 192);
        int nameRowMarginTop = UnitUtils.px2adapterPx(context, 84) + statusBarHeight;
        int nameTextSize = UnitUtils.px2adapterPx(context, 42);

        backgroundImage = new ZenvelixImageView(context);
        // With no image set, the solid background color is what shows until refreshBackground
        // supplies a URL.
        backgroundImage.setImageUrl(null);
        backgroundImage.setBackgroundColor(Color.parseColor("#333C4D"));
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it sits beneath every other child; FrameLayout draws children in the
        // order they are added.
        addView(backgroundImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        levelBadge = new ZenvelixImageView(context);
        levelBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        int levelBadgeMarginLeft = UnitUtils.px2adapterPx(context, 136);
        int levelBadgeMarginTop = UnitUtils.px2adapterPx(context, 62) + statusBarHeight;

        // The badge spans 136 to 184 horizontally and 62 to 110 vertically, plus the status bar.
        // This overlaps the avatar's upper-right corner, which spans 48 to 168 and 78 to 198; the
        // avatar is added afterwards and draws on top where the two overlap.
        LayoutParams layoutParams2 = new LayoutParams(levelBadgeHeightWidth, levelBadgeHeightWidth);
        layoutParams2.setMargins(levelBadgeMarginLeft, levelBadgeMarginTop, 0, 0);
        addView(levelBadge, layoutParams2);

        avatar = new CircleFrameLayout(context);
        LayoutParams params2 = new LayoutParams(avatarHeightWidth, avatarHeightWidth);
        int avatarMarginLeft = UnitUtils.px2adapterPx(context, 48);
        int avatarMarginTop = UnitUtils.px2adapterPx(context, 78) + statusBarHeight;
        params2.setMargins(avatarMarginLeft, avatarMarginTop, 0, 0);
        // openProfile does nothing when getUserId returns an empty id.
        avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String userId = UniApi.d().getUserId();
                openProfile(v, userId);
            }
        });
        // Placeholder only; setData later replaces it with the member's avatar URL and passes this
        // same drawable twice.
        avatar.setImageUrl(SchemeInfo.g(R.drawable.usercenter_home_ic_default_pic));
        addView(avatar, params2);

        nameText = new TextView(context);
        // Tapping the name opens the same progress page as the level image, with the same tracking
        // string and levelImage as the source view.
        nameText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!TextUtils.isEmpty(expBarUrl)) {
                    OpenPageHelper.openPageWithUT(levelImage, getContext(), expBarUrl,
                        "progressBar", "181.8844147.user_desc.progressbar", null);
                }
            }
        });
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);
        nameText.setTextColor(ColorUtils.parseColor(
            UniApi.a().f("wctrl_alitrip_android_usercenter",
                "personal_head_name_color", "#0F131A")));
        // One line, cut with an ellipsis at 392 design pixels, so a long nickname cannot push the
        // VIP tag off the row.
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        int nameMaxWidth = UnitUtils.px2adapterPx(context, 392);
        nameText.setMaxWidth(nameMaxWidth);
        nameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.weight = 1;
        nameRow.addView(nameText, layoutParams4);

        vipTag = new ZenvelixImageView(context);
        int vipTagWidth = UnitUtils.px2adapterPx(context, 114);
        int vipTagHeight = UnitUtils.px2adapterPx(context, 28);
        int vipTagMarginLeft = UnitUtils.px2adapterPx(context, 11);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(vipTagWidth, vipTagHeight);
        layoutParams3.setMargins(vipTagMarginLeft, 0, 0, 0);
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        // Routed through the static openVipPage, which ignores taps until setData has stored a
        // non-empty vipUrl.
        vipTag.setOnClickListener(v -> openVipPage(this, v));
        nameRow.addView(vipTag, layoutParams3);

        LayoutParams layoutParams1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(nameRowMarginLeft, nameRowMarginTop, 0, 0);
        addView(nameRow, layoutParams1);

        // Must run before setData, because it creates levelImage, expBar, challengeEntrance and
        // challengeText, which setData uses without null checks.
        initChallengeEntrance(context);

        levelRight = new UserCenterLevelRight(context);
        int levelRightHeight = UnitUtils.px2adapterPx(context, 204);
        // The top at 240 design pixels plus the status bar sits below the challenge row, which
        // starts at 156 and is 30 tall.
        int levelRightTopMargin = UnitUtils.px2adapterPx(context, 240) + statusBarHeight;

        LayoutParams layoutParams5 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, levelRightHeight);
        layoutParams5.setMargins(0, levelRightTopMargin, 0, 0);
        addView(levelRight, layoutParams5);

        // Initial nickname only; setData overwrites it with its nickName argument.
        nameText.setText(UniApi.d().getDisplayNick());
    }


    /**
     * Static so the VIP tag's listener can delegate to it; taps are tracked with vipParams, which
     * carries isValidVip while the tag is shown.
     */
    public static void openVipPage(UserCenterMemberCardView view, View target) {
        if (!TextUtils.isEmpty(view.vipUrl)) {
            OpenPageHelper.openPageWithUT(view.vipTag, view.getContext(), view.vipUrl,
                "vipUser", "181.8844147.user_desc.vipUser", view.vipParams);
        }
    }

    public static void openProgressPage(UserCenterMemberCardView card, View target) {
        if (!TextUtils.isEmpty(card.expBarUrl)) {
            OpenPageHelper.openPageWithUT(card.levelImage, card.getContext(),
                card.expBarUrl, "progressBar", "181.8844147.user_desc.progressbar", null);
        }
    }

    /**
     * With id "42" the URL becomes defaultPageUrl followed by "&id=42", and the tracking string is
     * the shared prefix plus "UserInfo".
     */
    private void openProfile(View view, String id) {
        if (!TextUtils.isEmpty(id)) {
            StringBuilder sb = new StringBuilder();
            sb.append(defaultPageUrl).append("&id=").append(id);
            StringBuilder c = new StringBuilder("181.8844147.user_desc.");
            c.append("UserInfo");
            OpenPageHelper.openPageWithUT(view, view.getContext(), sb.toString(),
                "UserInfo", c.toString(), null);
        }
    }

    // The theme background wins over the configured default one.
    private void refreshBackground() {
        if (!TextUtils.isEmpty(themeBgUrl)) {
            backgroundImage.setImageUrl(themeBgUrl);
        } else if (!TextUtils.isEmpty(defaultBgUrl)) {
            backgroundImage.setImageUrl(defaultBgUrl);
        } else {
            // Clearing the image leaves the constructor's solid color visible.
            backgroundImage.setImageUrl(null);
        }
    }

    public UserCenterLevelRight getUserCenterLevelRight() {
        return levelRight;
    }

    /**
     * Creates new views and reassigns levelImage, expBar, challengeEntrance and challengeText on
     * each run; the rest of the class works with whatever the latest run assigned.
     */
    public void initChallengeEntrance(Context context) {
        int statusBarHeight = UnitUtils.getStatusBarHeight(context);
        int challengeMarginHorizontal = UnitUtils.px2adapterPx(context, 12);
        int challengeHeight = UnitUtils.px2adapterPx(context, 30);
        int challengeMarginLeft = UnitUtils.px2adapterPx(context, 192);
        // 156 puts this row under the name row, which starts at 84, with the same left edge of
        // 192.
        int challengeMarginTop = UnitUtils.px2adapterPx(context, 156) + statusBarHeight;

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams layoutParams6 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.setMargins(challengeMarginLeft, challengeMarginTop, 0, 0);

        levelImage = new ZenvelixImageView(context);
        levelImage.setScaleType(ImageView.ScaleType.FIT_XY);
        levelImage.setAdjustViewBounds(true);
        levelImage.setOnClickListener(v -> openProgressPage(this, v));

        // Each child in this row is 30 design pixels tall; with wrap width and adjustViewBounds,
        // the level image keeps its aspect ratio.
        linearLayout.addView(levelImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, challengeHeight));


        expBar = new UserCenterExpBar(context);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, challengeHeight);
        // The bar sits between the level image and the challenge entry with 12 design pixels on
        // either side.
        layoutParams7.setMargins(challengeMarginHorizontal, 0, challengeMarginHorizontal, 0);
        linearLayout.addView(expBar, layoutParams7);


        int challengeEntranceRadius = UnitUtils.px2adapterPx(context, 4);
        int challengeEntrancePaddingRight = UnitUtils.px2adapterPx(context, 12);
        challengeEntrance = new LinearLayout(context);
        challengeEntrance.setGravity(Gravity.CENTER);
        challengeEntrance.setOrientation(LinearLayout.HORIZONTAL);
        challengeEntrance.setPadding(challengeMarginHorizontal, 0, challengeEntrancePaddingRight, 0);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(challengeEntranceRadius);
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(new int[]{
            Color.parseColor("#D9B898"),
            Color.parseColor("#FAEDE1")
        });
        challengeEntrance.setBackground(drawable);
        // Hidden until setData finds a qualifying challenge model.
        challengeEntrance.setVisibility(View.GONE);
        linearLayout.addView(challengeEntrance, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int challengeTextSize = UnitUtils.px2adapterPx(context, 20);
        int challengeTextMaxWidth = UnitUtils.px2adapterPx(context, 180);
        challengeText = new TextView(context);
        challengeText.setMaxLines(1);
        challengeText.setEllipsize(TextUtils.TruncateAt.END);
        // Tips wider than 180 design pixels end in an ellipsis on a single line.
        challengeText.setMaxWidth(challengeTextMaxWidth);
        challengeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, challengeTextSize);
        challengeText.setTextColor(Color.BLACK);
        challengeText.getPaint().setFakeBoldText(true);
        challengeEntrance.addView(challengeText);


        // Trailing icon-font glyph shown after the tip text inside the same entry.
        IconFontTextView textView = new IconFontTextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        textView.setTextColor(Color.parseColor("#2F2B27"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 22));
        textView.setText(R.string.icon_jinrujiantouxiao1);
        challengeEntrance.addView(textView);

        addView(linearLayout, layoutParams6);
    }

    /**
     * A single listener shared across setData calls; setData attaches it only when it has also set
     * challengeUrl from a matching model.
     */
    private View.OnClickListener challengeClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            OpenPageHelper.openPageWithUT(v, getContext(), challengeUrl,
                "NewChallenge", "181.8844147.user_desc.newchallenge", null);
        }
    };


    /**
     * Does nothing when memberInfo is null. Otherwise it fills the header from the member block
     * and the level-right view from its own block, sends the user-info exposure and shows the
     * card. level is compared as a string: "3" chooses the high-level badge, and "0" hides the
     * level image and exp bar.
     */
    public void setData(UserCenterHomeData.MemberInfoBean memberInfo, String level,
                        String nickName, String pageUrl, UserCenterHomeData.NewChallengeInfo newChallengeInfo) {
        if (memberInfo != null) {
            if (memberInfo.getMemberInfoBlock() != null) {
                // Refreshed on every call that has a member block, before refreshBackground runs
                // below.
                defaultBgUrl = UniApi.a().f("wctrl_alitrip_android_usercenter",
                    "personal_head_bgImage", "https://img.example/imgextra/i4/O1CN01eFgqiR1G4e8Yr9HaA_!!6000000000569-2-tps-750-532.png");
                UserCenterHomeData.MemberInfoBean.MemberInfoBlockBean memberInfoBlock = memberInfo.getMemberInfoBlock();

                if (memberInfoBlock == null) {
                    return;
                }

                if (TextUtils.isEmpty(level)) {
                    expBar.setVisibility(View.INVISIBLE);
                }

                if (TextUtils.isEmpty(memberInfoBlock.getLevelPicture())) {
                    levelImage.setVisibility(View.GONE);
                } else {
                    levelImage.setImageUrl(memberInfoBlock.getLevelPicture());
                    levelImage.setVisibility(View.VISIBLE);
                }
                avatar.setImageUrl(memberInfoBlock.getAvatar(), R.drawable.usercenter_home_ic_default_pic, R.drawable.usercenter_home_ic_default_pic);

                updateBadge(level);

                nameText.setText(nickName);
                if (!TextUtils.isEmpty(memberInfoBlock.getVipTagUrl())) {
                    vipTag.setVisibility(View.VISIBLE);
                    vipTag.setImageUrl(memberInfoBlock.getVipTagUrl());
                    // The level-right block's upgrade button URL is used when present; otherwise a
                    // fixed member page is used.
                    if (memberInfo.getLevelRightBlock() != null && memberInfo.getLevelRightBlock().getRightUpBtn() != null) {
                        vipUrl = memberInfo.getLevelRightBlock().getRightUpBtn().getUrl();
                    } else {
                        vipUrl = "https://market.example/app/trip/rx-member2021/pages/home?titleBarHidden=2&disableNav=YES";
                    }
                    vipParams = new JSONObject();
                    vipParams.put("isValidVip", memberInfoBlock.getValidVip());
                } else {
                    vipParams = null;
                    vipTag.setVisibility(View.GONE);
                }
                // Sent on every call with the member block's isValidVip, whether or not the tag is
                // visible.
                JSONObject props = new JSONObject();
                props.put("isValidVip", memberInfoBlock.getValidVip());
                UserCenterExposureUtils.exposure("181.8844147.user_desc.vipUser", vipTag, props);

                // Runs after defaultBgUrl was updated above, so a theme URL set earlier through
                // updateTheme still takes priority.
                refreshBackground();
                // With no exp bar data, expBarUrl becomes empty, so name and level-image taps open
                // nothing.
                if (memberInfoBlock.getExpBar() != null) {
                    expBarUrl = memberInfoBlock.getExpBar().getUrl();
                    expBar.setData(level,
                        memberInfoBlock.getExpBar().getExpValue(),
                        memberInfoBlock.getExpBar().getExpLimit(),
                        memberInfoBlock.getExpBar().getText(),
                        memberInfoBlock.getExpBar().getUrl());
                    expBar.setVisibility(View.VISIBLE);
                } else {
                    expBarUrl = "";
                    expBar.setVisibility(View.INVISIBLE);
                }
                // This branch decides the final visibility of levelImage and expBar, replacing
                // what the checks above set. Level "0" hides both and moves the name row down from
                // 84 to 112 design pixels to fill the gap; any other level shows both and keeps
                // the row at 84.
                if ("0".equals(level)) {
                    levelImage.setVisibility(View.INVISIBLE);
                    expBar.setVisibility(View.INVISIBLE);
                    int statusBarHeight = UnitUtils.getStatusBarHeight(getContext());
                    int nameRowMarginTop = UnitUtils.px2adapterPx(getContext(), 112) + statusBarHeight;
                    // The cast holds because nameRow was added to this FrameLayout with
                    // FrameLayout.LayoutParams; setLayoutParams then requests a new layout.
                    LayoutParams layoutParams1 = (LayoutParams) nameRow.getLayoutParams();
                    layoutParams1.topMargin = nameRowMarginTop;
                    nameRow.setLayoutParams(layoutParams1);
                } else {
                    levelImage.setVisibility(View.VISIBLE);
                    expBar.setVisibility(View.VISIBLE);
                    int statusBarHeight = UnitUtils.getStatusBarHeight(getContext());
                    int nameRowMarginTop = UnitUtils.px2adapterPx(getContext(), 84) + statusBarHeight;
                    LayoutParams layoutParams1 = (LayoutParams) nameRow.getLayoutParams();
                    layoutParams1.topMargin = nameRowMarginTop;
                    nameRow.setLayoutParams(layoutParams1);
                }
                if (!TextUtils.isEmpty(pageUrl)) {
                    defaultPageUrl = pageUrl;
                }
                // Reset first, so an entrance left by a previous call does not linger when the new
                // data has no match.
                challengeEntrance.setVisibility(GONE);
                challengeEntrance.setOnClickListener(null);
                if (newChallengeInfo != null
                    && newChallengeInfo.model != null && newChallengeInfo.model.size() > 0) {
                    // Only the first two models are checked, and the first with type
                    // "levelChallenge" and non-empty tips wins. For [other, levelChallenge with
                    // tips, levelChallenge with tips] index 1 is shown; a match at index 2 alone
                    // is ignored.
                    for (int i = 0; i < newChallengeInfo.model.size() && i < 2; i++) {
                        UserCenterHomeData.NewChallengeInfo.Model m = newChallengeInfo.model.get(i);
                        if (m != null && TextUtils.equals(m.challengeType, "levelChallenge")
                            && !TextUtils.isEmpty(m.topStatusTips)) {
                            challengeText.setText(m.topStatusTips);
                            challengeUrl = m.actionUrl;
                            challengeEntrance.setOnClickListener(challengeClickListener);
                            challengeEntrance.setVisibility(View.VISIBLE);
                            UserCenterExposureUtils.exposure("181.8844147.user_desc.newchallenge", challengeEntrance);
                            break;
                        }
                    }
                }
            }
            if (memberInfo.getLevelRightBlock() != null) {
                UserCenterHomeData.MemberInfoBean.LevelRightBlockBean block = memberInfo.getLevelRightBlock();
                if (block != null) {
                    // Boolean.parseBoolean yields true only for "true" in any letter case; null or
                    // other text gives false, and a missing member block also gives false.
                    boolean isVip = Boolean.parseBoolean(memberInfo.getVipStyle());
                    boolean isValidVip = memberInfo.getMemberInfoBlock() != null ?
                        Boolean.parseBoolean(memberInfo.getMemberInfoBlock().getValidVip()) : false;
                    levelRight.setData(level, isVip, isValidVip, block);
                } else {
                    levelRight.setVisibility(View.INVISIBLE);
                }
            }
            // Sent, and the card shown, for any non-null memberInfo, even when both blocks are
            // absent.
            UserCenterExposureUtils.exposure("181.8844147.user_desc.userinfo", this);
            setVisibility(VISIBLE);
        }
    }

    /**
     * Level "3" gets a colored 3-pixel border and the high-level badge. Every other value,
     * including null, gets a white 3-pixel border, and the badge is cleared and removed from
     * layout.
     */
    private void updateBadge(String level) {
        if ("3".equals(level)) {
            avatar.setBorderColor(ColorUtils.parseColor("#F2B67A"));
            avatar.setBorderWidth(UnitUtils.px2adapterPx(getContext(), 3));
            avatar.setBorderOverlay(true);
            levelBadge.setImageUrl(SchemeInfo.g(R.drawable.usercenter_home_high_level));
            levelBadge.setVisibility(View.VISIBLE);
        } else {
            avatar.setBorderColor(Color.WHITE);
            avatar.setBorderWidth(UnitUtils.px2adapterPx(getContext(), 3));
            avatar.setBorderOverlay(true);
            levelBadge.setImageUrl(null);
            levelBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Stores bg even when it is empty, so an empty value falls back to defaultBgUrl on the
     * refresh; isDark is forwarded to the exp bar.
     */
    public void updateTheme(int userType, String bg, boolean isDark) {
        this.themeBgUrl = bg;
        refreshBackground();
        expBar.updateTheme(isDark);
    }
}
