/*
 * Shows one tile: an image filling a frame, with a single-line title laid over it at a fixed
 * distance from the top. setData stores the target URL, activity type and extra parameters, and
 * the click listener reads them back. Both setData (for exposure) and the click derive the same
 * spm string from activityType, falling back to "ActivityEmpty" when it is empty.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

public class VenueItemView extends FrameLayout {
    private ZenvelixImageView imageView;
    private TextView titleView;
    /**
     * This field and the next two are set only by setData and read on click; before setData they
     * are null.
     */
    String targetUrl;
    String activityType;
    JSONObject extraParams;
    public VenueItemView(Context context) {
        this(context, null);
    }

    public VenueItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VenueItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int textSize = UnitUtils.px2adapterPx(context,24);

        // The tile gives itself zero-width, weight-1 LinearLayout params. If a LinearLayout parent
        // keeps them, tiles share its width by weight and fill its height.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight=1.f;
        setLayoutParams(layoutParams);
        imageView=new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // FIT_XY stretches the image over the whole frame regardless of aspect ratio.
        addView(imageView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        titleView=new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        titleView.setTextColor(Color.parseColor("#666666"));

        // The title is added after the image, so the FrameLayout draws it on top. It is centred
        // horizontally and pushed down by the converted 120-px top margin.
        int margin= UnitUtils.px2adapterPx(context,120);
        LayoutParams titleViewLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewLayoutParams.setMargins(0, margin, 0, 0);
        titleViewLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
        addView(titleView,titleViewLayoutParams);

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same key rule as setData: activityType "Hotel" gives the prefix plus "hotel" and
                // key "Hotel", while null or "" gives "activityempty" with key "ActivityEmpty".
                String key = TextUtils.isEmpty(activityType) ? "ActivityEmpty" : activityType;
                String spm= new StringBuilder("181.8844147.activity.").append(key.toLowerCase()).toString();
                OpenPageHelper.openPageWithUT(v,getContext(),targetUrl,key,spm,extraParams);
            }
        });
    }

    public void setData(String title,String imageUrl,String targetUrl,String activityType,JSONObject extraParams){
        titleView.setText(title);
        imageView.setImageUrl(imageUrl);
        this.targetUrl=targetUrl;
        this.activityType=activityType;
        this.extraParams=extraParams;

        String key = TextUtils.isEmpty(activityType) ? "ActivityEmpty" : activityType;
        String spm= new StringBuilder("181.8844147.activity.").append(key.toLowerCase()).toString();

        // Unlike the challenge row, the exposure here also carries extraParams, which can be null
        // if the caller passes null.
        UserCenterExposureUtils.exposure(spm,this,extraParams);
    }


}
