/*
 * Binds clicks on a view to posting a list of trade Events through the EventCenterCluster for a
 * context. Both bindAction overloads return early for a null view or an empty event list, leaving
 * any existing click listener in place. Otherwise they install an EventNoCallBackOnClickListener.
 * On click, the listener first asks TStudioHelper whether the click is hooked and stops if it is.
 * Otherwise it posts each event in list order and then notifies an optional
 * AfterActionDoneListener, which it holds only weakly.
 */
package com.taobao.android.detail.core.detail.kit.utils;

import android.content.Context;
import android.view.View;

import com.taobao.android.detail.core.utils.tstudio.TStudioHelper;
import com.taobao.android.detail.datasdk.model.viewmodel.main.MainViewModel;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenterCluster;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.lang.ref.WeakReference;
import java.util.List;

public class EventUtils {

    /**
     * 绑定 Event，默认 Click
     */
    public static void bindAction(Context activity, MainViewModel mainViewModel,
                                  View targetView, List<Event> events){
        if(targetView == null){
            return;
        }
        if(events == null || events.isEmpty()){
            return;
        }
        targetView.setOnClickListener(new EventNoCallBackOnClickListener(activity,
                mainViewModel, events));
    }

    @SuppressWarnings("unused")
    /**
     * 绑定 Event，默认 Click，执行完毕后回调
     */
    public static void bindAction(Context activity, MainViewModel mainViewModel,
                                  View targetView, List<Event> events,
                                  AfterActionDoneListener listener){
        if(targetView == null){
            return;
        }
        if(events == null || events.isEmpty()){
            return;
        }
        // The callback is held through a WeakReference, so the caller must keep its own reference
        // or the callback is skipped once it is collected.
        targetView.setOnClickListener(new EventNoCallBackOnClickListener(activity,
                mainViewModel, events, listener));
    }

    public static class EventNoCallBackOnClickListener implements View.OnClickListener {

        protected Context context;
        protected List<Event> events;
        protected MainViewModel viewModel;
        /**
         * Stays null when the three-argument constructor is used, which means no callback is made.
         */
        protected WeakReference<AfterActionDoneListener> mListenerRef;

        public EventNoCallBackOnClickListener(Context context, MainViewModel viewModel, List<Event> events, AfterActionDoneListener listener) {
            this.context = context;
            this.events = events;
            this.viewModel = viewModel;
            this.mListenerRef = new WeakReference<AfterActionDoneListener>(listener);
        }

        public EventNoCallBackOnClickListener(Context context, MainViewModel viewModel, List<Event> events){
            this.context = context;
            this.events = events;
            this.viewModel = viewModel;
        }

        @Override
        public void onClick(View v) {
    
            // The dmComponent is passed only when a view model exists, otherwise null.
            if (TStudioHelper.getInstance().isHook(DXRootView.class, v, viewModel != null ? viewModel.dmComponent : null, true)) {
                return;
            }
            if (events != null && !events.isEmpty()) {
                for (Event event : events) {
                    // All events go to the cluster for the context captured at bind time, in list
                    // order.
                    EventCenterCluster.getInstance(context).postEvent(event);
                }

                // The callback runs only after all events are posted, and only when the list was
                // non-empty.
                if (mListenerRef != null) {
                    AfterActionDoneListener listener = mListenerRef.get();
                    if (listener != null) {
                        listener.onActionDown(v);
                    }
                }
            }
        }
    }

    /**
     * 绑定事件发生后的回调 Listener
     */
    public interface AfterActionDoneListener {
        void onActionDown(View view);
    }
}
