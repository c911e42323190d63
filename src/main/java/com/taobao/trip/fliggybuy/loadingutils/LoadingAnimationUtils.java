/*
 * Dims the list rows or footer that a changed component affects with a looping fade, and lays a
 * touch mask over the page while that loading state lasts. showLoading picks the views: the footer
 * layout when the component sits in the footer, otherwise the adapter rows whose tags match the
 * component's relatives. It then starts one shared animation on them and shows the mask. The
 * chosen views are kept in animatedViews so hideLoading stops exactly those and hides the mask
 * again. isLoadingSupported reports a boolean flag from the presenter's global data.
 */
package com.taobao.trip.fliggybuy.loadingutils;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class LoadingAnimationUtils {
    /**
     * Used only to find the click mask view; when it is null setMaskVisible does nothing.
     */
    private ZenvelixBuyNewActivity activity;

    /**
     * Source of the RecyclerView, its adapter data, the footer layout and the global data for
     * every helper below, including the mask's touch listener.
     */
    private ZenvelixBuyPresenter presenter;
    /**
     * 记录选中需要转loading的view
     */
    private List<View> animatedViews;
    /**
     * Y of the last touch seen by the mask, in the mask's own coordinates; ACTION_DOWN sets it,
     * and each ACTION_MOVE scrolls by the difference and then stores the new Y.
     */
    private int lastTouchY;

    public LoadingAnimationUtils(ZenvelixBuyPresenter presenter, ZenvelixBuyNewActivity activity){
        this.presenter = presenter;
        this.activity = activity;
    }

    /**
     * 开始loading
     * @param targetViews
     */
    private void startAnimation(List<View> targetViews){
        if(targetViews == null || targetViews.size() == 0){
            return;
        }
        try{

            Animation animation;
                // One Animation instance is shared by every target view, fading alpha from 0.8 to
                // 0.3 over 500 ms per pass.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.3f);
                animation = alphaAnimation;
                animation.setDuration(500);
                // REVERSE with a repeat count of -1 (INFINITE) makes it fade down, back up and
                // again until hideLoading calls clearAnimation.
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(-1);
            for(int i = 0 ;i < targetViews.size();i++){
                View view = targetViews.get(i);
                // findViewByPosition gives null for rows that are not laid out, so the list may
                // hold nulls, and those are skipped.
                if(view != null){
                    view.startAnimation(animation);
                }
            }
        }catch(Throwable e){
            UniApi.getLogger().e("LoadingAnimationUtils",e.getMessage());
        }
    }

    /**
     * 根据所依赖组件查询其位置
     * @param presenter
     * @param depedenceComponents 指定组件下的所有组件位置
     */
    private List<Integer> findComponentPositions(PurchasePresenter presenter,List<IDMComponent> depedenceComponents){
        // Returns null rather than an empty list on missing input; findViewsAtPositions treats
        // both as nothing to find.
        if(presenter == null || depedenceComponents == null || depedenceComponents.size() == 0){
            return null;
        }
        List<Integer> positions = new ArrayList<Integer>();
        try {
            // The adapter data is the flat component list in row order, so an index here is that
            // row's adapter position; if the adapter is not a RecyclerViewAdapter the exception is
            // logged and the list gathered so far is returned.
            List<IDMComponent> containers = ((RecyclerViewAdapter) presenter.getViewManager().getRecyclerView().getAdapter()).getData();
            for(IDMComponent depedenceComponent: depedenceComponents){
                // Every matching row is added, so for rows tagged [a, b, a] and dependences [a]
                // the result is [0, 2], and a tag shared by two dependence components is added
                // twice.
                for(int i = 0; i < containers.size();i++){
                    if(TextUtils.equals(containers.get(i).getTag(),depedenceComponent.getTag())){
                        positions.add(i);
                    }
                }
            }

        }catch (Throwable e){
            UniApi.getLogger().e("LoadingAnimationUtils",e.getMessage());
        }
        return positions;
    }

    /**
     * 查询组件下所有组件
     * @param component
     * @return
     */
    private List<IDMComponent> collectSiblingComponents(IDMComponent component){
        // The component must be non-null; showLoading checks that before calling.
        List<IDMComponent> target = new ArrayList<IDMComponent>();
        IDMComponent parent = component.getParent();
        // Below any parent other than the one tagged confirmOrder, the result is the parent's
        // children plus each child's own children, two levels and no deeper; with no parent or a
        // confirmOrder parent, only the component itself is returned.
        if(parent != null && !TextUtils.equals(parent.getTag(),"confirmOrder")){
            target.addAll(parent.getChildren());
            for(IDMComponent child:parent.getChildren()){
                target.addAll(child.getChildren());
            }
        }else{
            target.add(component);
        }
        return target;
    }

    /**
     * 根据组件位置拿到对应的view列表
     * @param presenter
     * @param positions
     * @return
     */
    private List<View> findViewsAtPositions(PurchasePresenter presenter,List<Integer> positions){
        // One entry is added per position, looked up in the current layout, so positions scrolled
        // off screen yield null entries that startAnimation skips.
        if(presenter == null || positions == null || positions.size() == 0){
            return null;
        }
        List<View> targetViews = new ArrayList<View>();

        try {
            RecyclerView recyclerView = presenter.getViewManager().getRecyclerView();
            for(int j = 0; j < positions.size();j++){
                targetViews.add(recyclerView.getLayoutManager().findViewByPosition(positions.get(j)));
            }
        }catch (Throwable e){
            UniApi.getLogger().e("LoadingAnimationUtils",e.getMessage());
        }
        return targetViews;
    }

    /**
     * 获取底部服务费内容
     * @param presenter
     * @return
     */
    private List<View> getFooterViews(PurchasePresenter presenter){
        List<View> footerViews = new ArrayList<View>();
        try{
           // The whole footer layout becomes the single animated view; a failing lookup is logged
           // and leaves the list empty.
           footerViews.add(presenter.getViewManager().getFooterLayout());
        }catch(Throwable e){
            UniApi.getLogger().e("LoadingAnimationUtils",e.getMessage());
        }
        return footerViews;
    }

    private void setMaskVisible(boolean visible){
        try {
            if(activity == null){
                return;
            }
            View clickMask = activity.findViewById(R.id.zenvelix_buy_click_mask);
            if(clickMask == null){
                return;
            }
            // Showing makes the mask clickable and brings it above the page, and its listener
            // turns finger drags into RecyclerView scrolls, so the list still scrolls while the
            // mask is up.
            if(visible){
                clickMask.setVisibility(View.VISIBLE);
                clickMask.setClickable(true);
                clickMask.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int y  = (int) event.getY();
                        switch (event.getAction()) {
                            //手指按下
                            case MotionEvent.ACTION_DOWN:
                                lastTouchY = y;
                                break;
                            //手指移动
                            case MotionEvent.ACTION_MOVE:
                                // dy is previous Y minus current Y: a finger moving up from 400 to
                                // 370 gives dy = 30 and scrolls the list 30 px further down its
                                // content, as a normal drag would.
                                int dy = lastTouchY - y;
                                presenter.getViewManager().getRecyclerView().scrollBy(0 , dy );
                                lastTouchY = y;
                                break;
                            //手指离开
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        // Returning false leaves the event to the mask's own handling, which
                        // consumes it because the mask is clickable.
                        return false;
                    }
                });
                clickMask.bringToFront();
            }else {
                // Hiding also removes the listener and clickability, so a later showLoading starts
                // from a plain hidden mask.
                clickMask.setClickable(false);
                clickMask.setOnTouchListener(null);
                clickMask.setVisibility(View.GONE);
            }
        }catch (Throwable e){
            UniApi.getLogger().e("LoadingAnimationUtils",e.getMessage());
        }
    }

    /**
     * 显示loading
     * @param component
     */
    public void showLoading(IDMComponent component){
        if(component == null){
            return;
        }
        try {
            // A component whose position is footer dims the footer bar; any other component dims
            // the rows found through its parent.
            if (TextUtils.equals(component.getPosition(), "footer")) {
                //底部服务费
                animatedViews = getFooterViews(presenter);
            } else {
                List<IDMComponent> depedenceComponents = collectSiblingComponents(component);
                List<Integer> positions = findComponentPositions(presenter, depedenceComponents);
                animatedViews = findViewsAtPositions(presenter, positions);
            }
            // animatedViews may be null here when no positions were found; startAnimation and
            // hideLoading both accept that.
            startAnimation(animatedViews);
        }catch (Throwable e){
            UniApi.getLogger().e("LoadingAnimationUtils",e.getMessage());
        }
        // The mask is shown even when the lookup above failed or found nothing, so every
        // showLoading needs a matching hideLoading to hide it.
        setMaskVisible(true);
    }

    /**
     * 清除动画，当前页面其他点击操作
     */
    public void hideLoading(){
        // Stops the same views showLoading animated, then empties the list so a second call only
        // hides the mask.
        if(animatedViews != null){
            for(int i = 0 ; i < animatedViews.size();i++){
                View view = animatedViews.get(i);
                if(view != null){
                    view.clearAnimation();
                }
            }
            animatedViews.clear();
        }
        setMaskVisible(false);
    }

    /**
     * Returns false when the presenter, its data context or the global data is missing, when
     * supportLoading is absent, or when its value cannot be read as a boolean.
     */
    public boolean isLoadingSupported(){
        JSONObject data = null;
        if(presenter != null && presenter.getDataContext() != null){
            data = presenter.getDataContext().getGlobal();
        }
        if(data != null){
            try{
                return data.getBooleanValue("supportLoading");
            }catch (Exception e){
                UniApi.getLogger().e("LoadingAnimationUtils",e);
            }
        }
        return false;
    }
}
