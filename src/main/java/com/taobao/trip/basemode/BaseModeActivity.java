/*
 * A reduced screen shown while a stored base-mode flag is set: a two-column grid of cards filled
 * by BaseModePageController. A tap on the title, the start button or any card opens a privacy
 * dialog. Agreeing clears the flag, records through InitRequestPrivacyApprovalWork that no further
 * privacy request is needed, and starts RestartActivity with the saved launch extras. cardList is
 * shared by reference with the adapter and the controller; the controller fills it and calls
 * onChanged, which refreshes the grid on the UI thread. Pressing back, and onDestroy, end the
 * process.
 */
package com.taobao.trip.basemode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.basemode.view.BaseModeAdapter;
import com.taobao.trip.basemode.view.BaseModePrivacyDialog;
import com.taobao.trip.launcher.privacy.InitRequestPrivacyApprovalWork;

import mivevan.android.context.StaticContext;

import java.util.ArrayList;
import java.util.List;

public class BaseModeActivity extends Activity implements BaseModePageController.DataSetChangedListener {
    /**
     * Each method copies this static hook to a local; when InstrumentAPI supports the method's
     * key, the call goes to surgeon$dispatch and the body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Bound to the main looper, so every runnable posted here, including the dialog and exit
     * runnables, runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    RecyclerView recyclerView;
    TextView loadingTextView;
    private BaseModeAdapter adapter;
    /**
     * The same list instance goes to the adapter and the controller, so only its contents may
     * change; replacing the field would detach them.
     */
    private final List<BaseModeCardModel> cardList = new ArrayList<>();
    private BaseModePageController pageController;
    /**
     * Launch extras, later forwarded to RestartActivity on agreement; null when the intent carried
     * none.
     */
    Bundle extras;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Log.w("BaseMode_TAG", "onCreate: BaseModeActivity " + hashCode());
        // Outside base mode the activity returns without a layout, so the views, adapter and
        // controller stay null.
        if (!BaseModeHelper.isBaseMode(this)) {
            return;
        }
        // Read before the layout is set; if null, startRestartActivity simply skips putExtras.
        extras = getIntent().getExtras();
        setContentView(R.layout.activity_base_mode);
        getApplication();
        handler = new Handler(Looper.getMainLooper());
        findViewById(R.id.top_title).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                showPrivacyDialog(BaseModeActivity.this, BaseModeActivity.this);
            }
        });
        findViewById(R.id.btn_start_launcher).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                showPrivacyDialog(BaseModeActivity.this, BaseModeActivity.this);
            }
        });
        loadingTextView = (TextView) findViewById(R.id.loading_text_view);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list_container);
        // Span count 2 gives two cards per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseModeAdapter(cardList, this);
        recyclerView.setAdapter(adapter);
        this.adapter.setItemClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                showPrivacyDialog(BaseModeActivity.this, BaseModeActivity.this);
            }
        });
        // The controller gets the same list and adapter; registering this activity as its listener
        // is what makes onChanged fire.
        pageController = new BaseModePageController(this, cardList, adapter);
        pageController.setDataSetChangedListener(this);
        // The first fetch waits 1000 ms on the main handler; the null check keeps the runnable
        // harmless if the controller is absent when it runs.
        handler.postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if (pageController != null) {
                    pageController.fetchData();
                }
            }
        }, 1000);

    }

    /**
     * Posting defers the dialog to a later main-thread message rather than showing it inside the
     * click; every caller passes the activity as both arguments.
     */
    static void showPrivacyDialog(final BaseModeActivity activity, final Context context) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{activity, context});
            return;
        }
        activity.handler.post(new PrivacyDialogRunnable(activity, context));
    }

    /**
     * Kills matching processes one by one; any exception, including one from a null process list,
     * is swallowed, so the exit sequence continues.
     */
    static void killOtherProcesses(BaseModeActivity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{activity});
            return;
        }
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo aInfoList : infoList) {
                // Targets processes whose name contains the package prefix but not ":basemode", so
                // a process with that suffix is left running.
                if (aInfoList.processName.contains("com.taobao.trip") && !aInfoList.processName.contains(":basemode")) {
                    Process.killProcess(aInfoList.pid);
                    Log.e("BaseMode_TAG", "forceFinishOtherProcess: " + aInfoList.processName);
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Order matters. setBaseMode commits the cleared flag synchronously, so the restarted flow
     * already reads false. Approval is recorded next, and only then does the restart begin. The
     * last two steps use StaticContext.context() rather than this activity.
     */
    public void onPrivacyAgreed() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        BaseModeHelper.setBaseMode(BaseModeActivity.this, false);
        InitRequestPrivacyApprovalWork.setNoMoreNeedPrivacyRequest(StaticContext.context());
        BaseModeHelper.startRestartActivity(StaticContext.context(), extras);
    }

    @Override
    public void onChanged() {
        // May be called off the UI thread, so all view work is posted with runOnUiThread.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        runOnUiThread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void run() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // adapter is null when onCreate returned early outside base mode; without this
                // guard the view fields below would throw.
                if (adapter == null) {
                    return;
                }
                // The end-of-list text replaces the loading text, and the grid, if hidden, becomes
                // visible before the full refresh.
                loadingTextView.setText("没有更多了...");
                recyclerView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                Log.d("BaseMode_TAG", "onChanged: " + cardList.size());
            }
        });
    }


    @Override
    protected void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onDestroy();
        // The process ends right after the activity is destroyed, so nothing runs after onDestroy.
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this, keyCode, event});
        }
        // Back is always consumed: the task moves to the background, and after 1000 ms
        // ExitAppRunnable finishes the activity and ends the processes. Key "6" replaces only this
        // exit sequence, and true is still returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ISurgeon exitSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(exitSurgeon, "6")) {
                exitSurgeon.surgeon$dispatch("6", new Object[]{this});
            } else {
                moveTaskToBack(true);
                handler.postDelayed(new ExitAppRunnable(this), 1000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // Later launches replace the stored extras, so the most recent intent's extras are the
        // ones forwarded, possibly null.
        extras = intent.getExtras();
    }

    /**
     * Exit steps in order: finish the activity unless already finishing, kill the other matching
     * processes, kill this process, then call System.exit(0) in case execution continues; any
     * throwable is only logged.
     */
    private static class ExitAppRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final BaseModeActivity activity;


        ExitAppRunnable(BaseModeActivity baseModeActivity) {
            this.activity = baseModeActivity;
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                Log.e("BaseMode_TAG", "exitApp");
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                BaseModeActivity.killOtherProcesses(activity);
                Process.killProcess(Process.myPid());
                System.exit(0);
            } catch (Throwable e) {
                Log.e("BaseMode_TAG", "killProcess", e);
            }
        }
    }

    /**
     * Shows the privacy dialog for the stored activity; unlike the other hooks, this one tests for
     * null before calling InstrumentAPI.support.
     */
    private static class PrivacyDialogRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        final BaseModeActivity activity;
        final Context context;


        PrivacyDialogRunnable(BaseModeActivity baseModeActivity, Context context) {
            this.activity = baseModeActivity;
            this.context = context;
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
                new BaseModePrivacyDialog(this.context, new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View view) {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (iSurgeon == null || !InstrumentAPI.support(iSurgeon, "1")) {
                            // When the dialog invokes this listener, the agreement flow runs on
                            // the activity captured when the runnable was created.
                            PrivacyDialogRunnable.this.activity.onPrivacyAgreed();
                        } else {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                        }
                    }
                }).show();
            } else {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
            }
        }
    }
}
