/*
 * Dialog that hosts a sequence of privacy stages and routes user actions to whichever stage is
 * current. Three builders are registered by index: 0 tips, 1 first denial, 2 second denial.
 * showStage lowers the current stage, builds and caches the target the first time, then raises it,
 * and onCreate starts at index 0. approve, deny and handleOther go to the current stage, which
 * switches stages or ends the flow through finishApproved or finishDenied; these dismiss and
 * notify the OnUserActionCallback only when one is set. Neither the back key nor an outside tap
 * closes the dialog.
 */
package com.taobao.trip.launcher.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PrivacyStageCenter extends Dialog {
    private static transient ISurgeon $surgeonFlag;

    private Context context;
    /**
     * Null until the first showStage; approve, deny and handleOther dereference it, so they need
     * onCreate to have run first.
     */
    private Stage currentStage;
    /**
     * Cache of built stages keyed by index, so a revisited stage keeps its instance and state; 3
     * is only the initial capacity.
     */
    private SparseArray<Stage> stages;
    private SparseArray<StageBuilder> builders;
    private OnUserActionCallback callback;

    PrivacyStageCenter(Context context) {
        super(context);
        this.context = context;
        stages = new SparseArray<>(3);
        builders = new SparseArray<>(3);
        // Array order sets each builder's index: tips 0, first denial 1, second denial 2, which
        // matches the showStage(0) calls here and in PrivacyDenialStage2.
        StageBuilder[] builderArray = new StageBuilder[] {new PrivacyTipsStage.PrivacyTipsStageBuilder(),
                new PrivacyDenialStage1.PrivacyDeinalStage1Builder(), new PrivacyDenialStage2.PrivacyDenialStage2Builder()};
        for (int i = 0; i < builderArray.length; i++) {
            builders.put(i, builderArray[i]);
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, dialog, keyCode, event});
                }
                //屏蔽返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key so the dialog cannot be dismissed with
                    // it; other keys return false and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    void approve() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        currentStage.onApproval();
    }

    void finishApproved() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (callback != null) {
            // Dismisses before notifying, so the callback runs with the dialog already closing;
            // the later approve in the helper releases the waiting latch.
            dismiss();
            callback.onApproved();
        }
    }

    void deny() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        currentStage.onDenial();
    }

    void finishDenied() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        if (callback != null) {
            dismiss();
            callback.onDenied();
        }
    }

    void handleOther() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        currentStage.onOther();
    }

    public void setCallback(@NonNull OnUserActionCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    /**
     * 通过index切换Stage，未创建时先创建并缓存
     */
    void showStage(int stagePositionIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, stagePositionIndex});
            return;
        }

        // The outgoing stage is lowered before the switch. Example: from stage 2, showStage(0)
        // calls stage2.onFall, finds index 0 cached and calls its onRise.
        if (currentStage != null) {
            currentStage.onFall();
        }

        if (stages.get(stagePositionIndex) != null) {
            currentStage = stages.get(stagePositionIndex);
        } else {
            // Only indexes 0 to 2 have builders; any other index gets null from builders.get and
            // the build call throws.
            Stage stage = builders.get(stagePositionIndex).build(context, this);
            stages.put(stagePositionIndex, stage);
            currentStage = stage;
        }

        currentStage.onRise();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Zero decor padding, full-width and wrap-content layout, and a transparent background let
        // the stage's own views set the dialog's visible shape.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        setCanceledOnTouchOutside(false);
        // 默认展示第一个Stage
        ISurgeon showSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(showSurgeon, "2")) {
            showSurgeon.surgeon$dispatch("2", new Object[]{this});
        } else {
            showStage(0);
        }
    }

    /**
     * Receives only the final outcome; moves between stages inside the dialog are not reported.
     */
    public interface OnUserActionCallback {
        void onDenied();
        void onApproved();
    }
}
