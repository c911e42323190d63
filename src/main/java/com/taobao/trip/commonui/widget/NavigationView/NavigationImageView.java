/*
 * A title-bar button that opens a popup menu when tapped and shows a red dot driven by badge
 * counts. Both constructors call init, which inflates the icon-and-dot layout and makes the view
 * its own click listener. onFinishInflate then builds the popup, adds its five default actions,
 * and registers a badge listener under "Titlebar_*"; onDetachedFromWindow unregisters it.
 * Popup-related calls do nothing useful, or need the popup to exist, until onFinishInflate has
 * run.
 */
package com.taobao.trip.commonui.widget.NavigationView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;

import mivevan.android.uniapi.UniApi;
import app.util.CtAppender;

import java.util.List;

public class NavigationImageView extends RelativeLayout implements View.OnClickListener {
    /**
     * Created only in onFinishInflate, which Android calls only for views inflated from XML, so it
     * stays null for views built in code.
     */
    private NavigationPopup popup;
    private View rootLayout;
    private IconFontTextView iconView;
    private ImageView redPointImage;
    /**
     * Assigned inside init from getContext(), so it is set during construction, before
     * onFinishInflate uses it.
     */
    Context context;
    /**
     * Kept so that a listener set before inflation can still be handed to the popup when
     * onFinishInflate creates it.
     */
    private NavigationPopup.OnItemOnClickListener itemClickListener;
    //该标记位表示是否透明背景
    private boolean transparent = false;
    public NavigationImageView(Context context) {
        super(context);
        init();
    }

    public NavigationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Silently ignored while the popup does not exist yet.
     */
    public void addDefaultItem(NavigationPopupItem item) {
        if (popup != null)
            popup.addDefaultAction(item);
    }

    /**
     * Has no null check, so it needs onFinishInflate to have run first; addItemList below has the
     * same requirement.
     */
    public void addItem(NavigationPopupItem item) {
        popup.addAction(item);
    }

    public void addItemList(List<NavigationPopupItem> items) {
        popup.addActionList(items);
    }

    /**
     * 背景按钮透明
     */
    public void enableTransparent(boolean isTransparent) {
        // Returning when the flag is unchanged stops repeated calls from re-applying the layout
        // edits.
        if (transparent == isTransparent) {
            return;
        }
        transparent = isTransparent;
        if (isTransparent) {
            setBackgroundResource(R.drawable.titlebar_circle_bg);
            // Params can be null before the view has a parent. In that case the 30dp square size
            // and the 12dp right margin are skipped.
            ViewGroup.MarginLayoutParams relativeParam = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (relativeParam != null) {
                relativeParam.rightMargin = Utils.dip2px(getContext(), 12);
                relativeParam.height = Utils.dip2px(getContext(), 30);
                relativeParam.width = Utils.dip2px(getContext(), 30);
            }
            // These casts require layout_icon's params to be LinearLayout params. The icon's right
            // margin is cleared so the icon can sit centred in the circle.
            View iconLayout = findViewById(R.id.layout_icon);
            if (iconLayout != null) {
                ((ViewGroup.MarginLayoutParams) iconLayout.getLayoutParams()).rightMargin = 0;
                ((LinearLayout.LayoutParams) iconLayout.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (iconView != null) {
                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
                if (iconParams != null) {
                    // Passing 0 as the anchor removes the LEFT_OF and ALIGN_PARENT_RIGHT rules, so
                    // the added CENTER_HORIZONTAL decides where the icon sits.
                    iconParams.addRule(RelativeLayout.LEFT_OF, 0);
                    iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
            }
        } else {
            // Turning transparency off only clears the background. The size, margins and icon
            // rules changed above are not restored.
            setBackgroundResource(0);
        }
    }

    public ImageView getRedPointImage() {
        return redPointImage;
    }

    public void hidePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public void init() {
        // Inflating with a null root drops the layout's own root params. The params on the next
        // line replace them with a 36dp width and full parent height.
        rootLayout = RelativeLayout.inflate(context = getContext(), R.layout.navigation_redpoint, null);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.dip2px(context, 36), ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(rootLayout, params);
        iconView = (IconFontTextView) rootLayout.findViewById(R.id.iconfont_icon);
        redPointImage = (ImageView) rootLayout.findViewById(R.id.image_redpoint);
        setGravity(Gravity.CENTER_VERTICAL);
        // The whole button area opens the popup, and the tapped view serves as the popup's anchor.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (popup != null)
            popup.show(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Uses the same key and listener instance that onFinishInflate registered.
        BadgeManager.getInstance().unRegisterListener("Titlebar_*", badgeListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        popup = new NavigationPopup(context, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popup.setItemOnClickListener(itemClickListener);
        // This message action is added first because the badge listener later updates index 0.
        // hasRedPoint is copied here as its current value, not linked to the field.
        popup.addDefaultAction(new NavigationPopupItem("消息", context.getResources().getString(R.string.icon_xiaoxi), hasRedPoint, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each action logs a click tagged with CT.Button and its own name, joined by "-",
                // before navigating.
                UniApi.getClickTracker().trackClickWithArgs(null, null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "title_bar_menu_message"), null);
                NavHelper.gotoPage(context, "trip_message_center_home", null);
            }
        }));
        popup.addDefaultAction(new NavigationPopupItem("首页", context.getResources().getString(R.string.icon_shouye), new OnClickListener() {
            @Override
            public void onClick(View v) {
                UniApi.getClickTracker().trackClickWithArgs(null, null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "title_bar_menu_home"), null);
                Bundle bundle = new Bundle();
                NavHelper.gotoPage(context, "home_main", bundle);
            }
        }));
        popup.addDefaultAction(new NavigationPopupItem("联系游鹿", context.getResources().getString(R.string.icon_kefu), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniApi.getClickTracker().trackClickWithArgs(null, null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "title_bar_menu_service"), null);
                NavHelper.openPage(context, "https://market.m.shop.example/app/trip/rx-service-center/pages/home", null);
            }
        }));

