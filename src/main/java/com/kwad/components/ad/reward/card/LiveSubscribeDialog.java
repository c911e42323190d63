/*
 * Builds the content of a reward-page dialog about a live stream and maps its buttons to dismissal
 * and listener callbacks. The constructor picks one of two layouts by whether the ad is a
 * live-origin ad, then inflates and wires the views. bindInfo fills the icon, title, content and
 * detail text from a DialogInfo, and getRootView hands the inflated tree to the caller. Close and
 * continue dismiss the DialogFragment and report onDestroy. Deny dismisses and reports a focus
 * loss. Detail reports an item click without dismissing.
 */
package com.kwad.components.ad.reward.card;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.reward.RewardDialogs;
import com.kwad.components.core.webview.tachikoma.listeners.PageStateListener;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class LiveSubscribeDialog extends BaseDialog2 implements View.OnClickListener {

    private View closeButton;

    private TextView titleView;

    private ImageView iconView;

    private TextView contentTextView;

    private TextView contentView;

    private View continueButton;
    private View denyButton;
    private TextView detailView;
    private ViewGroup rootView;

    private DialogFragment dialogFragment;

    private RewardDialogs.Listener listener;

    public LiveSubscribeDialog(DialogFragment dialogFragment, AdTemplate adTemplate, LayoutInflater layoutInflater, ViewGroup viewGroup, RewardDialogs.Listener listener) {
        this.dialogFragment = dialogFragment;
        this.listener = listener;
        // Live-origin ads get their own layout with the close button hidden; any other ad gets the
        // subscribe layout with the button shown.
        if (AdInfoHelper.isLiveOrigin(AdInfoHelper2.getAdInfo(adTemplate))) {
            // Inflated without attaching to the parent; the parent only supplies the layout
            // params.
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.ksad_live_origin_dialog, viewGroup, false);
            initViews(true);
        } else {
            this.rootView = (ViewGroup) layoutInflater.inflate(R.layout.ksad_live_subscribe_dialog, viewGroup, false);
            initViews(false);
        }
    }

    private void initViews(boolean hideCloseButton) {
        this.closeButton = this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_close);
        this.titleView = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_title);
        this.iconView = (ImageView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_icon);
        this.contentTextView = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_content_txt);
        this.contentView = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_content);
        this.continueButton = this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_continue);
        this.denyButton = this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_deny);
        this.detailView = (TextView) this.rootView.findViewById(R.id.ksad_live_subscribe_dialog_vide_detail);
        // The close button still gets the click listener below when it is hidden.
        if (hideCloseButton) {
            this.closeButton.setVisibility(View.GONE);
        }
        this.closeButton.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        this.denyButton.setOnClickListener(this);
        this.detailView.setOnClickListener(this);
    }

    @Override // com.kwad.components.ad.reward.card.BaseDialog2
    public final ViewGroup getRootView() {
        return this.rootView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Close and continue follow the same path: dismiss, then onDestroy on the listener if one
        // was given.
        if (view.equals(this.closeButton)) {
            this.dialogFragment.dismiss();
            PageStateListener pageStateListener = this.listener;
            if (pageStateListener != null) {
                pageStateListener.onDestroy();
                return;
            }
            return;
        }
        if (view.equals(this.continueButton)) {
            this.dialogFragment.dismiss();
            PageStateListener pageStateListener2 = this.listener;
            if (pageStateListener2 != null) {
                pageStateListener2.onDestroy();
                return;
            }
            return;
        }
        // Deny differs only in its callback, onFocusChanged(false) instead of onDestroy.
        if (view.equals(this.denyButton)) {
            this.dialogFragment.dismiss();
            PageStateListener pageStateListener3 = this.listener;
            if (pageStateListener3 != null) {
                pageStateListener3.onFocusChanged(false);
                return;
            }
            return;
        }
        // Detail leaves the dialog open and reports fixed codes to the listener.
        if (view.equals(this.detailView)) {
            RewardDialogs.Listener listener = this.listener;
            if (listener != null) {
                listener.onItemClick(131, 2);
            }
        }
    }

    /**
     * Relies on initViews having set every view field. Title colouring is skipped when the title
     * or the title view is null.
     */
    public final void bindInfo(RewardDialogs.DialogInfo dialogInfo) {
        String iconUrl = dialogInfo.iconUrl;
        Drawable drawable = this.rootView.getContext().getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadWithPlaceholder(this.iconView, iconUrl, drawable);
        String title = dialogInfo.title;
        TextView textView = this.titleView;
        if (textView != null && title != null) {
            SpannableString spannableString = new SpannableString(title);
            int color = this.rootView.getResources().getColor(R.color.ksad_reward_main_color);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            // Two separate span objects are needed: attaching the same span instance a second time
            // moves it instead of adding a second range.
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color);
            // Colours characters 2–3 and the last two characters. A title of length 10 has indices
            // 2–3 and 8–9 coloured. Titles shorter than four characters are shown without colour.
            if (title.length() >= 4) {
                // For a length-4 title both spans cover indices 2–3. For length 5 they cover 2–3
                // and 3–4, so indices 2–4 are coloured.
                spannableString.setSpan(foregroundColorSpan, 2, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(foregroundColorSpan2, title.length() - 2, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableString);
        }
        this.contentView.setText(dialogInfo.content);
        this.contentTextView.setText(dialogInfo.contentText);
        this.detailView.setText(String.format("%s", dialogInfo.detailText));
    }
}
