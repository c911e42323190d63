/*
 * The top bar over the player, built in code from a close icon, a title that fills the middle and
 * a share label. Whether the bar shows depends on three flags: shown (show/hide), barVisible
 * (following the controls) and pinned. Each setter calls apply to recompute the result. Each
 * button stays hidden until a listener is set, and a click on it goes straight to that listener.
 */
package com.taobao.trip.multimedia.avplayer.controller;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.multimedia.avplayer.AvContext;
import com.taobao.trip.multimedia.avplayer.common.IDWCloseViewClickListener;
import com.taobao.trip.multimedia.avplayer.common.IDWShareViewClickListener;
import com.taobao.trip.multimedia.utils.DWViewUtil;

/**
 * The player's top bar: close button, the video's title and share. It shows with the controls
 * (or always while pinned), and only while the player is in its playing stages (show/hide).
 */
public class DWTopBarController {

    private final LinearLayout view;
    private final ImageView closeButton;
    private final TextView shareButton;
    private IDWCloseViewClickListener closeViewClickListener;
    private IDWShareViewClickListener shareViewClickListener;
    private boolean pinned;
    /**
     * Starts true, so that at first only barVisible or pinned decide; both start false, so the bar
     * begins hidden.
     */
    private boolean shown = true;
    private boolean barVisible;

    public DWTopBarController(AvContext avContext) {
        view = new LinearLayout(avContext.getActivity());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(Color.parseColor("#66000000"));
        // The close button is 40dp square, and the share label is twice as wide.
        int size = DWViewUtil.dpToPx(avContext.getActivity(), 40.0F);

        closeButton = new ImageView(avContext.getActivity());
        closeButton.setImageResource(R.drawable.tbavsdk_video_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        // Hidden until setCloseViewClickListener gives it a listener.
        closeButton.setVisibility(View.GONE);
        view.addView(closeButton, new LinearLayout.LayoutParams(size, size));

        TextView titleView = new TextView(avContext.getActivity());
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(avContext.title);
        // Width 0 with weight 1 lets the title take whatever room the two buttons leave, and the
        // text is cut with an ellipsis.
        view.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        shareButton = new TextView(avContext.getActivity());
        shareButton.setText("分享");
        shareButton.setTextColor(Color.WHITE);
        shareButton.setGravity(Gravity.CENTER);
        // Hidden until setShareViewClickListener gives it a listener.
        shareButton.setVisibility(View.GONE);
        view.addView(shareButton, new LinearLayout.LayoutParams(size * 2, size));

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeViewClickListener != null) {
                    // The value returned by hook is not used here.
                    closeViewClickListener.hook();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareViewClickListener != null) {
                    shareViewClickListener.hook();
                }
            }
        });
        // Applies the starting flags (shown true, barVisible and pinned false), so the bar starts
        // GONE.
        apply();
    }

    public View getView() {
        return view;
    }

    /** While pinned the bar stays on screen when the controls hide. */
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        apply();
    }

    /** The bar follows the controls. */
    public void updateTopBarVisibility(boolean visible) {
        this.barVisible = visible;
        apply();
    }

    public void updateCloseButtonVisibility(boolean visible) {
        // A null listener keeps the button hidden even when visible is true, so the button never
        // shows when nothing would handle its click.
        closeButton.setVisibility(visible && closeViewClickListener != null ? View.VISIBLE : View.GONE);
    }

    public void setCloseViewClickListener(IDWCloseViewClickListener listener) {
        this.closeViewClickListener = listener;
        // Setting a listener shows the button at once, whatever updateCloseButtonVisibility last
        // asked for; clearing it hides the button.
        closeButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public void setShareViewClickListener(IDWShareViewClickListener listener) {
        this.shareViewClickListener = listener;
        shareButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public void show() {
        shown = true;
        apply();
    }

    public void hide() {
        shown = false;
        apply();
    }

    private void apply() {
        // Visible only when shown && (barVisible || pinned). For example, after hide() the bar is
        // gone even while pinned. After show() with pinned true, it stays visible when the
        // controls hide.
        view.setVisibility(shown && (barVisible || pinned) ? View.VISIBLE : View.GONE);
    }
}
