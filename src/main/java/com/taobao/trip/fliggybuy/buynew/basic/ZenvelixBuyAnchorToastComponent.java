/*
 * Shows an anchor toast as a floating window over the buy page and, on tap, scrolls the page's
 * RecyclerView to a target component. updateComponent parses the component's fields into a
 * ZenvelixBuyAnchorToastBean and, when it says show, adds the toast view through WindowManager for
 * the bean's duration. A tap looks up the first adapter item whose key contains the bean's
 * component key, scrolls to it, and can merge the anchor's componentFields JSON into that item's
 * fields. Scroll follow-ups are deferred through shared flags (pendingScroll with targetPosition,
 * pendingRefresh with toastMessage) that the scroll listener consumes each time scrolling goes
 * idle.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.model.ZenvelixBuyAnchorToastBean;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

public class ZenvelixBuyAnchorToastComponent {

    /**
     * The view currently added to the window manager; it is replaced on every showToast.
     */
    private View toastView;

    /**
     * Guards removeView so the window is removed only once, even though the tap, the timer, hide
     * and the next show all call removeToast.
     */
    private boolean toastShowing = false;
    private WindowManager windowManager;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * Set when the target lay below the visible rows; the next idle scroll then runs
     * scrollToPosition again to finish the move.
     */
    private boolean pendingScroll = false;
    private int targetPosition;

    /**
     * Set when fields were merged into the target item; the next idle that has no pending scroll
     * refreshes the page and shows toastMessage.
     */
    private boolean pendingRefresh = false;

    /**
     * Last component passed to updateComponent; its fields feed the tracking args and the
     * componentFields and toastDesc lookups.
     */
    private IDMComponent component;


    private ZenvelixBuyPresenter presenter;

    public ZenvelixBuyAnchorToastComponent(Context context, ZenvelixBuyPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null != this.presenter) {
            if (null != this.presenter.getViewManager()) {
                // Captured once here; if the presenter or view manager is null it stays null, and
                // updateComponent then only logs.
                recyclerView = this.presenter.getViewManager().getRecyclerView();
            }
        }

    }

    /**
     * 显示Toast
     */
    private void showToast(final ZenvelixBuyAnchorToastBean bean) {
        // Removing first keeps at most one toast window on screen.
        removeToast();
        // Inflated without a parent because the window layout params are given at addView.
        toastView = LayoutInflater.from(context).inflate(R.layout.zenvelix_buy_anchor_toast, null);
        TextView text = toastView.findViewById(R.id.toast_text_content);
        text.setText(bean.getContent());
        ZenvelixImageView rightIcon = toastView.findViewById(R.id.toast_right_icon);
        if (!TextUtils.isEmpty(bean.getIcon())) {
            rightIcon.setImageUrl(bean.getIcon());
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        toastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusComponent(bean.getComponentKey());
                final HashMap<String, String> args = new HashMap<>();
                args.put("spm", "181.7437896.anchor.toast");
                if (null != component) {
                    if (null != component.getFields()) {
                        // Every field is copied as a string into the click args; a field named spm
                        // would overwrite the fixed spm value.
                        for (String key : component.getFields().keySet()) {
                            String value = component.getFields().getString(key);
                            args.put(key, value);
                        }
                    }
                }
                UniApi.g().uploadClickProps(toastView, "anchorToast", args, "181.7437896.anchor.toast");
                // The toast is closed only after focusing and click tracking have run.
                removeToast();
            }
        });

        // Wrap-content window that is neither focusable nor touch-modal, so touches outside it and
        // key focus go to the page below.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // With CENTER gravity, y shifts the window down from the center; on a 1920 px high screen
        // the toast sits 640 px below the middle.
        layoutParams.y = (int) UIUtils.getScreenHeight(context) / 3;
        final HashMap<String, String> args = new HashMap<>();
        args.put("spm", "181.7437896.anchor.toast");
        if (null != component) {
            if (null != component.getFields()) {
                for (String key : component.getFields().keySet()) {
                    String value = component.getFields().getString(key);
                    args.put(key, value);
                }
            }
        }
        // Exposure is reported before the view is added to the window.
        UniApi.g().trackExposure("181.7437896.anchor.toast", toastView, args);
        windowManager.addView(toastView, layoutParams);
        toastShowing = true;
        // Posted on the main looper so removal runs on the UI thread after bean.getDuration()
        // milliseconds.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeToast();
            }
        }, bean.getDuration());
    }

    private void removeToast() {
        if (toastShowing) {
            // The flag is cleared before removeView, so a repeated call does nothing.
            toastShowing = false;
            windowManager.removeView(toastView);
        }
    }


    /**
     * The component is stored only when a RecyclerView exists. If show is false, nothing is
     * displayed but the component is still kept for later taps.
     */
    public void updateComponent(IDMComponent component) {
        if (null != recyclerView) {
            this.component = component;
            try {
                JSON field = component.getFields();
                if (null != field) {
                    // Round-trips the fields through a JSON string to bind them to the bean; any
                    // parse failure, including a null bean, ends in the catch and is logged.
                    ZenvelixBuyAnchorToastBean bean = JSON.parseObject(field.toJSONString(), ZenvelixBuyAnchorToastBean.class);
                    if (bean.isShow()) {
                        showToast(bean);
                    }
                }
            } catch (Throwable throwable) {
                UniApi.c().e("FBAnchorToastComponent", throwable);
            }
        } else {
            UniApi.c().e("FBAnchorToastComponent", "recyclerView " + recyclerView + " component " + component);
        }
    }

    /**
     * Previous scroll state and last vertical delta, which the listener uses to tell when a fling
     * has just ended.
     */
    private int scrollState = 0;
    private int scrollDy = -1;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newScrollState) {
            super.onScrollStateChanged(recyclerView, newScrollState);

            // When a fling settles to idle (state 0), the list is nudged by 1 px in the last
            // scroll direction; scrollDy still at its initial -1 nudges upward.
            if (scrollState == RecyclerView.SCROLL_STATE_SETTLING && newScrollState == 0) {
                recyclerView.scrollBy(0, scrollDy > 0 ? 1 : -1);
            }

            if (newScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // Uses the outer field rather than the callback parameter; the listener is
                // attached only to that view in focusComponent.
                handleScrollSettled(ZenvelixBuyAnchorToastComponent.this.recyclerView);
            }

            // Stored after handling, so the check above always compares against the previous
            // state.
            scrollState = newScrollState;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollDy = dy;
        }
    };


    /**
     * A pending scroll wins. The refresh waits for a later idle, after the corrective scroll has
     * finished.
     */
    private void handleScrollSettled(RecyclerView recyclerView) {
        if (pendingScroll) {
            pendingScroll = false;
            scrollToPosition(recyclerView, targetPosition);
        } else if (pendingRefresh) {
            pendingRefresh = false;
            // Runs after the merged fields are in place, so the target item rebuilds from the new
            // data; the system Toast appears only when toastDesc supplied text.
            presenter.getViewManager().refresh();
            if (!TextUtils.isEmpty(toastMessage)) {
                Toast.makeText(context, toastMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Example with rows 5 to 12 visible: target 3 uses smoothScrollToPosition; target 8 gives
     * offset 3, and the top of child 3 is scrolled to the list top; target 20 scrolls toward it
     * and sets pendingScroll, so the next idle repeats this method, now usually taking the middle
     * branch.
     */
    private void scrollToPosition(RecyclerView recyclerView, int position) {
        if (null != recyclerView) {
            // Adapter positions of the first and last attached children bound the visible range.
            int firstVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
            int lastVisiblePosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            if (position < firstVisiblePosition) {
                // 目标位置在可见位置之前，直接使用 smoothScrollToPosition
                recyclerView.smoothScrollToPosition(position);
            } else if (position <= lastVisiblePosition) {
                // 目标位置在可见位置之间，使用 smoothScrollBy
                int targetOffset = position - firstVisiblePosition;
                // The offset is checked against the child count before getChildAt is used with it.
                if (targetOffset >= 0 && targetOffset < recyclerView.getChildCount()) {
                    View childView = recyclerView.getChildAt(targetOffset);
                    int offset = childView.getTop();
                    recyclerView.smoothScrollBy(0, offset);
                }
            } else {
                // 目标位置在可见位置之后，先使用 smoothScrollToPosition，然后设置待滑动的目标位置
                recyclerView.smoothScrollToPosition(position);
                this.targetPosition = position;
                pendingScroll = true;
            }
        }
    }

    private String toastMessage;

    /**
     * Public way to dismiss the toast without a tap, through the same guarded removal.
     */
    public void hide() {
        removeToast();
    }

    /**
     * Matching is by substring and the first hit wins; key "hotel" matches an item key
     * "hotelInfo_2".
     */
    private void focusComponent(String key) {
        if (null != recyclerView) {
            int index = -1;
            if (recyclerView.getAdapter() instanceof RecyclerViewAdapter) {
                List<IDMComponent> dataList = ((RecyclerViewAdapter) recyclerView.getAdapter()).getData();
                for (int i = 0; i < dataList.size(); i++) {
                    IDMComponent component = dataList.get(i);
                    if (component.getKey() != null && component.getKey().contains(key)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    // Removing before adding keeps a single listener registered across repeated
                    // taps.
                    recyclerView.removeOnScrollListener(scrollListener);
                    recyclerView.addOnScrollListener(scrollListener);
                    scrollToPosition(recyclerView, index);
                    // 通过锚点传入的字段组装模拟请求参数
                    if (null != component && null != component.getFields() && component.getFields().containsKey("componentFields")) {
                        final String fields = component.getFields().getString("componentFields");
                        try {
                            JSONObject jsonObject = JSON.parseObject(fields);
                            // The parsed object overwrites same-named keys in the target item's
                            // fields. A malformed string is caught and ignored, leaving
                            // pendingRefresh false.
                            IDMComponent idmComponent = dataList.get(index);
                            if (idmComponent.getFields() != null) {
                                // 用模拟请求的数据更新目标模块的数据，后面调用刷新可以根据新的数据更新该卖点模块
                                idmComponent.getFields().putAll(jsonObject);
                                // 标志下一次滚动动停止后，触发刷新动作
                                pendingRefresh = true;
                                if (null != component) {
                                    if (null != component.getFields()) {
                                        if (component.getFields().containsKey("toastDesc")) {
                                            toastMessage = component.getFields().getString("toastDesc");
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }
}
