/*
 * Builds the home title bar as a FrameLayout with three layers: a left container and a right
 * container that each cover one half of the screen, and a centered middle container that holds a
 * tab switch bar inside a scroll wrapper. bindData reads the left and right icon arrays from the
 * header JSON and stores them in mLeftRegionData and mRightRegionData. It then renders only the
 * first item of each array, and setLeftRegionData and setRightRegionData re-render those stored
 * arrays when called later. Data decides the visibility of the inner region layouts, while
 * updateTopSideVisibility and the fade animations act on the outer root containers. Theme changes
 * and tab callbacks reach a child only while that child is VISIBLE. mBgImage stays null until
 * setBgImage is called.
 */
package com.taobao.trip.home.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.utils.HomeImageViewMatrixUtils;
import com.taobao.trip.home.view.switchtab.HomeTabSwitchBar;
import com.taobao.trip.home.view.switchtab.HomeTabSwitchBarScrollWrapper;
import com.taobao.trip.home.view.switchtab.IHomeTabSelectCallback;

import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

public class HomeTitleBar extends FrameLayout {

    /**
     * 日志tag.
     */
    public static final String TAG = "BaseTinyTitleBar";

    /**
     * Background image view.
     */
    public ZenvelixImageView mBgImage;

    /**
     * Region layouts.
     */
    public TitlebarLeftRegionLayout mLeftRegionLayout;
    /**
     * Outer container for the left region; it is the view that visibility toggles and fade
     * animations act on, separate from mLeftRegionLayout, whose visibility follows the data.
     */
    public FrameLayout mLeftRootLayout;

    /**
     * Inner right layout, hidden by setRightRegionData when there is no data, while
     * mRightRootLayout is the container that updateTopSideVisibility and the fade animations act
     * on.
     */
    public TitlebarRightRegionLayout mRightRegionLayout;
    public FrameLayout mRightRootLayout;

    /**
     * TitleBar中部区域容器布局.
     */
    public FrameLayout mTitleBarMiddleRegion;
    /**
     * 首页TAB切换栏.
     */
    public HomeTabSwitchBar mTabSwitchBarLayout;

    /**
     * 搜索按钮高度.
     */
    public int navBarSearchHeightDp = 36;

    /**
     * 标题栏左区域数据.
     */
    public JSONArray mLeftRegionData;

    /**
     * 标题栏右区域数据.
     */
    public JSONArray mRightRegionData;
    private Context mContext;

    public HomeTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public HomeTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        int padding = 12;
        // 12dp horizontal padding on both sides, which reduces the width of every child, including
        // the MATCH_PARENT root containers.
        setPadding(DXScreenTool.dip2px(context, padding), 0, DXScreenTool.dip2px(context, padding), 0);
        //左区域.
        UnitUtils.init();
        // 左按钮靠左，高度居中.
        mLeftRegionLayout = new TitlebarLeftRegionLayout(context);
        // The left item wraps its content in width and is navBarSearchHeightDp (36dp) tall,
        // vertically centered at the start edge.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DXScreenTool.dip2px(context, navBarSearchHeightDp));

        // layout_marginRight=2dp
        lp.rightMargin = DXScreenTool.dip2px(context, 2);
        lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        mLeftRootLayout = new FrameLayout(mContext);
        // A clickable root consumes touches in its half that no child handles, so they do not
        // reach views behind the title bar.
        mLeftRootLayout.setClickable(true);

        FrameLayout.LayoutParams left_root_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        left_root_lp.gravity = Gravity.START;
        // A right margin of half the screen width confines the left root to the start half, for
        // example 1080px screen at 3x density: 1080 - 36 - 36 padding - 540 margin = 468px wide.
        left_root_lp.rightMargin = DXScreenTool.getScreenWidth(mContext) / 2;

        mLeftRootLayout.addView(mLeftRegionLayout, lp);

        addView(mLeftRootLayout, left_root_lp);
        // 右区域.
        mRightRegionLayout = new TitlebarRightRegionLayout(context);
        // The right item has a fixed size of 43dp by 34dp rather than wrapping its content, and it
        // sits vertically centered at the end edge.
        FrameLayout.LayoutParams right_lp = new FrameLayout.LayoutParams(DXScreenTool.dip2px(context, 43), DXScreenTool.dip2px(context, 34));
        // layout_marginLeft=2dp
        right_lp.leftMargin = DXScreenTool.dip2px(context, 2);
        right_lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        // 右区域容器，只占据屏幕宽度的一半.
        mRightRootLayout = new FrameLayout(mContext);
        mRightRootLayout.setClickable(true);

