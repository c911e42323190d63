/*
 * A title-bar menu button: a RelativeLayout that inflates an icon with a red-point image and, when
 * tapped, shows a NavigationPopup anchored to itself. The popup, its five default items and a
 * badge listener are created only in onFinishInflate, so the popup exists only for a view inflated
 * from XML. The badge listener, registered with BadgeManager under "Titlebar_*", toggles the red
 * point and the red-point flag of the popup's item at index 0, and is unregistered when the view
 * leaves its window. The item click listener is kept in a field so it reaches the popup whether it
 * is set before or after the popup exists.
 */
package mivevan.android.navbar.impl;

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

import com.taobao.trip.commonservice.badge.BadgeListener;
import com.taobao.trip.commonservice.badge.BadgeManager;
import com.taobao.trip.commonservice.badge.NodeItem;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.getit.GetIt;
import mivevan.android.navbar.NavigationPopupItem;
import mivevan.android.navbar.OnItemOnClickListener;
import mivevan.android.router.ZenvelixNavigator;
import mivevan.android.uikit.iconfont.IconFontTextView;
import mivevan.android.uniapi.UniApi;

import java.util.List;

public class NavigationImageView extends RelativeLayout implements View.OnClickListener {
    /**
     * Captured in init and used for inflation, popup construction and every navigation call.
     */
    Context hostContext;
    private NavigationPopup popup;        //自定义POPUP
    private boolean transparent = false;

    private OnItemOnClickListener itemClickListener;
    private View navLayout;
    private IconFontTextView iconText;
    private ImageView redPointImage;
    /**
     * Read when the message item is built, before the badge listener exists; later badge changes
     * reach that item through its showRedPoint field instead.
     */
    private boolean hasBadge;//消息是否显示红点
    private BadgeListener badgeListener;


    /**
     * Resolved through GetIt during field initialisation, which runs before the constructor body
     * calls init.
     */
    ZenvelixNavigator navigator = GetIt.get(ZenvelixNavigator.class);

    public NavigationImageView(Context context) {
        super(context);
        init();
    }

    public NavigationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Calls made before onFinishInflate are silently dropped because the popup does not exist yet.
     */
    public void addDefaultItem(NavigationPopupItem item) {
        if (popup != null) {
            popup.addDefaultItem(item);
        }

    }

    /**
     * Requires the popup to exist, so this must only be called after onFinishInflate.
     */
    public void addItem(NavigationPopupItem item) {
        popup.addExtraItem(item);
    }

    public void addItemList(List<NavigationPopupItem> list) {
        for (NavigationPopupItem item : list) {
            popup.addExtraItem(item);
        }
    }

