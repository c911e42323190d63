/*
 * Final refusal screen of the privacy dialog: a Stage that PrivacyStageCenter builds at index 2
 * through the nested builder. It keeps PrivacyDenialStage1's construction and overrides only the
 * title, content and denial-button hooks and the two outcomes. Denying here ends the whole flow
 * through center.finishDenied(). Approving does not finish; it sends the center back to stage 0,
 * where acceptance happens.
 */
package com.taobao.trip.launcher.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class PrivacyDenialStage2 extends PrivacyDenialStage1 {
    /**
     * Static dispatch target read at the start of each method here: when InstrumentAPI.support
     * accepts it for that method's key, the call is handed to surgeon$dispatch and the local body
     * is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Constructor used by the builder; the center passed here is what onDenial and onApproval
     * later call through the inherited center field.
     */
    public PrivacyDenialStage2(@NonNull Context context,
                               PrivacyStageCenter center) {
        super(context, center);
    }

    public PrivacyDenialStage2(@NonNull Context context) {
        super(context);
    }

    public PrivacyDenialStage2(@NonNull Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivacyDenialStage2(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setTitle(TextView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view});
            return;
        }
        view.setText("亲，要不再想想");
    }

    @Override
    protected void setContent(TextView view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, view});
            return;
        }
        // GONE removes the content view from layout instead of leaving it blank, so this stage
        // shows only its title and buttons.
        view.setVisibility(View.GONE);
    }

    @Override
    protected void setDenialText(Button button) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, button});
            return;
        }
        // The denial button is relabelled because pressing it here ends the flow instead of moving
        // on to another stage.
        button.setText("退出应用");
    }

    @Override
    public void onDenial() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Ends the dialog as denied; the center dismisses and notifies its callback only if one
        // was set.
        center.finishDenied();
    }

    @Override
    public void onApproval() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        // Goes back to the tips stage; showStage lowers this stage and re-raises the cached stage
        // 0 instance instead of building a new one.
        center.showStage(0);
    }

    /**
     * Registered at index 2 of the center's builder table; build runs at most once per center
     * because showStage caches the stage it returns.
     */
    public static class PrivacyDenialStage2Builder extends StageBuilder {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public Stage build(Context context, PrivacyStageCenter center) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Stage) surgeon.surgeon$dispatch("1", new Object[]{this, context, center});
            }
            return new PrivacyDenialStage2(context, center);
        }
    }
}
