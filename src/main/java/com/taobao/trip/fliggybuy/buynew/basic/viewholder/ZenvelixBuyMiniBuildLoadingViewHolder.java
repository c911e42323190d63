/*
 * Shows a placeholder image while a mini build-order loads, with a light strip that sweeps across
 * it in a loop. fillViews first cancels any running sweep. It can block all clicks through the
 * host activity, then loads the placeholder at screen width minus 24dp. When the load finishes,
 * the scan image is sized to match and animated. The holder hides itself when the fields are
 * missing, the image URL is empty or any step throws.
 */
package com.taobao.trip.fliggybuy.buynew.basic.viewholder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.zenvelix.commonui.utils.UIDataTools;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyNewUtils;

public class ZenvelixBuyMiniBuildLoadingViewHolder extends ZenvelixBuyBaseViewHolder2 {
    /**
     * The scan image is the strip moved across placeholderImage.
     */
    ZenvelixImageView placeholderImage;
    ZenvelixImageView scanImage;
    /**
     * This holds the running sweep, so the next bind can cancel it and only one sweep per holder
     * stays active.
     */
    private AnimatorSet scanAnimator;
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {

            return new ZenvelixBuyMiniBuildLoadingViewHolder(viewEngine);
        }
    };
    public ZenvelixBuyMiniBuildLoadingViewHolder(ViewEngine viewEngine) {
        super(viewEngine);
    }


    @Override
    protected void fillViews() {
        // The sweep is stopped before anything else, so a rebind that hides the holder leaves no
        // animation running.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator = null;
        }
        if (adapter==null||adapter.getFields()==null){
            if(null!=mRootView)mRootView.setVisibility(View.GONE);
            return;
        }
        // This stays true only if an image URL is present and no exception occurs below.
        boolean hasPlaceHolder = true;
        // The cast assumes the host is ZenvelixBuyNewActivity. Any failure is swallowed, leaving
        // clicks unblocked.
        if(adapter.getFields().containsKey("disableUserAction") && adapter.getFields().getBoolean("disableUserAction")){
            try{
                ((ZenvelixBuyNewActivity)mRootView.getContext()).showHoldAllClick(true);
            }catch (Throwable e){
                // ignored
            }
        }
        // Any Throwable from loading or tracking hides the holder instead of propagating.
        try {
            String placeHolderImageUrl = adapter.getFields().getString("imageUrl");
            if (!TextUtils.isEmpty(placeHolderImageUrl)) {

                scanImage.setImageUrl("https://gw.alicdn.com/imgextra/i3/O1CN01Qh2Gvg1vb4Mck8azK_!!6000000006190-2-tps-750-1731.png");
                // For example, a 1080px-wide screen at density 3 gives 1080 - 72 = 1008px.
                int screenWidth = UIDataTools.getScreenWidth(mRootView.getContext())-Utils.dip2px(mRootView.getContext(),24);
                ZenvelixBuyNewUtils.loadImage(placeholderImage,placeHolderImageUrl,screenWidth,0,true, new ZenvelixBuyNewUtils.ImgLoadListner() {
                    @Override
                    public void loadDone(ImageView imageView) {
                        if(null!=imageView && imageView.getVisibility() == View.VISIBLE){
                            // The strip takes the loaded image's height so it covers the
                            // placeholder vertically.
                            scanImage.getLayoutParams().height = imageView.getLayoutParams().height;
                            scanImage.setTranslationX(screenWidth*-1);
                            // Starts fully off the left edge and ends fully off the right,
                            // repeating every 1000ms until the holder is bound again.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(scanImage,"translationX",screenWidth*-1,screenWidth);
                            animator.setRepeatCount(ValueAnimator.INFINITE);
                            animator.setRepeatMode(ValueAnimator.RESTART);
                            // The callback can fire after another load has started a set, so that
                            // set is cancelled before this one replaces it.
                            if (scanAnimator != null) {
                                scanAnimator.cancel();
                            }
                            AnimatorSet set = new AnimatorSet();
                            set.play(animator);
                            set.setDuration(1000);
                            scanAnimator = set;
                            set.start();
                        }
                    }
                });
                // Exposure is tracked at bind time, before the image has finished loading.
                getPresenter().trackExposureBySection("mini_data_show",null,"mini_data","dshow");

            }else{
                hasPlaceHolder = false;
            }

        } catch (Throwable e) {
            hasPlaceHolder=false;
        }
        //判断是否展示遮罩和加载条

        if(mRootView!=null){
            // An empty URL or a caught failure hides the whole holder.
            mRootView.setVisibility(hasPlaceHolder?View.VISIBLE:View.GONE);
        }
    }



    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.layout_zenvelix_buy_mini_build_loading, viewGroup, false);
    }

    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
        // rootView is dereferenced without a null check here, unlike the other holders.
        placeholderImage = (ZenvelixImageView) rootView.findViewById(R.id.fliggybuy_mini_loading_placeholder);
        scanImage = (ZenvelixImageView) rootView.findViewById(R.id.fliggybuy_mini_loading_placeholder_scan);
    }

    @Override
    public View getCornerTarget() {
        // No corner target is given for this holder.
        return null;
    }
}
