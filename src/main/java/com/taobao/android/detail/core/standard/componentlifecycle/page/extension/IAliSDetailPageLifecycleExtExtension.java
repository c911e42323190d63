package com.taobao.android.detail.core.standard.componentlifecycle.page.extension;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.service.IAURAExtension;
import com.alibaba.android.aura.service.render.layout.AURARenderContainerAdapter;

/**
 * Android lint reports uses of this interface from outside its own library. Because it extends
 * IAURAExtension, the four Activity callbacks below come on top of the usual extension lifecycle.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface IAliSDetailPageLifecycleExtExtension extends IAURAExtension {

    @Override
    void onCreate(@NonNull AURAUserContext userContext, @NonNull AURAExtensionManager extensionManager);

    /**
     * oldData and newData are different types (flow data versus global data), so they cannot be
     * compared directly. Errors can be reported through the callback.
     */
    @Override
    void onDataChanged(@NonNull AURAFlowData oldData, @NonNull AURAGlobalData newData, @NonNull IAURAErrorCallback callback);

    /**
     * 页面 destroy 回调
     */
    @Override
    void onDestroy();


    /* 以下流程是页面 Activity 的生命周期，以 RecyclerView 为基础 */
    /**
     * 页面 onPause 回调
     * @param parent  baseContainer 的宿主 RecyclerView
     * @param baseContainer 基容器模版的 viewHolder
     */
    void onActivityPause(@NonNull RecyclerView parent, @NonNull AURARenderContainerAdapter.AURAContainerViewHolder baseContainer);

    /**
     * 页面 onStop 回调
     * @param parent  baseContainer 的宿主 RecyclerView
     * @param baseContainer 基容器模版的 viewHolder
     */
    void onActivityStop(@NonNull RecyclerView parent, @NonNull AURARenderContainerAdapter.AURAContainerViewHolder baseContainer);


    /**
     * 页面 onResume 回调
     * @param parent  baseContainer 的宿主 RecyclerView
     * @param baseContainer 基容器模版的 viewHolder
     */
    void onActivityResume(@NonNull RecyclerView parent, @NonNull AURARenderContainerAdapter.AURAContainerViewHolder baseContainer);

    /**
     * 页面 onStart 回调
     * @param parent  baseContainer 的宿主 RecyclerView
     * @param baseContainer 基容器模版的 viewHolder
     */
    void onActivityStart(@NonNull RecyclerView parent, @NonNull AURARenderContainerAdapter.AURAContainerViewHolder baseContainer);
}
