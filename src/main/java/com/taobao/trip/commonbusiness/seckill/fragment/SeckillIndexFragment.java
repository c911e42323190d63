/*
 * Shows a seckill page in a web view loaded from the fragment's "url" argument, with a translucent
 * first-time hint overlay pointing at a go-home button. onCreateView inflates the layout into
 * mView, and onViewCreated then runs initView, which relies on mView already being set. Whether
 * the hint shows comes from a private shared-preferences flag that defaults to true and is cleared
 * the first time the go-home button is tapped.
 */
package com.taobao.trip.commonbusiness.seckill.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.unicorn.webview.TripWebview;

public class SeckillIndexFragment extends TripBaseFragment {
    private View mView;
    private TripWebview mWebView;

    private RelativeLayout maskRelativeLayout;
    private ImageView mIvArrow;
    private TextView mTvGotoTripIndex;
    private ImageView mIvGotoTripIndex;

    private static final String SECKILL_INDEX = "seckill_index";
    private static final String IS_FIRST_CLICK_GOTO_TRIP_HOME = "is_first_click_goto_trip_home";

    private static final String URL_BLANK= "缺少地址";

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebView = (TripWebview) mView.findViewById(R.id.wv_seckill_index);
        // The web cache is cleared before every load, so the page is fetched fresh each time the
        // view is built.
        mWebView.clearCache(true);
        String initUrl = getArguments().getString("url");

        String url = initUrl;
        // An empty or missing url shows a toast and returns before the overlay and the click
        // listener are set up, so in that case the go-home button has no handler.
        if(StringUtils.isEmpty(url)){
            toast(URL_BLANK,Toast.LENGTH_LONG);
            return ;
        }
        mWebView.loadUrl(url);

        maskRelativeLayout = (RelativeLayout) mView.findViewById(R.id.seckill_index_mask);
        mIvArrow = (ImageView) mView.findViewById(R.id.iv_seckill_index_arrow);
        mTvGotoTripIndex = (TextView) mView.findViewById(R.id.tv_seckill_index_goto_trip_home);
        if(isFirstClickImg()){
            maskRelativeLayout.setBackgroundColor(getResources().getColor(R.color.seckill_webview_background_color));
            // An alpha of 127 out of 255 makes the mask background roughly half transparent.
            maskRelativeLayout.getBackground().setAlpha(127);//0~255透明度值
        }else{
            // Once the flag is false, the mask, the arrow and the hint text are all hidden.
            maskRelativeLayout.setVisibility(View.GONE);
            mIvArrow.setVisibility(View.GONE);
            mTvGotoTripIndex.setVisibility(View.GONE);
        }

        mIvGotoTripIndex = (ImageView) mView.findViewById(R.id.iv_seckill_index_goto_trip_home);

        mIvGotoTripIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written with commit, which is synchronous, before navigating, so the
                // hint stays hidden on the next visit even though the fragment is left right
                // after.
                setImageButtinClick();
                gotoPage("home_main", null, (Anim) null);
                popToBack();
            }
        });
    }

    /**
     * A missing key counts as true, so the hint keeps showing until setImageButtinClick has stored
     * false.
     */
    private boolean isFirstClickImg() {
        SharedPreferences sp =   mAct.getSharedPreferences(SECKILL_INDEX, Context.MODE_PRIVATE);

        return sp.getBoolean(IS_FIRST_CLICK_GOTO_TRIP_HOME,true);
    }

    private void setImageButtinClick() {
        SharedPreferences sp =   mAct.getSharedPreferences(SECKILL_INDEX, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_FIRST_CLICK_GOTO_TRIP_HOME,false);
        edit.commit();
    }

    @Override
    protected String getPageSpmCnt() {
        return "181.9498845.0.0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.seckill_index, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
}
