/*
 * Renders one recycler cell by running its own MUS instance on the cell's template bytes and bean
 * data. bindData calls render, which ties the holder to the first template it sees. render creates
 * the instance on the first bind and refreshes it on later binds. While a render or refresh is in
 * flight, only the latest incoming bean is kept, and the success or non-fatal failure callbacks
 * render it next. Success callbacks store the measured height in the bean and reattach the render
 * root to the dynamic container. Appear and disappear messages follow window attachment, or in
 * precise mode, both holder and widget visibility with a 100 ms delay.
 */
package com.taobao.android.weex_uikit.widget.recycler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.android.weex_framework.IMUSRenderListener;
import com.taobao.android.weex_framework.MUSDKInstance;
import com.taobao.android.weex_framework.MUSInstance;
import com.taobao.android.weex_framework.MUSInstanceConfig;
import com.taobao.android.weex_framework.MUSInstanceFactory;
import com.taobao.android.weex_framework.util.RunnableEx;

import app.util.ErrorLogAppender;
import app.util.StringBuilderFactory2;

public class CellViewHolder extends RecyclerView.ViewHolder implements IMUSRenderListener {

    private static final String LOG_TAG = "CellViewHolder";

    private boolean mWindowAttached;
    private MUSInstance mInstance;
    /**
     * mPrepared turns true once an instance exists, so later binds refresh instead of creating.
     * mFatal and mDestroy block every later render. mRendering marks a render or refresh in
     * flight.
     */
    private boolean mPrepared = false;
    private boolean mFatal = false;
    private boolean mRendering = false;
    private boolean mDestroy = false;

    /**
     * mLastBindData is the bean last sent to the instance; mNextBind is a bean waiting for the
     * current render to finish.
     */
    private CellBean mLastBindData = null;
    private CellBean mNextBind = null;

    private RecyclerAdapter.Template mTemplate = null;
    protected boolean mUsingPreciseAppear = false;

    @Nullable
    protected Context mContext;

    private View dynamicContainer;
    protected TemplateManager templateManager;

    protected ViewGroup mParent;

    private String bundleUrl;

    /**
     * In precise mode an appear needs both flags: the holder's bound or attached state and the
     * widget's reported visibility.
     */
    private boolean mViewHolderAppearState = false;
    private boolean mPreciseAppearState = false;

    private static final int TYPE_NONE = -1;
    private static final int TYPE_APPEAR = 0;
    private static final int TYPE_DISAPPEAR = 1;

    /**
     * Type of the last scheduled appear or disappear. It lets a disappear go out only after an
     * appear and skips repeating an appear.
     */
    private int mLastFiredEventPosition = -1;
    private int mLastFiredEventType = TYPE_NONE;

    /**
     * mNextBeanPosition goes with mNextBind. mRenderedPosition is the position last passed to
     * render, even when render then returns early. mDataPosition is the position last passed to
     * bindData.
     */
    protected int mNextBeanPosition = -1;
    protected int mRenderedPosition = -1;
    private int mDataPosition = -1;

    public CellViewHolder(ViewGroup parent, TemplateManager templateManager, String bundleUrl) {
        super(createRootView(parent.getContext(), parent));
        mParent = parent;
        this.bundleUrl = bundleUrl;
        mContext = parent.getContext();
        dynamicContainer = super.itemView.findViewById(R.id.mus_dynamic_container);
        this.templateManager = templateManager;
    }

