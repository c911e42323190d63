/*
 * Confirmation page shown before splits are downloaded. After the base class's onCreate it either
 * finishes at once or shows a layout with the download size in MB and two buttons. The buttons
 * call confirmInstall or cancelInstall from the base class, and together they fire at most once
 * through the shared clickHandled flag. Each callback first offers the call to the $surgeonFlag
 * hook under key "1".
 */
package mivevan.android.appbundle.installer;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.appbundle.core.ObtainUserConfirmationDialog;
import mivevan.android.appbundle.core.common.SplitLog;

import java.text.DecimalFormat;

final public class SampleObtainUserConfirmationDialog extends ObtainUserConfirmationDialog {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by whichever button is tapped first; it is never reset inside this class.
     */
    private boolean clickHandled;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);

        // When shouldFinish() is true the page closes before any layout is set, so no prompt is shown.
        if (shouldFinish()) {
            finish();
            return;
        }

        SplitLog.b("SampleObtainUserConfirmationDialog", "Downloading splits %s need user to confirm." + getModuleNames().toString());

        setContentView(R.layout.activity_sample_obtain_user_confirmation);
        // A transparent window, full width and wrapped height, gives a dialog-like page over the
        // previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap outside the page doesn't close it, so the user has to choose confirm or cancel.
        setFinishOnTouchOutside(false);

        // Bytes are divided as floats by 1048576 and formatted with "#.00". Example: 5,767,168
        // bytes gives 5.5, shown as "5.50"; 524,288 bytes gives 0.5, shown as ".50", because "#"
        // drops the leading zero.
        String format = new DecimalFormat("#.00").format(getTotalBytesNeeded() / (1024f * 1024f));

        TextView tv = (TextView) findViewById(R.id.sample_user_conformation_tv);
        // The formatted size fills the placeholder in sample_prompt_desc.
        tv.setText(String.format(getString(R.string.sample_prompt_desc), format));

        findViewById(R.id.sample_user_confirm).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    // clickHandled is shared by both buttons, so only the first tap on either one
                    // reaches confirmInstall() or cancelInstall(). Later taps are ignored.
                    if (clickHandled) {
                        return;
                    }
                    clickHandled = true;
                    confirmInstall();
                }
            }
        });
        // This button uses the same clickHandled flag as confirm, so a cancel after a confirm, or
        // a confirm after a cancel, does nothing.
        findViewById(R.id.sample_user_cancel).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, v});
                } else {
                    if (clickHandled) {
                        return;
                    }
                    clickHandled = true;
                    cancelInstall();
                }
            }
        });
    }
}
