/*
 * Shows one adapter item at a time, and on each roll slides the current item up and out while the
 * next item slides in from below, wrapping around the list without end. bindData resets
 * everything, then builds the current holder and, when there are at least two items, a preloaded
 * next holder. Each roll shifts next into current and current into previous, builds a new next,
 * and recycles the earlier previous into a small per-type pool. An unbounded position counter is
 * reduced modulo the item count whenever an item is needed.
 */
package com.taobao.trip.home.view.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.android.dinamicx.widget.utils.DXScreenTool;

import mivevan.android.uniapi.UniApi;

import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

public class BaseLoopViewLayout<VH extends BaseLoopViewLayout.ViewHolder> extends FrameLayout {

    /**
     * Sets how current and next are stacked: NORMAL draws the next item above the current one,
     * REVERSE draws it below. bindData treats any value other than REVERSE as NORMAL.
     */
    public static final int LAYER_ORDER_NORMAL = 0;
    public static final int LAYER_ORDER_REVERSE = 1;

    private BaseAdapter<VH> adapter;
    private ItemSelectedListener itemSelectedListener;
    private LifecycleListener lifecycleListener;
    private TranslateAnimation outAnimation;
    private TranslateAnimation inAnimation;
    /**
     * Milliseconds, applied only when roll builds its default animations; once they exist,
     * changing this no longer affects them.
     */
    private int defaultAnimationDuration = 300;
    /**
     * Last measured height, used as the slide distance; 0 until the first size change.
     */
    private int viewHeight;

    private final RecyclerViewPool<VH> viewPool = new RecyclerViewPool<>();
    /**
     * Previous is the holder sliding out, current the one shown, next the one preloaded for the
     * following roll; all stay null until bindData builds them.
     */
    protected VH mPreViewHolder, mCurViewHolder, mNextViewHolder;
    /**
     * Grows by one per roll and is never wrapped itself; -1 means nothing is bound.
     */
    private int position;
    private int layerOrder;


    public BaseLoopViewLayout(@NonNull Context context) {
        super(context);
    }

    public BaseLoopViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoopViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private VH getNextViewHolder() {
        return createViewHolderAt(position + 1);
    }

    /**
     * Builds and binds a fresh holder for the wrapped index, so with 3 items index 4 gives item 1.
     * The item count must be nonzero because the modulo divides by it, and the callers check this
     * first.
     */
    private VH createViewHolderAt(int index) {
        final int itemIndex = index % adapter.getItemCount();
        final int itemViewType = adapter.getItemViewType(itemIndex);
        final VH holder = adapter.createViewHolder(this, itemViewType);
        adapter.bindViewHolder(holder, itemIndex);
        return holder;
    }

