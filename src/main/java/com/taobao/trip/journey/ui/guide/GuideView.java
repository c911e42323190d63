/*
 * Draws a full-screen tinted mask over the current Activity with a hole cut around a target
 * rectangle, and hosts a guide layout and an optional button on top of it. A Builder fills a
 * GuideParams object, and the constructor turns it into padded target bounds, an off-screen bitmap
 * and canvas, animations and a RelativeLayout of child views. show() attaches the view to the
 * window's decor view and makes the layout visible, and dismiss() reverses this. While shown, a
 * global-layout listener resizes the layout to the visible window frame. onDraw paints the mask
 * into the bitmap and clears the target shape through a CLEAR-mode paint before copying the bitmap
 * to the screen.
 */
package com.taobao.trip.journey.ui.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;

import mivevan.android.uniapi.UniApi;

@SuppressLint("ViewConstructor")
public class GuideView extends ViewGroup {

    /**
     * Placement flags that are ORed together, one horizontal with one vertical, in
     * guideLayoutParams. Each such pair gives a distinct switch key in generateImageLayoutParams:
     * for example TOP | CENTER_HORIZONTAL is 16 | 2 = 18.
     */
    public static final int GUIDE_TARGET_LEFT = 1;
    public static final int GUIDE_TARGET_CENTER_HORIZONTAL = 1 << 1;
    public static final int GUIDE_TARGET_RIGHT = 3;
    public static final int GUIDE_TARGET_TOP = 1 << 4;
    public static final int GUIDE_TARGET_CENTER_VERTICAL = 1 << 5;
    public static final int GUIDE_TARGET_BOTTOM = 48;
    private FrameLayout decorView;
    /**
     * Target rectangle in screen pixels after padding is applied. The constructor fixes it and
     * onDraw cuts it out of the mask.
     */
    private final RectF targetBounds = new RectF();
    /**
     * Off-screen ARGB buffer of screen size that onDraw composes the mask into. It is released on
     * detach and recreated on attach.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    /**
     * Uses CLEAR transfer mode, so any shape drawn with it erases the mask pixels and leaves them
     * transparent.
     */
    private Paint paint;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Set and cleared by the enter and exit animation listeners. While it is true, show() returns
     * without doing anything.
     */
    boolean animating = false;
    private boolean showing = false;
    private Context context;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 导航栏高度
     */
    private int navBarHeight;
    /**
     * Shared with the Builder that created this view, so later Builder calls still change this
     * object. Values the constructor has already read, such as bounds, button and layout, stay as
     * they were.
     */
    GuideParams params;
    RelativeLayout rootLayout;
    private Button button;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Bottom of the visible window frame at the last global layout. It starts at 0, so the first
     * callback applies the frame height.
     */
    int lastVisibleBottom;

    /**
     * Collects GuideParams through chained setters. Each setter returns this, and build() creates
     * the GuideView from the collected values.
     */
    public static class Builder {

        private final GuideParams params;
        private Context context;

        public Builder(Context context) {
            this.params = new GuideParams();
            this.context = context;
        }

        /**
         * 蒙层透明度
         *
         * @param alpha
         * @return
         */
        public Builder guideAlpha(double alpha) {
            // Clamps the opacity to 0..1 and scales it to 0..255. For example, 0.7 becomes (int)
            // 178.5 = 178. Setting it on mGuidePaint changes the alpha of that paint's color,
            // which onDraw later fills the mask with.
            alpha = Math.max(Math.min(alpha, 1), 0);
            params.mGuideAlpha = (int) (alpha * 255);
            params.mGuidePaint.setAlpha(params.mGuideAlpha);
            return this;
        }

        /**
         * 目标View
         *
         * @param targetView
         * @return
         */
        public Builder targetView(View targetView) {
            // Uses on-screen coordinates and measured size, so the target must already be laid
            // out. A view that has not been measured yields a zero-sized rect.
            Rect rect = new Rect();
            if (targetView != null) {
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                rect.set(location[0], location[1], location[0] + targetView.getMeasuredWidth(), location[1] + targetView.getMeasuredHeight());
            }
            // A null target leaves an empty rect and turns off drawing the mask.
            params.mShowTarget = targetView != null;
            params.mTargetRect = rect;
            return this;
        }

        /**
         * 自动关闭
         *
         * @param autoDismiss
         * @return
         */
        public Builder autoDismiss(boolean autoDismiss) {
            params.mAutoDismiss = autoDismiss;
            return this;
        }

        /**
         * 按钮，关闭时使用
         *
         * @param resourceId
         * @return
         */
        public Builder buttonResourceId(int resourceId) {
            // Any id at or below zero is normalized to -1, which the constructor reads as "no
            // background image" and labels the button "OK" instead.
            if (resourceId <= 0) {
                resourceId = -1;
            }
            params.mButtonResourceId = resourceId;
            return this;
        }

