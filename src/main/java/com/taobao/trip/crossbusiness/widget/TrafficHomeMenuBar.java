/*
 * A horizontal bar, 50dp tall, made of equal-weight menu items built from TrafficMenuItemInfo,
 * plus one bubble popup that can point at a single item. Callers set the data and the click
 * listener, then call showMenuByData, which rebuilds the child views. createBubbleTips builds
 * bubblePopup for an item index, and showBubble anchors it at that item's title. The bubble's
 * touch, jump and close actions are reported to OnBubbleClickListener. An index argument refers
 * both to a menuItems entry and to a child position, and these line up only when menuItems has no
 * null entries, because showMenuByData skips nulls. Each method other than the constructors first
 * offers its call to $surgeonFlag through InstrumentAPI and skips its own body when that call is
 * handled.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.crossbusiness.bean.TrafficMenuItemInfo;

import mivevan.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficHomeMenuBar extends LinearLayout {
    private static transient ISurgeon $surgeonFlag;
    private Context context;
    private LayoutInflater inflater;
    private OnMenuBarClickListener clickListener;
    /**
     * Never null: every constructor creates the list, and setMenuData copies into it instead of
     * replacing it.
     */
    ArrayList<TrafficMenuItemInfo> menuItems;
    /**
     * Only one popup exists at a time. Each createBubbleTips call replaces it without dismissing
     * the previous one.
     */
    SmartPopupWindow bubblePopup;
    /**
     * Written only by the bubble's layout listener and used there to compute the triangle offset.
     */
    int bubbleCenterX;
    int anchorCenterX;
    OnBubbleClickListener bubbleClickListener;

    public TrafficHomeMenuBar(Context context) {
        super(context);
        menuItems = new ArrayList<>();
        init(context);
    }

    public TrafficHomeMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuItems = new ArrayList<>();
        init(context);
    }

    public TrafficHomeMenuBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuItems = new ArrayList<>();
        init(context);
    }

    /**
     * Fixes the bar's height at 50dp, converted to pixels with Utils.dip2px, and makes it match
     * the parent's width.
     */
    private void init(Context context) {

        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(this.context, 50.0F)));
    }

    public interface OnMenuBarClickListener {
        void onMenuItemClick(View view, TrafficMenuItemInfo info);
    }

    public interface OnBubbleClickListener {
        void onBubbleJump(SmartPopupWindow smartPopupWindow, TrafficMenuItemInfo info);

        void onBubbleClose(SmartPopupWindow smartPopupWindow);
    }

    /**
     * Turns an HTML hex entity such as "&#xXXXX;" into the character it encodes.
     */
    public static String convertUnicode(String ori) {

        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{ori});
        }

        try {
            return StringUtils.unicodeToString(ori.replace("&#x", "\\u").split(";")[0]);
        } catch (Exception e) {
            return " ";
        }
    }

    /**
     * Builds, but does not show, the bubble for item index with the given text. Call it before
     * showBubble.
     */
    public void createBubbleTips(final int index, String title) {

        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, index, title});
            return;
        }

        int childCount = getChildCount();

        // Returns early for an index outside menuItems or when the bar has no children yet, so the
        // previous bubblePopup is kept.
        if (index < 0 || index > menuItems.size() - 1 || childCount <= 0) {
            return;
        }

        View itemView = getChildAt(index);
        if (itemView == null) {
            return;
        }
        final View anchorView = itemView.findViewById(R.id.menu_item_title);

        // The title view is looked up before key "7" is checked, so a handled dispatch receives
        // the anchor view.
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, anchorView, index, title});
            return;
        }

        View view = null;

        // Key "12" can supply the whole content view. In that case none of the listeners below are
        // attached, but the popup is still built from that view.
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            view = (View) $surgeonFlag.surgeon$dispatch("12", new Object[]{this, title, index, anchorView});
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.bubble_tips_view, null);
            BubbleLayout bubbleLayout = (BubbleLayout) view.findViewById(R.id.bg_bubble_tips_notice);
            TextView content = (TextView) view.findViewById(R.id.bubble_tips_text);
            LinearLayout jumpLayout = (LinearLayout) view.findViewById(R.id.ll_bubble_jump_layout);
            LinearLayout closeLayout = view.findViewById(R.id.ll_bubble_close_layout);
            content.setText(title);
            if (null != menuItems) {
                // With two or fewer items no shift is applied, even for the first or last item.
                if (menuItems.size() > 2 && (index == 0 || index == menuItems.size() - 1)) {    //只有在第一个和最后一个时，才需要位移
                    bubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onGlobalLayout() {

                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }

                            // The listener removes itself on its first layout pass, so the offset
                            // is computed only once.
                            bubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Example: an anchor at left 20 with width 60 gives anchorCenterX 50,
                            // and a bubble 200 wide gives bubbleCenterX 100. The first item then
                            // gets an offset of -50 and the last item an offset of 50.
                            anchorCenterX = anchorView.getLeft() + anchorView.getWidth() / 2;
                            bubbleCenterX = bubbleLayout.getWidth() / 2;
                            //防止左右边界溢出
                            if (anchorCenterX != 0 && bubbleCenterX != 0) {
                                if (index == menuItems.size() - 1) {
                                    bubbleLayout.setTriangleOffset(bubbleCenterX - anchorCenterX);
                                } else {
                                    bubbleLayout.setTriangleOffset(anchorCenterX - bubbleCenterX);
                                }
                            }
                        }
                    });
                }
            }

            // Reports a jump for every touch event reaching the bubble's root while the popup is
            // showing and a listener is set. It returns false so the event is not consumed.
            view.setOnTouchListener(new OnTouchListener() {
                private static transient ISurgeon $surgeonFlag;

                public boolean onTouch(View v, MotionEvent event) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v, event});
                    }

                    if (bubblePopup != null && bubblePopup.isShowing()) {
                        if (null != bubbleClickListener) {
                            bubbleClickListener.onBubbleJump(bubblePopup, menuItems.get(index));
                        }
                    }
                    return false;
                }
            });

            // Without a listener, tapping jump just dismisses the bubble.
            jumpLayout.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }

                    if (bubblePopup != null && bubblePopup.isShowing()) {
                        if (null != bubbleClickListener) {
                            bubbleClickListener.onBubbleJump(bubblePopup, menuItems.get(index));
                        } else {
                            dismissBubble();
                        }
                    }
                }
            });

            // Without a listener, tapping close dismisses the bubble. With a listener, closing is
            // left to the listener.
            closeLayout.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }

                    if (bubblePopup != null && bubblePopup.isShowing()) {
                        if (null != bubbleClickListener) {
                            bubbleClickListener.onBubbleClose(bubblePopup);
                        } else {
                            dismissBubble();
                        }
                    }
                }
            });

        }
        // Touching outside does not dismiss the popup, so it closes only through dismissBubble or
        // through the listener.
        SmartPopupWindow.Builder builder = SmartPopupWindow.Builder.build(context, view)
                .setOutsideTouchDismiss(false)
                .setAnimationStyle(R.style.bubble_show_hide);
        bubblePopup = builder.createPopupWindow();
    }


    /**
     * Shows the bubble made by createBubbleTips, anchored at an item's title view. It does nothing
     * when no bubble exists or one is already showing.
     */
    public void showBubble(int anchorIndex) {

        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, anchorIndex});
            return;
        }

        int childCount = getChildCount();

        if (anchorIndex < 0 || anchorIndex > menuItems.size() - 1 || childCount <= 0) {
            return;
        }
        View itemView = getChildAt(anchorIndex);
        if (itemView == null) {
            return;
        }
        View anchorView = itemView.findViewById(R.id.menu_item_title);

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, anchorView});
            return;
        }

        if (null == bubblePopup || bubblePopup.isShowing()) {
            //NOP
        } else {
            bubblePopup.showAtAnchorView(anchorView, 1, 0);
        }
    }

    public void dismissBubble() {

        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }

        if (null != bubblePopup && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
        }
    }

    /**
     * There is no upper-bound check here. getChildAt returns null for an out-of-range index, so
     * such a call does nothing.
     */
    public void showRedPoint(int index) {


        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, index});
            return;
        }

        int childCount = getChildCount();

        if (childCount > 0) {
            View itemView = getChildAt(index);
            if (itemView != null) {
                View redPoint = itemView.findViewById(R.id.menu_item_red_point);
                if (redPoint != null) {
                    redPoint.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public void hideRedPoint(int index) {


        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, index});
            return;
        }

        int childCount = getChildCount();

        if (childCount > 0) {
            View itemView = getChildAt(index);
            if (itemView != null) {
                View redPoint = itemView.findViewById(R.id.menu_item_red_point);
                if (redPoint != null) {
                    redPoint.setVisibility(View.GONE);
                }
            }
        }

    }

    public boolean isBubbleShowing() {


        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }


        return bubblePopup != null && bubblePopup.isShowing();
    }

    /**
     * Returns the live backing list, so any change the caller makes to it changes the bar's data.
     */
    public List<TrafficMenuItemInfo> getMenuInfos() {


        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (List<TrafficMenuItemInfo>) $surgeonFlag.surgeon$dispatch("13", new Object[]{this});
        }

        return menuItems;
    }

    /**
     * Returns null when the list is empty. An out-of-range index on a non-empty list throws from
     * ArrayList.get.
     */
    public TrafficMenuItemInfo getMenuInfoAt(int index) {


        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (TrafficMenuItemInfo) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, index});
        }

        return menuItems != null && menuItems.size() > 0 ? menuItems.get(index) : null;
    }

    /**
     * A null listener is ignored, so a listener once set cannot be cleared. Items already built
     * keep the listener that was current when they were built.
     */
    public void setClickListener(OnMenuBarClickListener listener) {


        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, listener});
            return;
        }

        if (listener != null) {
            clickListener = listener;
        }
    }

    public void setBubbleClickListener(OnBubbleClickListener listener) {


        if (InstrumentAPI.support($surgeonFlag, "16")) {
            $surgeonFlag.surgeon$dispatch("16", new Object[]{this, listener});
            return;
        }

        if (listener != null) {
            bubbleClickListener = listener;
        }
    }

    /**
     * A null or empty list is ignored and the previous items stay. Otherwise the entries are
     * copied into menuItems. Nothing is redrawn until showMenuByData is called.
     */
    public void setMenuData(List<TrafficMenuItemInfo> menuItems) {


        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, menuItems});
            return;
        }

        if (menuItems != null && menuItems.size() > 0) {
            this.menuItems.clear();
            this.menuItems.addAll(menuItems);
        }
    }


    /**
     * Rebuilds every child from menuItems. When menuItems is empty, the existing children stay.
     */
    public void showMenuByData() {


        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        if (menuItems.size() > 0) {
            this.removeAllViews();
            for (int i = 0; i < menuItems.size(); i++) {
                final TrafficMenuItemInfo menuInfo = menuItems.get(i);
                if (menuInfo == null) {
                    continue;
                }
                View view = inflater.inflate(R.layout.bottom_menu_bar_item, null, false);
                // A weight of 1 on every item splits the bar's width equally among the items.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(params);
                SuperTextView menuIcon = view.findViewById(R.id.menu_item_icon);
                TextView menuTitle = view.findViewById(R.id.menu_item_title);
                // A getTargetUrl value containing "http" loads as an image URL. Anything else is
                // parsed as a drawable resource id, and a parse failure is printed while the icon
                // keeps its layout default.
                if (!TextUtils.isEmpty(menuInfo.getTargetUrl())) {
                    if(menuInfo.getTargetUrl().contains("http")){
                        menuIcon.setUrlImage(menuInfo.getTargetUrl(),false);
                    }else{
                        try {
                            menuIcon.setDrawable(Integer.parseInt(menuInfo.getTargetUrl()));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                // The title text is taken from getIconUrl and is left unchanged when that value is
                // empty.
                if (!TextUtils.isEmpty(menuInfo.getIconUrl())){
                    menuTitle.setText(menuInfo.getIconUrl());
                }

                // The listener is captured when the item is built, and the item's own info is
                // passed back on each click.
                if (clickListener != null) {
                    view.setOnClickListener(new OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View view) {

                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                                return;
                            }
                            clickListener.onMenuItemClick(view, menuInfo);
                        }
                    });
                }
                this.addView(view);
            }
        }
    }
}