    private static View createRootView(@NonNull Context context, @Nullable ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.mus_item_view, parent, false);
    }

    @Override
    public void onPrepareSuccess(MUSInstance instance) {

    }

    private void render(int position, CellBean bean) {
        mRenderedPosition = position;
        if (mFatal || mDestroy) {
            Log.e(LOG_TAG, "bind on Fatal/Destroy: " + bean + " at " + getAdapterPosition());
            return;
        }
        // A holder serves one template. The first bean fixes it, and a bean carrying a different
        // template object is dropped.
        if (mTemplate == null) {
            mTemplate = bean.template;
        } else if (mTemplate != bean.template) {
            Log.e(LOG_TAG, "template invalid: " + bean + " at " + getAdapterPosition());
            return;
        }
        // Template bytes are fetched lazily and shared through the template object. If they are
        // still missing afterwards, the bean is not rendered.
        if (mTemplate.bytes == null) {
            templateManager.getTemplateData(mTemplate);
        }
        if (mTemplate.bytes == null) {
            Log.e(LOG_TAG, "模板下载失败: " + bean + " at " + getAdapterPosition());
            return;
        }
        // Identity check: binding the same bean object again does nothing, while a new bean with
        // equal content still renders.
        if (mLastBindData == bean) {
            Log.i(LOG_TAG, "Skip: " + bean + " at " + getAdapterPosition());
            return;
        }

        // Only one pending bean is kept. If beans A, B and C arrive while A renders, C replaces B
        // and only C renders next.
        if (mRendering) {
            Log.i(LOG_TAG, "去重: " + bean + " at " + getAdapterPosition());
            mNextBind = bean;
            mNextBeanPosition = position;
            return;
        }
        // Only the success and non-fatal failure callbacks clear this flag. A fatal failure leaves
        // it set, and mFatal stops further renders anyway.
        mRendering = true;
        mLastBindData = bean;
        if (mPrepared) {
            Log.i(LOG_TAG, "Refresh: " + bean + " at " + getAdapterPosition());
            // The root is detached before the refresh and put back into the container by
            // onRefreshSuccess or a non-fatal onRefreshFailed.
            View rootView = mInstance.getRenderRoot();
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // Applies the bean's cached height (600 px for a bean never measured), so the cell
            // keeps a size while content renders.
            initCellHeight(mLastBindData);
            mInstance.refresh(bean.data, null);
        } else {
            initCellHeight(mLastBindData);
            MUSInstanceConfig config = new MUSInstanceConfig();
            config.setRecycledWhenDetached(true);
            mInstance = MUSInstanceFactory.getInstance().createInstance(mContext, config);
            mInstance.registerRenderListener(this);
            // An empty string replaces a null or empty bundle URL before it is parsed.
            if (TextUtils.isEmpty(bundleUrl)) {
                bundleUrl = "";
            }
            mInstance.initWithData(mTemplate.bytes, Uri.parse(bundleUrl));
            mInstance.render(bean.data, null);
            Log.i(LOG_TAG, "Render: " + bean + " at " + getAdapterPosition());
            mPrepared = true;
        }
    }

    public void bindData(int position, CellBean bean) {
        mDataPosition = position;
        render(position, bean);

        // In precise mode this marks the holder visible and may schedule an appear.
        viewHolderAppearStateToVisible();
    }

    /**
     * Once mDestroy is set, every later render returns early. The instance is destroyed and the
     * item view emptied.
     */
    public void destroy() {
        mDestroy = true;
        if (mInstance != null) {
            mInstance.destroy();
            ((ViewGroup)super.itemView).removeAllViews();
            mInstance = null;

        }
    }

    /**
     * Non-positive heights, such as zero, leave the container's current height unchanged.
     */
    protected void initCellHeight(CellBean lastBindData) {
        int cachedHeight = 600; //px
        if (lastBindData != null) {
            cachedHeight = lastBindData.getCachedHeight();
        }
        if (cachedHeight > 0) {
            if (dynamicContainer != null && dynamicContainer.getLayoutParams() != null) {
                dynamicContainer.getLayoutParams().height = cachedHeight;
            }
        }

    }

    /**
     * Without precise mode the appear goes out at once; in precise mode triggerAppear decides.
     */
    protected void onAttachedToWindow() {
        mWindowAttached = true;

        if (!mUsingPreciseAppear) {
            if (mInstance != null) {
                mInstance.updateNativeState("visibility", "appear");
            }

            sendAppear();
        }

        viewHolderAppearStateToVisible();
    }

    public void onDetachedFromWindow() {
        mWindowAttached = false;
        viewHolderAppearStateToInVisible();

        if (!mUsingPreciseAppear) {
            if (mInstance != null) {
                mInstance.updateNativeState("visibility", "disappear");
            }

            sendDisappear();
        } else {
            triggerDisappear();
        }
    }

    @Override
    public void onDestroyed(MUSDKInstance instance) {

    }

    @Override
    public void onFatalException(MUSInstance instance, int code, String msg) {
        // A JS fatal error stops this holder from rendering any further bean.
        ErrorLogAppender.appendAndLogError(StringBuilderFactory2.newBuilder("JSFatal: ").append(mLastBindData).append(":").append(code).append(" -- "), msg, LOG_TAG);
        mFatal = true;
    }


    @Override
    public void onForeground(MUSInstance instance) {

    }

    @Override
    public void onJSException(MUSInstance instance, int code, String msg) {
        ErrorLogAppender.appendAndLogError(StringBuilderFactory2.newBuilder("JSException: ").append(mLastBindData).append(":").append(code).append(" -- "), msg, LOG_TAG);
    }

    @Override
    public void onRefreshFailed(MUSInstance instance, int code, String msg, boolean fatal) {
        ErrorLogAppender.appendAndLogError(StringBuilderFactory2.newBuilder("Exception At Refresh: ").append(mLastBindData).append(":").append(code).append(" -- "), msg, LOG_TAG);
        if (fatal) {
            mFatal = true;
        } else {
            // The root was removed before refreshing, so a non-fatal failure re-adds it to keep
            // the old content visible, then renders the pending bean.
            View rootView = mInstance != null ? mInstance.getRenderRoot() : null;
            if (rootView != null && rootView.getParent() == null) {
                ((ViewGroup) dynamicContainer).addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mRendering = false;
            tryRenderNext();
        }
    }

    /**
     * Measures the refreshed content, applies the height, and re-adds the root at MATCH_PARENT
     * width and WRAP_CONTENT height. Then it clears the busy flag and renders any
     * pending bean.
     */
    @Override
    public void onRefreshSuccess(MUSInstance instance) {
        updateCellHeight();
        if (dynamicContainer.getLayoutParams() != null) {
            if (dynamicContainer.getLayoutParams().height != mLastBindData.height) {
                dynamicContainer.getLayoutParams().height = mLastBindData.height;
            }
            View rootView = mInstance.getRenderRoot();
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            ((ViewGroup) dynamicContainer).addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.requestLayout();
        }

        mRendering = false;
        tryRenderNext();
    }

    @Override
    public void onRenderFailed(MUSInstance instance, int code, String msg, boolean fatal) {
        ErrorLogAppender.appendAndLogError(StringBuilderFactory2.newBuilder("Exception At Render: ").append(mLastBindData).append(":").append(code).append(" -- "), msg, LOG_TAG);
        if (fatal) {
            mFatal = true;
        } else {
            mRendering = false;
            tryRenderNext();
        }
    }

    @Override
    public void onRenderSuccess(MUSInstance instance) {
        // Same layout steps as onRefreshSuccess. A first render also sends appear: in normal mode
        // only while attached, and in precise mode through triggerAppear.
        updateCellHeight();
        if (dynamicContainer.getLayoutParams() != null) {
            if (dynamicContainer.getLayoutParams().height != mLastBindData.height) {
                dynamicContainer.getLayoutParams().height = mLastBindData.height;
            }
            View rootView = mInstance.getRenderRoot();
            if (rootView != null && rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }

            ((ViewGroup) dynamicContainer).addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.requestLayout();
        }

        mRendering = false;

        if (!mUsingPreciseAppear) {
            if (mWindowAttached) {
                if (mInstance != null) {
                    mInstance.updateNativeState("visibility", "appear");
                }

                sendAppear();
            }
        } else {
            triggerAppear();
        }

        tryRenderNext();
    }

    /**
     * Clears the pending slot before rendering, so render can queue a newer bean again.
     */
    private void tryRenderNext() {
        if (mNextBind != null) {
            int position = mNextBeanPosition;
            CellBean holder = mNextBind;
            mNextBind = null;
            mNextBeanPosition = -1;
            render(position, holder);
        }
    }

    private void updateCellHeight() {
        if (mLastBindData != null) {
            // A negative root height falls back to the item view's current height, so -1 with a
            // 300 px item view caches 300.
            int rootHeight = mInstance.getRootHeight();
            if (rootHeight < 0) {
                rootHeight = this.itemView.getHeight();
            }
            mLastBindData.setCachedHeight(rootHeight);
        }
    }


    private void triggerAppear() {
        if (mInstance != null) {
            mInstance.updateNativeState("visibility", "appear");
        }

        // Native visibility is updated on every call. The appear message also needs both
        // visibility flags, no render in flight, and no appear already recorded while the bound
        // and rendered positions match.
        if (!mViewHolderAppearState || !mPreciseAppearState) {
            return;
        }
        if (mRendering) {
            return;
        }
        if (mDataPosition == mRenderedPosition && mLastFiredEventType == TYPE_APPEAR) {
            return;
        }

        // Only the latest scheduled appear survives. It is sent 100 ms later unless a disappear
        // cancels it first.
        itemView.removeCallbacks(mTriggerAppearRunnable);
        itemView.postDelayed(mTriggerAppearRunnable, 100);

        mLastFiredEventType = TYPE_APPEAR;
        mLastFiredEventPosition = mRenderedPosition;
    }

    private RunnableEx mTriggerAppearRunnable = new RunnableEx() {
        @Override
        public void safeRun() {
            sendAppear();
        }
    };

    private void triggerDisappear() {
        if (mInstance != null) {
            mInstance.updateNativeState("visibility", "disappear");
        }

        // Cancels a scheduled appear. A disappear message goes out only if the last recorded event
        // was an appear.
        itemView.removeCallbacks(mTriggerAppearRunnable);

        if (mLastFiredEventType == TYPE_APPEAR) {
            sendDisappear();
        }

        mLastFiredEventType = TYPE_DISAPPEAR;
        mLastFiredEventPosition = -1;
    }

    private void viewHolderAppearStateToInVisible() {
        if (!mUsingPreciseAppear) {
            return;
        }

        mViewHolderAppearState = false;
        mPreciseAppearState = false;
        triggerDisappear();
    }

    private void viewHolderAppearStateToVisible() {
        if (!mUsingPreciseAppear) {
            return;
        }

        mViewHolderAppearState = true;
        triggerAppear();
    }

    public void onWidgetViewAppear() {
        if (!mUsingPreciseAppear) {
            return;
        }

        mPreciseAppearState = true;
        triggerAppear();
    }

    public void onWidgetViewDisappear() {
        if (!mUsingPreciseAppear) {
            return;
        }

        mPreciseAppearState = false;
        triggerDisappear();
    }

    public void sendAppear() {
        if (mInstance != null) {
            mInstance.sendInstanceMessage("appear", null);
        }
    }

    public void sendDisappear() {
        if (mInstance != null) {
            mInstance.sendInstanceMessage("disappear", null);
        }
    }
}
