/*
 * Draws a vertical quick-navigation bar at the view's right edge. It has a rounded column whose
 * top slot is an upward arrow and whose other slots are dots, a selection indicator at mMotionY,
 * and a pill bubble to its left showing the selected title from a BaseSideBarAdapter. onDraw reads
 * only the mTemp* values, which zoomIn and zoomOut animate between their normal and activated
 * targets. A touch down on the column zooms in, moves select the slot under the finger, and a
 * release commits that slot and posts zoomOut after mZoomInHoldDuration. Selections run one at a
 * time through SerialExecutor, which holds them while a zoom animation runs.
 */
package com.taobao.android.detail.core.aura.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenvelix.fast.R;

import java.util.ArrayDeque;

/**
 * 快速导航栏
 *
 */
public class QuickSideBarView extends View {

  private static final String TAG = "QuickSideBarView";
  /**
   * Tolerance for float comparisons. needZoomIn and needZoomOut treat smaller differences as
   * equal, and the clamp and first-slot tests add it so a value within it of a boundary counts as
   * on the boundary.
   */
  private static final float FLOAT_DELTA = 1e-7f;
  private static final int INVALID_POSITION = -1;
  /**
   * 非连续的回调中，上次选择的位置
   */
  private int mNotContinuousCallbackLastSelectedPosition = INVALID_POSITION;
  /**
   * Source of the item count and titles. mItemCount is only positive while this is non-null and
   * non-empty, which lets the measuring helpers call it without a null check.
   */
  private BaseSideBarAdapter mAdapter;
  /**
   * When true, onItemSelected fires on every slot change during a move. When false, it fires once
   * per committing release, with mNotContinuousCallbackLastSelectedPosition as the previous value.
   */
  private boolean mContinuousCallback;
  /**
   * Index of the selected slot, or INVALID_POSITION when the adapter is missing or empty.
   */
  private int mSelectedPosition = INVALID_POSITION;
  private int mItemCount;
  /**
   * Y of the selection indicator's center. Touch moves, the snap animators and SelectionRunnable
   * write it, and constrainMotionYToCorrectPosition clamps it in place during drawing and slot
   * mapping.
   */
  private float mMotionY = -1;
  private float mMotionX = -1;
  /**
   * 处于悬浮状态的标识性TouchEvent.
   */
  private float mInitialMotionX = -1;
  /**
   * Y of the last accepted ACTION_DOWN, truncated to an int. ACTION_MOVE only changes the
   * selection once the finger is more than mTouchSlop away from it. It is reset to -1 on release.
   */
  private float mInitialMotionY = -1;
  private String mSelectedItemTitle;
  private Paint mBodyBackgroundPaint = new Paint();
  private Paint mBodyItemPaint;
  private Paint mBodyItemBackgroundPaint;
  private Paint mTopLinePaint;
  private Path mArrowPath;
  private Paint mArrowPaint;
  private RectF mBodyBackgroundRect = new RectF();
  private RectF mTipsBodyBackgroundRect = new RectF();
  /**
   * Vertical distance in pixels that a move must exceed before it changes the indicator.
   */
  private int mTouchSlop = 2;
  /**
   * Countdown spent by requests for slot 0 in innerSetSelection. The first three such requests are
   * ignored and the fourth selects slot 0; later ones fall through to the normal checks.
   */
  private int mFirstSelectionBuffer = 4;
  private Vibrator mVibrator;
  /**
   * Moves the indicator to the animated Y and redraws. The zoom snap animators and the selection
   * slide both share this listener.
   */
  private ValueAnimator.AnimatorUpdateListener mSnapAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mMotionY = (float) animation.getAnimatedValue();
      invalidate();
    }
  };
  /**
   * This and the following listeners only store the animated value in its mTemp* field. The redraw
   * comes from the snap and radius listeners in the same AnimatorSet, and onDraw copies the values
   * into the paints through updatePaint.
   */
  private ValueAnimator.AnimatorUpdateListener mTextColorAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempTextColor = (int) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mLineColorAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempTopLineColor = (int) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mTextSizeAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempTextSize = (float) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mBgColorAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempBackgroundColor = (int) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mItemColorAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempItemColor = (int) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mBackgroundColorTipsAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempBackgroundColorTips = (int) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mItemRadiusAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempItemRadius = (float) animation.getAnimatedValue();
      invalidate();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mTipsVMarginAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempTipsVerticalMargins = (float) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mTipsHMarginAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempTipsHorizontalMargins = (float) animation.getAnimatedValue();
    }
  };
  private ValueAnimator.AnimatorUpdateListener mTipsCornerRadiusAnimatorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
      mTempTipsCornerRadius = (float) animation.getAnimatedValue();
    }
  };
  /**
   * Length in milliseconds of the animated SelectionRunnable slide to the selected slot.
   */
  private long mSnapAnimationDuration = 80;
  private ValueAnimator mSelectionAnimator;
  private int mTextColor;
  private int mTextColorActivated;
  private float mTextSize;
  private float mTextSizeActivated;
  private int mBackgroundColor;
  private int mBackgroundColorActivated;
  private int mTopLineInitColor;
  private int mBackgroundColorTips;
  private int mBackgroundColorTipsActivated;
  private int mItemColor;
  private int mItemColorActivated;
  private int mItemColorSelected;
  private int mItemBackgroundColor;
  private float mItemRadiusCircle;
  private float mItemRadius;
  private float mItemRadiusActivated;
  private float mTipsVerticalMargins;
  private float mTipsVerticalMarginsActivated;
  private float mTipsHorizontalMargins;
  private float mTipsHorizontalMarginsActivated;
  private float mTipsCornerRadius;
  private float mTipsCornerRadiusActivated;
  private float mTipsMarginRight;
  private float mShadowRadius;
  private float mShadowX;
  private float mShadowY;
  private int mShadowColor;
  /**
   * The mTemp* fields hold the values currently drawn; the fields above are their endpoints.
   * initTempValue starts them at the normal values, zoomIn animates them toward the activated ones
   * and zoomOut animates them back.
   */
  private int mTempTextColor;
  private float mTempTextSize;
  private int mTempBackgroundColor;

  private int mTempTopLineColor;
  private int mTempBackgroundColorTips;
  private int mTempItemColor;
  private float mTempItemRadius;
  private float mTempTipsVerticalMargins;
  private float mTempTipsHorizontalMargins;
  private float mTempTipsCornerRadius;
  /**
   * Content size computed in onMeasure before padding, using the activated dimensions so the
   * zoomed-in column and bubble fit.
   */
  private float mContentHeight;
  private float mContentWidth;
  private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
  /**
   * 渐变动画持续的时间
   */
  private long mAnimationDuration = 100;
  /**
   * The running zoom animation. Each zoomIn or zoomOut cancels it and replaces it with a new set.
   */
  private AnimatorSet mAnimatorSet;
  /**
   * 放大状态停留时间
   */
  private long mZoomInHoldDuration = 2000;
  /**
   * 绘制范围相对于View的偏移
   */
  private int mBodyRectOffset;
  /**
   * Amount by which the indicator's background disc is smaller than a slot's radius; it is read
   * unrounded with getDimension.
   */
  private float mRadiusDiff;
  /**
   * Posted after a touch release and reverts the bar to its normal look, unless another touch down
   * removes it first.
   */
  private Runnable mAutoZoomOutTask = new Runnable() {
    @Override
    public void run() {
      zoomOut();
    }
  };
  /**
   * Tracks the zoom-in set. While it runs, mIsAnimating blocks touches other than up and cancel
   * and holds the executor. At the end, mHasZoomIn lets a release commit a selection and queued
   * selections resume.
   */
  private Animator.AnimatorListener mZoomInAnimatorSetListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
      mIsAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      mIsAnimating = false;
      mHasZoomIn = true;
      mSerialExecutor.scheduleNext();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
      mIsAnimating = false;
    }
  };
  /**
   * Counterpart for zoom-out. Its end clears mHasZoomIn, so a release after the bar has shrunk
   * commits nothing.
   */
  private Animator.AnimatorListener mZoomOutAnimatorSetListener = new Animator.AnimatorListener() {
    @Override
    public void onAnimationStart(Animator animation) {
      mIsAnimating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      mIsAnimating = false;
      mHasZoomIn = false;
      mSerialExecutor.scheduleNext();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      mIsAnimating = false;
    }
  };
  /**
   * Runs SelectionRunnable tasks in submission order and holds them back while a zoom animation
   * runs.
   */
  private SerialExecutor mSerialExecutor = new SerialExecutor();
  /**
   * True between a zoom set's start and its end or cancel.
   */
  private boolean mIsAnimating;
  /**
   * 是否回流过第一位
   */
  private boolean mNeedHandleFirstPos = false;
  /**
   * 是否正在回流第一位或者评价
   */
  private boolean mNeedHandleRate = false;
  /**
   * Clears mNeedHandleRate 500 ms after handleRateTask posts it, which ends the window in which
   * programmatic selections of slot 0 are dropped.
   */
  private Runnable mRateTask = new Runnable() {
    @Override
    public void run() {
      mNeedHandleRate = false;
    }
  };
  /**
   * Hides the bubble after a non-animated selection. The text and bubble colors go to 0, which is
   * fully transparent in ARGB, and the bubble shadow is removed.
   */
  private Runnable recoverTipTask = new Runnable() {
    @Override
    public void run() {
      mTempTextColor = 0;
      mTempBackgroundColorTips = 0;
      mTipsTextBackgroundPaint.clearShadowLayer();
      invalidate();
    }
  };
  /**
   * True from the end of a zoom-in set until the end of a zoom-out set. A touch release only
   * commits a selection while it is true.
   */
  private boolean mHasZoomIn;
  private Paint mTipsTextPaint;
  private Paint mTipsTextBackgroundPaint;
  private OnItemSelectedListener mSelectedListener;
  /**
   * Observer registered on the current adapter; setAdapter unregisters it from the old adapter
   * before replacing it.
   */
  private AdapterDataSetObserver mDataSetObserver;

  public QuickSideBarView(Context context) {
    this(context, null);
  }

  public QuickSideBarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * All constructors end here. init reads resource defaults, overrides them from XML attributes,
   * then copies them into the drawn values.
   */
  public QuickSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  /**
   * Returns the selected slot, or INVALID_POSITION (-1) when there are no items.
   */
  public int getCurrentPosition() {
    return mSelectedPosition;
  }

  /**
   * Stops all animation and pending work when the host goes away. After this call, queued
   * selections are discarded.
   */
  public void onDestroy() {
    // animation
    if (mAnimatorSet != null) {
      // Listeners are removed before cancelling so the cancel does not reach the end callback,
      // which would call scheduleNext and start queued tasks.
      mAnimatorSet.removeAllListeners();
      mAnimatorSet.cancel();
    }
    // animation
    if (mSelectionAnimator != null) {
      // Removing the update listeners first stops the slide from writing mMotionY and
      // invalidating.
      mSelectionAnimator.removeAllUpdateListeners();
      mSelectionAnimator.cancel();
    }
    // serial executor
    if (mSerialExecutor != null) {
      // Clears queued selections; a task that is already running is not affected.
      mSerialExecutor.destroy();
    }
    // auto zoom out task
    if (mAutoZoomOutTask != null) {
      // Pending posted runnables are dropped so none fires on a torn-down view.
      removeCallbacks(mAutoZoomOutTask);
    }
    // recover Tip Task
    if (recoverTipTask != null) {
      removeCallbacks(recoverTipTask);
    }
    // rate task
    if (mRateTask != null) {
      removeCallbacks(mRateTask);
    }
  }

  /**
   * Clamps mMotionY in place to the span between the first and last slot centers and returns it.
   * With bottom 250, radius 10 and 5 items, top is 150, so Y stays within 160 to 240. Because it
   * writes the field, later reads see the clamped value.
   */
  private float constrainMotionYToCorrectPosition() {
    float bottom = getBackgroundBottom();
    float top = bottom - 2 * mTempItemRadius * mItemCount;
    if (mMotionY < top + mTempItemRadius + FLOAT_DELTA) {
      // 不超过顶部
      mMotionY = top + mTempItemRadius;
    } else if (mMotionY > bottom - mTempItemRadius - FLOAT_DELTA) {
      // 不超过底部
      mMotionY = bottom - mTempItemRadius;
    }
    return mMotionY;
  }

  /**
   * Draws an upward chevron in the top slot of the body rect, wherever the indicator is. The apex
   * lies a third of the width below the top, and each arm reaches width/4 × sin 45° sideways and
   * down. For width 20 that is an apex 6.67 below the top and arms of about 3.54 on each axis.
   */
  private void drawArrow(Canvas canvas) {
    float left = mBodyBackgroundRect.left;
    float top = mBodyBackgroundRect.top;
    float right = mBodyBackgroundRect.right;
    float halfWidth = (left + right) / 2;
    float y1 = top + mBodyBackgroundRect.width() / 3;
    float offset = mBodyBackgroundRect.width() / 4 * (float) Math.sin(Math.PI / 4);
    float x1 = halfWidth - offset;
    float y2 = y1 + offset;
    float x3 = halfWidth + offset;

    if (mArrowPath == null) {
      mArrowPath = new Path();
    }
    // The path is reused across draws, so it is cleared before the three points are added.
    mArrowPath.reset();
    mArrowPath.moveTo(x1, y2);
    mArrowPath.lineTo(halfWidth, y1);
    mArrowPath.lineTo(x3, y2);

    canvas.drawPath(mArrowPath, mArrowPaint);
  }

  /**
   * @return activated rect bottom position
   */
  private float getBackgroundActivatedBottom() {
    // Bottom of the column at the activated radius. The column is centered on half of
    // getViewBottom and extends itemRadius × mItemCount each way.
    float y = getViewBottom() / 2;
    return y + mItemRadiusActivated * mItemCount;
  }

  /**
   * Same calculation with the radius currently drawn, so the value moves during zoom animations.
   */
  private float getBackgroundBottom() {
    float y = getViewBottom() / 2;
    return y + mTempItemRadius * mItemCount;
  }

  /**
   * Bottom at the normal radius, which is the end state used by zoomOut.
   */
  private float getBackgroundNormalBottom() {
    float y = getViewBottom() / 2;
    return y + mItemRadius * mItemCount;
  }

  /**
   * Maps the clamped indicator Y to a slot index by counting slots up from the bottom. With bottom
   * 250, radius 10 and 5 items, Y 175 gives a distance of 75 and floor(75 / 20) = 3, so the slot
   * is 5 − 3 − 1 = 1. Clamping keeps the result in 0 to mItemCount − 1.
   */
  private int getClosestPositionFromMotion() {
    float dis = getBackgroundBottom() - constrainMotionYToCorrectPosition();
    float itemHeight = mTempItemRadius * 2;
    int inPosition = (int) Math.floor(dis / itemHeight);
    return mItemCount - inPosition - 1;
  }

  /**
   * Center Y of the selected slot at the current radius, computed as top + r + 2r × position. With
   * top 150 and radius 10, slot 2 is at 210.
   */
  private float getCurrentSelectedPositionCenterY() {
    float bottom = getBackgroundBottom();
    float top = bottom - mTempItemRadius * 2 * mItemCount;
    top = top + mTempItemRadius;
    return top + mTempItemRadius * 2 * mSelectedPosition;
  }

  /**
   * Returns null when there is no adapter or it is empty. The move and release handlers compare
   * titles through it.
   */
  private String getCurrentSelectionTitle() {
    if (mAdapter != null && mAdapter.getCount() > 0) {
      return mAdapter.getItemTitle(mSelectedPosition);
    }
    return null;
  }

  /**
   * Height of the tallest bubble text (descent − ascent, rounded up) at the activated size. The
   * paint is switched to that size and then restored to mTempTextSize so drawing is unchanged.
   */
  private int getMaxActivatedTipsTextHeight() {
    int result = 0;
    if (mItemCount <= 0) {
      return result;
    }
    mTipsTextPaint.setTextSize(mTextSizeActivated);
    Paint.FontMetrics fm = mTipsTextPaint.getFontMetrics();
    result = (int) Math.ceil(fm.descent - fm.ascent);
    mTipsTextPaint.setTextSize(mTempTextSize);
    return result;
  }

  /**
   * Width of the widest title at the activated size, skipping empty titles, so onMeasure can fit
   * the bubble for any selection. The paint's text size is restored afterwards.
   */
  private int getMaxActivatedTipsTextWidth() {
    int result = 0;
    if (mItemCount <= 0) {
      return result;
    }
    mTipsTextPaint.setTextSize(mTextSizeActivated);
    for (int i = 0; i < mItemCount; i++) {
      String s = mAdapter.getItemTitle(i);
      if (TextUtils.isEmpty(s)) {
        continue;
      }
      int measuredWidth = (int) Math.ceil(mTipsTextPaint.measureText(s));
      result = Math.max(measuredWidth, result);
    }
    mTipsTextPaint.setTextSize(mTempTextSize);
    return result;
  }

  /**
   * 用 top 和 bottom 计算
   * 因为 paddingTop 和 paddingBottom 可能不对称，导致bottom 也会变
   *
   * @return current view bottom
   */
  private float getViewBottom() {
    // Bottom edge used for vertical centering. mBodyRectOffset becomes negative in onMeasure when
    // the bubble is taller than a slot, which moves the column up.
    return getHeight() + mBodyRectOffset - getPaddingBottom();
  }

  /**
   * Indicator target for zoomIn: the center of the selected slot at the activated radius. With a
   * center of 200, activated radius 15 and 5 items, the bottom is 275, and slot 1 gives 275 − 30 ×
   * 4 + 15 = 170.
   */
  private float getZoomInSnapRadiusY() {
    return getBackgroundActivatedBottom() - 2 * mItemRadiusActivated * (mItemCount - mSelectedPosition) + mItemRadiusActivated;
  }

  /**
   * Same target at the normal radius, used by zoomOut.
   */
  private float getZoomOutSnapRadiusY() {
    return getBackgroundNormalBottom() - 2 * mItemRadius * (mItemCount - mSelectedPosition) + mItemRadius;
  }

  /**
   * reset task
   */
  private void handleRateTask() {
    // Restarts the 500 ms timer. The pending clear is removed first so the window is measured from
    // the latest selection of slot 1.
    removeCallbacks(mRateTask);
    postDelayed(mRateTask, 500);
  }

  /**
   * set needHandleFirstPos
   * set needHandleRate
   */
  private void handleSpecialPosition() {
    // Called on release. Landing on slot 1 opens the window in which innerSetSelection drops
    // requests for slot 0.
    mNeedHandleFirstPos = mSelectedPosition == 0;
    mNeedHandleRate = mSelectedPosition == 1;
    if (mNeedHandleRate) {
      handleRateTask();
    }
  }

  /**
   * True when the indicator lies in the top slot, up to 2r below the column top. onDraw then draws
   * the arrow over the indicator instead of the selected dot.
   */
  private boolean hasMovedFirst() {
    float bottom = getBackgroundBottom();
    float top = bottom - mTempItemRadius * 2 * mItemCount;
    return mMotionY <= top + mTempItemRadius * 2 + FLOAT_DELTA;
  }

  /**
   * Order matters: attributes override the resource defaults, and the drawn values are copied only
   * after both, because the paints below start from them.
   */
  private void init(Context context, AttributeSet attrs) {
    initDefaultValue(context);
    initValueWithAttrs(context, attrs);
    initTempValue();

    // A software layer lets the shadow layers set on shape paints render; hardware-accelerated
    // drawing on older Android versions applies setShadowLayer only to text.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    // 气泡的Text Paint
    mTipsTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTipsTextPaint.setTextAlign(Paint.Align.CENTER);
    mTipsTextPaint.setColor(mTempTextColor);
    mTipsTextPaint.setTextSize(mTempTextSize);

    // 气泡的背景Paint
    mTipsTextBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTipsTextBackgroundPaint.setColor(mTempBackgroundColorTips);

    // 身体背景paint
    mBodyBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mBodyBackgroundPaint.setColor(mTempBackgroundColor);
    mBodyBackgroundPaint.setShadowLayer(mShadowRadius, mShadowX, mShadowY, mShadowColor);

    // 身体圆点paint
    mBodyItemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mBodyItemPaint.setColor(mTempItemColor);

    // 身体圆点背景paint
    mBodyItemBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 身体顶部的线条paint
    mTopLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTopLinePaint.setStyle(Paint.Style.STROKE);
    // Stroke for the separator below the arrow slot. Its color is set on each draw from
    // mTempTopLineColor.
    mTopLinePaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.detail_d1));

    //箭头paint
    mArrowPaint = new Paint();
    mArrowPaint.setColor(0xff000000);
    mArrowPaint.setStyle(Paint.Style.STROKE);
    mArrowPaint.setAntiAlias(true);
    mArrowPaint.setStrokeCap(Paint.Cap.ROUND);
    mArrowPaint.setStrokeJoin(Paint.Join.ROUND);
    mArrowPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.sideBar_arrow_normal_size));
    // Rounds the chevron's apex.
    CornerPathEffect effect = new CornerPathEffect(getResources().getDimensionPixelSize(R.dimen.detail_d1));
    mArrowPaint.setPathEffect(effect);
  }

  /**
   * Loads colors and pixel sizes from resources. Most values that change on zoom have both a
   * normal and an activated variant.
   */
  private void initDefaultValue(Context context) {
    Resources resources = context.getResources();
    // text
    mTextColor = resources.getColor(R.color.sideBar_textColor);
    mTextColorActivated = resources.getColor(R.color.sideBar_textColor_activated);
    mTextSize = resources.getDimensionPixelSize(R.dimen.sideBar_textSize);
    mTextSizeActivated = resources.getDimensionPixelSize(R.dimen.sideBar_textSize_activated);
    // background
    mBackgroundColorTips = resources.getColor(R.color.sideBar_backgroundColor_tips);
    mBackgroundColorTipsActivated = resources.getColor(R.color.sideBar_backgroundColor_tips_activated);
    mBackgroundColor = resources.getColor(R.color.sideBar_backgroundColor);
    mBackgroundColorActivated = resources.getColor(R.color.sideBar_backgroundColor_activated);
    // item
    mItemColor = resources.getColor(R.color.sideBar_itemColor);
    mItemColorActivated = resources.getColor(R.color.sideBar_itemColor_activated);
    mItemColorSelected = resources.getColor(R.color.sideBar_itemColor_selected);
    mItemBackgroundColor = resources.getColor(R.color.sideBar_itemBackgroundColor);
    // TopLine
    mTopLineInitColor = resources.getColor(R.color.detail_f7);
    // itemRadius
    mItemRadiusCircle = resources.getDimensionPixelSize(R.dimen.sideBar_itemRadius_circle);
    mItemRadius = resources.getDimensionPixelSize(R.dimen.sideBar_itemRadius);
    mItemRadiusActivated = resources.getDimensionPixelSize(R.dimen.sideBar_itemRadius_activated);
    // TipsMargin
    mTipsVerticalMargins = resources.getDimensionPixelSize(R.dimen.sideBar_tips_verticalMargins);
    mTipsVerticalMarginsActivated = resources.getDimensionPixelSize(R.dimen.sideBar_tips_verticalMargins_activated);
    mTipsHorizontalMargins = resources.getDimensionPixelSize(R.dimen.sideBar_tips_horizontalMargins);
    mTipsHorizontalMarginsActivated = resources.getDimensionPixelSize(R.dimen.sideBar_tips_horizontalMargins_activated);
    // TipsRadius
    mTipsCornerRadius = resources.getDimensionPixelSize(R.dimen.sideBar_tips_cornerRadius);
    mTipsCornerRadiusActivated = resources.getDimensionPixelSize(R.dimen.sideBar_tips_cornerRadius_activated);
    // TipsMarginRight
    mTipsMarginRight = resources.getDimensionPixelSize(R.dimen.sideBar_tips_margin_right);
    // Shadow
    mShadowRadius = resources.getDimensionPixelSize(R.dimen.detail_d7);
    mShadowX = 0;
    mShadowY = resources.getDimensionPixelSize(R.dimen.detail_d3);
    mShadowColor = resources.getColor(R.color.sideBar_shadowColor);

    mRadiusDiff = resources.getDimension(R.dimen.detail_d3);
  }

  /**
   * Starts the drawn state at the normal values, not the activated ones.
   */
  private void initTempValue() {
    mTempTextColor = mTextColor;
    mTempTextSize = mTextSize;
    mTempBackgroundColorTips = mBackgroundColorTips;
    mTempBackgroundColor = mBackgroundColor;
    mTempItemColor = mItemColor;
    mTempTopLineColor = mTopLineInitColor;
    mTempItemRadius = mItemRadius;
    mTempTipsVerticalMargins = mTipsVerticalMargins;
    mTempTipsHorizontalMargins = mTipsHorizontalMargins;
    mTempTipsCornerRadius = mTipsCornerRadius;
  }

  /**
   * Each attribute falls back to the resource value read before it, so without attributes the
   * defaults stand. The TypedArray is recycled once read.
   */
  private void initValueWithAttrs(Context context, AttributeSet attrs) {

    if (attrs != null) {

      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuickSideBarView);

      mTextColor = a.getColor(R.styleable.QuickSideBarView_sideBarTextColor, mTextColor);
      mTextColorActivated = a.getColor(R.styleable.QuickSideBarView_sideBarActivatedTextColor, mTextColorActivated);

      mTextSize = a.getDimension(R.styleable.QuickSideBarView_sideBarTextSize, mTextSize);
      mTextSizeActivated = a.getDimension(R.styleable.QuickSideBarView_sideBarActivatedTextSize, mTextSizeActivated);

      mBackgroundColorTips = a.getColor(R.styleable.QuickSideBarView_sideBarTipsBackgroundColor, mBackgroundColorTips);
      mBackgroundColorTipsActivated = a.getColor(R.styleable.QuickSideBarView_sideBarActivatedTipsBackgroundColor, mBackgroundColorTipsActivated);
      mBackgroundColor = a.getColor(R.styleable.QuickSideBarView_sideBarBackgroundColor, mBackgroundColor);
      mBackgroundColorActivated = a.getColor(R.styleable.QuickSideBarView_sideBarActivatedBackgroundColor, mBackgroundColorActivated);

      mItemColor = a.getColor(R.styleable.QuickSideBarView_sideBarItemColor, mItemColor);
      mItemColorActivated = a.getColor(R.styleable.QuickSideBarView_sideBarActivatedItemColor, mItemColorActivated);
      mItemBackgroundColor = a.getColor(R.styleable.QuickSideBarView_sideBarItemBackgroundColor, mItemBackgroundColor);

      mItemRadius = a.getDimension(R.styleable.QuickSideBarView_sideBarItemRadius, mItemRadius);
      mItemRadiusActivated = a.getDimension(R.styleable.QuickSideBarView_sideBarActivatedItemRadius, mItemRadiusActivated);

      mTipsVerticalMargins = a.getDimension(R.styleable.QuickSideBarView_sideBarTipsVerticalMargin, mTipsVerticalMargins);
      mTipsVerticalMarginsActivated = a.getDimension(R.styleable.QuickSideBarView_sideBarActivatedTipsVerticalMargin, mTipsVerticalMarginsActivated);
      mTipsHorizontalMargins = a.getDimension(R.styleable.QuickSideBarView_sideBarTipsHorizontalMargin, mTipsHorizontalMargins);
      mTipsHorizontalMarginsActivated = a.getDimension(R.styleable.QuickSideBarView_sideBarActivatedTipsHorizontalMargin, mTipsHorizontalMarginsActivated);

      mTipsCornerRadius = a.getDimension(R.styleable.QuickSideBarView_sideBarTipsCornerRadius, mTipsCornerRadius);
      mTipsCornerRadiusActivated = a.getDimension(R.styleable.QuickSideBarView_sideBarActivatedTipsCornerRadius, mTipsCornerRadiusActivated);

      a.recycle();
    }
  }

  /**
   * @param targetPosition target position
   * @return need update temp variables, has changed.
   */
  private boolean innerSetSelection(int targetPosition) {
    // Applies a programmatic selection and returns whether anything changed, which decides whether
    // SelectionRunnable moves the indicator. Without an adapter, nothing is selected.
    if (mAdapter == null) {
      return false;
    }
    // 首先在可能的位置内移动
    targetPosition = Math.min(Math.max(targetPosition, 0), mAdapter.getCount() - 1);
    // 第一位的特殊场景优先级最高.
    if ((targetPosition == 0)) {
      // Each request for slot 0 spends one unit of the buffer. This includes negative requests,
      // which are clamped to 0 first.
      mFirstSelectionBuffer--;
      if (mFirstSelectionBuffer > 0) {
        return false;
      } else if (mFirstSelectionBuffer == 0) {
        mSelectedItemTitle = mAdapter.getItemTitle(targetPosition);
        mSelectedPosition = targetPosition;
        return true;
      }
    }
    // 若正在回流，则不再外抛任何消息.
    if (mNeedHandleRate && targetPosition == 0) {
      // While mNeedHandleRate is set, requests for slot 0 are dropped. This check is reached only
      // after the buffer is spent.
      return false;
    }

    // A request also counts as a change when the slot is the same but its title has changed in the
    // adapter.
    if (mSelectedPosition != targetPosition || !TextUtils.equals(mSelectedItemTitle, mAdapter.getItemTitle(targetPosition))) {
      mSelectedItemTitle = mAdapter.getItemTitle(targetPosition);
      mSelectedPosition = targetPosition;
      return true;
    }
    return false;
  }

  /**
   * True if any drawn value, or the indicator Y, is not yet at its activated target, so zoomIn
   * does nothing when the bar is already fully zoomed in. The top line color is not part of this
   * check.
   */
  private boolean needZoomIn() {

    return mTempTextColor != mTextColorActivated
                    || Math.abs(mTempTextSize - mTextSizeActivated) >= FLOAT_DELTA
                    || mTempBackgroundColor != mBackgroundColorActivated
                    || mTempBackgroundColorTips != mBackgroundColorTipsActivated
                    || mTempItemColor != mItemColorActivated
                    || Math.abs(mTempTipsVerticalMargins - mTipsVerticalMarginsActivated) >= FLOAT_DELTA
                    || Math.abs(mTempTipsHorizontalMargins - mTipsHorizontalMarginsActivated) >= FLOAT_DELTA
                    || Math.abs(mTempTipsCornerRadius - mTipsCornerRadiusActivated) >= FLOAT_DELTA
                    || Math.abs(mMotionY - getZoomInSnapRadiusY()) >= FLOAT_DELTA
                    || Math.abs(mTempItemRadius - mItemRadiusActivated) >= FLOAT_DELTA;
  }

  /**
   * Mirror of needZoomIn, checked against the normal values and the normal snap Y.
   */
  private boolean needZoomOut() {
    return mTempTextColor != mTextColor
            || Math.abs(mTempTextSize - mTextSize) >= FLOAT_DELTA
            || mTempBackgroundColor != mBackgroundColor
            || mTempBackgroundColorTips != mBackgroundColorTips
            || mTempItemColor != mItemColor
            || Math.abs(mTempTipsVerticalMargins - mTipsVerticalMargins) >= FLOAT_DELTA
            || Math.abs(mTempTipsHorizontalMargins - mTipsHorizontalMargins) >= FLOAT_DELTA
            || Math.abs(mTempTipsCornerRadius - mTipsCornerRadius) >= FLOAT_DELTA
            || Math.abs(mMotionY - getZoomOutSnapRadiusY()) >= FLOAT_DELTA
            || Math.abs(mTempItemRadius - mItemRadius) >= FLOAT_DELTA;
  }

  /**
   * Resynchronizes with the adapter. A missing or empty adapter clears the selection, and an
   * out-of-range selection resets to 0. The indicator then jumps to the selected slot's center at
   * the current radius.
   */
  private void onAdapterDataChanged() {
    if (mAdapter == null || mAdapter.getCount() <= 0) {
      mItemCount = 0;
      mSelectedItemTitle = null;
      mSelectedPosition = INVALID_POSITION;
      mMotionY = -1;
      return;
    }
    mItemCount = mAdapter.getCount();
    mSelectedPosition = (mSelectedPosition >= mItemCount || mSelectedPosition < 0) ? 0 : mSelectedPosition;
    mSelectedItemTitle = mAdapter.getItemTitle(mSelectedPosition);
    mMotionY = getCurrentSelectedPositionCenterY();
  }

  /**
   * Draws the column, its slots, the indicator and the bubble from the current mTemp* values.
   * Nothing is drawn when there are no items.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (mItemCount <= 0) {
      return;
    }

    // Copies the animated values into the paints before anything is drawn.
    updatePaint();

    // 绘制长条背景
    mBodyBackgroundRect.setEmpty();
    // The column is 2r wide and flush with the right padding. Its top equals getBackgroundBottom −
    // 2r × mItemCount.
    mBodyBackgroundRect.right = getWidth() - getPaddingRight();
    mBodyBackgroundRect.left = mBodyBackgroundRect.right - mTempItemRadius * 2;
    mBodyBackgroundRect.bottom = getBackgroundBottom();
    mBodyBackgroundRect.top = getViewBottom() / 2 - mItemCount * mTempItemRadius;

    // A corner radius of r gives the column semicircular ends.
    canvas.drawRoundRect(mBodyBackgroundRect, mTempItemRadius, mTempItemRadius, mBodyBackgroundPaint);

    // 绘制长条的item
    for (int i = 0; i < mItemCount; i++) {
      // 第一个是箭头
      if (i == 0) {
        // Slot 0 shows the arrow and a line across the column 2r below its top, inset by a
        // dimension on each side, separating it from the dots.
        drawArrow(canvas);
        int padding = getResources().getDimensionPixelSize(R.dimen.detail_d4);
        canvas.drawLine(mBodyBackgroundRect.left + padding, mBodyBackgroundRect.top + mTempItemRadius * 2, mBodyBackgroundRect.right - padding,
                mBodyBackgroundRect.top
                        + mTempItemRadius * 2, mTopLinePaint);
      } else {
        // Each dot sits at the center of slot i, top + r + 2r × i, with the fixed radius
        // mItemRadiusCircle.
        canvas.drawCircle(mBodyBackgroundRect.right - mTempItemRadius,
                mBodyBackgroundRect.top + mTempItemRadius + mTempItemRadius * 2 * i,
                mItemRadiusCircle, mBodyItemPaint);
      }
    }

    // 绘制圆点背景
    mBodyItemBackgroundPaint.setColor(mItemBackgroundColor);
    // The indicator's background disc has radius r − mRadiusDiff so it stays inside the column.
    // zoomIn gives its paint a shadow.
    canvas.drawCircle(mBodyBackgroundRect.right - mTempItemRadius, constrainMotionYToCorrectPosition(), mTempItemRadius - mRadiusDiff,
            mBodyItemBackgroundPaint);

    // 绘制圆点或者箭头
    if (hasMovedFirst()) {
      // Drawing the arrow again keeps it visible above the indicator's background disc.
      drawArrow(canvas);
    } else {
      // The selected dot uses its own color. The paint is set back to mTempItemColor afterwards
      // because the same paint draws the other dots.
      mBodyItemPaint.setColor(mItemColorSelected);
      canvas.drawCircle(mBodyBackgroundRect.right - mTempItemRadius, constrainMotionYToCorrectPosition(), mItemRadiusCircle, mBodyItemPaint);
    }
    mBodyItemPaint.setColor(mTempItemColor);

    // 绘制气泡本体
    float textWidth = mTipsTextPaint.measureText(mSelectedItemTitle);
    // Text height comes from the font metrics (descent − ascent), so the bubble height does not
    // depend on which letters the title has.
    Paint.FontMetrics fm = mTipsTextPaint.getFontMetrics();
    float textHeight = fm.descent - fm.ascent;
    mTipsBodyBackgroundRect.setEmpty();
    // The bubble sits left of the column with a gap of mTipsMarginRight and is vertically centered
    // on the clamped indicator. Its size is the text size plus the current margins on each side.
    mTipsBodyBackgroundRect.right = mBodyBackgroundRect.left - mTipsMarginRight;
    mTipsBodyBackgroundRect.bottom = constrainMotionYToCorrectPosition() + textHeight / 2 + mTempTipsVerticalMargins;
    mTipsBodyBackgroundRect.left = mTipsBodyBackgroundRect.right - (2 * mTempTipsHorizontalMargins + textWidth);
    mTipsBodyBackgroundRect.top = constrainMotionYToCorrectPosition() - textHeight / 2 - mTempTipsVerticalMargins;

    // 绘制气泡背景
    canvas.drawRoundRect(mTipsBodyBackgroundRect, mTipsBodyBackgroundRect.height() / 2, mTipsBodyBackgroundRect.height() / 2, mTipsTextBackgroundPaint);

    // 绘制气泡中的文字
    float baseline = textHeight / 2 - fm.descent + mTipsBodyBackgroundRect.centerY();
    // The baseline, centerY + textHeight / 2 − descent, centers the text's ascent-to-descent box
    // vertically on the bubble; the paint's CENTER alignment centers it horizontally.
    canvas.drawText(mSelectedItemTitle, mTipsBodyBackgroundRect.centerX(), baseline, mTipsTextPaint);
  }

  /**
   * Sizes the view for the activated state. Width is padding plus the activated column, the bubble
   * gap, the widest title and both activated horizontal margins. Height covers the taller of the
   * column and the bubble, plus the shadow.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth = getPaddingLeft() + getPaddingRight();
    int measuredHeight = getPaddingTop() + getPaddingBottom();

    if (mItemCount > 0) {
      // 遵照激活时最大尺寸放置
      // width 和 height 是 TipAndItem 部分的
      // item 部分的宽
      // remark 距离右边 Radius * 2
      float itemSubViewWidth;
      // 通常等于 item 的 Diameter * mItemCount
      float itemSubViewHeight;
      // 文字部分的宽
      float mTipsTextMaxWidth;
      // 文字部分的高
      float mTipsTextMaxHeight;
      // height：除掉 item 外，文字有可能超出，那现在溢出了多少
      float mTipsTextOverflowTop;

      // Column width at the activated radius plus the gap to the bubble.
      itemSubViewWidth = 2 * mItemRadiusActivated + mTipsMarginRight;
      mTipsTextMaxWidth = getMaxActivatedTipsTextWidth();
      mTipsTextMaxHeight = getMaxActivatedTipsTextHeight();
      // 整个内容的宽高（未加入阴影）
      mContentWidth = itemSubViewWidth + mTipsTextMaxWidth + 2 * mTipsHorizontalMarginsActivated;
      // Column height at activated size, 2 × mItemRadiusActivated per item.
      itemSubViewHeight = mItemCount * 2 * mItemRadiusActivated;
      // 保证Text一定不超出
      float tipMeasuredHeight = mTipsTextMaxHeight + 2 * mTipsVerticalMarginsActivated;
      // How much taller the activated bubble is than one activated slot. With slot radius 15 and a
      // bubble 40 high, the overflow is 10.
      mTipsTextOverflowTop = tipMeasuredHeight - 2 * mItemRadiusActivated;
      mContentHeight = Math.max(itemSubViewHeight, tipMeasuredHeight) + mShadowY + mShadowRadius;
      if (mTipsTextOverflowTop > FLOAT_DELTA) {
        // overflow at top and bottom.
        mTipsTextOverflowTop += 1;
        // The overflow plus one pixel is added to the height, and half of it, rounded up, becomes
        // a negative offset. An overflow of 10 becomes 11, so the height grows by 11 and
        // mBodyRectOffset is −6.
        mContentHeight = mContentHeight + mTipsTextOverflowTop;
        mBodyRectOffset = -(int) Math.ceil(mTipsTextOverflowTop / 2);
      }
      measuredWidth += mContentWidth;
      measuredHeight += mContentHeight;
    }
    // resolveSize lets an exact or smaller parent constraint override the computed size.
    measuredWidth = resolveSize(measuredWidth, widthMeasureSpec);
    measuredHeight = resolveSize(measuredHeight, heightMeasureSpec);
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  /**
   * Passes every event through View's own handling first, then drives zoom and selection. Handled
   * down, move and release events return true so the rest of the gesture keeps arriving here.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    super.onTouchEvent(event);
    // 注意：在快速导航栏的动画进行的时候，用户点击是无效的
    // 但是当动画结束时，必须要接受一次MotionUp或者MotionCancel，
    // 让自动消失的Runnable在2s后再相应
    if (mIsAnimating && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
      // During a zoom animation only up and cancel get through, so a release still reschedules the
      // auto zoom-out.
      return false;
    }

    float x = event.getX();
    float y = event.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // Hit test on the column at its current size: x at or right of its left edge, and y
        // between its top and bottom.
        float bodyLeft = this.getWidth() - this.getPaddingRight() - mTempItemRadius * 2;
        float bodyBottom = getBackgroundBottom();
        float bodyTop = bodyBottom - mTempItemRadius * 2 * mItemCount;
        if (bodyLeft <= x && bodyTop <= y && y <= bodyBottom) {
          // The stored start point lets ACTION_MOVE ignore small jitter.
          mInitialMotionX = (int) x;
          mInitialMotionY = (int) y;
          // 取消自动 Zoom out
          removeCallbacks(mAutoZoomOutTask);
          // A new touch keeps the zoomed state and the bubble by cancelling the pending zoom-out
          // and bubble-hide runnables.
          removeCallbacks(recoverTipTask);
          // 当前悬浮,处于时效之中
          zoomIn();
          invalidate();
          return true;
        }
        // Touches outside the column return false, so the view does not take the gesture.
        return false;
      case MotionEvent.ACTION_MOVE:
        // Moves within mTouchSlop of the down point leave the selection unchanged but still
        // consume the event.
        if (Math.abs(y - mInitialMotionY) > mTouchSlop) {
          mMotionY = y;
          mMotionX = x;
          // 计算偏移项
          int closestPositionFromMotion = getClosestPositionFromMotion();
          // A new slot, or a changed title for the same slot, vibrates once. In continuous mode it
          // also reports the current and previous slots.
          if (mSelectedPosition != closestPositionFromMotion
                  || !TextUtils.equals(mSelectedItemTitle, getCurrentSelectionTitle())) {
            int lastSelected = mSelectedPosition;
            mSelectedPosition = closestPositionFromMotion;
            mSelectedItemTitle = getCurrentSelectionTitle();
            vibrate();
            if (mContinuousCallback && mSelectedListener != null) {
              mSelectedListener.onItemSelected(closestPositionFromMotion, lastSelected);
            }
          }
          invalidate();
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        mInitialMotionX = -1;
        mInitialMotionY = -1;
        // The auto zoom-out is reposted so it fires mZoomInHoldDuration (2000 ms) after the latest
        // release, replacing any earlier post.
        removeCallbacks(mAutoZoomOutTask);
        // 避免上次没执行完，这个再次触发
        postDelayed(mAutoZoomOutTask, mZoomInHoldDuration);
        // mHasZoomIn is false until a zoom-in animation ends and again after each zoom-out ends.
        // In that state a release only reschedules the zoom-out.
        if (mHasZoomIn) {
          vibrate();
          mMotionY = y;
          mMotionX = x;
          // 位置更新,使用高度作为偏移
          int closestPositionFromMotion = getClosestPositionFromMotion();
          // 如果该位置与上次位置不同，则更新数值
          if (mSelectedPosition != closestPositionFromMotion
                  || !TextUtils.equals(mSelectedItemTitle, getCurrentSelectionTitle())) {
            mSelectedPosition = closestPositionFromMotion;
            mSelectedItemTitle = getCurrentSelectionTitle();
          }
          // 特别位置处理
          handleSpecialPosition();
          // Queues a forced, animated selection. SelectionRunnable skips innerSetSelection and
          // slides the indicator to the slot chosen above, after any running zoom animation.
          setSelection(mSelectedPosition, true, true);
          // In non-continuous mode the listener hears once per release, with the previous
          // release's slot as the last value (-1 the first time).
          if (!mContinuousCallback) {
            if (mSelectedListener != null) {
              mSelectedListener.onItemSelected(mSelectedPosition, mNotContinuousCallbackLastSelectedPosition);
            }
          }
          // Updated in both modes.
          mNotContinuousCallbackLastSelectedPosition = mSelectedPosition;
          invalidate();
          return true;
        }
        return true;
    }
    return false;
  }

  /**
   * Replaces the adapter, moves the observer to the new one, resynchronizes the selection and
   * requests a new measure, since the item count and titles set the size.
   */
  public void setAdapter(BaseSideBarAdapter adapter) {
    if (mAdapter != null) {
      mAdapter.unregisterDataSetObserver(mDataSetObserver);
    }
    mAdapter = adapter;
    if (mAdapter != null) {
      mDataSetObserver = new AdapterDataSetObserver();
      mAdapter.registerDataSetObserver(mDataSetObserver);
    }
    onAdapterDataChanged();
    requestLayout();
  }

  /**
   * Read on each move and release; see mContinuousCallback.
   */
  public void setContinuousCallback(boolean continuousCallback) {
    mContinuousCallback = continuousCallback;
  }

  public void setSelectedListener(OnItemSelectedListener selectedListener) {
    mSelectedListener = selectedListener;
  }

  /**
   * 通过串行执行器依次执行选择
   */
  public void setSelection(int targetPosition) {
    // Queues a non-animated selection. If it changes anything, the indicator jumps to the slot and
    // the bubble shows in its activated colors, then hides again after mZoomInHoldDuration.
    SelectionRunnable task = new SelectionRunnable(targetPosition, false, false);
    mSerialExecutor.execute(task);
  }

  /**
   * With animate true, a changed selection slides the indicator over mSnapAnimationDuration
   * instead of jumping, and the bubble colors are left as they are.
   */
  public void setSelection(int targetPosition, boolean animate) {
    SelectionRunnable task = new SelectionRunnable(targetPosition, animate, false);
    mSerialExecutor.execute(task);
  }

  /**
   * forceDoAnimation skips innerSetSelection, so targetPosition is not applied. The task only
   * moves the indicator to the slot that is already selected.
   */
  public void setSelection(int targetPosition, boolean animate, boolean forceDoAnimation) {
    SelectionRunnable task = new SelectionRunnable(targetPosition, animate, forceDoAnimation);
    mSerialExecutor.execute(task);
  }

  /**
   * 进行颜色、尺寸的放大
   */
  public void zoomIn() {
    // Animates every drawn value to its activated target over mAnimationDuration (100 ms), while
    // the indicator snaps to the selected slot's activated center.
    if (!needZoomIn()) {
      return;
    }
    // Cancelling the old set runs its listener callbacks, which clear mIsAnimating before the new
    // set starts.
    if (mAnimatorSet != null) {
      mAnimatorSet.cancel();
    }
    // 给每个绘制点增加阴影
    mBodyItemBackgroundPaint.setShadowLayer(mShadowRadius, mShadowX, mShadowY, mShadowColor);
    // These effects, and the item background shadow just above, switch at once instead of
    // animating.
    mTipsTextBackgroundPaint.setShadowLayer(mShadowRadius, mShadowX, mShadowY, mShadowColor);
    mTipsTextPaint.setFakeBoldText(true);
    mArrowPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.sideBar_arrow_activated_size));

    // Colors animate through ArgbEvaluator so each channel is interpolated on its own. Plain int
    // interpolation of packed ARGB values would pass through unrelated colors.
    ValueAnimator textColorAnimator = ValueAnimator.ofInt(mTempTextColor, mTextColorActivated);
    textColorAnimator.setEvaluator(mArgbEvaluator);
    textColorAnimator.addUpdateListener(mTextColorAnimatorListener);

    // The separator line moves toward the activated body background color.
    ValueAnimator lineColorAnimator = ValueAnimator.ofInt(mTempTopLineColor, mBackgroundColorActivated);
    lineColorAnimator.setEvaluator(mArgbEvaluator);
    lineColorAnimator.addUpdateListener(mLineColorAnimatorListener);

    ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(mTempTextSize, mTextSizeActivated);
    textSizeAnimator.addUpdateListener(mTextSizeAnimatorListener);

    ValueAnimator bgColorAnimator = ValueAnimator.ofInt(mTempBackgroundColor, mBackgroundColorActivated);
    bgColorAnimator.setEvaluator(mArgbEvaluator);
    bgColorAnimator.addUpdateListener(mBgColorAnimatorListener);

    ValueAnimator itemColorAnimator = ValueAnimator.ofInt(mTempItemColor, mItemColorActivated);
    itemColorAnimator.setEvaluator(mArgbEvaluator);
    itemColorAnimator.addUpdateListener(mItemColorAnimatorListener);

    ValueAnimator tipsBgColorAnimator = ValueAnimator.ofInt(mTempBackgroundColorTips, mBackgroundColorTipsActivated);
    tipsBgColorAnimator.setEvaluator(mArgbEvaluator);
    tipsBgColorAnimator.addUpdateListener(mBackgroundColorTipsAnimatorListener);

    ValueAnimator tipsVMarginAnimator = ValueAnimator.ofFloat(mTempTipsVerticalMargins, mTipsVerticalMarginsActivated);
    tipsVMarginAnimator.addUpdateListener(mTipsVMarginAnimatorListener);

    ValueAnimator tipsHMarginAnimator = ValueAnimator.ofFloat(mTempTipsHorizontalMargins, mTipsHorizontalMarginsActivated);
    tipsHMarginAnimator.addUpdateListener(mTipsHMarginAnimatorListener);

    ValueAnimator tipsCornerAnimator = ValueAnimator.ofFloat(mTempTipsCornerRadius, mTipsCornerRadiusActivated);
    tipsCornerAnimator.addUpdateListener(mTipsCornerRadiusAnimatorListener);

    // The snap starts from the current indicator Y, which may be mid-move, and ends at the
    // activated center of the selected slot.
    float endY = getZoomInSnapRadiusY();
    ValueAnimator snapAnimator = ValueAnimator.ofFloat(mMotionY, endY);
    snapAnimator.addUpdateListener(mSnapAnimatorListener);

    ValueAnimator itemRadiusAnimator = ValueAnimator.ofFloat(mTempItemRadius, mItemRadiusActivated);
    itemRadiusAnimator.addUpdateListener(mItemRadiusAnimatorListener);

    // All eleven animators share one duration and the zoom-in listener.
    mAnimatorSet = new AnimatorSet();
    mAnimatorSet.playTogether(textColorAnimator, textSizeAnimator, bgColorAnimator, itemColorAnimator,
            tipsBgColorAnimator, tipsVMarginAnimator, tipsHMarginAnimator, tipsCornerAnimator,
            snapAnimator, itemRadiusAnimator, lineColorAnimator);
    mAnimatorSet.setDuration(mAnimationDuration);
    mAnimatorSet.addListener(mZoomInAnimatorSetListener);
    mAnimatorSet.start();
  }

  /**
   * 进行颜色、尺寸的还原
   */
  public void zoomOut() {
    // Reverse of zoomIn, toward the normal values. mAutoZoomOutTask calls it after a release.
    if (!needZoomOut()) {
      return;
    }
    if (mAnimatorSet != null) {
      mAnimatorSet.cancel();
    }

    // The shadows, bold text and thicker arrow drop at once.
    mBodyItemBackgroundPaint.clearShadowLayer();
    mTipsTextBackgroundPaint.clearShadowLayer();
    mTipsTextPaint.setFakeBoldText(false);
    mArrowPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.sideBar_arrow_normal_size));

    ValueAnimator textColorAnimator = ValueAnimator.ofInt(mTempTextColor, mTextColor);
    textColorAnimator.setEvaluator(mArgbEvaluator);
    textColorAnimator.addUpdateListener(mTextColorAnimatorListener);

    ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(mTempTextSize, mTextSize);
    textSizeAnimator.addUpdateListener(mTextSizeAnimatorListener);

    ValueAnimator bgColorAnimator = ValueAnimator.ofInt(mTempBackgroundColor, mBackgroundColor);
    bgColorAnimator.setEvaluator(mArgbEvaluator);
    bgColorAnimator.addUpdateListener(mBgColorAnimatorListener);

    ValueAnimator itemColorAnimator = ValueAnimator.ofInt(mTempItemColor, mItemColor);
    itemColorAnimator.setEvaluator(mArgbEvaluator);
    itemColorAnimator.addUpdateListener(mItemColorAnimatorListener);

    ValueAnimator tipsBgColorAnimator = ValueAnimator.ofInt(mTempBackgroundColorTips, mBackgroundColorTips);
    tipsBgColorAnimator.setEvaluator(mArgbEvaluator);
    tipsBgColorAnimator.addUpdateListener(mBackgroundColorTipsAnimatorListener);

    // The separator returns to its initial color.
    ValueAnimator lineColorAnimator = ValueAnimator.ofInt(mTempTopLineColor, mTopLineInitColor);
    lineColorAnimator.setEvaluator(mArgbEvaluator);
    lineColorAnimator.addUpdateListener(mLineColorAnimatorListener);

    ValueAnimator tipsVMarginAnimator = ValueAnimator.ofFloat(mTempTipsVerticalMargins, mTipsVerticalMargins);
    tipsVMarginAnimator.addUpdateListener(mTipsVMarginAnimatorListener);

    ValueAnimator tipsHMarginAnimator = ValueAnimator.ofFloat(mTempTipsHorizontalMargins, mTipsHorizontalMargins);
    tipsHMarginAnimator.addUpdateListener(mTipsHMarginAnimatorListener);

    ValueAnimator tipsCornerAnimator = ValueAnimator.ofFloat(mTempTipsCornerRadius, mTipsCornerRadius);
    tipsCornerAnimator.addUpdateListener(mTipsCornerRadiusAnimatorListener);

    // Indicator target at normal size for the selected slot.
    float endY = getZoomOutSnapRadiusY();
    ValueAnimator snapAnimator = ValueAnimator.ofFloat(mMotionY, endY);
    snapAnimator.addUpdateListener(mSnapAnimatorListener);

    ValueAnimator itemRadiusAnimator = ValueAnimator.ofFloat(mTempItemRadius, mItemRadius);
    itemRadiusAnimator.addUpdateListener(mItemRadiusAnimatorListener);

    mAnimatorSet = new AnimatorSet();
    mAnimatorSet.playTogether(textColorAnimator, textSizeAnimator, bgColorAnimator, itemColorAnimator,
            tipsBgColorAnimator, tipsVMarginAnimator, tipsHMarginAnimator, tipsCornerAnimator,
            snapAnimator, itemRadiusAnimator, lineColorAnimator);
    mAnimatorSet.setDuration(mAnimationDuration);
    mAnimatorSet.addListener(mZoomOutAnimatorSetListener);
    mAnimatorSet.start();
  }

  /**
   * The paints keep the last drawn state; this refreshes the six values that track animation.
   */
  private void updatePaint() {
    mTipsTextPaint.setColor(mTempTextColor);
    mTipsTextPaint.setTextSize(mTempTextSize);
    mTipsTextBackgroundPaint.setColor(mTempBackgroundColorTips);
    mBodyBackgroundPaint.setColor(mTempBackgroundColor);
    mBodyItemPaint.setColor(mTempItemColor);
    mTopLinePaint.setColor(mTempTopLineColor);
  }

  /**
   * An 18 ms pulse, only when the device reports a vibrator.
   */
  private void vibrate() {
    if (mVibrator.hasVibrator()) {
      mVibrator.vibrate(18);
    }
  }

  /**
   * One queued selection request for SerialExecutor.
   */
  private class SelectionRunnable implements Runnable {
    private int mPosition;
    private boolean mAnimate;
    // 在当前已经处于最终位置的情况下也要执行setSelection里的代码
    private boolean mForceAnimateWhenSelectionDone;

    public SelectionRunnable(int position, boolean animate, boolean forceAnimate) {
      mPosition = position;
      mAnimate = animate;
      mForceAnimateWhenSelectionDone = forceAnimate;
    }

    /**
     * An unforced request does nothing unless innerSetSelection reports a change.
     */
    @Override
    public void run() {
      // 如果当前已经最终位置了，就不执行了
      if (!mForceAnimateWhenSelectionDone && !innerSetSelection(mPosition)) {
        return;
      }
      // Animated path: cancels any running slide and animates the indicator from where it is to
      // the selected slot's center at the current radius.
      if (mAnimate) {
        if (mSelectionAnimator != null) {
          mSelectionAnimator.cancel();
        }
        float currentY = getCurrentSelectedPositionCenterY();
        mSelectionAnimator = ValueAnimator.ofFloat(mMotionY, currentY);
        mSelectionAnimator.setDuration(mSnapAnimationDuration);
        mSelectionAnimator.addUpdateListener(mSnapAnimatorListener);
        mSelectionAnimator.start();
      } else {
        // Immediate path: moves the indicator and shows the bubble with its activated text and
        // background colors, its shadow, and margins taken from dimension resources rather than
        // the activated margin fields.
        mMotionY = getCurrentSelectedPositionCenterY();
        // 转化到激活状态
        mTempTextColor = mTextColorActivated;
        mTempBackgroundColorTips = mBackgroundColorTipsActivated;
        mTempTipsHorizontalMargins = getResources().getDimensionPixelSize(R.dimen.detail_d6);
        mTempTipsVerticalMargins = getResources().getDimensionPixelSize(R.dimen.detail_d3);

        mTipsTextBackgroundPaint.setShadowLayer(mShadowRadius, mShadowX, mShadowY, mShadowColor);
        invalidate();
        // 一段时间后恢复气泡
        removeCallbacks(recoverTipTask);
        // recoverTipTask hides the bubble after mZoomInHoldDuration; reposting it restarts that
        // delay.
        postDelayed(recoverTipTask, mZoomInHoldDuration);
      }
    }
  }

  /**
   * current is the new slot. last is the previous slot, or in non-continuous mode the slot of the
   * previous release.
   */
  public interface OnItemSelectedListener {
    void onItemSelected(int current, int last);
  }

  /**
   * Serial queue on the calling thread; each task is wrapped so scheduleNext runs after it, even
   * if the task throws. mActive is non-null while a task runs or while an animation holds the
   * queue, and execute then only enqueues.
   */
  private class SerialExecutor {
    private ArrayDeque<Runnable> mTasks;
    private Runnable mActive;

    public SerialExecutor() {
      mTasks = new ArrayDeque<>();
    }

    public synchronized void destroy() {
      mTasks.clear();
    }

    /**
     * Starts the task at once when nothing is active; otherwise it waits behind the current one.
     */
    public synchronized void execute(final Runnable task) {
      mTasks.offer(new Runnable() {
        @Override
        public void run() {
          try {
            task.run();
          } finally {
            scheduleNext();
          }
        }
      });
      if (mActive == null) {
        scheduleNext();
      }
    }

    /**
     * Returns without touching the queue while a zoom animation runs; the zoom listeners'
     * onAnimationEnd calls back here. Otherwise it polls the next task, and an empty queue sets
     * mActive to null so the next execute runs at once.
     */
    public synchronized void scheduleNext() {
      if (mIsAnimating) {
        return;
      }
      if ((mActive = mTasks.poll()) != null) {
        mActive.run();
      }
    }
  }

  /**
   * Both adapter notifications resynchronize the selection and request a new measure.
   */
  private class AdapterDataSetObserver extends DataSetObserver {
    @Override
    public void onChanged() {
      onAdapterDataChanged();
      requestLayout();
    }

    @Override
    public void onInvalidated() {
      onAdapterDataChanged();
      requestLayout();
    }
  }
}
