/*
 * Builds a horizontal strip of titled tabs from a BottomTabBarBean and tracks the selection in
 * that bean's selectedPos. setBarData rebuilds every child, tagging each titled item with its
 * index and sizing items by count. A click on an item moves selectedPos, restyles all tagged items
 * and passes the chosen item bean to the listener. setSelectedPosition changes selectedPos and
 * forces a rebuild by clearing the cached bean. The bean is held by reference, so selection
 * changes are visible to whoever passed it in.
 */
package com.taobao.trip.commonbusiness.commonmap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.biz.OnBottomTabBarItemClickListener;
import com.taobao.trip.commonbusiness.commonmap.model.BottomTabBarBean;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

import java.util.List;

public class BottomTabBar extends HorizontalScrollView {
    /**
     * The modes are picked by item count. Up to five items share the screen width and touch
     * scrolling is blocked. More than five items get a fixed 80dp each and can scroll.
     */
    private static final int SLIDE_DISABLE_MODE = 1 ;
    private static final int SLIDE_ENABLED_MODE = 0 ;
    private static final int SLIDE_ENABLE_THRESHOLD = 5 ;

    private HorizontalScrollView mRootView;
    private LinearLayout mTabBarLayout;

    BottomTabBarBean mBarData ;
    OnBottomTabBarItemClickListener mItemClickListener;

    private int slideMode;