    public void bindData(BaseAdapter<VH> adapter, int position, int layerOrder) {
        // Stops any slide still running from an earlier roll before the old views are removed.
        if (this.outAnimation != null) {
            this.outAnimation.cancel();
        }
        if (this.inAnimation != null) {
            this.inAnimation.cancel();
        }
        removeAllViews();
        // Old holders are hidden and dropped along with the pool, and position is reset, before
        // the new adapter and position are applied.
        if (mCurViewHolder != null) {
            mCurViewHolder.itemView.setVisibility(View.INVISIBLE);
        }
        if (mNextViewHolder != null) {
            mNextViewHolder.itemView.setVisibility(View.INVISIBLE);
        }
        if (mPreViewHolder != null) {
            mPreViewHolder.itemView.setVisibility(View.INVISIBLE);
        }
        viewPool.clear();
        mCurViewHolder = mNextViewHolder = mPreViewHolder = null;
        this.position = -1;

        this.adapter = adapter;
        this.position = position;
        this.layerOrder = layerOrder == LAYER_ORDER_REVERSE ? LAYER_ORDER_REVERSE : LAYER_ORDER_NORMAL;
        // A null or empty adapter, or a position of -1, builds nothing and leaves the layout
        // empty, so roll stays inert.
        if (adapter != null && adapter.getItemCount() != 0 && this.position != -1) {
            this.mCurViewHolder = createViewHolderAt(this.position);
            this.mCurViewHolder.itemView.setVisibility(View.VISIBLE);
            // A single item is shown alone with no next holder, which is why roll requires two
            // items.
            if (adapter.getItemCount() == 1) {
                addView(this.mCurViewHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else {
                this.mNextViewHolder = getNextViewHolder();
                // In NORMAL order the next holder is added last and so drawn above the current
                // one; in REVERSE the current one ends up on top.
                if (this.layerOrder == LAYER_ORDER_NORMAL) {
                    addView(mCurViewHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    addView(mNextViewHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } else {
                    addView(mNextViewHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    addView(mCurViewHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                }
            }
            // The first selection is reported right away with the wrapped index; on later rolls it
            // is reported when the in-slide ends. Listener exceptions are logged, not rethrown.
            if (itemSelectedListener != null) {
                int realPosition = this.position % this.adapter.getItemCount();
                try {
                    itemSelectedListener.onItemSelected(mCurViewHolder.itemView, realPosition, this.adapter.getItemData(realPosition));
                } catch (Exception e) {
                    UniApi.c().e("BaseLoopViewLayout", e);
                }
            }
        }
    }

    /**
     * When the incoming item finishes sliding in, it loses its animation, stays visible and is
     * reported as selected, provided the adapter still has items so the modulo is valid.
     */
    private final Animation.AnimationListener inAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mCurViewHolder != null && mCurViewHolder.itemView != null) {
                mCurViewHolder.itemView.clearAnimation();
                mCurViewHolder.itemView.setVisibility(View.VISIBLE);
                if (itemSelectedListener != null && BaseLoopViewLayout.this.adapter.getItemCount() > 0) {
                    int realPosition = position % BaseLoopViewLayout.this.adapter.getItemCount();
                    try {
                        itemSelectedListener.onItemSelected(mCurViewHolder.itemView, realPosition, BaseLoopViewLayout.this.adapter.getItemData(realPosition));
                    } catch (Exception e) {
                        UniApi.c().e("BaseLoopViewLayout", e);
                    }
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Once the outgoing item has slid out of view it is made invisible; it stays a child until the
     * next roll removes and recycles it.
     */
    private final Animation.AnimationListener outAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mPreViewHolder != null && mPreViewHolder.itemView != null) {
                mPreViewHolder.itemView.clearAnimation();
                mPreViewHolder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onDetachedFromWindow();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new height becomes the slide distance only if roll has not yet built its animations,
        // because roll builds them once and keeps them.
        this.viewHeight = h;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onWindowVisibilityChanged(visibility);
        }
    }

    // Slides the current item out upwards and the next item in from below.
    public void roll() {
        // Rolling needs at least two items. With fewer items, or before bindData has set a
        // position, this call does nothing.
        if (this.adapter == null || this.adapter.getItemCount() < 2 || this.position == -1) {
            return;
        }
        // Before the first layout the height is still 0, so a 40dp fallback distance is used.
        if (viewHeight == 0) {
            viewHeight = DXScreenTool.dip2px(getContext(), 40);
        }
        if (inAnimation == null) {
            // The in-slide moves from one view height below to rest, and the out-slide moves from
            // rest to one height above. Both are built once and reused for every later roll.
            inAnimation = new TranslateAnimation(0, 0, viewHeight, 0);
            inAnimation.setDuration(defaultAnimationDuration);
        }
        if (outAnimation == null) {
            outAnimation = new TranslateAnimation(0, 0, 0, -viewHeight);
            outAnimation.setDuration(defaultAnimationDuration);
        }
        // The holder that slid out on the previous roll is detached now and handed to the pool.
        if (mPreViewHolder != null) {
            removeView(mPreViewHolder.itemView);
            viewPool.recycle(mPreViewHolder);
            mPreViewHolder = null;
        }
        // With 3 items at position 0, current item 0 and next item 1 become previous item 0 and
        // current item 1.
        mPreViewHolder = mCurViewHolder;
        mCurViewHolder = mNextViewHolder;
        if (mCurViewHolder != null && mCurViewHolder.itemView != null) {
            mCurViewHolder.itemView.setAnimation(null);
        }
        inAnimation.setAnimationListener(inAnimationListener);
        mCurViewHolder.itemView.setAnimation(inAnimation);
        inAnimation.start();
        // Position must advance before the new next is built so that next is the item after the
        // new current. In the example, position 1 gives next item 2, and the following roll wraps
        // next to item 0.
        position++;
        mNextViewHolder = getNextViewHolder();
        if (mPreViewHolder != null && mPreViewHolder.itemView != null) {
            mPreViewHolder.itemView.setAnimation(null);
        }
        outAnimation.setAnimationListener(outAnimationListener);
        mPreViewHolder.itemView.setAnimation(outAnimation);
        outAnimation.start();

        if (layerOrder == LAYER_ORDER_NORMAL) {
            // In NORMAL order the new next goes to the end of the child list, so it is drawn on
            // top; REVERSE inserts it at index 0, at the bottom, matching the stacking bindData
            // set up.
            addView(mNextViewHolder.itemView);
        } else {
            addView(mNextViewHolder.itemView, 0);
        }
    }

    public void setDefaultAnimationDuration(int defaultAnimationDuration) {
        this.defaultAnimationDuration = defaultAnimationDuration;
    }

    public void setItemSelectedListener(ItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    /**
     * Supplied animations are used as given, because roll builds its defaults only while these
     * fields are null. Neither the view height nor setDefaultAnimationDuration changes them, and
     * passing null lets roll build defaults again.
     */
    public void setTranslateAnimations(TranslateAnimation inAnimation, TranslateAnimation outAnimation) {
        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
    }

    /**
     * Keeps recycled holders apart by the view type stamped on them; bindData empties it on every
     * rebind.
     */
    public static class RecyclerViewPool<VH extends ViewHolder> {

        private final WeakHashMap<Integer, List<VH>> holdersByType = new WeakHashMap<>();

        public void clear() {
            holdersByType.clear();
        }

        // Keeps at most three recycled holders per view type.
        public void recycle(VH holder) {
            List<VH> holderList = holdersByType.get(holder.viewType);
            if (holderList == null) {
                holderList = new LinkedList<>();
                holdersByType.put(holder.viewType, holderList);
            }
            // When the type already holds three holders, the incoming one is dropped without being
            // hidden.
            if (holderList.size() >= 3) {
                return;
            }
            if (holder.itemView != null) {
                holder.itemView.setVisibility(View.GONE);
            }
            holderList.add(holder);
        }
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * Set only by BaseAdapter.createViewHolder; the pool groups holders by it.
         */
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Subclasses supply creation, binding, count and data. The final createViewHolder wrapper
     * always stamps the view type on the holder. Positions the layout passes in are already
     * wrapped into 0 to count minus 1.
     */
    public abstract static class BaseAdapter<VH extends BaseLoopViewLayout.ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * The default puts every item in type 0, so all holders share one pool list.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        public abstract Object getItemData(int position);

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            final VH holder = onCreateViewHolder(parent, viewType);
            holder.viewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            onBindViewHolder(holder, position);
        }
    }


    public interface ItemSelectedListener {
        void onItemSelected(View selectedItemView, int position, Object data);
    }

    /**
     * Called from this layout's attach, detach and window visibility callbacks, each after super
     * has run.
     */
    public interface LifecycleListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onWindowVisibilityChanged(int visibility);
    }
}