        /**
         * 按钮点击事件回调
         *
         * @param listener
         * @return
         */
        public Builder buttonClickListener(View.OnClickListener listener) {
            params.mButtonClickListener = listener;
            return this;
        }

        /**
         * 自定义图片
         *
         * @param view
         * @return
         */
        public Builder guideLayout(View view) {
            params.mGuideLayout = view;
            return this;
        }

        /**
         * 自定义图片的位置
         *
         * @param horizontal     GUIDE_TARGET_LEFT、GUIDE_TARGET_CENTER_HORIZONTAL、GUIDE_TARGET_RIGHT
         * @param verticalGravty GUIDE_TARGET_TOP、GUIDE_TARGET_CENTER_VERTICAL、GUIDE_TARGET_BOTTOM
         * @return
         */
        public Builder guideLayoutParams(int horizontal, int verticalGravty) {
            // Combines the two flags with bitwise OR. generateImageLayoutParams only recognises
            // the nine pairings it switches on.
            params.mGuideLayoutParams = horizontal | verticalGravty;
            return this;
        }

        public Builder targetStyle(int style) {
            params.mTargetStyle = style;
            return this;
        }

        public Builder showButton(boolean showButton) {
            params.mShowButton = showButton;
            return this;
        }

        public Builder padding(int padding) {
            params.mPadding = padding;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, params);
        }
    }

    /**
     * Requires an Activity context, because the context is cast to Activity to reach the decor
     * view. The order matters: screenHeight must be set before navigationBarHeight() is called,
     * since that method reads the field.
     */
    GuideView(Context context, GuideParams params) {
        super(context);

        setWillNotDraw(false);
        this.context = context;
        if (params == null) {
            params = new GuideParams();
        }
        this.params = params;
        targetBounds.set(params.mTargetRect);

/**************************************************************创建画布对象边距**************************************************************/
        if (true) {
            int padding = params.mPadding;
            /**外边距*/
            if (padding != 0 && params.mPaddingLeft == 0) {
                targetBounds.left -= padding;
            }
            if (padding != 0 && params.mPaddingTop == 0) {
                targetBounds.top -= padding;
            }
            if (padding != 0 && params.mPaddingRight == 0) {
                targetBounds.right += padding;
            }
            if (padding != 0 && params.mPaddingBottom == 0) {
                targetBounds.bottom += padding;
            }
            /**内填,位于对象与边界之间的距离*/
            int paddingLeft = params.mPaddingLeft;
            // Side-specific padding moves each edge outward: left and top decrease, right and
            // bottom increase.
            if (paddingLeft != 0) {
                targetBounds.left -= paddingLeft;
            }
            int paddingTop = params.mPaddingTop;
            if (paddingTop != 0) {
                targetBounds.top -= paddingTop;
            }
            int paddingRight = params.mPaddingRight;
            if (paddingRight != 0) {
                targetBounds.right += paddingRight;
            }
            int paddingBottom = params.mPaddingBottom;
            if (paddingBottom != 0) {
                targetBounds.bottom += paddingBottom;
            }
        }
/**************************************************************创建画布对象**************************************************************/
        if (true) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            /**获取屏幕宽度，px,不包含虚拟按键(单位：像素px)*/
            screenWidth = dm.widthPixels;
            /**屏幕实际高度*/
            screenHeight = ScreenUtils.getScreenRealHeight(context);
            /**获取底部导航栏高度*/
            navBarHeight = navigationBarHeight(context);

            /**创建画布bitmap*/
            bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            /**(画布对象)将屏幕宽度，屏幕高度作为边界范围，创建顶点在坐标轴原点的画布对象*/
            canvas = new Canvas(bitmap);

            paint = new Paint();
            paint.setColor(0xFFFFFFFF);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            /**抗锯齿*/
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
/**************************************************************创建动画**************************************************************/
        if(true){
            /**退出动画*/
            if (this.params.mExitAnimationId != -1) {
                exitAnimation = AnimationUtils.loadAnimation(this.context, this.params.mExitAnimationId);
            }
            /**进入动画*/
            if (this.params.mEnterAnimationId != -1) {
                enterAnimation = AnimationUtils.loadAnimation(this.context, this.params.mEnterAnimationId);
            }
            /**进入动画监听*/
            if (enterAnimation != null) {
                enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            /**退出动画监听*/
            if (exitAnimation != null) {
                exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }

/**************************************************************图片,按钮,默认居中微调*/
        if (true) {
            // The guide is later added as an overlay child of this FrameLayout decor view by
            // show().
            decorView = (FrameLayout) ((Activity) this.context).getWindow().getDecorView();
            rootLayout = new RelativeLayout(this.context);
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ));
            addView(rootLayout);
            /**动态计算高度*/
            android.view.ViewGroup.LayoutParams layoutParams1 = rootLayout.getLayoutParams();
            // The first height is the real screen height minus the navigation bar height. For
            // example, with 2340 and 132 that gives 2208, until the layout listener replaces it
            // with the visible frame bottom.
            layoutParams1.height = (screenHeight - navBarHeight);

/**************************************************************按钮*/
            if (this.params.mShowButton) {
                // A custom button layout is inflated without positioning rules. The default Button
                // below is sized 172x68 dp and sits centered at the bottom, 80 dp above the bottom
                // of the layout.
                if (this.params.mButtonId != -1) {
                    button = (Button) LayoutInflater.from(this.context).inflate(this.params.mButtonId, rootLayout, false);
                    rootLayout.addView(button);
                } else {
                    button = new Button(this.context);
                    // Gives the generated Button a non-default id.
                    button.setId(button.hashCode());

                    if (this.params.mButtonResourceId != -1) {
                        button.setBackgroundResource(this.params.mButtonResourceId);
                    } else {
                        button.setText("OK");
                    }
                    RelativeLayout.LayoutParams buttonlayoutParams = new RelativeLayout.LayoutParams(
                            Utils.dip2px(this.context, 172), Utils.dip2px(this.context, 68));
                    buttonlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    buttonlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    buttonlayoutParams.setMargins(0, 0, 0, Utils.dip2px(this.context, 80));
                    button.setLayoutParams(buttonlayoutParams);
                    rootLayout.addView(button);
                }
                    /**点击事件*/
                    if (null != this.params.mButtonClickListener) {
                        button.setOnClickListener(this.params.mButtonClickListener);
                    }
            }
/**************************************************************开始修改点击位置偏移图*/
            FrameLayout imageFrameLayout = new FrameLayout(this.context);
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) generateImageLayoutParams();
            imageFrameLayout.setLayoutParams(imageLayoutParams);
            // An inflated layout id takes precedence over a supplied View. When neither is set,
            // the frame stays empty.
            if (this.params.mGuideLayoutId != -1) {
                LayoutInflater.from(this.context).inflate(this.params.mGuideLayoutId, imageFrameLayout);
            } else if (this.params.mGuideLayout != null) {
                imageFrameLayout.addView(this.params.mGuideLayout);
            }
            rootLayout.addView(imageFrameLayout);
/**************************************************************开始修改点击位置偏移图 END*/

            rootLayout.setVisibility(GONE);

            // Taps anywhere on the layout that no child consumes close the guide only when
            // auto-dismiss is on.
            rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GuideView.this.params.mAutoDismiss) {
                        dismiss();
                    }
                }
            });

            // Fits the layout's height to the bottom of the visible window frame. For example, if
            // the frame bottom shrinks from 2208 to 1400, the height becomes 1400 and a relayout
            // is requested. Unchanged values are skipped so that requestLayout does not trigger
            // another pass for nothing.
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final Rect r = new Rect();
                    rootLayout.getWindowVisibleDisplayFrame(r);
                    int visibleBottom = r.bottom;
                    if (visibleBottom != lastVisibleBottom) {
                        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
                        layoutParams.height = visibleBottom;
                        rootLayout.requestLayout();
                        lastVisibleBottom = visibleBottom;
                    }
                }
            };
        }
    }

    /***
     * 开始修改点击位置偏移图
     */
    private android.view.ViewGroup.LayoutParams generateImageLayoutParams() {
        /**设置高宽*/
         android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a target rect the guide frame fills the whole layout.
        if (this.params.mTargetRect == null) {
            return layoutParams;
        }
        Rect targetRect = this.params.mTargetRect;
        /**图片定位描点*/
        switch (this.params.mGuideLayoutParams) {
            case GUIDE_TARGET_BOTTOM | GUIDE_TARGET_CENTER_HORIZONTAL:
                layoutParams.setMargins(0, targetRect.bottom, 0, 0);
                break;
            case GUIDE_TARGET_BOTTOM | GUIDE_TARGET_LEFT:
                layoutParams.setMargins(0,targetRect.bottom ,screenWidth -  targetRect.right, 0 );
                break;
            case GUIDE_TARGET_BOTTOM | GUIDE_TARGET_RIGHT:
                layoutParams.setMargins( targetRect.left,targetRect.bottom, 0, 0);
                break;
            case GUIDE_TARGET_CENTER_VERTICAL | GUIDE_TARGET_RIGHT:
                layoutParams.setMargins(targetRect.right, 0, 0, 0);
                break;
            case GUIDE_TARGET_TOP | GUIDE_TARGET_RIGHT:
                layoutParams.setMargins(targetRect.left, 0, 0, screenHeight - targetRect.top);
                break;
            case GUIDE_TARGET_CENTER_VERTICAL | GUIDE_TARGET_CENTER_HORIZONTAL:
                layoutParams.setMargins(targetRect.left, targetRect.top, screenWidth - targetRect.right, screenHeight - targetRect.bottom);
                break;
            case GUIDE_TARGET_TOP | GUIDE_TARGET_CENTER_HORIZONTAL:
                layoutParams.setMargins(0, 0, 0, screenHeight - targetRect.top);
                break;
            case GUIDE_TARGET_CENTER_VERTICAL | GUIDE_TARGET_LEFT:
                layoutParams.setMargins(0, 0, screenWidth - targetRect.left, 0);
                break;
            case GUIDE_TARGET_TOP | GUIDE_TARGET_LEFT:
                layoutParams.setMargins(0, 0, screenWidth - targetRect.right, screenHeight - targetRect.top);
                break;
        }
        return layoutParams;
    }

    /**
     * 获得带虚拟按键高度
     */
    public int navigationBarHeight(Context context) {
        //获取屏幕高度
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Real screen height minus the usable display height. For example, 2340 - 2208 = 132 px.
        int navBarHeight = this.screenHeight - screenHeight;

        try {
            // Class.forName throws when the named class is absent. The catch then keeps the
            // computed difference, so the setting is only read on devices that have that class.
            Class.forName("android.view.MiuiWindowManager$LayoutParams");//检查是否为miui设备
            // A nonzero global setting "force_fsg_nav_bar" makes the reported bar height zero.
            if (Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0)
                navBarHeight = 0;
        } catch (Throwable e) {
            UniApi.c().e("Guide", e);
        }

        return navBarHeight;
    }

    public void dismiss() {
        // Only acts once per show(). It hides the layout, stops tracking layout changes and
        // removes this view from the decor view.
        if (showing) {
            showing = false;
            rootLayout.setVisibility(GONE);
            if (exitAnimation != null) {
                clearAnimation();
                startAnimation(exitAnimation);
            }
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            decorView.removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void show() {
        // Ignored while an animation runs, while already showing, or while the layout is already
        // visible.
        if (animating || showing) {
            return;
        }

        if (rootLayout.getVisibility() == VISIBLE) {
            return;
        }

        showing = true;

        // Adds this view to the decor view only when it has no parent, so calling show() again
        // does not add it twice.
        if (getParent() == null) {
            decorView.addView(this);
        }
        rootLayout.setVisibility(VISIBLE);

        if (enterAnimation != null) {
            startAnimation(enterAnimation);
        }

        // Layout tracking begins only while shown, and dismiss() removes the same listener.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the bitmap that onDetachedFromWindow released, so onDraw has a buffer again
        // after re-attaching.
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            clearFocus();
            // Unbinds the canvas before the bitmap reference is dropped.
            canvas.setBitmap(null);
            bitmap = null;
        } catch (Exception e) {
            UniApi.c().e("Guide", "onDetachedFromWindow error", e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        try {
            for (int i = 0; i < getChildCount(); i++) {
                drawChild(canvas, getChildAt(i), drawingTime);
            }
        } catch (NullPointerException e) {
            UniApi.c().e("Guide", "dispatchDraw error", e);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lay out each view.
        final int count = getChildCount();
        // Places every child at the top-left corner with its measured size. In practice this is
        // rootLayout, which fills the view.
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure each view.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // Children are measured with this view's own specs, so rootLayout's explicit height is
            // bounded by the space this view was given.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used only for children added without their own params. rootLayout gets RelativeLayout
        // params before it is added.
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        // Clears the bitmap from the last frame, fills it with the mask color including alpha,
        // then erases the target shape with the CLEAR paint.
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawColor(params.mGuidePaint.getColor());
        if (params.mShowTarget) {
            // Style 1 erases a circle whose diameter is the bounds width. Style 0 and any other
            // value erase a rounded rectangle with corner radius mRadius.
            switch (params.mTargetStyle) {
                case 0:
                    canvas.drawRoundRect(targetBounds, params.mRadius, params.mRadius, paint);
                    break;
                case 1:
                    canvas.drawCircle(targetBounds.centerX(), targetBounds.centerY(), targetBounds.width() / 2, paint);
                    break;
                default:
                    canvas.drawRoundRect(targetBounds, params.mRadius, params.mRadius, paint);
                    break;
            }
            // The bitmap is copied to the screen only when a target was set, so without a target
            // no mask is drawn.
            c.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * Null unless showButton(true) was set before build().
     */
    public Button getButton() {
        return button;
    }

}