    public BottomTabBar(Context context) {
        super(context);
        initView();
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * inflate with this as root returns this, so the listener sits on the bar itself. Returning
     * true consumes every touch, which stops scrolling; returning false lets the scroll view
     * handle touches. Each call replaces the previous listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setScrollEnabled(final boolean can){
        mRootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !can;
            }
        });
    }

    /**
     * SRC_ATOP recolors the background while keeping its shape and alpha. Selected items get
     * yellow and others white.
     */
    private void tintItemBackground(View tv , boolean selected){
        Drawable drawable = tv.getBackground();
        if(drawable != null) {
            if(selected) {
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFC900"), PorterDuff.Mode.SRC_ATOP));
            }else{
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP));
            }

        }
    }


    private void initView(){
        mRootView = (HorizontalScrollView) HorizontalScrollView.inflate(getContext(), R.layout.commonbusiness_common_map_bottom_tab_bar , this);
        mTabBarLayout = mRootView.findViewById(R.id.ll_bottom_tab_bar);

    }

    public void clickBarItem(OnBottomTabBarItemClickListener listener){
        mItemClickListener = listener ;
    }

    public BottomTabBarBean getBarData(){
        return mBarData ;
    }

    public int getSelectedPosition(){
        return mBarData != null? mBarData.selectedPos: 0 ;
    }
    /**
     * Null or empty data is ignored. Data that equals the current bean, by the bean's own equals,
     * skips the rebuild; setSelectedPosition works around this on purpose.
     */
    public void setBarData( BottomTabBarBean barData){
        if(barData == null || CollectionUtils.isEmpty(barData.itemList))
            return ;

        if(barData.equals(mBarData)){
            return ;
        }

        mBarData = barData ;
        // The mode is chosen from itemNum as passed in. The loop below later overwrites itemNum
        // with the list size.
        final int size = barData.itemNum ;


        if(size <= SLIDE_ENABLE_THRESHOLD){
            slideMode = SLIDE_DISABLE_MODE;
        }else{
            slideMode = SLIDE_ENABLED_MODE;
        }

        List<BottomTabBarBean.BottomTabBarItemBean> data = barData.itemList;
        // The guard above ensures the list is non-empty, so old children are always removed here.
        if(CollectionUtils.isNotEmpty(data))
            mTabBarLayout.removeAllViews();

        for (int i = 0 ; i < data.size() ; i++){
            List<BottomTabBarBean.BottomTabBarItemBean> itemData = mBarData.itemList;
            View item = View.inflate(getContext() , R.layout.commonbusiness_common_map_bottom_tab_bar_item , null);
            TextView tvTitle= item.findViewById(R.id.tv_item_title);
            if(CollectionUtils.isNotEmpty(itemData)) {
                this.mBarData.itemNum = itemData.size();
                LinearLayout.LayoutParams lp;
                if (slideMode == SLIDE_DISABLE_MODE) {
                    setScrollEnabled(false);
                    // The screen width is split evenly between items. For example, a 1080px screen
                    // with 4 items gives each item 270px.
                    int mWidth = ScreenUtils.getScreenW(getContext()) / mBarData.itemNum;
                    lp = new LinearLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    setScrollEnabled(true);
                    lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(getContext() , 80.0F) , ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // An item with an empty title is still added, but invisible. It gets no tag and no
                // layout params, so its click handler returns at once.
                if (itemData.size() > i && !TextUtils.isEmpty(itemData.get(i).title)) {
                    tvTitle.setVisibility(VISIBLE);
                    tvTitle.setText(itemData.get(i).title);
                    tvTitle.setTextColor(Color.parseColor("#666666"));
                    item.setLayoutParams(lp);
                    item.setTag(i);
                    // Only the initially selected item is bolded and tinted. The others keep their
                    // inflated background untouched.
                    if (mBarData.selectedPos == i) {
                        tvTitle.setTextColor(Color.parseColor("#000000"));
                        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tintItemBackground(tvTitle , true);
                    }
                }else {
                    tvTitle.setVisibility(View.INVISIBLE);
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Untagged items and taps on the already selected item do nothing, so the
                        // listener fires only on a real change.
                        if (v.getTag() == null || mBarData.selectedPos == (int) v.getTag()) {
                            return;
                        }

                        mBarData.selectedPos = (int) v.getTag();

                        // Restyle every child from its own tag. The loop stops at the first child
                        // without a title view and skips untitled children, which have no tag.
                        for (int j = 0; j < mTabBarLayout.getChildCount() ; j++) {
                            TextView tv = mTabBarLayout.getChildAt(j).findViewById(R.id.tv_item_title);
                            if(tv == null) break ;
                            if (mTabBarLayout.getChildAt(j).getTag() == null) continue;
                            if (mBarData.selectedPos == (int) mTabBarLayout.getChildAt(j).getTag()) {
                                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                tv.setTextColor(Color.parseColor("#000000"));
                                tintItemBackground(tv , true);
                            } else {
                                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                tv.setTextColor(Color.parseColor("#666666"));
                                tintItemBackground(tv , false);
                            }
                        }
                        if (mItemClickListener != null) {
                            // selectedPos came from a tag set while iterating itemList, so it
                            // indexes a valid entry unless the list was changed afterwards.
                            mItemClickListener.itemClick(mBarData.itemList.get(mBarData.selectedPos));
                        }
                    }
                });
            }


            mTabBarLayout.addView(item);

        }
    }

    public BottomTabBarBean.BottomTabBarItemBean getItemData(){
        return null ;
    }

    /**
     * Out-of-range positions and missing data are ignored. Clearing mBarData defeats the equality
     * check so that setBarData rebuilds and restyles the selection. The item-click listener is not
     * notified.
     */
    public void setSelectedPosition(int position) {
        if (mBarData != null && mBarData.itemList != null && position >= 0 && position < mBarData
            .itemList.size()) {
            mBarData.selectedPos = position;
            BottomTabBarBean barData = mBarData;
            mBarData = null;
            setBarData(barData);
        }
    }

    public void showNoDataLabel(){
        return ;
    }

    public void slideBar(){

    }


    /**
     * mode must be non-null. "key_card" hides the bar, "key_list" shows it, and any other value
     * leaves visibility unchanged.
     */
    public void switchCardMode(String mode){
        if(mode.equals("key_card")){
            setVisibility(View.GONE);
        }else if(mode.equals("key_list")){
            setVisibility(View.VISIBLE);

        }
    }
}
