/*
 * Abstract frame that wraps an AnimationView whose progress follows device motion instead of time.
 * setAnimationSource loads the animation JSON. setData supplies id-keyed bitmaps, installs a
 * fetcher that serves copies of them to the animation, and registers this view for motion
 * messages. Each MotionMsg goes through MotionMsgParser, which turns the current progress and the
 * motion into a new position on a 0 to 100 scale. That position is applied on the UI thread and
 * reported to the subclass through onProgressChange. onDestory unregisters and recycles the
 * bitmaps; detaching from the window also unregisters.
 */
package com.taobao.android.diva.ext.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.animationkit.AnimationView;
import com.taobao.android.diva.player.feature.motion.MotionListener;
import com.taobao.android.diva.player.feature.motion.MotionMsg;
import com.taobao.android.diva.player.feature.motion.MotionMsgProducer;
import com.taobao.android.diva.player.helper.MotionMsgParser;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 只包含动画基本操作（设置素材，设置数据源，设置进度）
 * </p>
 *   调用步骤：
 *   1，调用setAnimationSource设置加载好的动画文件
 *   2，调用setData设置加载好的素材图片Bitmap
 */
public abstract class DivaEffectView extends FrameLayout implements MotionListener{

    /**
     * Bitmaps owned by this view: recycled and cleared when setData replaces them or onDestory
     * runs, so callers must not use them afterwards.
     */
    private Map<String, Bitmap> mSrc;
    private AnimationView mAnimationView;
    private MotionMsgParser mMotionMsgParser;

    public DivaEffectView(Context context) {
        super(context);
        initView(context);
    }

    public DivaEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DivaEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 设置加载好的动画端素材
     */
    public void setAnimationSource(JSONObject animation) {
        mAnimationView.setAnimation(animation);
    }
    /**
     * 动画进度变化回调
     */
    public abstract void onProgressChange(int progress);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 动画结束或提前退出时需要调用，包括动画取消和动画结束时
     */
    public void onDestory() {
        enableSensor(false);
        recycleBitmaps();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MotionMsgProducer.getMotionMsgProvider(getContext()).removeMotionListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try{
            super.onDraw(canvas);
        }catch (Exception e){
        }
    }

    @Override
    public void onMotionChange(MotionMsg msg) {
        int index;
        if (mMotionMsgParser == null || mAnimationView == null) {
            return;
        }
        // Converts the animation's 0 to 1 progress to the parser's 0 to 100 index, e.g. 0.42
        // becomes 42.
        index = (int) (mAnimationView.getProgress() * 100);
        final float rst = mMotionMsgParser.onMotionChange(index, msg);
        // A result of -1 or lower leaves the progress unchanged.
        if (rst > -1) {
            // Posted so the AnimationView and the subclass callback are updated on the view's UI
            // thread.
            post(new Runnable() {
                @Override
                public void run() {
                    // Scales back to a fraction, e.g. 57.0 becomes 0.57, while the callback gets
                    // the truncated int 57.
                    mAnimationView.setProgress(rst / 100);
                    onProgressChange((int) rst);
                }
            });
        }
    }

    /**
     * 设置加载好的素材美术资源
     */
    public void setData(Map<String, Bitmap> src) {
        // The previous bitmaps are recycled before the new map is kept, and the new map is itself
        // cleared on the next call.
        recycleBitmaps();
        mSrc = src;
        mAnimationView.setBitmapFetcher(new AnimationView.BitmapFetcher() {
            @Override
            public Bitmap fetchBitmap(String key) {
                String id = key;
                // Cuts at the first dot, so "bg.png" and "bg.v2.png" both look up "bg".
                if (id.contains(".")) { //可能包含后缀
                    id = id.substring(0, id.indexOf("."));
                }
                return getBitmapByImageId(id);
            }
        });
        // Motion listening starts only once bitmaps are supplied.
        enableSensor(true);
    }

    public void enableSensor(boolean enabled){
        if(enabled){
            MotionMsgProducer.getMotionMsgProvider(getContext()).addMotionListener(this);
        }else{
            MotionMsgProducer.getMotionMsgProvider(getContext()).removeMotionListener(this);
        }
    }
    /**
     * 根据id得到Bitmap，若找不到，使用透明的Bitmap代替
     */
    private Bitmap getBitmapByImageId(String id) {
        Bitmap bitmap;
        if (mSrc.get(id) != null) {
            // Hands out a new mutable ARGB_8888 copy on each fetch, so recycling mSrc later does
            // not affect bitmaps already given to the animation.
            bitmap = mSrc.get(id).copy(Bitmap.Config.ARGB_8888, true);
        }else{
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        }
		return bitmap;
    }

    /**
     * 初始化View
     */
    private void initView(Context context) {

        mAnimationView = new AnimationView(context);
        mAnimationView.setAutoPlay(false);
        mAnimationView.setImageAssetsFolder("images");
        addView(mAnimationView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMotionMsgParser = new MotionMsgParser();
        // The parser's total of 100 matches the 0 to 100 progress scale used in onMotionChange and
        // setProgress. The rotation range is 10 degrees, given in radians.
        mMotionMsgParser.setMotionType(0);
        mMotionMsgParser.setTotalCount(100);
        mMotionMsgParser.setRotateRangeRadian(Math.toRadians(10f));
    }
    /**
     * 释放bitmap
     */
    private void recycleBitmaps() {
        if (mSrc == null || mSrc.isEmpty()) {
            return ;
        }

        Iterator<String> keys = mSrc.keySet().iterator();
        while (keys.hasNext()) {
            Bitmap bitmap = mSrc.get(keys.next());
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mSrc.clear();
    }

    /**
     * 设置动画播放进度
     */
    public void setProgress(int progress){
        // Takes 0 to 100, e.g. 25 becomes 0.25.
        mAnimationView.setProgress(progress / 100f);
    }
}
