/*
 * Adds a draggable round debug button to an activity's root view, along with a panel of mock,
 * refresh, event and log buttons, and routes chosen mock data to one of two callbacks. The
 * constructor inflates the layout at most once per root view and wires the buttons. It enables
 * debugging only for bundle paths under the dev or scan prefixes; otherwise it reports null to the
 * fallback callback at once. mockRequested decides which callback gets the next result:
 * refreshMock sets it so the result goes to mockCallback, and selectMock and onMockFailed clear it
 * after use.
 */
package com.alibaba.aliweex.weexv2;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.android.weex_framework.MUSDKManager;
import com.taobao.android.weex_framework.adapter.IMUSHttpAdapter;
import com.taobao.android.weex_framework.common.MUSRequest;
import com.taobao.android.weex_framework.tool.log.MUSLogView;
import com.taobao.android.weex_framework.util.MUSLog;
import com.taobao.android.weex_uikit.util.MUSResourcesUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.ExceptionMessageAppender;
import app.util.StringPair;

public class MUSDebugPanel implements View.OnTouchListener {

    /**
     * Receives the selected mock JSON, or null when no mock applies; every call shown here ignores
     * the returned boolean.
     */
    public interface OnMockDataReady {
        boolean onMockDataReady(@Nullable JSONObject data);
    }

