/*
 * Supplies the pages of a ViewPager2, one per TopServiceDataModel, each rendered as a DinamicX
 * view inside a FHomeTopServiceContentView. A FHomeTopServiceDXController built in the constructor
 * creates, re-renders and measures those views. When the controller reports downloaded templates,
 * every page is rebound. Binding reuses a page's existing root view when its template name and
 * version still match, and otherwise builds a new one. It stores the measured height on the model
 * and, one second later, resizes the pager to the current page's height. Page changes and
 * pause/resume calls are forwarded to the controller.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.dx.FHomeTopServiceDXController;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model.TopServiceDataModel;
import com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils.FHomeTopServiceUIUtils;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class FHomeTopServiceAdapter extends FHomeTopServiceBaseAdapter<FHomeTopServiceBaseAdapter.PageHolder> {

    /**
     * Starts empty so getItemCount and binding work before setData. setData assigns the caller's
     * list reference rather than copying it, so that list is used directly.
     */
    private List<TopServiceDataModel> data = new ArrayList<>(0);
    private FHomeTopServiceDXController dxController;

    public FHomeTopServiceAdapter(ViewPager2 viewPager) {
        super(viewPager);
        // Once templates finish downloading, rebinding every page lets bindItemView pick up the
        // new templates. A failed download leaves the pages as they are.
        dxController = new FHomeTopServiceDXController(viewPager, new FHomeTopServiceDXController.onDownloadTemplateCallback() {
            @Override
            public void onSuccess(List<DXTemplateItem> templates) {
                UniApi.getLogger().d("TopServiceAdapter", "notifyDataSetChanged");
                notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never hands a holder built for one
        // page to another page. A page's holder can therefore still carry that page's previous
        // root view, which bindItemView compares against.
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FHomeTopServiceContentView contentView = new FHomeTopServiceContentView(parent.getContext());
        contentView.setLayoutParams(layoutParams);
        PageHolder holder = new PageHolder(contentView);
        UniApi.getLogger().d("TopServiceAdapter", "onCreateViewHolder viewType:" + viewType);
        return holder;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void bindItemView(@NonNull PageHolder holder, int position) {
        UniApi.getLogger().d("TopServiceAdapter", "onBindViewHolder position:" + position);
        if (holder.itemView instanceof FHomeTopServiceContentView) {
            // position must lie within data. The holder's current root view decides which of three
            // paths runs: reuse the view, rebuild it after a template change, or build it for the
            // first time.
            TopServiceDataModel dataModel = data.get(position);
            DXTemplateItem templateItem = dataModel.mDXTemplateItem;
            if (((FHomeTopServiceContentView) holder.itemView).mDXRootView != null) {
                DXTemplateItem currentTemplateItem = ((FHomeTopServiceContentView) holder.itemView).mDXRootView.getDxTemplateItem();
                // Same name and version: new data is rendered into the existing root view. If
                // mServiceCardData is null, nothing is rendered and the page keeps its old
                // content.
                if (isSameTemplate(templateItem, currentTemplateItem)) {
                    if (dataModel.mServiceCardData != null) {
                        UniApi.getLogger().d("TopServiceAdapter", "模板原来就存在，只需更新下数据" + position);
                        // 模板没有更新，直接把数据塞进去渲染(但还是可能移除旧的子View)。不要走模板创建和更新流程。使用同一个模板从原View上创建DXView
                        DXRootView view = dxController.renderView(((FHomeTopServiceContentView) holder.itemView).mDXRootView
                                , new JSONObject(dataModel.mServiceCardData));
                        // The returned view may still be attached to a parent. It is detached
                        // before being handed to setDXView, because an Android view can belong to
                        // only one parent.
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        // Records the rendered height on the model. The pager itself is resized
                        // later by refreshTask, which measures again through the controller.
                        dataModel.mHeight = view.getMeasuredHeight();
                        ((FHomeTopServiceContentView) holder.itemView).setDXView(view);
                    }
                } else {
                    UniApi.getLogger().d("TopServiceAdapter", "模板有更新 走模板创建全流程" + position);
                    // 模板有更新了，需要走模板的创建和布局流程了
                    DXRootView view = dxController.createViewAndPrefetch(holder.itemView.getContext()
                            , templateItem, new JSONObject(dataModel.mServiceCardData));
                    // A null view means creation produced nothing, and the page keeps whatever
                    // view it already had.
                    if (view != null) {
                        dataModel.mHeight = view.getMeasuredHeight();
                        ((FHomeTopServiceContentView) holder.itemView).setDXView(view);
                    }
                }
            } else {
                UniApi.getLogger().d("TopServiceAdapter", "新模板 走模板创建全流程" + position);
                // The holder has no root view yet, so one is built from the template and the data.
                DXRootView view = dxController.createViewAndPrefetch(holder.itemView.getContext(),
                        templateItem, new JSONObject(dataModel.mServiceCardData));
                if (view != null) {
                    dataModel.mHeight = view.getMeasuredHeight();
                    ((FHomeTopServiceContentView) holder.itemView).setDXView(view);
                }
            }
            ((FHomeTopServiceContentView) holder.itemView).postDelayed(refreshTask, 1000);
            UniApi.getLogger().d("TopServiceAdapter", "onBindViewHolder：" + position + "卡片高度=" + dataModel.mHeight);
        }
    }

    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            updateHeight(viewPager.getCurrentItem(), viewPager.getContext());
        }
    };

    /**
     * Null on either side counts as different, which forces a full create. Example: equal names
     * with versions 3 and 4 give false.
     */
    private boolean isSameTemplate(DXTemplateItem item1, DXTemplateItem item2) {
        if (item1 == null || item2 == null) return false;
        if (!TextUtils.equals(item1.name, item2.name)) {
            // 模板名字不同
            return false;
        }
        if (item1.version != item2.version) {
            // 模板版本不同
            return false;
        }
        return true;
    }

    /**
     * Measures the model at index through the controller rather than reading the cached mHeight,
     * then sets the pager to that height. index must lie within data.
     */
    public int updateHeight(int index, Context context) {
        int height = measureItemHeight(context, data.get(index));
        FHomeTopServiceUIUtils.updateViewPagerHeight(viewPager, height);
        return height;
    }

    public int measureItemHeight(Context context, TopServiceDataModel model) {
        return dxController.measureHeight(context, model.mDXTemplateItem, new JSONObject(model.mServiceCardData));
    }

    public void onPageChanged(int newPageIndex) {
        if (dxController != null) {
            dxController.selectPage(newPageIndex);
        }
    }

    public void pauseTemplates() {
        if (dxController != null) {
            dxController.pauseEvents();
        }
    }

    public void resumeTemplates() {
        if (dxController != null) {
            dxController.resumeEvents();
        }
    }

    public void setData(List<TopServiceDataModel> data) {
        UniApi.getLogger().d("TopServiceAdapter", "adapter setData");
        this.data = data;
        notifyDataSetChanged();
    }
}