    //透明
    public void enableTransparent(boolean transparent) {
        // Returning early on an unchanged value keeps the margins and layout rules from being
        // applied twice.
        if (this.transparent == transparent) {
            return;
        }
        this.transparent = transparent;
        if (transparent) {
            setBackgroundResource(R.drawable.navbar_circle_bg);
            // Assumes the parent supplies MarginLayoutParams; the button becomes a 30dp square
            // with a 12dp right margin.
            ViewGroup.MarginLayoutParams contentViewLayoutParams = (MarginLayoutParams) getLayoutParams();
            if (contentViewLayoutParams != null) {
                contentViewLayoutParams.rightMargin = UiUtils.dp2px(getContext(), 12);
                contentViewLayoutParams.height = UiUtils.dp2px(getContext(), 30);
                contentViewLayoutParams.width = UiUtils.dp2px(getContext(), 30);
            }
            View iconLayout = findViewById(R.id.layout_icon);
            if (iconLayout != null) {
                ViewGroup.MarginLayoutParams iconlayoutParams = (MarginLayoutParams) iconLayout.getLayoutParams();
                iconlayoutParams.rightMargin = 0;
                // The same params object is cast again, so the icon layout's parent must be a
                // LinearLayout for the gravity to apply.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
            }
            if (iconText != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconText.getLayoutParams();
                if (params != null) {
                    // Passing 0 as the subject removes the LEFT_OF and ALIGN_PARENT_RIGHT rules
                    // before the icon is centred horizontally.
                    params.addRule(RelativeLayout.LEFT_OF, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                }
            }


        } else {
            // Turning transparency off only clears the background; the size, margins and icon
            // rules set above stay as they are.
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
        hostContext = getContext();
        // Inflated with no root, so the layout's own root params are ignored and the 36dp-wide,
        // full-height params below are used instead.
        navLayout = View.inflate(hostContext, R.layout.navbar_redpoint, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                UiUtils.dp2px(hostContext, 36),
                ViewGroup.LayoutParams.MATCH_PARENT);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(navLayout, params);
        iconText = (IconFontTextView) navLayout.findViewById(R.id.iconfont_icon);
        redPointImage = (ImageView) navLayout.findViewById(R.id.image_redpoint);
        setGravity(Gravity.CENTER_VERTICAL);
        // The whole view is the click target, not just the inflated icon.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The popup is created in onFinishInflate, so a view built in code has none to show.
        if (popup != null) {
            popup.showAtAnchor(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the listener registered in onFinishInflate under the same key.
        BadgeManager.getInstance().unregisterListener("Titlebar_*",badgeListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The popup sizes itself to its content.
        popup = new NavigationPopup(hostContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Hands over a listener set before inflation finished; a later one goes straight to the
        // popup.
        popup.setItemClickListener(itemClickListener);

        // The message item is added first and is the only one given hasBadge, which is why the
        // badge listener updates the item at index 0.
        popup.addDefaultItem(new NavigationPopupItem("\u6d88\u606f", hostContext.getResources().getString(R.string.icon_xiaoxi), hasBadge, new OnClickListener() {
            @Override
            public void onClick(View v) {

                UniApi.getTracker().trackClick(null, null, "title_bar_menu_message", null);

                navigator.navigate(hostContext, "trip_message_center_home", null);

            }
        }));

        popup.addDefaultItem(new NavigationPopupItem("\u9996\u9875", hostContext.getResources().getString(R.string.icon_shouye), new OnClickListener() {
            @Override
            public void onClick(View v) {

                UniApi.getTracker().trackClick(null, null, "title_bar_menu_home", null);
                Bundle bundle = new Bundle();
                // Unlike the message item, which passes null, this route receives an empty Bundle.
                navigator.navigate(hostContext, "home_main", bundle);

            }
        }));

        popup.addDefaultItem(new NavigationPopupItem("\u8054\u7cfb\u98de\u732a", hostContext.getResources().getString(R.string.icon_kefu), new OnClickListener() {
            @Override
            public void onClick(View v) {

                UniApi.getTracker().trackClick(null, null, "title_bar_menu_service", null);

                // This item uses tryNavigate rather than navigate for its web page.
                navigator.tryNavigate(hostContext, "https://market.m.taobao.com/markets/h5/appsc_bar_andriod?wh_ttid=phone", null);

            }
        }));

        popup.addDefaultItem(new NavigationPopupItem("\u6211\u8981\u53cd\u9988", hostContext.getResources().getString(R.string.icon_yijianfankui), new OnClickListener() {
            @Override
            public void onClick(View v) {


                UniApi.getTracker().trackClick(null, null, "title_bar_menu_feedback", null);

                navigator.navigate(hostContext, "https://h5.m.taobao.com/trip/suggest-feedback/home/index.html", null);

            }
        }));


        popup.addDefaultItem(new NavigationPopupItem("\u6211\u7684\u98de\u732a", hostContext.getResources().getString(R.string.icon_wode), new OnClickListener() {
            @Override
            public void onClick(View v) {

                UniApi.getTracker().trackClick(null, null, "title_bar_menu_my", null);
                Bundle bundle = new Bundle();
                navigator.navigate(hostContext, "usercenter_home", bundle);
            }
        }));



        badgeListener = new BadgeListener() {
            @Override
            public void badgeChanged(String key, NodeItem nodeItem) {
                // count >= 1 display badge
                if (nodeItem != null && nodeItem.getCount() > 0) {
                    hasBadge = true;
                    redPointImage.setVisibility(View.VISIBLE);
                } else {
                    hasBadge = false;
                    redPointImage.setVisibility(View.GONE);
                }

                // Only the item's flag changes here; the guards cover a popup with no items.
                if(popup !=null && popup.getItems()!=null && popup.getItems().size()>0) {

                    NavigationPopupItem navigationPopupItem = popup.getItem(0);
                    navigationPopupItem.showRedPoint = hasBadge;

                }


            }
        };

        // In the layout editor isInEditMode is true, so no badge registration happens there;
        // outside it, the key is refreshed right after registering.
        if (!isInEditMode()) {
            BadgeManager.getInstance().registerListener("Titlebar_*", badgeListener);
            BadgeManager.getInstance().refresh("Titlebar_*");
        }


    }

    public void setIconColor(String color) {
        // Color.parseColor accepts forms such as "#FF0000" or "red" and throws
        // IllegalArgumentException for unknown strings.
        iconText.setTextColor(Color.parseColor(color));
    }

    public void setItemOnClickListener(OnItemOnClickListener clickListener) {
        // Kept so onFinishInflate can pass it on if the popup does not exist yet.
        this.itemClickListener = clickListener;
        if (popup != null) {
            popup.setItemClickListener(clickListener);
        }
    }

    public void showPopup(View v) {
        // Unlike onClick, this skips a popup that is already showing and an anchor with no window
        // token, which is the case before the anchor is attached to a window.
        if (v != null && popup != null && !popup.isShowing() && v.getWindowToken() != null) {
            popup.showAtAnchor(v);
        }
    }

}
