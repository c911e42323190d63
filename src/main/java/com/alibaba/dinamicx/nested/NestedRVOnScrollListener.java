/*
 * Coordinates flings between an outer NestedRecyclerView and the tab lists of a
 * TabPerfectViewPager shown as its last item. FlingData estimates how much of a recorded fling is
 * left, using a decay curve built from screen density and the platform scroll friction. When the
 * outer list reaches bottom, the remainder is passed to the current tab's list, and when a tab
 * list reaches its top it goes back to the outer list. Reaching top or bottom also switches
 * pull-to-refresh on the LoadMoreListener. flingData is public and must be assigned before events
 * arrive, and getOffset can return non-zero only after startFling receives a non-zero velocity.
 */
package com.alibaba.dinamicx.nested;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dinamicx.card.TabPerfectViewPager;
import com.alibaba.dinamicx.listener.LoadMoreListener;

public class NestedRVOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set while the parent's last item is missing or not a TabPerfectViewPager; while true, each
     * parent scroll checks that last item again.
     */
    private boolean reachedEnd = false;
    private LoadMoreListener loadMoreListener;

    static class FlingData{
        private float scrollFriction = ViewConfiguration.getScrollFriction();
        private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
        private float physicalCoeff;
        private int velocity = 0;
        private long startTime = System.currentTimeMillis();

        public FlingData(Context context){
            Resources r = context.getResources();
            // ppi is density times 160, so a density of 3 gives 480.
            float ppi = r.getDisplayMetrics().density * 160.0f;
            physicalCoeff = ppi
                    * 386.0878f
                    * 0.84f;
        }

        /**
         * Returns 0 when no fling is recorded, when the estimated duration has passed, or when the
         * result is below 20 in magnitude; otherwise it returns a value signed like the fling and
         * scaled by 0.75.
         */
        public int getOffset(){
            if(velocity == 0){
                return 0;
            }
            int targetVelocity = velocity;
            int direct = targetVelocity / Math.abs(targetVelocity);
            // The speed is clamped to 8500 in either direction, so -12000 becomes -8500 while
            // keeping its sign.
            if(Math.abs(targetVelocity) > 8500){
                targetVelocity = 8500 * direct;
            }
            long offset = AnimationUtils.currentAnimationTimeMillis() - startTime;
            // deceleration is the estimated fling duration in milliseconds for this speed, and
            // offset is the time elapsed since startFling.
            long deceleration = (int) (Math.exp(Math.log(Math.abs(targetVelocity) * 0.35f / (scrollFriction * physicalCoeff)) / (DECELERATION_RATE - 1)) * 1000);
            if((deceleration - offset) <= 0){
                return 0;
            }
            // The time still left is turned back into a speed on the same curve, then given the
            // fling's direction.
            int ret = (int) (Math.exp(Math.log((deceleration - offset) / 1000.0) * (DECELERATION_RATE - 1)) * (scrollFriction * physicalCoeff) / 0.35f * direct * 0.75);
            if(Math.abs(ret) < 20){
                return 0;
            }
            return ret;
        }

        public void startFling(int velocity){
            this.velocity = velocity;
            startTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    public FlingData flingData;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Reads the view's current state rather than newState; when idle, the recorded fling is
        // cleared so later getOffset calls return 0.
        if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE){
            flingData.startFling(0);
            if(!( recyclerView instanceof NestedRecyclerView)){
                return;
            }
            if(((NestedRecyclerView) recyclerView).getParentRecyclerView() == null){
                return;
            }
            if(recyclerView.getParent() == null){
                return;
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(!( recyclerView instanceof NestedRecyclerView)){
            return;
        }
        NestedRecyclerView nestedRecyclerView = (NestedRecyclerView)recyclerView;
        NestedRecyclerView parentRecyclerView = nestedRecyclerView.getParentRecyclerView();
        if(parentRecyclerView == null){
            return;
        }
        // Runs for the parent itself when it scrolls up or after reachedEnd was set; a
        // TabPerfectViewPager found as the last item has its state reset and clears the flag.
        if(recyclerView == parentRecyclerView && (dy <= 0 || reachedEnd)) {
            RecyclerView.ViewHolder viewHolder = parentRecyclerView.findViewHolderForAdapterPosition(parentRecyclerView.getAdapter().getItemCount() - 1);
            if(viewHolder != null) {
                View child = viewHolder.itemView;
                if (child instanceof TabPerfectViewPager) {
                    TabPerfectViewPager tabPerfectViewPager = (TabPerfectViewPager) child;
                    reachedEnd = false;
                    tabPerfectViewPager.resetState();
                } else {
                    reachedEnd = true;
                }
            }else {
                reachedEnd = true;
            }
        }

        // Top is checked first, so if both checks are true only enablePullRefresh runs.
        if (parentRecyclerView.isReachTop()) {
            if (null != loadMoreListener) {
                loadMoreListener.enablePullRefresh();
            }
        } else if (parentRecyclerView.isReachBottom()) {
            if (null != loadMoreListener) {
                loadMoreListener.disablePullRefresh();
            }
            //如果当前recyclerview就是parentRecyclerView则判断最后一个节点是不是TabPerfectViewPager，是的话，则将当前tab的recyclerview作为fling的消费者，并且消费一部分fling
            if(parentRecyclerView == recyclerView){
                RecyclerView.ViewHolder viewHolder = parentRecyclerView.findViewHolderForLayoutPosition(parentRecyclerView.getAdapter().getItemCount() - 1);
                if(viewHolder != null){
                    View child = viewHolder.itemView;
                    if(child instanceof TabPerfectViewPager){
                        TabPerfectViewPager tabPerfectViewPager = (TabPerfectViewPager) child;
                        TabPerfectViewPager.TabAdapter tabAdapter = (TabPerfectViewPager.TabAdapter) tabPerfectViewPager.getAdapter();
                        // The pager's adapter must be a TabAdapter, because it is cast.
                        NestedRecyclerView flingConsumerRecyclerView = tabAdapter.getCurrentRecyclerView();
                        int offset = flingData.getOffset();

                        if(flingConsumerRecyclerView == null || offset == 0){
                            return;
                        }
                        // The tab receives 90 percent of the remaining offset, so 2000 becomes
                        // 1800.
                        flingConsumerRecyclerView.fling(0, (int)(offset * 0.9f));
                    }
                }
            }else{
                // Here recyclerView is a tab list, and this branch is reached only while the
                // parent is at bottom.
                int offset = flingData.getOffset();
                //tab是否已经滑到了顶部
                if(nestedRecyclerView.isReachTop() && offset != 0){
                    // setScrollDown(false) is called on the parent before the whole remaining
                    // offset is flung there.
                    parentRecyclerView.setScrollDown(false);
                    parentRecyclerView.fling(0, offset);

                }

            }


        }
    }
}
