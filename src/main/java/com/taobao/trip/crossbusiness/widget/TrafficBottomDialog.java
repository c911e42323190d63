/*
 * A dialog anchored to the bottom of the window that shows either a logo or a bold title, an
 * optional confirm button, and a scrollable body. The body comes from an inflated layout id or
 * from a view the caller supplies. The setters only store values in fields, and nothing reaches
 * the screen until refreshContent copies them into the views that initViews looked up. So
 * initViews must already have run, and the setters must be called before refreshContent. Each
 * method except the constructor first asks InstrumentAPI whether $surgeonFlag handles its key; if
 * it does, the call goes to surgeon$dispatch and the method's own body is skipped.
 */
package com.taobao.trip.crossbusiness.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;

import app.util.WindowPadder;

public class TrafficBottomDialog extends BottomDialog {

    private static transient ISurgeon $surgeonFlag;

    private SuperTextView confirmButton;

    private ZenvelixImageView logoImage;

    private TextView titleView;

    private LinearLayout container;

    /**
     * A value of -1 means no logo resource, and refreshContent then falls back to logoUrl.
     */
    private int logoResId = -1;

    /**
     * A value of -1 means there is no layout to inflate, and refreshContent then uses customView.
     * When both are set, the inflated layout wins.
     */
    private int containerLayoutId = -1;

    private View customView = null;

    private String logoUrl = "";

    private String title = "";

    private boolean showConfirm = false;

    private ScrollView scrollView;

    /**
     * Kept for the LayoutInflater in refreshContent. When it is null, the layout id is ignored and
     * only customView can fill the body.
     */
    private Context context;

    @Override
    public void initViews() {

        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }

        confirmButton = this.findViewById(R.id.traffic_bottom_dialog_confirm);
        logoImage = this.findViewById(R.id.traffic_bottom_dialog_logo);
        titleView = this.findViewById(R.id.traffic_bottom_dialog_title);
        // The title is made bold through its paint's fake-bold flag, not by changing the typeface.
        TextPaint titlePaint = titleView.getPaint();
        titlePaint.setFakeBoldText(true);
        container = this.findViewById(R.id.traffic_bottom_dialog_container);
        scrollView = this.findViewById(R.id.traffic_scrollview);

        // If key "4" is handled here, the views stay bound but none of the three click listeners
        // below get attached.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // The close button, the top area and the confirm button all only call dismiss, so nothing
        // tells the caller which one was tapped.
        View closeButton = this.findViewById(R.id.traffic_bottom_dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });

        View topArea = this.findViewById(R.id.traffic_bottom_dialog_top);
        topArea.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {

                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * Supplies the layout in which initViews finds its view ids. Key "2" can return a different id
     * instead.
     */
    @Override
    public int getContentLayoutId() {

        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (int) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return R.layout.layout_traffic_bottom_dialog;
    }

    public TrafficBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Removes the window padding through WindowPadder, pins the window to the bottom and makes it
     * fill the screen both ways. When there is no window yet, nothing changes.
     */
    @Override
    public void setupWindow() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The edited attributes only take effect once they are passed back through
            // onWindowAttributesChanged.
            onWindowAttributesChanged(lp);
        }
    }

    /**
     * The id is only stored; it shows up at the next refreshContent, where it takes precedence
     * over setCustomView.
     */
    public void setContainerLayoutId(int containerLayoutId) {

        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, containerLayoutId});
            return;
        }
        this.containerLayoutId = containerLayoutId;
    }

    public void setCustomView(View customView) {

        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, customView});
            return;
        }
        this.customView = customView;
    }

    /**
     * Scrolls back to the top, rebuilds the body, picks logo mode or title mode, and shows or
     * hides the confirm button. Example: with an empty title, logoResId -1 and an empty logoUrl,
     * the logo becomes visible but no new image is set.
     */
    public void refreshContent() {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }

        // Any Throwable stops the refresh at the failing step, and the steps before it stay
        // applied. For example, if initViews has not bound scrollView, the refresh stops at the
        // first line.
        try {
            scrollView.scrollTo(0, 0);

            container.removeAllViews();
            // The view is inflated with attachToRoot false so the container's layout params apply
            // to it, and then it is added explicitly.
            if (context != null && containerLayoutId != -1) {
                View view = LayoutInflater.from(context).inflate(containerLayoutId, container, false);
                container.addView(view);
            } else if (customView != null) {
                container.addView(customView);
            }
            // A null or empty title selects logo mode. Any other title hides the logo.
            if (TextUtils.isEmpty(title)) {
                logoImage.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.GONE);
                // A resource id takes precedence over a URL when both are set.
                if (logoResId != -1) {
                    logoImage.setImageResource(logoResId);
                } else if (!TextUtils.isEmpty(logoUrl)) {
                    logoImage.setImageUrl(logoUrl);
                }
            } else {
                logoImage.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            // The confirm button stays hidden until setShowConfirm(true) is followed by
            // refreshContent.
            if (showConfirm) {
                confirmButton.setVisibility(View.VISIBLE);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
            // Rendering failures are swallowed so the dialog still shows.
        }
    }

    public void setLogoResId(int logoResId) {

        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, logoResId});
            return;
        }
        this.logoResId = logoResId;
    }

    public void setLogoUrl(String logoUrl) {

        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, logoUrl});
            return;
        }
        this.logoUrl = logoUrl;
    }

    public void setShowConfirm(boolean showConfirm) {

        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, showConfirm});
            return;
        }
        this.showConfirm = showConfirm;
    }

    public void setTitle(String title) {

        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
    }
}
