/*
 * Builds a horizontally scrolling row of text tabs from a list of RoomTabInfo and marks one tab as
 * selected. setRoomTabInfoList stores the list and rebuilds the row. A click on a tab is passed,
 * with its tab data and index, to the listener from setTabClickListener. setCurrentTab changes
 * backgrounds on the TextViews kept from the last build, so a build with a non-empty list must
 * come first.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.picturecomment.data.RoomTabInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.SubstringAppender2;

public class CommentHorizontalScrollView extends HorizontalScrollView {
    private Context context;
    private LinearLayout container;
    private List<RoomTabInfo> tabInfoList;
    private OnTabClickListener tabClickListener;
    private List<TextView> tabViews;

    public CommentHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
    }
    public CommentHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Rebuilds only when the list has entries; with a null or empty list, the views and tabViews
     * from an earlier build stay in place.
     */
    public  void init(){
        setHorizontalScrollBarEnabled(false);
        if (tabInfoList != null && tabInfoList.size() > 0) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER);
            tabViews = new ArrayList<>();
            for (int i = 0; i < tabInfoList.size(); i++) {
                final RoomTabInfo tabInfo = tabInfoList.get(i);
                final TextView tabView = new TextView(context);
                tabView.setPadding(UIUtils.dip2px(context,12),UIUtils.dip2px(context,3),UIUtils.dip2px(context,12),UIUtils.dip2px(context,3));
                tabView.setGravity(Gravity.CENTER);
                if(!TextUtils.isEmpty(tabInfo.tabName)){
                    // Names longer than 8 characters are cut and end in "..."
                    if(tabInfo.tabName.length()>8){
                        StringBuilder builder= new StringBuilder();
                        tabView.setText(SubstringAppender2.appendSubstring(tabInfo.tabName,0,8,builder,"..."));
                    }else {
                        tabView.setText(tabInfo.tabName);
                    }

                }
                tabView.setSingleLine();
                // The tag holds the index i, which the click handler reads back as the position,
                // so it matches the captured tabInfo.
                tabView.setTag(i);
                tabViews.add(tabView);
                container.addView(tabView);
                tabView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // There is no null check here, so the listener must be set before a user
                        // can click a tab.
                        tabClickListener.onTabClick(tabInfo, (int) tabView.getTag());
                    }
                });
            }
            // The old row is cleared first because a HorizontalScrollView holds only one direct
            // child.
            removeAllViews();
            addView(container);
        }

    }

    public interface OnTabClickListener {
        void onTabClick(RoomTabInfo tabInfo, int position);
    }

    /**
     * With three tabs and position 1, tab 1 gets the selected drawable and tabs 0 and 2 get colour
     * 0 (transparent). A position outside 0..size-1 leaves every tab cleared.
     */
    public void initTextView(int position){
        for (int i = 0;i < tabViews.size(); i++) {
            TextView textView = tabViews.get(i);
            if(i == position){
                textView.setBackgroundResource(R.drawable.photo_select_bg_tag_view_normal_new);
            }else {
                textView.setBackgroundColor(0);
                int ww = textView.getWidth();
                int l = textView.getPaddingLeft();
                int r = textView.getPaddingRight();

            }
        }
    }
    public void setCurrentTab(int position) {
        initTextView(position);
    }

    /**
     * The new TextViews show no selection until setCurrentTab is called.
     */
    public void setRoomTabInfoList(List<RoomTabInfo> tabInfoList) {
        this.tabInfoList = tabInfoList;
        init();
    }

    public void setTabClickListener(OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
}
