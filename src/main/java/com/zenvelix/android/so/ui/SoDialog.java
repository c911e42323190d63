/*
 * Builds and drives a custom modal dialog with a title, subtitle, body text, two buttons and a
 * progress line that starts hidden. The views come from an inflated layout and are kept in fields
 * so the public setters can change them later. The constructor does all view setup. Callers then
 * set texts and listeners and call show; they may switch the dialog into a progress state with
 * startDownload, feed percentages through publishProgress, and finally call dismiss. Every public
 * method except the constructor first checks InstrumentAPI.support with its own key string, and
 * when that returns true it hands the instance and arguments to surgeon$dispatch instead of
 * running its body.
 */
package com.zenvelix.android.so.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import support.WindowStyler;

public class SoDialog {

    private static transient ISurgeon $surgeonFlag;

    public SoDialog(Activity activity) {
        // Theme id 0 lets Dialog fall back to the default dialog theme of the activity.
        dialog = new Dialog(activity, 0);
        WindowStyler.applyStyle(0, dialog.getWindow());
        // requestFeature must run before setContentView below, because a window that already has
        // content throws when a feature is requested.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the layout parameters of the layout's root are not applied;
        // the lookups below expect every id to exist in that layout.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(activity.getApplicationContext())
                .inflate(R.layout.zenvelix_so_dialog_alert, null);
        cardView = rootView.findViewById(R.id.zenvelix_so_card_view);
        titleView = rootView.findViewById(R.id.zenvelix_so_title);
        subTitleView = rootView.findViewById(R.id.zenvelix_so_sub_title);
        bodyView = rootView.findViewById(R.id.zenvelix_so_body);
        positiveButton = rootView.findViewById(R.id.zenvelix_so_position);
        negativeButton = rootView.findViewById(R.id.zenvelix_so_negative);
        LinearLayout buttonsPanel = rootView.findViewById(R.id.zenvelix_so_buttons_panel);

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = metrics.density;

        // Sizes are given in dp and scaled by density, so at density 2.0 the corner radius is 16
        // px and the elevation 20 px; compat padding reserves room for the shadow inside the
        // card's bounds.
        cardView.setRadius(8 * density);
        cardView.setElevation(density * 10);
        cardView.setUseCompatPadding(true);
        cardView.setCardBackgroundColor(0xffffffff);

        FrameLayout body = rootView.findViewById(R.id.zenvelix_so_body_container);
        // The progress line is created in code and added to the body container rather than taken
        // from the layout; it starts GONE, so it takes no space until startDownload shows it.
        LVLineText line = new LVLineText(body.getContext());
        // The height of 30 dp becomes 90 px at density 3.0.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (density * 30));
        // The int casts truncate, so at density 1.5 the top margin is 12 px and each side margin
        // is 24 px.
        params.topMargin = (int) (density * 8);
        params.leftMargin = params.rightMargin = (int) (density * 16);
        params.gravity = Gravity.CENTER;
        body.addView(line, params);
        line.setVisibility(View.GONE);
        line.setViewColor(Color.rgb(196,196,196));
        line.setTextColor(Color.rgb(255,69,0));
        progressView = line;

        dialog.setContentView(rootView);
        // Touches outside the card do not close the dialog, but a back press still cancels it
        // because cancelable keeps its default; that is when the listener from setOnCancelListener
        // fires.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Assigned once in the constructor; the setters use these fields without null checks.
     */
    private CardView cardView;
    private TextView titleView;
    private TextView subTitleView;
    private TextView bodyView;
    private LVLineText progressView;
    private Button positiveButton;
    private Button negativeButton;

    /**
     * show, dismiss and setOnCancelListener check this for null before use, unlike the view
     * setters.
     */
    private Dialog dialog;

    public void publishProgress(int percentage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, percentage});
            return;
        }
        // Only forwards the value; the line stays hidden, so the update is unseen, until
        // startDownload has run.
        progressView.setValue(percentage);
    }

    public void setBody(String body) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, body});
            return;
        }
        // A null body shows as empty text, because TextView treats null as an empty string.
        bodyView.setText(body);
    }

    public void setNegativeButtonText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, text});
            return;
        }
        negativeButton.setText(text);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, listener});
            return;
        }
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public void setOnNegativeClicked(View.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, listener});
            return;
        }
        // Replaces any earlier listener. These are plain buttons, so a click does not dismiss the
        // dialog, and the listener must call dismiss itself.
        negativeButton.setOnClickListener(listener);
    }

    public void setOnPositiveClicked(View.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, listener});
            return;
        }
        // As with the negative button, a click here leaves the dialog open.
        positiveButton.setOnClickListener(listener);
    }

    public void setPositiveButtonText(String text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, text});
            return;
        }
        positiveButton.setText(text);
    }

    public void setSubTitle(String subTitle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, subTitle});
            return;
        }
        subTitleView.setText(subTitle);
    }

    public void setTitle(String title) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, title});
            return;
        }
        titleView.setText(title);
    }

    public void show() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public void startDownload() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // GONE removes the negative button from the layout, while INVISIBLE on the body keeps its
        // space reserved beside the newly shown progress line.
        negativeButton.setVisibility(View.GONE);
        // Only the label changes to a fixed text; the positive button keeps whatever click
        // listener it had.
        positiveButton.setText("请稍后");
        bodyView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
    }
}
