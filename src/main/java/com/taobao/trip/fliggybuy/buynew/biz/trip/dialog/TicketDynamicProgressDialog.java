/*
 * Shows a dialog that reveals a list of text sections one at a time and tells a listener when all
 * of them have been shown. Each section slides in and then pops a check icon. show() builds the
 * section views from a JSON array through initView() on the first call and starts playback with
 * showNextSec(). When a section's animation ends, it calls advance(). advance() waits 600 ms on a
 * Timer, then posts message 18 to AnimateHandler, whose handleMessage calls showNextSec() for the
 * next index; the shared index field drives this loop, and dismiss() stops the timer and any
 * pending messages. Most methods first offer the call to the surgeon dispatcher and skip their own
 * body when it is taken.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixButton;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.trip.commonui.widget.BaseLoadingView;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.FBasicRichTextView;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the window, the playback state and the listeners. The window itself is the nested
 * TicketDynamicDialogView, which show() creates and dismiss() drops.
 */
public class TicketDynamicProgressDialog {
    // 热修复分发入口
    private static transient ISurgeon $surgeonFlag;

    /**
     * Null until the first show() and again after dismiss(). show() uses null to decide whether to
     * inflate the layout and build sections.
     */
    TicketDynamicDialogView dialog; //弹窗

    private Context context; //上下文

    OnAnimPlayDoneListener listener; //动画播放完成监听器

    /**
     * Position of the next section to play. showNextSec() increments it as soon as a section
     * starts, so while that section animates it already points past it; show() resets it to 0.
     */
    private int index = 0; //默认从头开始，记录集合坐标，

    /**
     * Created lazily in advance() and cancelled in dismiss(). Its tasks run on the timer's own
     * thread, so they only post to handler.
     */
    private Timer timer; //定时器

    private TimerTask timerTask; //定时任务

    private View footer; //底部区域

    private LinearLayout confirmButtons;//确定（取消）按钮区域

    private ZenvelixButton sureButton; //确定按钮
    private ZenvelixButton cancelButton; //取消按钮

    /**
     * Created lazily in advance() on the thread that runs it. That thread is where message 18 is
     * handled and showNextSec() runs.
     */
    AnimateHandler handler;

    /**
     * Built by initView(), with one entry per text line shown, in the order the lines were added
     * to the content layout.
     */
    private List<AnimSecView> secViews;//动画出现集合

    public TicketDynamicProgressDialog(Context context) {
        this.context = context;
    }


