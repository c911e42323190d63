/*
 * Turns horizontal drags on a GLDivaView into frame changes. Accumulated horizontal movement is
 * scaled so that 125 dp spans the whole frame sequence, added to the last drawn index, clamped to
 * the valid range, and the chosen frame is drawn. The attacher registers itself as its own gesture
 * listener.
 */
package com.taobao.android.diva.player.feature.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.taobao.android.diva.common.gesture.BaseGestureAttacher;
import com.taobao.android.diva.player.gl.GLDivaView;
import com.taobao.android.diva.player.utils.SizeUtils;

public class DViewGestureAttacher extends BaseGestureAttacher<GLDivaView>
        implements BaseGestureAttacher.OnGestureListener {
    private final float mMoveRange;
    /**
     * Horizontal distance accumulated since the last frame change. It is reset when a frame is
     * drawn or when a drag pushes past either end.
     */
    private float mDeltaX = 0;

    public DViewGestureAttacher(Context context, GLDivaView view){
        super(context, view);
        mMoveRange = SizeUtils.dp2px(mContext, 125);
        addOnGestureListener(this);
    }

    @Override
    public void onMoveBegin() {
    }

    @Override
    public void onMove(float deltaX, float deltaY) {
        // Movement accumulates even while there is no view or data source.
        mDeltaX += deltaX;
        if (mView == null || mView.getDataSource() == null) {
            return;
        }
        Log.i("DIVA_PLAYER", "[onTouch]mFocusX:" + mDeltaX + ", mFocusY:" + mDeltaX);
        int lastIndex = mView.getLastDrewFrameIdx();
        int frameCount = mView.getDataSource().getCount();
        // Example: mMoveRange 250 px, 40 frames, mDeltaX 30 gives 30/250*40 = 4.8, truncated to 4,
        // so frame 10 becomes frame 14. Drags that truncate to 0 keep accumulating.
        int newIndex = lastIndex + (int) (mDeltaX / mMoveRange * frameCount);
        if (newIndex < 0) {
            newIndex = 0;
        } else if (newIndex >= frameCount) {
            newIndex = frameCount - 1;
        }
        Log.i("DIVA_PLAYER", "[onTouch] consume touch event, lastIndex:" + lastIndex + ", newIndex:" + newIndex);
        // Also draws when no frame has been drawn yet, even if the index is unchanged.
        if ((newIndex != lastIndex) || !mView.hasFrameDrew()) {
            Bitmap bm = mView.getDataSource().getBitmapByIndex(newIndex);
            mView.draw(bm, newIndex);
            mDeltaX = 0;
            Log.e("DIVA_PLAYER", "[onTouch] consume touch event, update canvas.");
        }
        // At the first or last frame, pushing further outward discards the accumulated distance,
        // so reversing direction takes effect at once instead of first unwinding that overshoot.
        if ((newIndex == 0 && deltaX < 0) || (newIndex == frameCount - 1 && deltaX > 0)){
            mDeltaX = 0;
        }
    }

    @Override
    public void onMoveEnd() {
    }
}
