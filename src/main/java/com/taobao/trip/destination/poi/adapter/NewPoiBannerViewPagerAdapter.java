/*
 * Builds banner ViewPager pages from a list of PoiBannerDataBean, choosing the page kind from each
 * bean's type: 2 is a video player, 1 a plain image, and 3 an image with a centred icon that opens
 * the panorama page. When the list is non-empty, one extra last page is inflated as a "swipe for
 * more" indicator, and its views are kept in public fields so outside code can change them.
 * Listeners are handed to pages while they are built, so they should be set before pages are
 * instantiated. setData replaces the list contents and notifies the pager.
 */
package com.taobao.trip.destination.poi.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSON;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.bean.PoiBannerDataBean;
import com.taobao.trip.destination.poi.interfaces.OnClickBannerListener;
import com.taobao.trip.destination.poi.interfaces.OnVideoStateChangeListener;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.poi.view.BannerVideoView;
import com.taobao.trip.destination.poi.view.NewPoiDetailBanner;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class NewPoiBannerViewPagerAdapter extends PagerAdapter {

    Context context;
    /**
     * Reassigned each time the last page is instantiated, so this and the indicator text and icon
     * fields refer to the most recently inflated indicator.
     */
    public RelativeLayout finalIndicatorView;
    /**
     * Holds only the most recently created video page, since each type-2 page overwrites it.
     */
    public BannerVideoView videoView;
    /**
     * setData copies into this same list, and getData returns it directly, so edits made through
     * getData reach the adapter without a notify call.
     */
    private List<PoiBannerDataBean> data = new ArrayList<PoiBannerDataBean>();
    OnClickBannerListener clickBannerListener;

    private OnVideoStateChangeListener videoStateChangeListener;

    public TextView finalIndicatorText;

    public IconFontTextView finalIndicatorIconLeft;
    public IconFontTextView finalIndicatorIconRight;

    public NewPoiBannerViewPagerAdapter(Context context) {
        this.context = context;


    }

    public void setOnClickBannerListener(OnClickBannerListener clickBannerListener) {
        this.clickBannerListener = clickBannerListener;
    }


    /**
     * The listener is read when a video page is built, so pages created before this call keep the
     * earlier value.
     */
    public void setOnVideoStateChangeListener(OnVideoStateChangeListener listener) {
        this.videoStateChangeListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        // A null or empty list gives zero pages, so the indicator is never shown alone. Example:
        // three beans give four pages, with positions 0 to 2 for beans and 3 for the indicator.
        if (CollectionUtils.isEmpty(data)) {
            return 0;
        }
        // one extra page for the final "swipe for more" indicator
        return data.size() + 1;
    }

    public List<PoiBannerDataBean> getData() {
        return data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        // Positions below data.size() map to beans and position equal to data.size() is the
        // indicator page.
        if (CollectionUtils.isNotEmpty(data) && position < data.size()) {

            final PoiBannerDataBean bean = data.get(position);
            if (bean.type == 2) {


                // A new player is created per instantiation, replacing the field's previous value.
                videoView = new BannerVideoView(context);

                videoView.setOnVideoStateChangedListener(videoStateChangeListener);
                videoView.setOnClickBannerListener(clickBannerListener);
                videoView.setVideoViewPosition("banner_position_mode");


                // The player is sized to the full screen width and 234 dp converted to pixels, and
                // gets the bean's image URL along with its video URL.
                videoView.setView(ScreenUtils.getScreenWidth(context), ScreenUtils.dpToPx(context, 234.0F), bean.videoUrl,  false, true, false, true, bean.imageUrl);
                videoView.hideCloseView();
                // The wrapper, not the video view, is the page object, so destroyItem removes the
                // wrapper.
                LinearLayout ll = new LinearLayout(context);
                // The wrapper, not the video view, is returned and added, so it is what
                // destroyItem later removes.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.addView(videoView, params);
                container.addView(ll);

                UniApi.getUserTracker().trackExposure("181.9659619.banner.video", videoView, null);
                return ll;

            } else if (bean.type == 1) {

                final ZenvelixImageView imageView = new ZenvelixImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setImageUrl(bean.imageUrl);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UniApi.getUserTracker().uploadClickProps(view, "banner_image", null, "181.9659619.banner.image");
                        // The click is always tracked, but the banner listener is notified only
                        // when the static scene type in NewPoiDetailBanner equals "BANNER_MODE".
                        if ("BANNER_MODE".equals(NewPoiDetailBanner.mSceneType)) {
                            clickBannerListener.onClickBanner(imageView);
                        }
                    }
                });
                container.addView(imageView);

                UniApi.getUserTracker().trackExposure("181.9659619.banner.image", imageView, null);
                return imageView;


            } else if (bean.type == 3) {

                // A FrameLayout stacks a full-size image with a 90 by 30 dp icon centred over it,
                // and the FrameLayout itself is the page and click target.
                FrameLayout rootFramelayout = new FrameLayout(context);
                rootFramelayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ZenvelixImageView imageView = new ZenvelixImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                imageView.setImageUrl(bean.imageUrl);

                rootFramelayout.addView(imageView);

                ZenvelixImageView iconImageView = new ZenvelixImageView(context);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(context, 90.0F), ScreenUtils.dpToPx(context, 30.0F));
                layoutParams.gravity = Gravity.CENTER;

                iconImageView.setLayoutParams(layoutParams);
                iconImageView.setImageUrl(bean.iconUrl);

                rootFramelayout.addView(iconImageView);


                rootFramelayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        UniApi.getUserTracker().uploadClickProps(view, "banner_panorama", null, "181.9659619.banner.panorama");

                        //如果是全景 , 跳转到全景页面
                        try {
                            // Barrages and panorama images are serialised to JSON strings so they
                            // fit in the Bundle; any exception from serialising or opening the
                            // page is logged and the click then does nothing more.
                            String barrage = JSON.toJSONString(bean.barrages);
                            String panorama = JSON.toJSONString(bean.panoramaImages);
                            Bundle bundle = new Bundle();
                            bundle.putString("barrage", barrage);
                            bundle.putString("panorama", panorama);
                            NavHelper.openPage(context, "page://panorama_image", bundle);
                        } catch (Exception e) {
                            UniApi.getLogger().e("NewPoiBannerViewPagerAdapter", e.toString());
                        }

                    }
                });


                container.addView(rootFramelayout);

                // Exposure is tracked on the inner image, while the FrameLayout is what is
                // returned as the page.
                UniApi.getUserTracker().trackExposure("181.9659619.banner.panorama", imageView, null);
                return rootFramelayout;


            }

        } else if (data != null && position == data.size()) {
            // 最后一页 滑动查看更多
            finalIndicatorView = (RelativeLayout)
                    LayoutInflater.from(this.context).
                            inflate(R.layout.destination_poi_detail_banner_final_indicator, null, false);

            finalIndicatorText = (TextView) finalIndicatorView.findViewById(R.id.poi_vacation_final_indicator_text);


            finalIndicatorText.setText("滑动查看更多图片");


            finalIndicatorIconLeft = (IconFontTextView) finalIndicatorView.findViewById(R.id.poi_vacation_final_indicator_icon_left);
            finalIndicatorIconRight = (IconFontTextView) finalIndicatorView.findViewById(R.id.poi_vacation_final_indicator_icon_right);

            // The indicator was inflated without a parent, so it is attached to the container here
            // by hand before being returned.
            container.addView(finalIndicatorView);
            return finalIndicatorView;
        }
        // Reached for a bean type other than 1, 2 or 3; this blank view is never added to the
        // container.
        return new View(context);
    }


    public void setData(List<PoiBannerDataBean> beans) {

        // A null argument leaves the current pages untouched, while an empty list clears them and
        // getCount then reports zero.
        if (beans == null) {
            return;
        }
        if (data != null) {
            data.clear();
            data.addAll(beans);
            // getItemPosition is not overridden, so the default keeps existing pages in place and
            // only the page count is re-read.
            notifyDataSetChanged();
        }

    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by identity with the view that the instantiateItem branch returned.
        return view == object;
    }


}