        FrameLayout.LayoutParams right_root_lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        right_root_lp.gravity = Gravity.END;

        // Mirrors the left root: a left margin of half the screen width confines this container to
        // the end half.
        right_root_lp.leftMargin = DXScreenTool.getScreenWidth(mContext) / 2;

        // 右区域布局.
        mRightRootLayout.addView(mRightRegionLayout, right_lp);

        addView(mRightRootLayout, right_root_lp);

        /*
          中部区域.
         */
        initTitleBarMiddleRegion(context);
    }

    /**
     * 设置背景图.(如果未指定背景图，则兜底使用白色背景图片)
     */
    public void setBgImage(ZenvelixImageView bgImage) {
        // Must be called before TinyTitleBarUtils touches mBgImage; MATRIX scale type lets
        // HomeImageViewMatrixUtils position the image itself.
        mBgImage = bgImage;
        mBgImage.setScaleType(ImageView.ScaleType.MATRIX);
        mBgImage.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent event) {
                // The matrix is recomputed only when event.e() is non-null and event.h() is false.
                if (event.e() != null && !event.h()) {
                    HomeImageViewMatrixUtils.updateMatrix(mBgImage);
                }
                return true;
            }
        });
        // 默认白色背景图.
        mBgImage.setBackgroundColor(Color.WHITE);
    }

    /**
     * 更新header数据.
     *
     * @param headerData 首页header数据
     * @param isAnimate  是否需要带动画
     */
    public void bindData(JSONObject headerData, boolean isAnimate) {
        // A null header leaves the stored arrays and the region views unchanged.
        if (headerData == null) {
            return;
        }

        // a.左区域，首页icon.
        JSONArray searchMemberIcon = HomeCommonDataUtils.getSearchMemberIcon(headerData);
        // The array is stored before rendering because setLeftRegionData reads the field, not a
        // parameter; both regions are rendered with isAnimate false.
        mLeftRegionData = searchMemberIcon;
        setLeftRegionData(false);

        // b.右区域，功能icon.
        JSONArray searchRightSide = HomeCommonDataUtils.getSearchRightSide(headerData);
        mRightRegionData = searchRightSide;
        setRightRegionData(false);
    }

    public void updateTopSideVisibility(boolean isLeftHide,boolean isRightSide){
        UniApi.getLogger().d(TAG,"updateTopSideVisibility leftHide: "+isLeftHide + " rightHide: "+isRightSide);

        // Acts on the root containers, so a root made VISIBLE here still shows nothing if its
        // inner region was set GONE for lack of data.
        mLeftRootLayout.setVisibility(isLeftHide ? GONE:VISIBLE);
        mRightRootLayout.setVisibility(isRightSide ?GONE:VISIBLE);
    }
    /**
     * 左区域渐显/渐隐动画.
     */
    public void animateLeftRegionLayout(boolean isShow) {
        if (mLeftRootLayout == null) {
            return;
        }

        // Made VISIBLE first so that a fade-in starting from GONE can be seen.
        mLeftRootLayout.setVisibility(VISIBLE);

        AlphaAnimation alphaAnimation = isShow ? new AlphaAnimation(0f, 1f)
            : new AlphaAnimation(1f, 0f);
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On completion the container is left at full alpha with its final visibility, so
                // a fade-out ends GONE and no longer takes part in layout or touch.
                mLeftRootLayout.setAlpha(1f);
                mLeftRootLayout.setVisibility(isShow ? VISIBLE : GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alphaAnimation.setDuration(200);
        mLeftRootLayout.startAnimation(alphaAnimation);

    }

    /**
     * 右区域渐显/渐隐动画.
     */
    public void animateRightRegionLayout(boolean isShow) {

        // Same sequence as animateLeftRegionLayout, applied to the right root: show, fade for
        // 200ms, then settle to VISIBLE or GONE.
        if (mRightRootLayout == null) {
            return;
        }

        mRightRootLayout.setVisibility(VISIBLE);

        AlphaAnimation alphaAnimation = isShow ? new AlphaAnimation(0f, 1f)
            : new AlphaAnimation(1f, 0f);
        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRightRootLayout.setAlpha(1f);
                mRightRootLayout.setVisibility(isShow ? VISIBLE : GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alphaAnimation.setDuration(200);
        mRightRootLayout.startAnimation(alphaAnimation);

    }

    /**
     * 加载中间区域布局.
     */
    private void initTitleBarMiddleRegion(Context context) {

        // 初始化容器view.
        mTitleBarMiddleRegion = new FrameLayout(context);
        // The 44dp height matches the title bar height that TinyTitleBarUtils.getTitleBarHeight
        // uses.
        LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, DXScreenTool.dip2px(context, 44));
        // 容器居中对齐，并且左右至少保留45dp给边栏区域.
        flp.gravity = Gravity.CENTER;
        // The 45dp side margins keep the centered content from extending over the edge regions,
        // while WRAP_CONTENT lets it shrink to the tab bar's width.
        flp.leftMargin = DXScreenTool.dip2px(context, 45);
        flp.rightMargin = DXScreenTool.dip2px(context, 45);
        addView(mTitleBarMiddleRegion, flp);
        // Setting a click listener makes the middle region clickable, so taps there are consumed
        // and do not fall through to the side containers below it.
        mTitleBarMiddleRegion.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });
        // 初始化首页tab滑动bar.
        mTabSwitchBarLayout = new HomeTabSwitchBar(context);
        // 添加Scroll wrapper，进行独立的边距控制.
        HomeTabSwitchBarScrollWrapper wrapper = new HomeTabSwitchBarScrollWrapper(context);
        wrapper.addSwitchBar(mTabSwitchBarLayout);

        mTitleBarMiddleRegion.addView(wrapper);
    }

    /**
     * 注册TAB切换回调.
     *
     * @param homeTabSelectCallback tab切换回调
     */
    public void registerHomeTabCallback(IHomeTabSelectCallback homeTabSelectCallback) {
        // If the tab bar is not VISIBLE, the callback is dropped without any registration.
        if (mTabSwitchBarLayout.getVisibility() == View.VISIBLE) {
            mTabSwitchBarLayout.registerHomeTabCallback(homeTabSelectCallback);
        }
    }

    /**
     * 注销TAB切换回调.
     */
    public void unregisterHomeTabCallback(IHomeTabSelectCallback homeTabSelectCallback) {
        if (mTabSwitchBarLayout.getVisibility() == View.VISIBLE) {
            mTabSwitchBarLayout.unregisterHomeTabCallback(homeTabSelectCallback);
        }
    }

    /**
     * 设置是否使用白色style.
     */
    public void updateRegionTheme(boolean useWhiteStyle) {
        // Each child is themed only while VISIBLE; a hidden child keeps its old theme until this
        // is called again while it is shown.
        if (mLeftRegionLayout.getVisibility() == View.VISIBLE) {
            mLeftRegionLayout.updateTheme(useWhiteStyle);
        }

        if (mRightRegionLayout.getVisibility() == View.VISIBLE) {
            mRightRegionLayout.updateTheme(useWhiteStyle);
        }

        if (mTabSwitchBarLayout.getVisibility() == View.VISIBLE) {
            mTabSwitchBarLayout.updateTheme(useWhiteStyle);
        }
    }

    public void onDestroy() {

    }

    public void setLeftRegionData(boolean isAnimate) {
        try {
            // A null or empty array hides the inner left layout and skips setItemData.
            if (mLeftRegionData == null || mLeftRegionData.isEmpty()) {
                mLeftRegionLayout.setVisibility(View.GONE);
                return;
            }
            mLeftRegionLayout.setVisibility(View.VISIBLE);
            // Only the first element is rendered; any further elements are ignored.
            JSONObject item_data = mLeftRegionData.getJSONObject(0);
            mLeftRegionLayout.setItemData(item_data, isAnimate);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    public void setRightRegionData(boolean isAnimate) {
        try {
            // Same rules as setLeftRegionData: an empty or null array hides the layout, only the
            // first element is used, and exceptions are logged.
            if (mRightRegionData == null || mRightRegionData.isEmpty()) {
                mRightRegionLayout.setVisibility(View.GONE);
                return;
            }
            mRightRegionLayout.setVisibility(View.VISIBLE);
            JSONObject item_data = mRightRegionData.getJSONObject(0);
            mRightRegionLayout.setItemData(item_data, isAnimate);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }

        if (mRightRegionLayout.getVisibility() == VISIBLE) {

        }
    }
}
