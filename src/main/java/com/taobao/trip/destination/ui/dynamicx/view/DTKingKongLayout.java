/*
 * Shows paged entries over an optional background image, with a dot indicator kept in step with
 * the pager. initViews inflates the layout, finds the pager, indicator and background view, and
 * attaches one adapter that setData later refills. Every constructor runs initViews first, so
 * setData always has an adapter. Each new array resets the indicator count and goes back to the
 * first page. The listener field holds the listener added last, so removeOnPageChangeListener can
 * detach it.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.viewpagerindicator.ZenvelixCircleIndicator;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.destination.ui.dynamicx.view.adapter.DTKingKongViewPagerAdapter;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.tmall.wireless.tangram3.TangramEngine;

public class DTKingKongLayout extends FrameLayout {

    private ViewPager viewPager;
    private ZenvelixCircleIndicator indicator;
    private ZenvelixImageView backgroundImage;
    private DTKingKongViewPagerAdapter adapter;
    /**
     * Last array given to setData, compared by reference to skip repeated calls.
     */
    private Object data;

    public DTKingKongLayout(@NonNull Context context) {
        super(context);
        initViews(context, null);
    }

    public DTKingKongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public DTKingKongLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.destination_kingkong_layout, this);
        viewPager = findViewById(R.id.pager_splash);
        adapter = new DTKingKongViewPagerAdapter(context);
        viewPager.setAdapter(adapter);
        indicator = (ZenvelixCircleIndicator) findViewById(R.id.tabDots);
        // The 6 dp value is used only as the dot radius here.
        int margin = UnitUtils.dip2px(context, 6);
        indicator.setIndicatorRadius(margin);
        indicator.setIndicatorBackground(Color.parseColor("#EBEDF0"));
        backgroundImage = findViewById(R.id.kingkong_background_image);
    }

    /**
     * Holds a no-op listener until addOnPageChangeListener replaces it.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener =  new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Only the latest listener is kept in the field. After two adds, removeOnPageChangeListener
     * detaches just the second, and the first stays on the pager.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener mOnPageChangeListener) {
        this.mOnPageChangeListener = mOnPageChangeListener;
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    public void removeOnPageChangeListener(){
        viewPager.removeOnPageChangeListener(mOnPageChangeListener);
    }

    public void setBackgroundImage(JSONObject data){
        // Null hides the image. A map without a non-empty imagesPath leaves the image and its
        // visibility as they were.
        if(data == null){
            backgroundImage.setVisibility(INVISIBLE);
            return;
        }
        String imageUrl = null;
        if (data.containsKey("imagesPath")) {
            imageUrl = data.getString("imagesPath");
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            backgroundImage.setImageUrl(imageUrl);
            backgroundImage.setVisibility(VISIBLE);
        }
    }

    public void setData(JSONArray data) {
        // The comparison is by reference: passing the same array again does nothing, even if its
        // contents changed. The indicator count is taken from the adapter after updateData, then
        // the pager returns to page 0.
        if (this.data == null || this.data != data) {
            this.data = data;
            adapter.updateData(data);
            indicator.setRealCount(adapter.getCount());
            indicator.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
        }
    }

    public void setIndicatorDefaultColor(int color) {

    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setTangramEngine(TangramEngine mTangramEngine) {
    }
}