        popup.addDefaultAction(new NavigationPopupItem("我要反馈", context.getResources().getString(R.string.icon_yijianfankui), new OnClickListener() {

            @Override
            public void onClick(View v) {
                UniApi.getClickTracker().trackClickWithArgs(null, null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "title_bar_menu_feedback"), null);
                NavHelper.gotoPage(context, "https://h5.m.shop.example/trip/suggest-feedback/home/index.html", null);
            }
        }));
        popup.addDefaultAction(new NavigationPopupItem("我的游鹿", context.getResources().getString(R.string.icon_wode), new OnClickListener() {

            @Override
            public void onClick(View v) {
                UniApi.getClickTracker().trackClickWithArgs(null, null, CtAppender.appendCt(CT.Button, new StringBuilder(), "-", "title_bar_menu_my"), null);
                Bundle bundle = new Bundle();
                NavHelper.gotoPage(context, "usercenter_home", bundle);
            }
        }));

        badgeListener = new BadgeListener() {
            @Override
            public void badgeChanged(String id, NodeItem item) {
                // A null item or a count of zero or less hides the dot. For example, a count of 3
                // shows it and a count of 0 hides it.
                if (item != null && item.getCount() > 0) {
                    hasRedPoint = true;
                    redPointImage.setVisibility(View.VISIBLE);
                } else {
                    hasRedPoint = false;
                    redPointImage.setVisibility(View.GONE);
                }
                if (popup != null && popup.getDefaultActionItems() != null
                        && popup.getDefaultActionItems().size() > 0) {
                    // Keeps the popup's first default action, the message entry, in step with the
                    // title-bar dot.
                    popup.getDefaultAction(0).isShowRedPoint = hasRedPoint;
                }
            }
        };
        // Badge registration is skipped in the layout editor preview.
        if (!isInEditMode()) {
            BadgeManager.getInstance().registerListener("Titlebar_*", badgeListener);
            // Asks for the node right after registering, so the dot can reflect the current state
            // without waiting for a change.
            BadgeManager.getInstance().queryNode("Titlebar_*");
        }
    }

    private boolean hasRedPoint;

    public void setIconColor(String hexColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // missing "#".
        iconView.setTextColor(Color.parseColor(hexColor));
    }

    private BadgeListener badgeListener;

    public void setItemOnClickListener(NavigationPopup.OnItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (popup != null)
            popup.setItemOnClickListener(itemClickListener);
    }

    public void showPopup(View v) {
        // Shows only when the anchor is attached to a window, the popup exists and the popup is
        // not already open. Without a window token, showing a popup fails.
        if (v != null && popup != null && !popup.isShowing() && v.getWindowToken() != null) {
            popup.show(v);
        }
    }
}