    /**
     * A single tap on the round button toggles the panel, and tap detection runs alongside the
     * drag handling in onTouch.
     */
    public class GesListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            togglePanel(MUSDebugPanel.this);
            return true;
        }
    }

    /**
     * Package-visible so the dialog adapters can create their TextViews from this activity.
     */
    final Activity activity;
    private final String mockBaseUrl;
    private final OnMockDataReady mockCallback;
    private final OnMockDataReady fallbackCallback;

    private boolean panelShown = false;
    private FrameLayout panelContainer;
    private View buttonPanel;
    private TextView mockNameView;
    private MUSLogView logView;

    private int lastTouchX;
    private int lastTouchY;
    /**
     * Package-visible for MockNameAdapter, and kept index-aligned with mockDataList because
     * selectMock reads both lists at the same index.
     */
    final List<String> mockNames = new ArrayList<>();
    private final List<JSONObject> mockDataList = new ArrayList<>();
    /**
     * Set by the refresh button so the next selection or failure is reported to mockCallback
     * instead of fallbackCallback.
     */
    private boolean mockRequested;
    private JSONObject selectedMockData = null;
    private String mockListUrl;
    private final GestureDetector gestureDetector;
    private boolean debugEnabled;

    public MUSDebugPanel(Activity activity, ViewGroup rootView, String bunlePath,
                         @Nullable String mockApi, OnMockDataReady cb1, OnMockDataReady cb2) {
        new Handler(Looper.getMainLooper());
        gestureDetector = new GestureDetector(activity, new GesListener());
        this.activity = activity;
        mockBaseUrl = mockApi;
        mockCallback = cb1;
        fallbackCallback = cb2;

        // The panel is attached only once per root view
        View content = rootView.findViewWithTag(MUSDebugPanel.class);
        // A second instance on the same root view returns here before any callback fires, with its
        // view fields left unset.
        if (content != null) {
            return;
        }

        content = LayoutInflater.from(activity).inflate(R.layout.alimus_debug_panel, null, false);
        // The tag is the class object itself, which is what findViewWithTag matches on the next
        // construction.
        content.setTag(MUSDebugPanel.class);
        rootView.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        panelContainer = content.findViewById(R.id.log_container);
        buttonPanel = content.findViewById(R.id.button_panel);

        View view = content.findViewById(R.id.button_mock);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMockDialog(MUSDebugPanel.this);
            }
        });

        view = content.findViewById(R.id.button_refresh);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMock(MUSDebugPanel.this);
            }
        });

        view = content.findViewById(R.id.button_event);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEventDialog(MUSDebugPanel.this);
            }
        });

        view = content.findViewById(R.id.button_log);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLogView();
            }
        });

        mockNameView = content.findViewById(R.id.button_mock_name);

        view = content.findViewById(R.id.button_round);
        // The round button uses this object's onTouch for both dragging and tap detection, not a
        // click listener.
        view.setOnTouchListener(this);

        // Debug mode is only enabled for dev / scan bundle paths
        try {
            // Example: a bundle URL with path "/muise_dev/index.js" enables debugging,
            // "/other/a.js" does not, and a parse failure is logged with debugging left off.
            Uri androidUrl = Uri.parse(bunlePath);
            String path = androidUrl.getPath();
            if (path != null && (path.startsWith("/muise_scan_dev") || path.startsWith("/muise_dev")
                    || path.startsWith("/muise_scan")))
                debugEnabled = true;
        } catch (Exception e) {
            Log.e("XSDebugger", "MUSDebugPanel path err", e);
        }

        if (!debugEnabled) {
            // Outside debug mode the host is told right away that no mock applies, and no panel is
            // shown.
            fallbackCallback.onMockDataReady(null);
            return;
        }
        loadMockList();
        showPanel();
    }

    /**
     * The static helpers take the panel explicitly so the anonymous button listeners can call
     * them; a tapped row index is passed to selectMock.
     */
    static void showMockDialog(MUSDebugPanel ths) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ths.activity);
        builder.setAdapter(new MockNameAdapter(ths), new MockClickListener(ths));
        builder.show();
    }

    static void refreshMock(MUSDebugPanel ths) {
        // The flag is set before loading so that whichever result follows, a selection or a
        // failure, goes to mockCallback.
        ths.mockRequested = true;
        if (ths.debugEnabled) {
            ths.loadMockList();
        } else {
            ths.mockCallback.onMockDataReady(null);
        }
    }

    /**
     * When shown, both the log container and the button panel are hidden; when hidden, showPanel
     * makes them visible again.
     */
    static void togglePanel(MUSDebugPanel ths) {
        boolean cachedPanelShown = ths.panelShown;
        if (cachedPanelShown) {
            if (cachedPanelShown) {
                ths.panelShown = false;
                ths.panelContainer.setVisibility(View.GONE);
                ths.buttonPanel.setVisibility(View.GONE);
            }
        } else {
            ths.showPanel();
        }
    }

    static void showEventDialog(MUSDebugPanel ths) {
        // The same array goes to both the adapter and the click listener, so a dialog row position
        // always names the string the listener switches on.
        final String[] events = new String[]{"appear", "disappear", "visibilitychange: hidden, true", "visibilitychange: hidden, false",
                "videoState: play", "videoState: stop",};
        AlertDialog.Builder builder = new AlertDialog.Builder(ths.activity);
        builder.setAdapter(new EventNameAdapter(ths, events), new EventNameClickListener(ths, events));
        builder.show();
    }

    /**
     * The first call adds a MUSLogView 290 dp tall at the bottom of panelContainer. The next call,
     * or the log view's close button, removes every child of panelContainer and drops the
     * reference.
     */
    private void toggleLogView() {
        if (logView == null) {
            logView = new MUSLogView(activity);
            logView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLogView();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    MUSResourcesUtil.dipToPx(activity, 290.0f));
            params.gravity = Gravity.BOTTOM;
            panelContainer.addView(logView, params);
        } else {
            panelContainer.removeAllViews();
            logView = null;
        }
    }

    /**
     * The lists are cleared so stale entries cannot be selected. The reason is logged only when
     * non-null, and null is then reported to the callback chosen by mockRequested, which is reset.
     */
    private void onMockFailed(String reason) {
        mockDataList.clear();
        mockNames.clear();
        if (reason != null) {
            MUSLog.e("[DEBUG]", StringPair.concatPair("Using mock data failed for error: ", reason));
        }
        if (mockRequested) {
            mockRequested = false;
            mockCallback.onMockDataReady(null);
        } else {
            fallbackCallback.onMockDataReady(null);
        }
    }



    /**
     * Resets the lists, the selection and the "[none]" label before the request, so nothing from
     * an earlier load stays selectable.
     */
    private void loadMockList() {
        mockDataList.clear();
        mockNames.clear();
        selectedMockData = null;
        mockNameView.setText("[none]");
        try {
            mockListUrl = Uri.parse(mockBaseUrl).buildUpon().path("/mock/mock_list.txt").build().toString();
            MUSRequest request = new MUSRequest();
            request.url = mockListUrl;
            IMUSHttpAdapter.HttpRequestListener http = new IMUSHttpAdapter.HttpRequestListener() {


            };
            MUSDKManager.getInstance().getHttpAdapter().sendRequest(request, http);
        } catch (Exception e) {
            // Any exception while building or sending the request is reported through onMockFailed
            // with the exception text appended to "exception: ".
            Log.e("XSDebugger", "MUSDebugPanel wlm url err", e);
            onMockFailed(ExceptionMessageAppender.appendExceptionMessage(e, new StringBuilder("exception: ")));
        }
    }

    final void selectMock(int index) {
        // An index beyond the loaded data, for example after a failed load emptied the lists, only
        // logs a warning and fires no callback.
        if (index >= mockDataList.size()) {
            MUSLog.w("[DEBUG]", "Invalid mock, please rescan");
            return;
        }
        selectedMockData = mockDataList.get(index);
        String mockName = mockNames.get(index);
        mockNameView.setText(mockName);
        MUSLog.i("[DEBUG]", "Using mock: " + mockName);
        if (mockRequested) {
            mockRequested = false;
            mockCallback.onMockDataReady(selectedMockData);
        } else {
            fallbackCallback.onMockDataReady(selectedMockData);
        }
    }

    /**
     * Idempotent: repeated calls while shown return without touching the views.
     */
    public void showPanel() {
        if (panelShown) {
            return;
        }
        panelShown = true;
        panelContainer.setVisibility(View.VISIBLE);
        buttonPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The parent's size bounds the drag so the button stays fully inside it.
        int fatherHeight = ((View) v.getParent()).getHeight();
        int fatherWidth = ((View) v.getParent()).getWidth();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas use raw screen coordinates and are measured from the previous event, e.g.
                // left 100 plus a 30 px move right gives dragLeft 130, before clamping to
                // 0..parentWidth-width.
                int disY = (int) (event.getRawY() - lastTouchY);

                int disX = (int) (event.getRawX() - lastTouchX);

                int dragTop = v.getTop() + disY;

                int dragLeft = v.getLeft() + disX;

                // Keep the dragged button inside its parent
                if (dragTop <= 0) {
                    dragTop = 0;
                }
                if (dragTop >= fatherHeight - v.getHeight()) {
                    dragTop = fatherHeight - v.getHeight();
                }
                if (dragLeft <= 0) {
                    dragLeft = 0;
                }
                if (dragLeft >= fatherWidth - v.getWidth()) {
                    dragLeft = fatherWidth - v.getWidth();
                }

                // layout moves the view immediately, and the margins written on ACTION_UP keep it
                // there when the parent lays out again.
                v.layout(dragLeft, dragTop, dragLeft + v.getWidth(), dragTop + v.getHeight());

                // The last touch point is updated after every move so the next delta is
                // incremental, not measured from the initial press.
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                int left = v.getLeft();
                int top = v.getTop();


                // The bottom margin is the gap below the button, e.g. parent height 1000, top 700
                // and height 100 give 200.
                int bottom = fatherHeight - (top + v.getHeight());

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();

                params.setMargins(left, 0, 0, bottom);


                break;
            default:
                break;
        }
        // Every event also goes to the gesture detector so a tap toggles the panel. Returning true
        // consumes the event, so the view's own touch handling never runs.
        gestureDetector.onTouchEvent(event);
        return true;
    }

}