    /**
     * Stops the playback loop before closing the window. Cancelling the timer drops a pending 600
     * ms pause, and removing message 18 drops one already posted, so no section tries to play into
     * a closed window. With an Activity context, the window is only dismissed while that Activity
     * is neither finishing nor destroyed.
     */
    public void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (null == dialog) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        if (handler != null) {
            handler.removeMessages(18);
        }
        if (dialog.isShowing()) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    dismissDialog(dialog);
                }
            } else {
                dismissDialog(dialog);
            }
        }
        // Cleared even when the window was not dismissed, so the next show() inflates the layout
        // and builds new sections.
        dialog = null;
    }

    public void setOnAnimPlayDoneListener(OnAnimPlayDoneListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, listener});
            return;
        }
        this.listener = listener;
    }


    /**
     * Swaps the footer for the confirm/cancel row. It only changes visibility and does not touch
     * playback or whether the dialog can be cancelled.
     */
    public void showConfirmButtons() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
        if (confirmButtons != null) {
            confirmButtons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pops the check icon: both axes go through 0.1, 0.7, 1.2 and 1.0 over 200 ms, overshooting to
     * 1.2 before settling at full size. It is static and takes the owner as a parameter, because
     * it is called from the slide-in listener.
     */
    static void animateSecIn(TicketDynamicProgressDialog dialog, View view, boolean pauseAfter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{dialog, view, pauseAfter});
            return;
        }
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.7f,
                1.2f, 1.0f);
        objectAnimator1.setDuration(200L);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.7f,
                1.2f, 1.0f);
        objectAnimator2.setDuration(200L);
        set.playTogether(objectAnimator1, objectAnimator2);
        set.setInterpolator(new DecelerateInterpolator());
        // When the pop ends, CheckIconPopListener calls advance() with this section's pause flag,
        // which continues the chain.
        set.addListener(new CheckIconPopListener(dialog, pauseAfter));
        set.start();
    }

    public class AnimateHandler extends Handler {
        private static transient ISurgeon $surgeonFlag;
        private TicketDynamicProgressDialog owner;

        public AnimateHandler(TicketDynamicProgressDialog owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, msg});
                return;
            }
            super.handleMessage(msg);
            // Only message code 18 moves playback on. The same code is used by advance(),
            // PauseTimerTask and dismiss().
            if (msg.what == 18) {
                owner.showNextSec();
            }
        }
    }

    /**
     * 重置，打开界面的时候先重置
     */
    private void resetSecViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            surgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        // INVISIBLE rather than GONE keeps each section's space in the layout, so revealing one
        // section does not shift the others.
        for (AnimSecView secView : secViews) {
            secView.view.setVisibility(View.INVISIBLE);
            if (null != secView.checkView) {
                secView.checkView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 播放
     * @param pauseAfter 是否停顿
     * @param immediate 立即执行
     */
    final void advance(boolean pauseAfter, boolean immediate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, pauseAfter, immediate});
            return;
        }
        if (pauseAfter) {
            ISurgeon timerSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(timerSurgeon, "12")) {
                timerSurgeon.surgeon$dispatch("12", new Object[]{this, 18, 600});
            } else {
                if (timer == null) {
                    timer = new Timer();
                }
                if (handler == null) {
                    handler = new AnimateHandler(this);
                }
                // Keeps only one pause pending: a new pause replaces the old task instead of
                // queuing two advances.
                if (timerTask != null) {
                    timerTask.cancel();
                }
                timerTask = new PauseTimerTask(this, 18);
                // The task fires on the timer thread and posts message 18 to handler, which then
                // calls showNextSec().
                timer.schedule(timerTask, 600L);
            }
        } else if (immediate) {
            Handler nextHandler;
            ISurgeon handlerSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(handlerSurgeon, "13")) {
                nextHandler = (AnimateHandler) handlerSurgeon.surgeon$dispatch("13", new Object[]{this});
            } else {
                if (handler == null) {
                    handler = new AnimateHandler(this);
                }
                nextHandler = handler;
            }
            nextHandler.obtainMessage(18).sendToTarget();
        } else {
            showNextSec();
        }

        // Example with 3 sections: after the third starts, index is 3. When its check pop ends,
        // advance() schedules one more pause (which later finds nothing to play), then sees 3 >=
        // 3, makes the dialog cancelable and calls onAnimPlayDone(true).
        if (index >= secViews.size()) {
            ISurgeon doneSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(doneSurgeon, "10")) {
                doneSurgeon.surgeon$dispatch("10", new Object[]{this});
            } else if (index >= secViews.size()) {
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
                if (listener != null) {
                    listener.onAnimPlayDone(true);
                }
            }
        }
    }

    /**
     * 展示下节
     */
    private void showNextSec() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // With an empty section list this returns at once; show() then calls advance() itself so
        // the dialog becomes cancelable and the listener is called.
        if (index >= secViews.size()) {
            return;
        }

        AnimSecView secView = secViews.get(index);
        // A section without animation is made visible at once and handed to advance() with
        // immediate set. The next section then follows after the pause or on a later handler
        // message, not by direct recursion.
        if (!secView.animate) {
            secView.view.setVisibility(View.VISIBLE);
            advance(secView.pauseAfter, true);
        } else {
            pushSecIn(secView.view, secView.checkView, secView.pauseAfter);
        }
        // For animated sections, the callbacks that reach advance() run later, by which time index
        // already counts this section.
        index++;
    }

    /**
     * 动画进入每一段文字
     *
     * @param view 文字所在的布局
     * @param checkView check icon所在的view
     * @param pauseAfter 是否停顿
     */
    private void pushSecIn(final View view, final View checkView, final boolean pauseAfter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view, checkView, pauseAfter});
            return;
        }
        view.setVisibility(View.VISIBLE);

        Animation itemAnimation = AnimationUtils
                .loadAnimation(context, R.anim.fliggybuy_push_from_bottom); //动画
        // The duration is forced to 200 ms whatever the resource says, matching the length of the
        // check pop.
        itemAnimation.setDuration(200);
        // When the slide ends, the listener pops checkView, or calls advance() directly when there
        // is no check view.
        itemAnimation.setAnimationListener(new SectionSlideInListener(this, checkView, pauseAfter));
        view.startAnimation(itemAnimation);
    }

    /**展示弹窗 */
    public void show(JSONArray array) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, array});
            return;
        }

        if (dialog == null) {

            View view = LayoutInflater.from(context).inflate(R.layout.zenvelix_buy_ticket_fillorder_confirm_contain, null);

            initView(view, array);

            dialog = new TicketDynamicDialogView(context, view);
            dialog.setCanceledOnTouchOutside(false); //设置点击窗口外不消失
        } else {
            resetSecViews();
        }

        // While sections play, the back key cannot close the dialog. advance() turns this back on
        // after the last section.
        dialog.setCancelable(false);
        dialog.show();
        index = 0; //坐标
        // An empty list goes to advance(false, false), for example when no entry has a non-empty
        // richValue or value. advance() calls showNextSec(), which finds nothing to play, and then
        // reports completion.
        if (secViews.isEmpty()) {
            advance(false, false);
        } else {
            showNextSec();
        }
    }

    /**
     * Wires the buttons first and then fills the content layout. The two halves are offered to the
     * dispatcher separately, under keys 15 and 14, so when key 15 is taken the content is still
     * built here.
     */
    private void initView(View parentView, JSONArray array) {
        ISurgeon buttonSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(buttonSurgeon, "15")) {
            buttonSurgeon.surgeon$dispatch("15", new Object[]{this, parentView});
        } else {
            footer = parentView.findViewById(R.id.sec_footer); //展示区域

            confirmButtons = (LinearLayout) parentView.findViewById(R.id.dialog_confirm_button); //按钮操作区域

            cancelButton = (ZenvelixButton) parentView.findViewById(R.id.dialog_confirm_button_cancel);//取消

            sureButton = (ZenvelixButton) parentView.findViewById(R.id.dialog_confirm_button_sure);//确定

            cancelButton.setOnClickListener(new CancelClickListener(this));

            sureButton.setOnClickListener(new SureClickListener(this));
        }

        ISurgeon contentSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(contentSurgeon, "14")) {
            contentSurgeon.surgeon$dispatch("14", new Object[]{this, parentView, array});
            return;
        }
        LinearLayout contentLayout = (LinearLayout) parentView.findViewById(R.id.zenvelix_buy_ticket_fillorder_confirm_content);//内部每个小段落

        final BaseLoadingView loadingView = (BaseLoadingView) parentView.findViewById(R.id.loading_progress); //加载框

        loadingView.setLoadingMode(BaseLoadingView.LoadingMode.SMALL); //默认小图标

        secViews = new ArrayList<>();


        // Each entry becomes sections in one of two ways. A non-empty richValue array gives one
        // rich-text section; otherwise a non-empty value array gives one plain-text section per
        // string. Example: [{richValue:[r]}, {value:["a","b"]}, {}] gives 3 sections, and the
        // empty object is skipped.
        for (int i = 0; i < array.size(); i++) {

            JSONObject jsonObject = array.getJSONObject(i);
            if (jsonObject != null && jsonObject.containsKey("richValue") && jsonObject.getJSONArray("richValue") != null
                    && jsonObject.getJSONArray("richValue").size() > 0) {
                // A failure while inflating or binding rich text is logged, and only that entry is
                // skipped; the loop moves on to the next entry.
                try {
                    JSONArray richJson = jsonObject.getJSONArray("richValue");
                    View view = LayoutInflater.from(context).inflate(R.layout.zenvelix_buy_ticket_fillorder_confirm_item, null);
                    View sectionLayout = view.findViewById(R.id.zenvelix_buy_ticket_sec_layout);
                    View section_check = view.findViewById(R.id.zenvelix_buy_ticket_ic_check);
                    FBasicRichTextView tvInfo = (FBasicRichTextView) view.findViewById(R.id.zenvelix_buy_ticket_rich_txt);
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setDataList(richJson);
                    contentLayout.addView(view);
                    // Both kinds of entry register their section as animated with a pause after
                    // it. So every section built here slides in, pops its check and then waits 600
                    // ms.
                    secViews.add(new AnimSecView(sectionLayout, section_check, true, true));
                } catch (Throwable e) {
                    UniApi.c().e("initOrderConfirm", e);
                }
            } else if (jsonObject != null && jsonObject.containsKey("value") && jsonObject.getJSONArray("value") != null
                    && jsonObject.getJSONArray("value").size() > 0) {
                JSONArray values = jsonObject.getJSONArray("value");

                for (int j = 0; j < values.size(); j++) {
                    String string = values.getString(j);

                    View view = LayoutInflater.from(context).inflate(R.layout.zenvelix_buy_ticket_fillorder_confirm_item, null);
                    View sectionLayout = view.findViewById(R.id.zenvelix_buy_ticket_sec_layout);
                    View section_check = view.findViewById(R.id.zenvelix_buy_ticket_ic_check);
                    TextView tvInfo = (TextView) view.findViewById(R.id.zenvelix_buy_ticket_txt);
                    tvInfo.setText(string);
                    tvInfo.setVisibility(View.VISIBLE);

                    contentLayout.addView(view);
                    secViews.add(new AnimSecView(sectionLayout, section_check, true, true));
                }
            }
        }

        // New sections start hidden, so that showNextSec() can reveal them one by one.
        resetSecViews();
    }

    private void dismissDialog(Dialog dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, dialog});
            return;
        }

        // Exceptions from Dialog.dismiss() are caught and printed, so a failure while closing does
        // not reach the caller.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with true once every section has been started, and with false when the confirm button
     * is tapped.
     */
    public interface OnAnimPlayDoneListener {
        void onAnimPlayDone(boolean isSuccess);
    }

    /**
     * The window for the inflated container. It uses the CustDialog style and sets its content in
     * onCreate.
     */
    public static class TicketDynamicDialogView extends Dialog {
        private static transient ISurgeon $surgeonFlag;
        private View contentView;

        public TicketDynamicDialogView(Context context, View contentView) {
            super(context, R.style.CustDialog);
            this.contentView = contentView;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
                return;
            }
            super.onCreate(savedInstanceState);
            setContentView(contentView);
            // The window spans the full width, and its height follows the sections shown.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One playable section. With animate set, view slides in and checkView pops after it;
     * otherwise view is shown instantly. pauseAfter adds the 600 ms wait before the next section.
     */
    private static class AnimSecView {
        // 文字内容显示区域
        private View view;
        // 带checkbox的展示区域
        private View checkView;
        //是否显示动画
        private boolean animate;
        //是否暂停
        private boolean pauseAfter;

        public AnimSecView(View view, View checkView, boolean animate, boolean pauseAfter) {
            this.view = view;
            this.checkView = checkView;
            this.animate = animate;
            this.pauseAfter = pauseAfter;
        }
    }


    /**
     * Links the end of the slide-in to the check-icon pop; flag carries the section's pauseAfter.
     */
    private static class SectionSlideInListener implements Animation.AnimationListener {
        private static transient ISurgeon $surgeonFlag;
        final TicketDynamicProgressDialog dialog;
        final View view;
        final boolean flag;

        SectionSlideInListener(TicketDynamicProgressDialog dialog, View view, boolean flag) {
            this.dialog = dialog;
            this.view = view;
            this.flag = flag;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
                return;
            }
            if (view != null) {
                TicketDynamicProgressDialog.animateSecIn(dialog, view, flag);
            } else {
                dialog.advance(flag, false);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                return;
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                return;
            }
        }
    }

    /**
     * Ends a section's sequence: when the pop finishes, it calls advance() with the section's
     * pause flag.
     */
    private static class CheckIconPopListener implements Animator.AnimatorListener {
        private static transient ISurgeon $surgeonFlag;
        final TicketDynamicProgressDialog dialog;
        final boolean flag;

        CheckIconPopListener(TicketDynamicProgressDialog dialog, boolean flag) {
            this.dialog = dialog;
            this.flag = flag;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, animator});
                return;
            }
            dialog.advance(flag, false);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, animator});
                return;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animator});
                return;
            }
        }

        @Override
        public void onAnimationStart(Animator animator) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animator});
                return;
            }
        }
    }

    /**
     * Runs on the Timer's thread after the pause and only posts what to the handler. showNextSec()
     * and all view changes therefore happen on the handler's thread.
     */
    private static class PauseTimerTask extends TimerTask {
        private static transient ISurgeon $surgeonFlag;
        final TicketDynamicProgressDialog dialog;
        final int what;

        PauseTimerTask(TicketDynamicProgressDialog dialog, int what) {
            this.dialog = dialog;
            this.what = what;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // handler is created in advance() before this task is scheduled.
            dialog.handler.obtainMessage(what).sendToTarget();
        }
    }

    /**
     * Cancel closes the window through the Dialog itself rather than through the wrapper's
     * dismiss().
     */
    private static class CancelClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final TicketDynamicProgressDialog dialog;

        CancelClickListener(TicketDynamicProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            if (dialog.dialog != null) {
                dialog.dialog.dismiss();
            }
        }
    }

    private static class SureClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        final TicketDynamicProgressDialog dialog;

        SureClickListener(TicketDynamicProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            // Confirm reports through the same listener as playback. It passes false, which tells
            // it apart from the true sent when playback ends.
            if (dialog.listener != null) {
                dialog.listener.onAnimPlayDone(false);
            }
        }
    }
}
